/*
 * Mutable holder that pairs an order file's server-side name, MD5, size and storage URL with its
 * local File. Each setter returns this, so a caller can build an instance in one chained
 * expression; fields not set stay null.
 */
package com.galravo.module_videoRecordBase.entity;

import java.io.File;

/**
 * 订单录制所需的文件（pdf、图片等）：服务器上的信息与本地文件
 */
public class AiOrderFile {
    private String fileName;
    private String fileMd5;
    private String fileSize;
    private String ossUrl;
    /**
     * The local copy stays null until a caller sets it, so check it before use.
     */
    private File file;

    public String getFileName() {
        return fileName;
    }

    public AiOrderFile setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public AiOrderFile setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public AiOrderFile setFileSize(String fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public AiOrderFile setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
        return this;
    }

    public File getFile() {
        return file;
    }

    public AiOrderFile setFile(File file) {
        this.file = file;
        return this;
    }
}
