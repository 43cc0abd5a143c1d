/*
 * RecyclerView that reports changes of its own width to an IPdfLocalListener. Changes in height
 * alone are not reported.
 */
package com.galravo.module_videoRecordBase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.module_videoRecordBase.listener.IPdfLocalListener;

public class PdfLocalRecyclerView extends RecyclerView {
    public PdfLocalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PdfLocalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PdfLocalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private IPdfLocalListener listener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first size pass oldw is 0, so the initial width is reported too. Size changes
        // that happen before setPdfListener are not reported.
        if (listener != null && w != oldw) {
            listener.onWidthSizeChanged(w);
        }
    }

    public void setPdfListener(IPdfLocalListener listener) {
        this.listener = listener;
    }
}
