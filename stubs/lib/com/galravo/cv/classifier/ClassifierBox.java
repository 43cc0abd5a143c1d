// Stand-in for the on-device classifier engine (MNN models): the box of one detected face or card, as fractions (0..1) of the picture's width and height.
package com.galravo.cv.classifier;

public class ClassifierBox {

    private final float leftX;
    private final float leftY;
    private final float width;
    private final float height;

    public ClassifierBox(float leftX, float leftY, float width, float height) {
        this.leftX = leftX;
        this.leftY = leftY;
        this.width = width;
        this.height = height;
    }

    public float getLeftX() {
        return leftX;
    }

    public float getLeftY() {
        return leftY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
