/*
 * Activates a salesman account in the background and reports to an IUsrActivateListener.
 * activateUsr posts START, calls LoginServiceImpl on StThreadPoolUtil's pool, then posts FAILURE
 * when the result is null or RESULT with the UsrActivateResult. handleResult maps that to
 * onSuccess or onFailure, and no request is made when isReady() is false.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_login.impl.LoginServiceImpl;
import com.galravo.module_login.listener.IUsrActivateListener;
import com.galravo.module_login.result.UsrActivateResult;

/**
 * 业务员帐号激活辅助类
 */
public final class UsrActivateHelper extends BaseHelper {
    private IUsrActivateListener iUsrActivateListener;

    private UsrActivateHelper(Context context) {
        super(context);
    }

    public static UsrActivateHelper config(Context context) {
        return new UsrActivateHelper(context);
    }

    /**
     * Registers the listener with the base class and keeps a typed copy for the success callback,
     * then returns this for chaining.
     */
    public UsrActivateHelper addListener(IUsrActivateListener iUsrActivateListener) {
        super.setListener(iUsrActivateListener);
        this.iUsrActivateListener = iUsrActivateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (iUsrActivateListener == null) return;
        // Code 0 is the only success value. Any other code and its message go to onFailure.
        if (0L == rootResult.getCode()) {
            iUsrActivateListener.onSuccess();
        } else {
            iUsrActivateListener.onFailure(rootResult.getCode(), rootResult.getMsg());
        }
    }

    /**
     * 帐号激活
     *
     * @param agentCode    代理人编号
     * @param phoneNum     手机号
     * @param validateCode 验证码
     * @param password     密码
     */
    public void activateUsr(String agentCode, String phoneNum, String validateCode, String password) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            // The activation call runs on the pool thread, and the outcome comes back only through
            // handler messages.
            StThreadPoolUtil.getInstance().execute(() -> {
                UsrActivateResult result = new LoginServiceImpl(context).activateUsr(agentCode, phoneNum, validateCode, password);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
