/*
 * Converts between Base64 text and JPEG bitmaps or raw file bytes. Encoding a bitmap first
 * compresses it to JPEG at quality 100 in memory. Decoding reverses the Base64 and hands the bytes
 * to BitmapFactory. Caught read and decode errors come back as "" or null.
 */
package com.galravo.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 编解码：图片（JPEG）、文件
 */
public class StBase64Util {

    public static String bitmap2Base64(Bitmap bitmap) {
        return bitmap2Base64(bitmap, false);
    }

    /**
     * @param isNoWrap true 时结果不带换行（Base64.NO_WRAP），否则每 76 个字符换行（Base64.DEFAULT）
     * @return bitmap 为空时返回空字符串
     */
    public static String bitmap2Base64(Bitmap bitmap, boolean isNoWrap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), isNoWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }

    /**
     * @return 解码失败时返回 null
     */
    public static Bitmap base642Bitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Base64 that decodes but is not an image makes decodeByteArray return null, the same
            // result as invalid Base64 caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 读取失败时返回空字符串
     */
    public static String file2Base64(File file) {
        // The whole file is read into memory in 8 KB chunks before encoding, so memory use grows
        // with file size; a missing file raises FileNotFoundException, an IOException, and returns
        // "".
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
