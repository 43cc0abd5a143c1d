/*
 * Asks the server to send an SMS verification code and reports the outcome to an
 * ISmsVerificationCodeSendListener. sendSmsVerificationCode posts START, runs LoginServiceImpl on
 * StThreadPoolUtil's pool, then posts FAILURE for a null result or RESULT with the result.
 * handleResult turns that into onSuccess or onFailure, and nothing is sent when isReady() is
 * false.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_login.impl.LoginServiceImpl;
import com.galravo.module_login.listener.ISmsVerificationCodeSendListener;
import com.galravo.module_login.result.SmsVerificationCodeSendResult;

/**
 * 短信验证码发送辅助类
 */
public final class SmsVerificationCodeSendHelper extends BaseHelper {
    private ISmsVerificationCodeSendListener iSmsVerificationCodeSendListener;

    private SmsVerificationCodeSendHelper(Context context) {
        super(context);
    }

    public static SmsVerificationCodeSendHelper config(Context context) {
        return new SmsVerificationCodeSendHelper(context);
    }

    /**
     * Registers the listener with the base class and keeps a typed copy, then returns this so the
     * request can be chained after it.
     */
    public SmsVerificationCodeSendHelper addListener(ISmsVerificationCodeSendListener iSmsVerificationCodeSendListener) {
        super.setListener(iSmsVerificationCodeSendListener);
        this.iSmsVerificationCodeSendListener = iSmsVerificationCodeSendListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (iSmsVerificationCodeSendListener == null) return;
        // Code 0 means the code was sent. Any nonzero code reaches onFailure with the server's
        // message.
        if (0L == rootResult.getCode()) {
            iSmsVerificationCodeSendListener.onSuccess();
        } else {
            iSmsVerificationCodeSendListener.onFailure(rootResult.getCode(), rootResult.getMsg());
        }
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum 手机号
     * @param type     1 帐号激活，2 密码重置
     */
    public void sendSmsVerificationCode(String phoneNum, int type) {
        // type is passed unchanged to the service, and this helper does not check that it is 1 or
        // 2.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                SmsVerificationCodeSendResult result = new LoginServiceImpl(context).sendSmsVerificationCode(phoneNum, type);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
