/*
 * Callbacks for the signed notice; on success they pass the server's message text through.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 投保人签字成功通知回调
 */
public interface INotifySignSuccessListener extends IStBaseListener {
    void onLoginTimeout();

    /**
     * @param content 服务器返回的 errorMsg
     */
    void onSuccess(String content);
}
