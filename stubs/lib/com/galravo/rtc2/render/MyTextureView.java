// Stand-in for the project's Tencent TRTC wrapper (rtc2): draws the chosen user's I420 frames and hands each frame on as a Bitmap.
package com.galravo.rtc2.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import com.galravo.rtc2.NV21ToBitmap;
import com.tencent.trtc.TRTCCloudDef;

public class MyTextureView extends TextureView {

    private final NV21ToBitmap nv21ToBitmap;
    private IFrameBitmapListener listener;
    private boolean rendering = true;

    public MyTextureView(Context context) {
        this(context, null);
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nv21ToBitmap = new NV21ToBitmap(context);
    }

    public void setListener(IFrameBitmapListener listener) {
        this.listener = listener;
    }

    public void render(boolean isLocal, TRTCCloudDef.TRTCVideoFrame frame) {
        if (!rendering) {
            return;
        }
        Bitmap bitmap = nv21ToBitmap.i420ToBitmap(frame.data, frame.width, frame.height);
        if (isAvailable()) {
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
                unlockCanvasAndPost(canvas);
            }
        }
        if (listener != null) {
            listener.onBitmapCallback(bitmap);
        }
    }

    /**
     * This stub has no way to set rendering back to true, so after this call render drops every
     * later frame.
     */
    public void stopRender() {
        rendering = false;
        if (listener != null) {
            listener.onFrameInvalid(false);
        }
    }

    public interface IFrameBitmapListener {
        void onBitmapCallback(Bitmap bitmap);

        /**
         * @param framePlaying 是否仍有画面
         */
        void onFrameInvalid(boolean framePlaying);
    }
}
