package com.galravo.module_base.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 多个文件依次下载的监听
 */
public interface IStFileListDownloadListener extends IStBaseListener {

    /**
     * @param currentIndex 正在下载第几个文件（从 1 开始）
     * @param fileTotal    文件总数
     */
    void onProgress(int currentIndex, int fileTotal);

    /**
     * 全部文件下载完成
     */
    void onSuccess();
}
