package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

/**
 * 一次上传多个签字/抄录的监听者
 */
public interface ISunlifeSignAndCommentsListener extends IStBaseListener {
    /**
     * 全部签字已上传
     */
    void onSuccess(UploadSignAndCommentDataResult result);

    /**
     * 本环节的签字已记下，还未到上传的数量
     */
    void onLittlePhaseFinish();
}
