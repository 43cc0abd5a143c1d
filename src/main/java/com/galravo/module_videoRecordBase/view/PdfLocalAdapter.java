/*
 * Shows the pages of a local PDF in a RecyclerView, with one item per page. The constructor opens
 * the document through MuPDF and measures the first page to get a width:height string. Each holder
 * applies that string as the dimension ratio of its image view. Binding a page starts a Glide
 * request whose model is a PdfWrapper holding the shared document, the page position and the
 * current width. The open document is shared by every holder until destroy frees it. Any error
 * from opening it is kept until a callback is registered.
 */
package com.galravo.module_videoRecordBase.view;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galravo.app.databinding.ItemPdfLocalBinding;
import com.galravo.base.log.CLog;
import com.galravo.module_base.adapter.BaseRVAdapter;
import com.galravo.module_base.adapter.BaseRVHolder;
import com.galravo.module_base.util.glide.GlideApp;
import com.galravo.module_videoRecordBase.listener.IPdfLocalCallBack;
import com.galravo.module_videoRecordBase.util.ContextUtil;
import com.galravo.pdf.PdfWrapper;

public class PdfLocalAdapter extends BaseRVAdapter<Integer> {

    private IPdfLocalCallBack callBack;
    private Exception loadError;
    private Document document;
    /**
     * Width handed to each PdfWrapper request. It stays at this value until setWidth replaces it.
     */
    private int width = 640;
    /**
     * Fallback ratio, used only when the first page cannot be opened or measured.
     */
    private String ratio = "595:842";

    public PdfLocalAdapter(String path) {
        setData(path);
    }

    private void setData(String path) {
        try {
            // The document stays open for the adapter's whole life so that page requests can
            // render from it. Only destroy frees it.
            Document document = Document.openDocument(path);
            this.document = document;
            Page page = document.loadPage(0);
            Rect bounds = page.getBounds();
            // The bounds are in page units. For example, x0=0, x1=612, y0=0, y1=792 gives 612.0 by
            // 792.0.
            float width = bounds.x1 - bounds.x0;
            float height = bounds.y1 - bounds.y0;
            page.destroy();
            // Float values print with a decimal point, so the example above becomes "612.0:792.0".
            this.ratio = String.format("%1$s:%2$s", width, height);
        } catch (Exception e) {
            loadError = e;
            // This runs only from the constructor, before any callback can be set, so the error
            // stays in loadError until setCallBack hands it over.
            if (callBack != null) {
                callBack.onLoadError(e.getMessage());
            }
        }
    }

    @Override
    public BaseRVHolder<Integer, ItemPdfLocalBinding> createDataViewHolder(ViewGroup parent, int viewType) {
        return new PdfHolder(ItemPdfLocalBinding.inflate(getLayoutInflater(parent), parent, false));
    }

    public void destroy() {
        if (document != null) {
            document.destroy();
            document = null;
        }
    }

    @Override
    public int getItemCount() {
        // One item per page while the document is open. After a failed open or a destroy, the
        // count falls back to the base adapter's count.
        if (document != null) {
            return document.countPages();
        }
        return super.getItemCount();
    }

    @Override
    protected Integer positionToItem(int position) {
        return position;
    }

    public void setCallBack(IPdfLocalCallBack callBack) {
        this.callBack = callBack;
        // A stored open error is delivered once to the first non-null callback, then cleared so
        // that later callbacks do not get it again.
        if (callBack != null && loadError != null) {
            Exception error = loadError;
            loadError = null;
            callBack.onLoadError(error.getMessage());
        }
    }

    public void setWidth(int width) {
        this.width = width;
        // Rebinds every page so that each one starts a new request with the new width.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onViewRecycled(@NonNull BaseRVHolder<Integer, ?> holder) {
        super.onViewRecycled(holder);
        ViewBinding binding = holder.getBinding();
        // The Glide clear runs only while the view's context is still alive, so a recycled view
        // stops any pending page load it had.
        if (ContextUtil.isAlive(binding.getRoot().getContext()) && binding instanceof ItemPdfLocalBinding) {
            ItemPdfLocalBinding pdfLocalBinding = (ItemPdfLocalBinding) binding;
            GlideApp.with(pdfLocalBinding.image).clear(pdfLocalBinding.image);
        }
    }

    private class PdfHolder extends BaseRVHolder<Integer, ItemPdfLocalBinding> {
        public PdfHolder(@NonNull ViewBinding binding) {
            super(binding);
            // The ratio is read when the holder is created, so every page uses the first page's
            // proportions.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getBinding().image.getLayoutParams();
            params.dimensionRatio = ratio;
            getBinding().image.setLayoutParams(params);
        }

        @Override
        protected void loadPageImage(@NonNull Integer item, int position) {
            // Memory and disk caching are both off, so each bind renders the page again from the
            // document.
            RequestOptions options = RequestOptions.noTransformation()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            GlideApp.with(getBinding().image)
                    .asBitmap()
                    .apply(options)
                    .load(new PdfWrapper(document, position, width))
                    .into(getBinding().image);
        }

        /**
         * Logs the milliseconds from construction to load failure or success. Both methods return
         * false, so Glide still updates the target as usual.
         */
        private class LogListener implements RequestListener<Bitmap> {
            private final long start = SystemClock.elapsedRealtime();

            public LogListener(int position) {
                CLog.e("PdfLocalAdapter", "startLoad position = " + position);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                CLog.e("PdfLocalAdapter", "onLoadFailed use:" + (SystemClock.elapsedRealtime() - start));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                CLog.e("PdfLocalAdapter", "onResourceReady use:" + (SystemClock.elapsedRealtime() - start));
                return false;
            }
        }
    }
}
