package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 话术语音包下载的回调：开始、进度、完成、失败
 */
public interface ITextToSpeechListener extends IStBaseListener {
    /**
     * @param progress 下载进度 0-100
     */
    void onProgress(int progress);

    /**
     * 语音包下载完成
     */
    void onCompletion();
}
