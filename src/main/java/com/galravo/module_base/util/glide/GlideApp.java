/*
 * Glide entry point that, on first use, registers a loader turning PdfWrapper models into Bitmaps.
 * with() runs the registration once and then returns Glide.with(view). The factory hands out a
 * loader that accepts every PdfWrapper and delegates rendering to PdfFetcher. The cache key comes
 * from the wrapper object itself.
 */
package com.galravo.module_base.util.glide;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.galravo.pdf.PdfFetcher;
import com.galravo.pdf.PdfWrapper;

/**
 * Glide 入口。第一次使用时注册 PdfWrapper → Bitmap 的加载器（PDF 页面由 PdfFetcher 渲染）。
 */
public final class GlideApp {
    /**
     * Volatile, so a thread that sees true also sees the completed registration.
     */
    private static volatile boolean registered;

    private GlideApp() {
    }

    public static RequestManager with(View view) {
        // Double-checked: the lock is taken only until the first registration, and the second
        // check stops two threads from both registering.
        if (!registered) {
            synchronized (GlideApp.class) {
                if (!registered) {
                    // prepend puts this loader ahead of any other registered for PdfWrapper on the
                    // Glide instance of the view's context.
                    Glide.get(view.getContext()).getRegistry()
                            .prepend(PdfWrapper.class, Bitmap.class, new PdfModelLoaderFactory());
                    registered = true;
                }
            }
        }
        return Glide.with(view);
    }

    private static class PdfModelLoader implements ModelLoader<PdfWrapper, Bitmap> {
        @Override
        public LoadData<Bitmap> buildLoadData(@NonNull PdfWrapper model, int width, int height, @NonNull Options options) {
            // Width and height are ignored here; the cache key relies on the wrapper's equals and
            // hashCode, so equal wrappers share a cached bitmap.
            return new LoadData<>(new ObjectKey(model), new PdfFetcher(model));
        }

        @Override
        public boolean handles(@NonNull PdfWrapper model) {
            // Accepts every PdfWrapper, so no other loader is consulted for this model.
            return true;
        }
    }

    private static class PdfModelLoaderFactory implements ModelLoaderFactory<PdfWrapper, Bitmap> {
        @NonNull
        @Override
        public ModelLoader<PdfWrapper, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new PdfModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
