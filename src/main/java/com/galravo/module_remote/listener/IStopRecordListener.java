/*
 * StopRecordHelper calls onSuccess for code 0 and onLoginTimeout for code 2909.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 结束录制通知回调
 */
public interface IStopRecordListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess();
}
