/*
 * Callbacks for fetching the signing contract file; success delivers a SignatureUploadResult with
 * the file data.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_remote.result.SignatureUploadResult;

/**
 * 签字合同文件获取回调
 */
public interface ISignatureGetFileHelper extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess(SignatureUploadResult data);
}
