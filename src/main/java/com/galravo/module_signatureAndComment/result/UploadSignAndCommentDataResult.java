/*
 * Adds one mutable int, identity, to the base result; it stays 0 until setIdentity is called.
 */
package com.galravo.module_signatureAndComment.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 上传签字/抄录的结果：只有应答的 code 和 msg；identity 是上传时传入的序号，由 helper 填入
 */
public class UploadSignAndCommentDataResult extends BaseResult {

    private int identity;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
