package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 开始录制通知回调
 */
public interface IStartRecordListener extends IStBaseListener {
    void onLoginTimeout();

    /**
     * @param serverCanBedriveAsr 服务器返回 source 为 1(来自 app)时为 true
     */
    void onSuccess(boolean serverCanBedriveAsr);
}
