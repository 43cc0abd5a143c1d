package com.galravo.module_videoRecordBase.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 话术语音(tts)查询监听
 */
public interface IAiOrderTtsQueryListener extends IStBaseListener {

    /**
     * @param sentenceJson 各段音频的文件地址与逐句时间信息(JSON)
     */
    void onSuccess(String sentenceJson);
}
