/*
 * Describes the contract for a large-image view. It can take a bitmap, a drawable, a resource id,
 * or a decoder factory with an optional placeholder. It also exposes scale, image size, load state
 * and a load listener typed by BlockImageLoader.
 */
package com.galravo.module_remote.largeImageView;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

/**
 * 所有LargeImageView 接口
 */
public interface ILargeImageView {
    void setImage(Bitmap bitmap);

    /**
     * These overloads hand over a BitmapDecoderFactory, whose made() yields a BitmapRegionDecoder,
     * instead of an already decoded image.
     */
    void setImage(BitmapDecoderFactory bitmapDecoderFactory);

    void setImage(BitmapDecoderFactory bitmapDecoderFactory, Drawable placeholderDrawable);

    void setImage(@DrawableRes int idRes);

    void setImage(Drawable drawable);

    boolean hasLoad();

    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener);

    void setScale(float scale);

    float getScale();

    int getImageWidth();

    int getImageHeight();

    void setImageDrawable(Drawable drawable);

    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();
}
