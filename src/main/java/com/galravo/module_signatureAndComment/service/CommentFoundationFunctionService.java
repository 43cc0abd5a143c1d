/*
 * Contract for the copy-writing feature: one method that takes the signature-and-comment DTO.
 */
package com.galravo.module_signatureAndComment.service;

import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;

/**
 * 备注(抄录)功能
 */
public interface CommentFoundationFunctionService {
    void copy(SignatureAndCommentDTO signatureAndCommentDTO);
}
