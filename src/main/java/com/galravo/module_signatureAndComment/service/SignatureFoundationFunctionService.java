/*
 * Contract for signing: one sign method that receives the signature-and-comment DTO.
 */
package com.galravo.module_signatureAndComment.service;

import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;

/**
 * 签字功能
 */
public interface SignatureFoundationFunctionService {
    void sign(SignatureAndCommentDTO signatureAndCommentDTO);
}
