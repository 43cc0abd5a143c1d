package com.galravo.module_login.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 短信验证码发送回调
 */
public interface ISmsVerificationCodeSendListener extends IStBaseListener {
    /**
     * 短信验证码发送成功
     */
    void onSuccess();
}
