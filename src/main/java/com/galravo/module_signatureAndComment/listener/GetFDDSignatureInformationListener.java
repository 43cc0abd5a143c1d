package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_signatureAndComment.bean.GetFDDSignatureInformationBean;

/**
 * Description:获取法大大签名信息的监听者
 */
public interface GetFDDSignatureInformationListener extends IStBaseListener {
    /**
     * 成功
     *
     * @param getFDDSignatureInformationBean ：获取法大大签名信息bean
     */
    void onSuccess(GetFDDSignatureInformationBean getFDDSignatureInformationBean);
}
