/*
 * Callbacks for scene selection, covering a login timeout or plain success.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 录制场景选择回调
 */
public interface ISelectSceneListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess();
}
