package com.galravo.module_videoRecordBase.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 保险条款音频下载监听
 */
public interface IAiOrderInsuranceClauseMp3DownloadListener extends IStBaseListener {

    /**
     * @param progress 下载进度 0-100
     */
    void onProgress(int progress);

    /**
     * 音频文件下载完成
     */
    void onCompletion();
}
