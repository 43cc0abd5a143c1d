/*
 * Turns the shared handwriting strokes into one full-size signature image. confirm redraws every
 * path onto a white bitmap the size of the view and reports the ink rectangle, padded by
 * STROKE_WIDTH, in view pixels. The strokes stay on the board after confirm; only reset clears
 * them.
 */
package com.galravo.module_signatureAndComment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 自研手写签名板。confirm() 时把整块签名板画成图片，连同笔迹范围(x1,y1)-(x2,y2)和轨迹交给回调；
 * 没有笔迹时回调 onProgress()。
 */
public class IndependentDevelopmentSignatureBoardView extends HandwritingBoardView {

    public interface ISignCallback {
        void onSuccess(Bitmap bitmap, int x1, int y1, int x2, int y2, String tracks);

        /**
         * 还没有签名
         */
        void onProgress();

        void onError(String msg);
    }

    private ISignCallback callback;

    public IndependentDevelopmentSignatureBoardView(Context context) {
        this(context, null);
    }

    public IndependentDevelopmentSignatureBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ISignCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        clearStrokes();
    }

    public void confirm() {
        if (callback == null) {
            return;
        }
        if (!hasStrokes()) {
            callback.onProgress();
            return;
        }
        try {
            int width = getWidth();
            int height = getHeight();
            // Before layout, width or height is 0, so createBitmap throws and the catch reports it
            // through onError.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (Path path : paths) {
                canvas.drawPath(path, strokePaint);
            }
            // 笔迹范围加上笔宽，限制在签名板内，且至少 1 像素
            RectF bounds = getStrokesBounds();
            // Example: on a 500×200 board with ink from (3,50) to (498,120), x1 = -5 clamps to 0,
            // y1 = 42, x2 = 506 clamps to 500, and y2 = 128.
            int x1 = clamp((int) (bounds.left - STROKE_WIDTH), 0, width - 1);
            int y1 = clamp((int) (bounds.top - STROKE_WIDTH), 0, height - 1);
            // The lower bound x1 + 1 keeps the rectangle at least one pixel wide. Because x1 is at
            // most width - 1, that bound never exceeds width.
            int x2 = clamp((int) Math.ceil(bounds.right + STROKE_WIDTH), x1 + 1, width);
            int y2 = clamp((int) Math.ceil(bounds.bottom + STROKE_WIDTH), y1 + 1, height);
            // The strokes are not cleared here, so calling confirm again returns the same
            // signature.
            callback.onSuccess(bitmap, x1, y1, x2, y2, getTracks());
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
