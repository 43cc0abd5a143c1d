/*
 * Lets Glide load one page of a local PDF held by a PdfWrapper as a bitmap. loadData locks the
 * wrapper's document and loads the requested page. It fits the page to the wrapper's width,
 * renders it into an ARGB_4444 bitmap with drawPage, and shrinks the result with
 * BitmapUtil.onlyScaleBitmap. Failures, including out-of-memory errors, go to onLoadFailed instead
 * of being thrown.
 */
package com.galravo.pdf;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.NativeDevice;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.RectI;
import com.artifex.mupdf.fitz.android.AndroidDrawDevice;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.galravo.base.log.AsyncLogger;

/**
 * 本地PDF适配器
 */
public class PdfFetcher implements DataFetcher<Bitmap> {

    private final PdfWrapper wrapper;

    public PdfFetcher(PdfWrapper wrapper){
        this.wrapper = wrapper;
    }

    private Bitmap drawPage(Page page, Matrix matrix) {
        // The bounds are transformed by the rendering matrix, so the bitmap matches the scaled
        // page and the device is offset by its top-left corner.
        RectI bounds = new RectI(page.getBounds().transform(matrix));
        Bitmap bitmap = Bitmap.createBitmap(bounds.x1 - bounds.x0, bounds.y1 - bounds.y0, Bitmap.Config.ARGB_4444);
        NativeDevice device = new AndroidDrawDevice(bitmap, bounds.x0, bounds.y0);

        try {
            page.run(device, matrix, null);
            // Close finishes drawing, and destroy in finally frees the native device even if run
            // throws.
            device.close();
        } finally {
            device.destroy();
        }

        return bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
        // Locking on the shared document keeps page loading and rendering from running at the same
        // time across fetchers that use it.
        synchronized(wrapper.getDocument() ) {
            try {
                Page page = wrapper.getDocument().loadPage(wrapper.getPage());
                Bitmap drawBitmap;
                try {
                    Matrix matrix = AndroidDrawDevice.fitPageWidth(page, wrapper.getW());
                    drawBitmap = drawPage(page, matrix);
                } finally {
                    page.destroy();
                }
                // Passing true lets the oversized rendered bitmap be recycled once a smaller copy
                // exists.
                Bitmap bitmap = BitmapUtil.onlyScaleBitmap(drawBitmap, true);
                callback.onDataReady(bitmap);
            } catch (Exception e){
                callback.onLoadFailed(e);
            } catch (OutOfMemoryError e) {
                System.gc();
                AsyncLogger.Logging("LocalPdf", "oom " + e.getMessage());
                callback.onLoadFailed(new Exception(e));
            }
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void cleanup() {

    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
