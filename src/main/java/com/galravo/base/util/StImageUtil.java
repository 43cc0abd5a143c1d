/*
 * Bitmap helpers for scaling by a factor, decoding files with or without downsampling, and
 * shrinking JPEG output to a size budget; compressImage2Base64 chains the budgeted compression
 * with Base64 encoding at a fixed 200 KB limit.
 */
package com.galravo.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：读取、缩放、压缩
 */
public class StImageUtil {

    // imagePath2Bitmap 读取时长边的上限（像素）
    private static final int MAX_SIDE = 1280;

    // compressImage2Base64 压缩后的大小上限（KB）
    private static final int BASE64_MAX_SIZE_KB = 200;

    /**
     * 按比例缩放，例如 0.5f 把 640x480 缩成 320x240
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // filter=true applies bilinear filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取图片，按 2 的幂次采样使长边不超过 1280 像素
     *
     * @return 文件不存在或无法解码时返回 null
     */
    public static Bitmap imagePath2Bitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions into options and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Example: for 4000x3000 the loop tests 4000 > 1280, then 2000 > 1280, and stops at 1000,
        // so inSampleSize is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按原尺寸读取图片
     */
    public static Bitmap imagePath2OriginBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG 压缩：质量从 100 起每次降 10，直到不超过 maxSizeKb 或质量降到 10
     *
     * @param maxSizeKb 大小上限（KB）
     */
    public static byte[] compressImage(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Size is compared in whole KB, so 200 KB plus 1023 bytes counts as 200; quality stops at
        // 10 even if the output is still larger. E.g. with a 200 KB limit, outputs of 350, 260 and
        // 190 KB at quality 100, 90 and 80 return the quality-80 bytes.
        while (bos.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            // reset() discards the previous attempt so only the latest quality's bytes are
            // measured and returned.
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos.toByteArray();
    }

    public static Bitmap byte2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 压缩到 200KB 以内后转 Base64
     *
     * @param isNoWrap true 时结果不带换行（Base64.NO_WRAP）
     * @return bitmap 为空时返回空字符串
     */
    public static String compressImage2Base64(Bitmap bitmap, boolean isNoWrap) {
        if (bitmap == null) {
            return "";
        }
        byte[] bytes = compressImage(bitmap, BASE64_MAX_SIZE_KB);
        return Base64.encodeToString(bytes, isNoWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }
}
