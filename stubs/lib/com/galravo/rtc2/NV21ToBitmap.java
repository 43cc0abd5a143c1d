// Stand-in for the project's Tencent TRTC wrapper (rtc2): turns a frame's I420 bytes into a Bitmap (plain Java, BT.601).
package com.galravo.rtc2;

import android.content.Context;
import android.graphics.Bitmap;

public class NV21ToBitmap {

    public NV21ToBitmap(Context context) {
    }

    /**
     * @param data I420：Y 平面，然后 U、V 平面各 (width/2)*(height/2)
     */
    public Bitmap i420ToBitmap(byte[] data, int width, int height) {
        int[] colors = new int[width * height];
        int frameSize = width * height;
        int chromaWidth = width / 2;
        int uStart = frameSize;
        int vStart = frameSize + frameSize / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yv = data[y * width + x] & 0xff;
                int ci = (y / 2) * chromaWidth + (x / 2);
                int u = (data[uStart + ci] & 0xff) - 128;
                int v = (data[vStart + ci] & 0xff) - 128;
                int r = clamp(yv + (int) (1.402f * v));
                int g = clamp(yv - (int) (0.344f * u + 0.714f * v));
                int b = clamp(yv + (int) (1.772f * u));
                colors[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Bitmap 转 I420，宽高取偶数(供房间产生视频帧)
     */
    static byte[] bitmapToI420(Bitmap bitmap, int width, int height) {
        int[] colors = new int[width * height];
        bitmap.getPixels(colors, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        byte[] data = new byte[frameSize * 3 / 2];
        int chromaWidth = width / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = colors[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                data[y * width + x] = (byte) clamp((int) (0.299f * r + 0.587f * g + 0.114f * b));
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int ci = (y / 2) * chromaWidth + (x / 2);
                    data[frameSize + ci] = (byte) clamp((int) (-0.169f * r - 0.331f * g + 0.5f * b + 128));
                    data[frameSize + frameSize / 4 + ci] = (byte) clamp((int) (0.5f * r - 0.419f * g - 0.081f * b + 128));
                }
            }
        }
        return data;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
