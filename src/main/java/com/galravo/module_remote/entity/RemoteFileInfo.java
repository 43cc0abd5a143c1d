/*
 * Serializable description of a document shown page by page in a remote view-file step. url is a
 * prefix from which each page image address is built, and totalPages bounds the page numbers.
 */
package com.galravo.module_remote.entity;

import java.io.Serializable;

/**
 * 远程双录查看文件环节的文件信息：标题、图片地址前缀、总页数与分辨率。setter 返回 this，可链式调用。
 */
public class RemoteFileInfo implements Serializable {
    /**
     * 文件标题
     */
    private String title;
    /**
     * 页面图片地址前缀，第 n 页为 url + n + ".jpg"
     */
    private String url;
    /**
     * 总页数
     */
    private int totalPages;
    /**
     * 分辨率
     */
    private String resolution;

    public String getTitle() {
        return title;
    }

    public RemoteFileInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RemoteFileInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * There is no range check, so 0 or a negative count is stored as given.
     */
    public RemoteFileInfo setTotalPages(int totalPages) {
        this.totalPages = totalPages;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * The resolution is kept as free text with no parsing.
     */
    public RemoteFileInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }
}
