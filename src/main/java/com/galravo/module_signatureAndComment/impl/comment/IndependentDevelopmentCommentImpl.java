/*
 * Implements the comment service by opening CommentIndependentDevelopmentActivity with the DTO.
 * copy returns as soon as the screen is started, and any upload or result comes later from that
 * screen.
 */
package com.galravo.module_signatureAndComment.impl.comment;

import android.content.Context;

import com.galravo.module_signatureAndComment.activity.CommentIndependentDevelopmentActivity;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.service.CommentFoundationFunctionService;

/**
 * 自研抄录：打开逐字抄录页面，上传和结果广播由页面完成
 */
public class IndependentDevelopmentCommentImpl implements CommentFoundationFunctionService {

    private final Context context;

    public IndependentDevelopmentCommentImpl(Context context) {
        this.context = context;
    }

    @Override
    public void copy(SignatureAndCommentDTO dto) {
        // The DTO is passed on unchanged; no position lookup or upload happens here.
        CommentIndependentDevelopmentActivity.doStartActivity(context, dto);
    }
}
