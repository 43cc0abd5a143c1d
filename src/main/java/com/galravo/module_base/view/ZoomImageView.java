/*
 * Image view showing its drawable fitted and centred, with pinch zoom between 1x and MAX_SCALE and
 * dragging once zoomed. baseMatrix fits the drawable to the padded view area, and zoomMatrix
 * accumulates the user's scaling and panning on top of it. applyMatrix combines the two into
 * drawMatrix, clamps the position so that no gaps open, and writes the correction back into
 * zoomMatrix. A new drawable or a size change rebuilds the fit, and a new drawable also resets the
 * zoom.
 */
package com.galravo.module_base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片控件：图片居中完整显示，双指缩放（1～4 倍），放大后单指拖动查看。
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4.0f;

    /**
     * 图片居中完整显示时的矩阵
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * 用户缩放、拖动叠加的矩阵
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Reused for each combined matrix, so gestures allocate no new matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle holding the drawable bounds mapped to view coordinates.
     */
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type is required, or the ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoomScale();
                float factor = detector.getScaleFactor();
                // 缩放倍数限制在 1～MAX_SCALE 之间
                if (scale * factor < 1.0f) {
                    // Example: at 1.2x a factor of 0.5 would give 0.6x, so it becomes 1/1.2 ≈ 0.83
                    // and the zoom lands exactly on 1x.
                    factor = 1.0f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    // Example: at 3.5x a factor of 1.5 would give 5.25x, so it becomes 4/3.5 ≈
                    // 1.14 and the zoom lands on 4x.
                    factor = MAX_SCALE / scale;
                }
                // Scaling around the finger focus point keeps the spot between the fingers still;
                // applyMatrix then clamps any edge gaps.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoomScale() > 1.0f) {
                    // The scroll distance is negated because distanceX/Y measure the old position
                    // minus the new one, while the image must follow the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 新图片恢复为居中完整显示
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be active in the same gesture.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时由本控件处理拖动，不让父布局拦截
        if (getParent() != null) {
            // At 1x the parent may take the touch, for example to scroll a pager; once zoomed,
            // this view keeps it.
            getParent().requestDisallowInterceptTouchEvent(getZoomScale() > 1.0f);
        }
        // Always consumes the event so the detectors receive the full gesture.
        return true;
    }

    private float getZoomScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only uniform scales and translations are applied to zoomMatrix, so MSCALE_X equals the
        // current zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skipped before layout or for drawables without an intrinsic size; onSizeChanged rebuilds
        // the fit later.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER fits the whole image inside the content area, keeping its aspect ratio, and
        // centres it.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * 合成矩阵并修正位置：图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // rect now holds the image bounds on screen after fit, zoom and pan.
        drawMatrix.mapRect(rect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = fixOffset(rect.left, rect.right, viewWidth);
        float dy = fixOffset(rect.top, rect.bottom, viewHeight);
        if (dx != 0 || dy != 0) {
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // clamped position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private float fixOffset(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Smaller than the view: centre it. Example: view 1000, image from 100 to 700 gives
            // (1000-600)/2-100 = 100, so it moves to 200..800.
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            // Larger, with a gap at the start: shift back by the gap. Example: 50..1500 gives -50.
            return -start;
        } else if (end < viewSize) {
            // Larger, with a gap at the end: shift forward. Example: view 1000 and -700..800 gives
            // 200.
            return viewSize - end;
        }
        return 0;
    }
}
