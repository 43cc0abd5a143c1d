/*
 * Callbacks for the resource zip download that report progress and success but have no
 * login-timeout case.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * AI 资源包下载回调
 */
public interface IResourceZipFileDownloadListener extends IStBaseListener {
    /**
     * @param progress 进度 0-100
     */
    void onProgress(int progress);

    void onSuccess();
}
