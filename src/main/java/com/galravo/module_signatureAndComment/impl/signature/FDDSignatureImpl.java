/*
 * Implements signing by starting a third-party web-view activity with the DTO; this class
 * registers no callbacks and sends no broadcasts itself.
 */
package com.galravo.module_signatureAndComment.impl.signature;

import android.content.Context;

import com.galravo.module_signatureAndComment.activity.ThirdPartWebViewShowSignatureAndCommentActivity1;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.service.SignatureFoundationFunctionService;

public class FDDSignatureImpl implements SignatureFoundationFunctionService {

    private final Context context;

    public FDDSignatureImpl(Context context) {
        this.context = context;
    }

    @Override
    public void sign(SignatureAndCommentDTO dto) {
        ThirdPartWebViewShowSignatureAndCommentActivity1.doStartActivity(context, dto);
    }
}
