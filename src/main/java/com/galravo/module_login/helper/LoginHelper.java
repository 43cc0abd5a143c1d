/*
 * Runs login requests off the calling thread and reports them to an ILoginListener. Each login
 * overload posts START to the helper's handler, calls LoginServiceImpl on StThreadPoolUtil's pool,
 * then posts FAILURE when the service returns null or RESULT carrying the LoginResult.
 * handleResult turns such a result into onSuccess or onFailure. Nothing is sent when isReady() is
 * false.
 */
package com.galravo.module_login.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_login.impl.LoginServiceImpl;
import com.galravo.module_login.listener.ILoginListener;
import com.galravo.module_login.result.LoginResult;

/**
 * 登录辅助类：基础登录与多渠道登录
 */
public final class LoginHelper extends BaseHelper {
    /**
     * Kept beside the base class copy so handleResult can call the login-specific onSuccess(token,
     * salesmanInfo).
     */
    private ILoginListener iLoginListener;

    private LoginHelper(Context context) {
        super(context);
    }

    public static LoginHelper config(Context context) {
        return new LoginHelper(context);
    }

    /**
     * Registers with the base class and keeps the typed reference, then returns this so
     * config(...).addListener(...).login(...) can chain.
     */
    public LoginHelper addListener(ILoginListener iLoginListener) {
        super.setListener(iLoginListener);
        this.iLoginListener = iLoginListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (iLoginListener == null) return;
        // The cast holds because both login methods post only LoginResult objects with RESULT.
        LoginResult loginResult = (LoginResult) rootResult;
        // Code 0 is success. Any other code goes to onFailure together with the server's code and
        // message.
        if (0L == loginResult.getCode()) {
            iLoginListener.onSuccess(loginResult.getToken(), loginResult.getSalesmanInfo());
        } else {
            iLoginListener.onFailure(loginResult.getCode(), loginResult.getMsg());
        }
    }

    /**
     * 基础登录
     *
     * @param usr       帐号
     * @param pwd       密码
     * @param deviceNum 设备标识
     */
    public void login(String usr, String pwd, String deviceNum) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            // The network call runs on the pool, and only handler messages carry the outcome back.
            StThreadPoolUtil.getInstance().execute(() -> {
                LoginResult result = new LoginServiceImpl(context).login(usr, pwd, deviceNum);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }

    /**
     * 多渠道登录
     *
     * @param usr              帐号
     * @param pwd              密码
     * @param channel          渠道标识
     * @param companyCode      机构代码
     * @param agentCompanyCode 经代代码
     * @param deviceNum        设备标识
     */
    public void login(String usr, String pwd, String channel, String companyCode, String agentCompanyCode, String deviceNum) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                LoginResult result = new LoginServiceImpl(context).login(usr, pwd, channel, companyCode, agentCompanyCode, deviceNum);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
