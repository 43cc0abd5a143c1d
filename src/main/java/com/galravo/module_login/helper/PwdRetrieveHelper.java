/*
 * Sends a password-reset request on StThreadPoolUtil's pool and reports it to an
 * IPwdRetrieveListener. retrievePwd posts START, then posts FAILURE when LoginServiceImpl returns
 * null or RESULT with the PwdRetrieveResult. handleResult maps that result to onSuccess or
 * onFailure, and nothing happens when isReady() is false.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_login.impl.LoginServiceImpl;
import com.galravo.module_login.listener.IPwdRetrieveListener;
import com.galravo.module_login.result.PwdRetrieveResult;

/**
 * 密码重置辅助类
 */
public final class PwdRetrieveHelper extends BaseHelper {
    private IPwdRetrieveListener iPwdRetrieveListener;

    private PwdRetrieveHelper(Context context) {
        super(context);
    }

    public static PwdRetrieveHelper config(Context context) {
        return new PwdRetrieveHelper(context);
    }

    /**
     * Sets the listener on the base class and keeps a typed copy for handleResult, then returns
     * this for chaining.
     */
    public PwdRetrieveHelper addListener(IPwdRetrieveListener iPwdRetrieveListener) {
        super.setListener(iPwdRetrieveListener);
        this.iPwdRetrieveListener = iPwdRetrieveListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Without a listener the result is dropped.
        if (iPwdRetrieveListener == null) return;
        // Only code 0 counts as success. Any other code is passed with its message to onFailure.
        if (0L == rootResult.getCode()) {
            iPwdRetrieveListener.onSuccess();
        } else {
            iPwdRetrieveListener.onFailure(rootResult.getCode(), rootResult.getMsg());
        }
    }

    /**
     * 重置密码
     *
     * @param usr          帐号
     * @param phoneNum     手机号
     * @param validateCode 验证码
     * @param password     新密码
     * @param deviceNum    设备标识
     */
    public void retrievePwd(String usr, String phoneNum, String validateCode, String password, String deviceNum) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                PwdRetrieveResult result = new LoginServiceImpl(context).retrievePwd(usr, phoneNum, validateCode, password, deviceNum);
                // A null result means the service produced no answer, so FAILURE is posted without
                // a payload.
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
