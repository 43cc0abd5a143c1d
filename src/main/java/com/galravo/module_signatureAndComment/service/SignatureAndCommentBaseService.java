/*
 * Single-method contract for broadcasting a signature or comment result.
 */
package com.galravo.module_signatureAndComment.service;

/**
 * 签字/备注实现的公共部分：把结果广播出去
 */
public interface SignatureAndCommentBaseService {
    void sendBroadcast();
}
