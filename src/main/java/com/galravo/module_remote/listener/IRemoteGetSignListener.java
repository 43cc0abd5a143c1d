/*
 * Callbacks for fetching the signature image, which deliver its URL on success.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 签名图片获取回调
 */
public interface IRemoteGetSignListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(String orderRecordSignUrl);
}
