/*
 * Callbacks for fetching a face-auth hash, which deliver an envId together with the hash.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 人脸认证哈希获取回调
 */
public interface IGetFaceAuthHashListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(String envId, String faceHash);
}
