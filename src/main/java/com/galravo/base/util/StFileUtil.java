/*
 * File helpers for reading text assets, writing a bitmap as JPEG, reading a file's size and
 * deleting a file. Asset reading is static; the other methods are instance methods on a lazily
 * created singleton that keeps no state of its own. Caught errors are printed and reported as "",
 * false or 0, and deletion returns nothing.
 */
package com.galravo.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具：assets 读取、保存图片、文件大小、删除文件
 */
public class StFileUtil {

    private static volatile StFileUtil instance;

    private StFileUtil() {
    }

    public static StFileUtil getInstance() {
        if (instance == null) {
            synchronized (StFileUtil.class) {
                if (instance == null) {
                    instance = new StFileUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 读取 assets 下的文本文件（UTF-8）
     *
     * @return 文件内容，读取失败时返回空字符串
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以 JPEG（质量 100）保存图片，父目录不存在时创建
     *
     * @return 保存成功返回 true；bitmap 为空或写入失败返回 false
     */
    public boolean saveBitmapToJPEGFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The result of mkdirs() is not checked; if the directory still doesn't exist, opening the
        // stream throws and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // Returns compress()'s own success flag, so an encoding failure without an exception
            // also yields false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return 文件大小（字节），文件不存在时为 0
     */
    public long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    public void deleteFile(String filePath) {
        if (filePath == null) {
            return;
        }
        deleteFile(new File(filePath));
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The boolean from delete() is dropped, so callers can't tell whether the file was
            // removed.
            file.delete();
        }
    }
}
