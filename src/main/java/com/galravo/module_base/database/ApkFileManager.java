/*
 * Gives the fixed location apk/update.apk under the shared root and deletes that file; the apk
 * directory is created on each lookup.
 */
package com.galravo.module_base.database;

import java.io.File;

/**
 * 新版本安装包的本地文件：apk/update.apk
 */
public final class ApkFileManager {
    private static final String APK_DIR = "apk";
    private static final String APK_FILE = "update.apk";

    private static volatile ApkFileManager instance;

    private ApkFileManager() {
    }

    public static ApkFileManager getInstance() {
        if (instance == null) {
            synchronized (ApkFileManager.class) {
                if (instance == null) {
                    instance = new ApkFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return 安装包文件（可能尚不存在），目录创建失败返回 null
     */
    public File getApkFile() {
        // Creates apk/ as a side effect, so even deleteApkFile makes the directory when it is
        // missing.
        File dir = AiOrderFileManager.makeDir(new File(AiOrderFileManager.getRootDir(), APK_DIR));
        return dir == null ? null : new File(dir, APK_FILE);
    }

    public void deleteApkFile() {
        File apkFile = getApkFile();
        // A null result, meaning the directory could not be made, or an absent file means there is
        // nothing to delete. The delete result is not used.
        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }
    }
}
