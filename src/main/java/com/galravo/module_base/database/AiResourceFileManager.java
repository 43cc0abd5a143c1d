/*
 * Locates the AI resource package under the root shared with AiOrderFileManager: a download target
 * for resource.zip, the path of the extracted speech-recognition model, and recursive removal of
 * aiResource. Only the zip lookup creates the directory; the model path is returned without
 * checking that it exists.
 */
package com.galravo.module_base.database;

import java.io.File;

/**
 * AI 资源包（语音识别模型等）的本地文件：aiResource/resource.zip 解压到 aiResource/ 下，
 * 其中语音识别模型文件为 aiResource/asr.model
 */
public final class AiResourceFileManager {
    private static final String RESOURCE_DIR = "aiResource";
    private static final String RESOURCE_ZIP_FILE = "resource.zip";
    private static final String ASR_FILE = "asr.model";

    private static volatile AiResourceFileManager instance;

    private AiResourceFileManager() {
    }

    /**
     * Same lazily created, double-checked singleton as AiOrderFileManager.
     */
    public static AiResourceFileManager getInstance() {
        if (instance == null) {
            synchronized (AiResourceFileManager.class) {
                if (instance == null) {
                    instance = new AiResourceFileManager();
                }
            }
        }
        return instance;
    }

    private File getResourceDir() {
        return new File(AiOrderFileManager.getRootDir(), RESOURCE_DIR);
    }

    /**
     * @return 语音识别模型文件（可能尚不存在）
     */
    public File queryAsrFileInFileDir() {
        return new File(getResourceDir(), ASR_FILE);
    }

    /**
     * @return 资源包下载保存位置，目录创建失败返回 null
     */
    public File addResourceZipFileInFileDir() {
        // makeDir creates aiResource on demand; null means it could not be created, so there is
        // nowhere to save the download.
        File dir = AiOrderFileManager.makeDir(getResourceDir());
        return dir == null ? null : new File(dir, RESOURCE_ZIP_FILE);
    }

    public void deleteResourceDir() {
        deleteDir(getResourceDir());
    }

    /**
     * Children go first because File.delete only removes empty directories, and failed deletes do
     * not stop the walk. After this, queryAsrFileInFileDir points to a missing file.
     */
    private void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
