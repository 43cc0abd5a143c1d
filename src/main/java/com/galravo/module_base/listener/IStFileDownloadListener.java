/*
 * Callbacks for downloading one file, adding percentage progress and completion to the base
 * listener.
 */
package com.galravo.module_base.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 单个文件下载监听
 */
public interface IStFileDownloadListener extends IStBaseListener {

    /**
     * @param progress 下载进度 0-100
     */
    void onProgress(int progress);

    void onSuccess();
}
