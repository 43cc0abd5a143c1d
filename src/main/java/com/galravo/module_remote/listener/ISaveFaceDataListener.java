/*
 * Callbacks for saving face data, covering a login timeout or success.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 人脸数据保存回调
 */
public interface ISaveFaceDataListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess();
}
