// Stand-in for the on-device classifier engine (MNN models): the box of one detected face or card.
package com.galravo.cv.classifier;

public class ClassifierBox {

    private final int leftX;
    private final int leftY;
    private final int width;
    private final int height;

    public ClassifierBox(int leftX, int leftY, int width, int height) {
        this.leftX = leftX;
        this.leftY = leftY;
        this.width = width;
        this.height = height;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getLeftY() {
        return leftY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
