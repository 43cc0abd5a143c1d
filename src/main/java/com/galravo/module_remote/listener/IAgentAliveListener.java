/*
 * Heartbeat callbacks that report a login timeout, or success with a flag for ending the session.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 代理人心跳回调
 */
public interface IAgentAliveListener extends IStBaseListener {
    void onLoginTimeout();

    /**
     * @param isDel 服务器要求结束本次双录时为 true
     */
    void onSuccess(boolean isDel);
}
