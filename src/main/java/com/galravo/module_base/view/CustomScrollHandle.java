/*
 * Provides a scroll handle for PDFView that stays invisible until the first scroll update and then
 * moves along one edge of the PDF view. setupLayout must run first: it picks the edge from the
 * swipe direction and the inverted flag, adds the handle to the PDFView and stores the reference
 * that the other methods use. setScroll turns a 0..1 fraction into a pixel offset, setPosition
 * clamps that offset and moves the view, and calculateMiddle updates relativeHandlerMiddle, which
 * the next setPosition subtracts. The page number, text and hide methods have empty bodies, so
 * nothing in this class hides the handle again after show().
 */
package com.galravo.module_base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;
import com.galravo.app.R;

public class CustomScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Length in dp that Util.getDP converts to pixels; setPosition uses it as the handle's length
     * along the scroll axis, so the furthest position is the PDF view size minus this many pixels.
     */
    private static final int HANDLE_SHORT = 70;
    /**
     * Pixel offset subtracted from each requested position: the last requested position's fraction
     * of the PDF view, times the handle's own size. The handle therefore starts flush at fraction
     * 0 and ends near the far edge at fraction 1. It is recomputed after each move, so it lags one
     * call behind.
     */
    private float relativeHandlerMiddle = 0;

    protected Context context;
    private PDFView pdfView;
    private float currentPos;

    private boolean inverted;

    /**
     * Defaults to not inverted, which puts the handle on the right edge for vertical swipes and on
     * the bottom edge for horizontal swipes.
     */
    public CustomScrollHandle(Context context) {
        this(context, false);
    }

    public CustomScrollHandle(Context context, boolean inverted) {
        super(context);
        this.context = context;
        this.inverted = inverted;
        // Hidden until setScroll calls show().
        setVisibility(INVISIBLE);
    }

    public void setPageNum(int pageNum) {
    }

    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Left empty, so a shown handle is not hidden by this call or by hideDelayed.
     */
    public void hide() {

    }

    public void hideDelayed() {
    }

    /**
     * Requires setupLayout to have run; before that pdfView is null and this throws
     * NullPointerException.
     */
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(int size) {
    }

    /**
     * All four branches load the same drawable, so only the alignment differs: vertical swipes use
     * the right edge (left if inverted), and horizontal swipes use the bottom edge (top if
     * inverted).
     */
    public void setupLayout(PDFView pdfView) {
        int align;
        Drawable background;

        if (pdfView.isSwipeVertical()) {
            if (inverted) {
                align = ALIGN_PARENT_LEFT;
                background = ContextCompat.getDrawable(context, R.drawable.bg_pdf_scroller);
            } else {
                align = ALIGN_PARENT_RIGHT;
                background = ContextCompat.getDrawable(context, R.drawable.bg_pdf_scroller);
            }
        } else {
            if (inverted) {
                align = ALIGN_PARENT_TOP;
                background = ContextCompat.getDrawable(context, R.drawable.bg_pdf_scroller);
            } else {
                align = ALIGN_PARENT_BOTTOM;
                background = ContextCompat.getDrawable(context, R.drawable.bg_pdf_scroller);
            }
        }

        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(background);
        } else {
            setBackground(background);
        }

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);

        // The alignment rule pins the handle to one edge, and setX/setY later move it along the
        // other axis.
        lp.addRule(align);
        pdfView.addView(this, lp);
        // Stored after attaching; setScroll checks this for null, so scroll updates before setup
        // only make the handle visible.
        this.pdfView = pdfView;
    }

    /**
     * The fraction is scaled by the PDF view's height or width, e.g. 0.25 on a 1200 px tall view
     * asks for 300 px.
     */
    public void setScroll(float position) {
        show();
        if (pdfView != null) {
            if (pdfView.isSwipeVertical()) {
                setPosition((pdfView.getHeight() ) * position);
            } else {
                setPosition((pdfView.getWidth() ) * position);
            }
        }
    }

    private void setPosition(float pos) {
        // A NaN or infinite position leaves both the view and relativeHandlerMiddle untouched.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize;
        if (pdfView.isSwipeVertical()) {
            pdfViewSize = pdfView.getHeight();
        } else {
            pdfViewSize = pdfView.getWidth() ;
        }
        pos -= relativeHandlerMiddle;

        // Clamp to [0, size - handle length], e.g. height 1000 px and a 210 px handle length allow
        // 0..790.
        if (pos < 0) {
            pos = 0;
        } else if (pos > pdfViewSize - Util.getDP(context, HANDLE_SHORT)) {
            pos = pdfViewSize - Util.getDP(context, HANDLE_SHORT);
        }

        if (pdfView.isSwipeVertical()) {
            setY(pos);
        } else {
            setX(pos);
        }

        // Must run after setY/setX because it reads the new position back.
        calculateMiddle();
        invalidate();
    }

    private void calculateMiddle() {
        float pos, viewSize, pdfViewSize;
        if (pdfView.isSwipeVertical()) {
            pos = getY();
            viewSize = getHeight();
            pdfViewSize = pdfView.getHeight();
        } else {
            pos = getX();
            viewSize = getWidth();
            pdfViewSize = pdfView.getWidth();
        }
        // Example: PDF view 1000 px, handle 100 px, position 0.5. The first call moves to 500 and
        // sets the middle to (500+0)/1000*100 = 50. The next call at 0.5 moves to 450, and the
        // middle stays (450+50)/1000*100 = 50.
        relativeHandlerMiddle = ((pos + relativeHandlerMiddle) / pdfViewSize) * viewSize;
    }

    private boolean isPDFViewReady() {
        // True only when attached, the document has pages, and the document does not fit the view.
        return pdfView != null && pdfView.getPageCount() > 0 && !pdfView.documentFitsView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
