/*
 * Callbacks for initializing sign state, covering a login timeout or success.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 签字状态初始化回调
 */
public interface IInitSignListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess();
}
