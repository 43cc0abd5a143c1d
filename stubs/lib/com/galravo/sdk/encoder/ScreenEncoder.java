/*
 * Stands in for the phone's screen encoder: a VirtualDisplay of the MediaProjection rendered into
 * MediaRecorder (H.264 video, AAC from the microphone) and an ImageReader for screenshots. The JVM phone
 * (Robolectric) has neither a display compositor nor codecs, so this stand-in draws the app's own
 * windows (activities and dialogs, in z-order, as WindowManagerGlobal holds them) into a Bitmap on the
 * main thread FPS times a second and writes the pictures as Motion-JPEG with MjpegAviWriter; the
 * microphone track is silence. The projection is not used. Real pictures need Robolectric's NATIVE
 * graphics mode (in the legacy mode Bitmap drawing and JPEG compression are no-ops).
 * Called by com.galravo.sdk.screen.service.ScreenRecordService.
 */
package com.galravo.sdk.encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenEncoder {
    public static final int FPS = 5;
    private static final int JPEG_QUALITY = 70;

    private final String outputPath;
    private final int width;
    private final int height;
    private final boolean withAudio;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MjpegAviWriter writer;
    private long startTime;
    private byte[] lastFrame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            writeDueFrames(captureJpeg());
            handler.postDelayed(this, 1000 / FPS);
        }
    };

    public ScreenEncoder(Context context, MediaProjection projection, String outputPath, int width, int height,
                         int dpi, boolean withAudio) {
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.withAudio = withAudio;
    }

    public void start() throws IOException {
        writer = new MjpegAviWriter(new File(outputPath), width, height, FPS, withAudio);
        startTime = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    /**
     * Writes the frames up to now and closes the file.
     */
    public void stop() throws IOException {
        handler.removeCallbacks(tick);
        if (writer != null) {
            writeDueFrames(captureJpeg());
            writer.close();
            writer = null;
        }
    }

    /**
     * Saves the screen as it is now as a JPEG file.
     */
    public void takeScreenshot(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(captureJpeg());
        }
    }

    /**
     * One frame per 1/FPS s since start; when the main thread was late the last picture is repeated,
     * so the length of the file follows the clock.
     */
    private void writeDueFrames(byte[] jpeg) {
        long due = (SystemClock.uptimeMillis() - startTime) * FPS / 1000 + 1;
        try {
            while (writer.getFrameCount() < due - 1 && lastFrame != null) {
                writer.writeFrame(lastFrame);
            }
            if (writer.getFrameCount() < due) {
                writer.writeFrame(jpeg);
            }
            lastFrame = jpeg;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] captureJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        Rect screen = new Rect(0, 0, width, height);
        Rect frame = new Rect();
        for (View root : windows) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            ViewGroup.LayoutParams params = root.getLayoutParams();
            int gravity = Gravity.NO_GRAVITY;
            int x = 0;
            int y = 0;
            if (params instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                gravity = lp.gravity;
                x = lp.x;
                y = lp.y;
            }
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), screen, x, y, frame);
            int save = canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
