/*
 * Callbacks for generating a TTS voice package and downloading it: progress updates from 0 to 100,
 * completion signals, and failures reported as a code and message.
 */
package com.galravo.module_remote.extension;

import com.galravo.base.listener.IStBaseListener;

/**
 * TTS 语音包生成并下载的回调(TextToSpeechHelper)
 */
public interface TextToSpeechDownloadListener extends IStBaseListener {
    /**
     * @param progress 下载进度 0-100
     */
    void onProgress(int progress);

    void onSuccess();

    /**
     * 语音包已下载到指定文件
     */
    void onDownloadSuccess();

    /**
     * 语音包生成或下载失败
     */
    void onDownloadFailure(long code, String msg);
}
