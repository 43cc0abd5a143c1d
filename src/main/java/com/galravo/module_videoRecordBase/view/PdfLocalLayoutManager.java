/*
 * Vertical or horizontal LinearLayoutManager that asks RecyclerView to lay out one extra viewport
 * of content before and after the visible area. Pages just off screen are then bound and start
 * loading early. It finds the viewport size from the RecyclerView it records when attached to the
 * window.
 */
package com.galravo.module_videoRecordBase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PdfLocalLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    public PdfLocalLayoutManager(Context context) {
        super(context);
    }

    public PdfLocalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PdfLocalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Size of the scrolling axis minus padding on both sides. For example, a height of 1000 with
     * top padding 20 and bottom padding 30 gives 950. Before attachment it returns 0, so no extra
     * space is added.
     */
    int getAvailableSize() {
        if (recyclerView != null) {
            int available;
            int padding;
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                available = recyclerView.getWidth() - recyclerView.getPaddingLeft();
                padding = recyclerView.getPaddingRight();
            } else {
                available = recyclerView.getHeight() - recyclerView.getPaddingTop();
                padding = recyclerView.getPaddingBottom();
            }
            return available - padding;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept so that getAvailableSize can measure the view later.
        recyclerView = view;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] result) {
        super.calculateExtraLayoutSpace(state, result);
        // Overrides the amounts from super with the full viewport size. Index 0 is the extra space
        // at the start and index 1 at the end.
        result[0] = result[1] = getAvailableSize();
    }
}
