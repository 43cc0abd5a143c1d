package com.galravo.module_login.service;

import com.galravo.module_login.result.LoginResult;
import com.galravo.module_login.result.LogoutResult;
import com.galravo.module_login.result.PwdRetrieveResult;
import com.galravo.module_login.result.SmsVerificationCodeSendResult;
import com.galravo.module_login.result.UsrActivateResult;
import com.galravo.module_login.result.VersionUpdateResult;

/**
 * 登录模块联网接口
 */
public interface ILoginService {
    /**
     * 业务员帐号激活
     */
    UsrActivateResult activateUsr(String agentCode, String phoneNum, String validateCode, String password);

    /**
     * 获取最新版本信息
     */
    VersionUpdateResult checkUpdate(String deviceId);

    /**
     * 用户登录
     */
    LoginResult login(String username, String password, String deviceNum);

    /**
     * 多渠道用户登录
     */
    LoginResult login(String username, String password, String channel,
                      String companyCode, String agentCompanyCode, String deviceNum);

    /**
     * 用户登出
     */
    LogoutResult logout();

    /**
     * 密码重置
     */
    PwdRetrieveResult retrievePwd(String username, String phoneNum, String validateCode,
                                  String password, String deviceNum);

    /**
     * 发送短信验证码
     *
     * @param type 1 帐号激活，2 密码重置
     */
    SmsVerificationCodeSendResult sendSmsVerificationCode(String phoneNum, int type);
}
