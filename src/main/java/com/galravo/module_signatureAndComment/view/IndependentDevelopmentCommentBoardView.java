/*
 * Produces one image per handwritten character from the shared handwriting base. nextWord is the
 * only method that produces output; reset, startInput and stopInput just forward to the base
 * class. Each successful nextWord call hands a bitmap and its tracks to the callback and leaves
 * the board empty for the next character.
 */
package com.galravo.module_signatureAndComment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galravo.base.util.StToastUtil;

/**
 * 自研逐字抄录板。每写完一个字调用 nextWord()，把这个字居中缩放成 widthAndHeight 见方的图片交给回调，
 * 然后清空书写区等待下一个字。stopInput() 后不再接受书写。
 */
public class IndependentDevelopmentCommentBoardView extends HandwritingBoardView {

    public interface ICommentCallback {
        void onSuccess(Bitmap bitmap, String tracks);

        void onError(String message);
    }

    private ICommentCallback callback;
    //单个字图片的宽高
    private int widthAndHeight = 100;

    public IndependentDevelopmentCommentBoardView(Context context) {
        this(context, null);
    }

    public IndependentDevelopmentCommentBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ICommentCallback callback) {
        this.callback = callback;
    }

    public void setWidthAndHeight(int widthAndHeight) {
        this.widthAndHeight = widthAndHeight;
    }

    public void reset() {
        clearStrokes();
    }

    public void startInput() {
        setInputEnabled(true);
    }

    public void stopInput() {
        setInputEnabled(false);
    }

    public void nextWord() {
        if (callback == null) {
            // With no callback set, the strokes stay on the board untouched.
            return;
        }
        if (!hasStrokes()) {
            // When nothing has been written, the user is prompted and no callback method is
            // called.
            StToastUtil.showShort(getContext(), "请输入抄录内容");
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // 以笔迹范围的中心为中心，取边长为较长边(加笔宽)的正方形，缩放到单字大小
            RectF bounds = getStrokesBounds();
            float side = Math.max(bounds.width(), bounds.height()) + 4 * STROKE_WIDTH;
            // Padding the longer side by 4 × STROKE_WIDTH (32) keeps round stroke ends inside the
            // square, and it also keeps side above 0 when the ink is a single dot.
            float scale = widthAndHeight / side;
            canvas.scale(scale, scale);
            // Translation is in pre-scale units. Example: ink 40×60 centred at (200,300) gives
            // side 92 and scale 100/92; the shift (-154,-254) moves the centre to (46,46), which
            // scales to (50,50), the middle of the bitmap.
            canvas.translate(side / 2 - bounds.centerX(), side / 2 - bounds.centerY());
            for (Path path : paths) {
                canvas.drawPath(path, strokePaint);
            }
            String tracks = getTracks();
            // Tracks must be read before clearStrokes empties the point lists. Clearing before the
            // callback means the board is already blank when the caller receives the image.
            clearStrokes();
            callback.onSuccess(bitmap, tracks);
        } catch (RuntimeException e) {
            // If creating the bitmap fails (for example when widthAndHeight is 0), the strokes are
            // kept and only onError is called.
            callback.onError(e.getMessage());
        }
    }
}
