/*
 * Static helpers that load a path or URL with Glide. Each load carries a signature derived from
 * the file's modification time. The Bitmap variants also report the outcome through
 * LoadImgListener while still letting Glide put the image into the view.
 */
package com.galravo.module_base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * Glide 图片加载
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    /**
     * @param placeholderResId 加载中显示的图片
     * @param errorResId       加载失败显示的图片
     */
    public static RequestOptions getOptions(int placeholderResId, int errorResId) {
        // The placeholder shows while loading and the error image on failure.
        return new RequestOptions().placeholder(placeholderResId).error(errorResId);
    }

    /**
     * 本地文件以修改时间作缓存签名：同一路径重新写入后加载的是新图，不是缓存里的旧图；网络地址的签名不变
     */
    private static ObjectKey version(String url) {
        // File.lastModified returns 0 for a path that does not exist, so network URLs and null
        // both get signature 0. Example: rewriting a local file changes the time, so the key
        // changes and the cache is skipped.
        return new ObjectKey(url == null ? 0L : new File(url).lastModified());
    }

    public static void simpleLoadImageUrl(Context context, String url, ImageView imageView) {
        // No listener or options here: only the view is updated.
        Glide.with(context).load(url).signature(version(url)).into(imageView);
    }

    /**
     * 加载图片到 imageView，并把得到的 Bitmap 交给 listener
     */
    public static void loadImgForListener(Context context, String url, ImageView imageView, RequestOptions options, LoadImgListener listener) {
        // Same as loadForBitmap except the given placeholder and error options are also applied.
        Glide.with(context).asBitmap().load(url).apply(options).signature(version(url)).listener(new BitmapListener(listener)).into(imageView);
    }

    public static void loadForBitmap(Context context, String url, ImageView imageView, LoadImgListener listener) {
        Glide.with(context).asBitmap().load(url).signature(version(url)).listener(new BitmapListener(listener)).into(imageView);
    }

    private static class BitmapListener implements RequestListener<Bitmap> {
        private final LoadImgListener listener;

        BitmapListener(LoadImgListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
            // A null listener is allowed; the load still goes to the view.
            if (listener != null) {
                listener.onLoadFailed();
            }
            // Returning false lets Glide go on to set the error image on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            if (listener != null) {
                listener.onResourceReady(resource);
            }
            // Returning false lets Glide still put the bitmap into the ImageView after the
            // listener has seen it.
            return false;
        }
    }

    public interface LoadImgListener {
        void onLoadFailed();

        void onResourceReady(Bitmap resource);

        /**
         * Neither load in this class calls this File variant; implementers still have to provide
         * it.
         */
        void onResourceReady(File resource);
    }
}
