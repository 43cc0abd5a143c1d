package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 上传签字/抄录数据的监听者
 */
public interface IUploadSignatureAndCommentDataListener extends IStBaseListener {
    /**
     * @param message        服务器返回的提示
     * @param identifyNumber 上传时传入的序号
     */
    void onSuccess(String message, int identifyNumber);
}
