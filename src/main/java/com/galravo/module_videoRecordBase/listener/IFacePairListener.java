package com.galravo.module_videoRecordBase.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 人脸比对监听
 */
public interface IFacePairListener extends IStBaseListener {

    /**
     * @param isPass     是否比对通过
     * @param similarity 相似度
     * @param message    服务器提示信息
     */
    void onSuccess(boolean isPass, String similarity, String message);

    void onLoginTimeout();
}
