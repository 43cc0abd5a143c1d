/*
 * Computes an MD5 digest, either of a file's bytes or of a string's UTF-8 bytes, and returns it as
 * lowercase hex through a shared encoder; both public methods return null instead of throwing when
 * hashing fails.
 */
package com.galravo.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具，结果为 32 位小写十六进制
 */
public class StMd5Util {

    /**
     * @return 文件的 MD5；文件不存在或读取失败时返回 null
     */
    public static String getFileMd5(File file) {
        // A null reference, a missing path or a directory returns null before any stream is
        // opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so memory use stays flat for any file size; only
            // the first len bytes of each read are fed to the digest.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String string2Md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here, because only NoSuchAlgorithmException
            // is caught.
            return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a signed byte such as -1 into 255, printed as ff, and %02x
            // pads 10 to 0a, so each byte gives exactly two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
