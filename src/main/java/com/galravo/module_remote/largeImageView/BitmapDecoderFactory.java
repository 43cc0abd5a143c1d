/*
 * Defines how a large-image view gets a BitmapRegionDecoder when it needs one, and how it reads
 * the image info before any decoder is built.
 */
package com.galravo.module_remote.largeImageView;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    /**
     * 生成bitmap的解码器
     */
    BitmapRegionDecoder made() throws IOException;

    /**
     * 生成bitmap解码器之前，利用它获取图片信息
     */
    int[] getImageInfo();
}
