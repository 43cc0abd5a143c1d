/*
 * Renders and shrinks bitmaps to fit the largest texture size the device's EGL configurations
 * report. The size is queried once through a lazily created singleton and cached. onlyScaleBitmap
 * compares a bitmap's sides against that size less 10 and scales the longer side down to it,
 * keeping the aspect ratio.
 */
package com.galravo.pdf;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class BitmapUtil {
    /**
     * A value of -1 means the size has not been queried yet; any value of zero or less triggers a
     * new query.
     */
    private int maxTextureSize = -1;

    public static BitmapUtil getInstance() {
        return BitmapUtil.Inner.INSTANCE;
    }

    public static int getMaxTextureSize() {
        return getInstance().maxTextureSize();
    }

    private int maxTextureSize() {
        if (this.maxTextureSize <= 0) {
            EGL10 egl = (EGL10)EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            egl.eglInitialize(display, version);
            int[] totalConfigurations = new int[1];
            egl.eglGetConfigs(display, null, 0, totalConfigurations);
            EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
            egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
            int[] textureSize = new int[1];
            int maximumTextureSize = 0;

            // Keeps the largest value of the attribute with id 12332 across all configurations.
            for(int i = 0; i < totalConfigurations[0]; ++i) {
                egl.eglGetConfigAttrib(display, configurationsList[i], 12332, textureSize);
                if (maximumTextureSize < textureSize[0]) {
                    maximumTextureSize = textureSize[0];
                }
            }

            egl.eglTerminate(display);
            // The result is never below 2048, even if EGL reports nothing or only smaller values.
            this.maxTextureSize = Math.max(maximumTextureSize, 2048);
        }

        return this.maxTextureSize;
    }

    public static Bitmap onlyScaleBitmap(Bitmap bitmap, boolean isScaleBitmap) {
        int scaledWidth = bitmap.getWidth();
        int scaledHeight = bitmap.getHeight();
        int maxTextureSize = getMaxTextureSize() - 10;
        if (scaledHeight > maxTextureSize || scaledWidth > maxTextureSize) {
            Bitmap sBitmap;
            if (scaledWidth > scaledHeight) {
                // Example: a 6000x3000 bitmap with a limit of 4086 becomes 4086x2043. Math.max
                // stops a very thin side from rounding down to 0. A square bitmap takes the else
                // branch.
                scaledHeight = Math.max(1, scaledHeight * maxTextureSize / scaledWidth);
                sBitmap = Bitmap.createScaledBitmap(bitmap, maxTextureSize, scaledHeight, false);
            } else {
                scaledWidth = Math.max(1, scaledWidth * maxTextureSize / scaledHeight);
                sBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, maxTextureSize, false);
            }

            // When isScaleBitmap is set and a new bitmap was created, the source is recycled, so
            // the caller must not use it afterwards.
            if (isScaleBitmap && sBitmap != bitmap) {
                bitmap.recycle();
                return sBitmap;
            } else {
                return sBitmap;
            }
        } else {
            return bitmap;
        }
    }

    private BitmapUtil() {
    }

    /**
     * The JVM initializes the holder class on first access, so INSTANCE is created lazily and only
     * once.
     */
    private static final class Inner {
        private static final BitmapUtil INSTANCE = new BitmapUtil();

        private Inner() {
        }
    }
}
