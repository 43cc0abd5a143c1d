/*
 * Face-comparison callbacks in which onSuccess can still mean a failed match, through isPass.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 远程人脸比对(二要素)回调
 */
public interface IRemoteFacePairListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(boolean isPass, String similarity, String errMsg);
}
