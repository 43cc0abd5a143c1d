// Stand-in for the on-device face detector (MNN model, com.galravo.cv): finds faces in a picture by a plain
// pixel rule instead of a model.
package com.galravo.cv.sdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.galravo.cv.classifier.ClassifierBox;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸规则：图片缩成长边 64 格的网格，肤色格(YCbCr：Y>=60，77<=Cb<=127，133<=Cr<=173)按上下左右连成块；
 * 占全部格数至少 1.5%、且至少填满外接矩形 45% 的块算一张人脸，外接矩形即人脸框(按图片宽高的比例，0..1)。
 */
public class MnnFaceDetHelper {
    private static final int GRID = 64;
    private static final float MIN_AREA_RATIO = 0.015f;
    private static final float MIN_FILL_RATIO = 0.45f;

    private Map<Integer, ClassifierBox> classifierBoxHashMap = new HashMap<>();
    private volatile boolean closed;

    private MnnFaceDetHelper() {
    }

    /**
     * @param listener 初始化完成后在主线程回调
     */
    public static MnnFaceDetHelper init(Context context, IInitListener listener) {
        MnnFaceDetHelper helper = new MnnFaceDetHelper();
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        return helper;
    }

    /**
     * 检测一张图片，结果由 getClassifierBoxHashMap 取得
     */
    public void identify(Bitmap bitmap) {
        if (closed) {
            throw new IllegalStateException("MnnFaceDetHelper closed");
        }
        classifierBoxHashMap = detectFaces(bitmap);
    }

    /**
     * 上一次 identify 找到的人脸框，键为序号(从 0 起)
     */
    public Map<Integer, ClassifierBox> getClassifierBoxHashMap() {
        return classifierBoxHashMap;
    }

    public void close() {
        closed = true;
    }

    public static Map<Integer, ClassifierBox> detectFaces(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cell = Math.max(1f, Math.max(width, height) / (float) GRID);
        int cols = Math.max(1, (int) (width / cell));
        int rows = Math.max(1, (int) (height / cell));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, cols, rows, true);
        int[] pixels = new int[cols * rows];
        small.getPixels(pixels, 0, cols, 0, 0, cols, rows);
        boolean[] skin = new boolean[cols * rows];
        for (int i = 0; i < pixels.length; i++) {
            skin[i] = isSkin(pixels[i]);
        }

        Map<Integer, ClassifierBox> faces = new HashMap<>();
        boolean[] visited = new boolean[cols * rows];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || visited[start]) {
                continue;
            }
            int count = 0;
            int minX = cols, minY = rows, maxX = -1, maxY = -1;
            visited[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int index = queue.poll();
                int x = index % cols;
                int y = index / cols;
                count++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? index - 1 : -1, x < cols - 1 ? index + 1 : -1, y > 0 ? index - cols : -1, y < rows - 1 ? index + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !visited[n]) {
                        visited[n] = true;
                        queue.add(n);
                    }
                }
            }
            int boxWidth = maxX - minX + 1;
            int boxHeight = maxY - minY + 1;
            if (count >= MIN_AREA_RATIO * cols * rows && count >= MIN_FILL_RATIO * boxWidth * boxHeight) {
                // 人脸框按图片宽高的比例给出(0..1)，与调用方的用法一致
                faces.put(faces.size(), new ClassifierBox(minX / (float) cols, minY / (float) rows, boxWidth / (float) cols, boxHeight / (float) rows));
            }
        }
        return faces;
    }

    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        float y = 0.299f * r + 0.587f * g + 0.114f * b;
        float cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
        float cr = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
        return y >= 60 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    public interface IInitListener {
        void onInitSuccess();
    }
}
