/*
 * Extracts a zip archive into a directory, and packs a file or directory tree into a new zip.
 * unZipFile writes each file entry to targetDir plus the entry name, creates parent folders as
 * needed, and reports any IOException as false. zipFile opens a CRC-checked ZipOutputStream and
 * hands the source to the recursive zip. The entry names zip builds start with the source's own
 * name, so packing /a/b yields entries under "b/".
 */
package com.galravo.base.util;

import com.galravo.base.listener.IStProgressListener;
import com.galravo.base.log.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class StZipUtil {

    /**
     * 禁止实例化
     */
    private StZipUtil() {
    }

    /**
     * 解压 zip 文件到指定目录下
     * @param zipPath   zip 文件路径
     * @param targetDir 解压缩目录
     */
    public static boolean unZipFile(String zipPath, String targetDir) {
        ZipFile zipFile = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            zipFile = new ZipFile(zipPath);
            // Canonical form with a trailing separator, so the prefix test below cannot match a
            // sibling such as target2 when targetDir is target.
            String basePath = new File(targetDir + File.separator).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Directory entries are skipped; folders are created from each file's parent path
                // instead.
                if (entry.isDirectory()) {
                    continue;
                }
                is = zipFile.getInputStream(entry);
                String outpath = targetDir + File.separator + entry.getName();
                File outFile = new File(outpath);
                // After ".." and links are resolved, an entry such as ../x lands outside basePath;
                // the IOException aborts the whole extraction and returns false, and files already
                // written stay in place.
                if (!outFile.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                if (!outFile.exists()) {
                    File parent = outFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    outFile.createNewFile();
                }
                // FileOutputStream truncates an existing file, so extracting again overwrites
                // earlier content.
                os = new FileOutputStream(outFile);
                byte[] buff = new byte[1024 * 1024];
                int len;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
                os.flush();
                os.close();
                // Nulling the streams after closing them keeps the finally block from closing them
                // a second time.
                os = null;
                is.close();
                is = null;
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closes whatever an exception left open; errors while closing are ignored, so the
            // return value still comes from the try or catch.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    //Nothing
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    //Nothing
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    //Nothing
                }
            }
        }
    }

    /**
     * 递归压缩文件
     */
    private static void zip(ZipOutputStream zipOut, String rootPath, File file) throws IOException {
        if (file.isDirectory()) {
            CLog.e("需要压缩的地址是目录");
            File[] files = file.listFiles();
            // Directory entries get a trailing slash and children are named relative to it, e.g.
            // root b with child c.txt becomes b/ and then b/c.txt.
            rootPath = rootPath + "/";
            zipOut.putNextEntry(new ZipEntry(rootPath));
            CLog.e("目录名: " + rootPath);
            for (File f : files) {
                zip(zipOut, rootPath + f.getName(), f);
                CLog.e("目录: " + rootPath + f.getName());
            }
        } else {
            CLog.e("需要压缩的地址是文件");
            // A file's entry name is the full relative path that the calls above built.
            ZipEntry entry = new ZipEntry(rootPath);
            zipOut.putNextEntry(entry);
            CLog.e("文件名: " + rootPath);
            InputStream input = new FileInputStream(file);
            CLog.e("文件路径: " + file);
            byte[] buff = new byte[1024];
            int len;
            while ((len = input.read(buff)) != -1) {
                zipOut.write(buff, 0, len);
            }
            zipOut.flush();
            input.close();
        }
    }

    /**
     * 压缩文件
     * @param srcDir   源文件路径
     * @param zipFile  目标文件
     * @param progress 进度回调（未使用）
     */
    public static boolean zipFile(String srcDir, String zipFile, IStProgressListener progress) {
        CLog.e("压缩中...");
        ZipOutputStream zipOut = null;
        try {
            // Catches any Exception, so a failure anywhere in the recursion returns false.
            zipOut = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32()));
            File srcFile = new File(srcDir);
            zip(zipOut, srcFile.getName(), srcFile);
            // finish writes the zip's central directory; close in finally then releases the
            // underlying file stream.
            zipOut.finish();//完成压缩
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    //Nothing
                }
            }
        }
    }

    /**
     * 压缩文件
     * @param srcDir  源文件路径
     * @param zipFile 目标文件
     */
    public static boolean zipFile(String srcDir, String zipFile) {
        CLog.e("压缩中...");
        ZipOutputStream zipOut = null;
        try {
            // Same steps as the three-argument overload, without the listener parameter.
            zipOut = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32()));
            File srcFile = new File(srcDir);
            zip(zipOut, srcFile.getName(), srcFile);
            zipOut.finish();//完成压缩
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    //Nothing
                }
            }
        }
    }

}
