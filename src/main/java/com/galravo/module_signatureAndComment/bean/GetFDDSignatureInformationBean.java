package com.galravo.module_signatureAndComment.bean;

import java.io.Serializable;

/**
 * Description:法大大签名信息bean
 */
public class GetFDDSignatureInformationBean implements Serializable {
}
