/*
 * Holds the base64 image the signing page sends back, and exposes it read-only.
 */
package com.galravo.module_signatureAndComment.bean;

/**
 * 签字页面(js回调 onSignatureSuccess)回传的签字/抄录数据
 */
public class SignCommentDataBean {
    //签字或抄录图片(base64)
    private String base64;

    public String getBase64() {
        return base64;
    }
}
