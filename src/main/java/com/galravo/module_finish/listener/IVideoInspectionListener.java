package com.galravo.module_finish.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 视频检验结果监听
 */
public interface IVideoInspectionListener extends IStBaseListener {

    /**
     * 视频可以正常播放且不是黑屏
     */
    void onVideoValid();

    /**
     * @param reason 视频无效的原因
     */
    void onVideoInvalid(String reason);
}
