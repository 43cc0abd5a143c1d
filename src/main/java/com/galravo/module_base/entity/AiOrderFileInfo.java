/*
 * Pairs a local target File with the link it is downloaded from. Being Serializable, it can be
 * passed in an Intent or Bundle, and the setters return this so both fields can be set in one
 * expression.
 */
package com.galravo.module_base.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 待下载的订单文件：本地保存位置与下载地址。setter 返回 this，可链式调用。
 */
public class AiOrderFileInfo implements Serializable {
    /**
     * 本地文件
     */
    private File file;
    /**
     * 下载地址
     */
    private String downloadLink;

    public File getFile() {
        return file;
    }

    public AiOrderFileInfo setFile(File file) {
        this.file = file;
        return this;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public AiOrderFileInfo setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
        return this;
    }
}
