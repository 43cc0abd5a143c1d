// Stand-in for the MuPDF Java binding (com.artifex.mupdf.fitz), a native renderer that no package
// registry serves. A device that draws into an Android Bitmap; the page is painted blank white.
package com.artifex.mupdf.fitz.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.NativeDevice;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;

public class AndroidDrawDevice extends NativeDevice {
    private final Bitmap bitmap;
    private final int originX;
    private final int originY;

    /** The bitmap's top-left pixel is (originX, originY) in device space. */
    public AndroidDrawDevice(Bitmap bitmap, int originX, int originY) {
        this.bitmap = bitmap;
        this.originX = originX;
        this.originY = originY;
    }

    /** The scale that makes the page exactly {@code width} pixels wide. */
    public static Matrix fitPageWidth(Page page, int width) {
        Rect bounds = page.getBounds();
        float scale = width / (bounds.x1 - bounds.x0);
        return new Matrix(scale, 0, 0, scale, 0, 0);
    }

    @Override
    protected void drawPage(Rect transformedBounds) {
        int left = Math.max(0, (int) Math.floor(transformedBounds.x0) - originX);
        int top = Math.max(0, (int) Math.floor(transformedBounds.y0) - originY);
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(transformedBounds.x1) - originX);
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(transformedBounds.y1) - originY);
        if (right > left && bottom > top) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        }
    }
}
