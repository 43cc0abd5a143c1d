package com.galravo.module_signatureAndComment.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 获取签字页面地址的监听者
 */
public interface IGetSignListener extends IStBaseListener {
    /**
     * @param signUrl 签字页面地址
     * @param ocrUrl  识别地址
     */
    void onSuccess(String signUrl, String ocrUrl);
}
