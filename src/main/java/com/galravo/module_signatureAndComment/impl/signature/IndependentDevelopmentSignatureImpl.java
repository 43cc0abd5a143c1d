/*
 * Signature service that signs by opening the in-app handwriting activity: sign hands the stored
 * Context and the DTO to that activity's static starter and returns at once, reporting no result
 * itself.
 */
package com.galravo.module_signatureAndComment.impl.signature;

import android.content.Context;

import com.galravo.module_signatureAndComment.activity.SignatureIndependentDevelopmentActivity;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.service.SignatureFoundationFunctionService;

/**
 * 自研签字：打开手写签名页面，上传和结果广播由页面完成
 */
public class IndependentDevelopmentSignatureImpl implements SignatureFoundationFunctionService {

    private final Context context;

    public IndependentDevelopmentSignatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sign(SignatureAndCommentDTO dto) {
        SignatureIndependentDevelopmentActivity.doStartActivity(context, dto);
    }
}
