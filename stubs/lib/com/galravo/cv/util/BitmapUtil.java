// Stand-in package of the on-device vision engine (com.galravo.cv); this helper is plain image code.
package com.galravo.cv.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 水平镜像；bitmap 为 null 时返回 null
     */
    public static Bitmap turnBitmapByHorizontalMirror(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
