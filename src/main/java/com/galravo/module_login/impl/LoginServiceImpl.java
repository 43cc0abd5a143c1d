/*
 * Wraps the login-related server endpoints as blocking calls that each return a parsed result
 * object. Every method follows the same path: build a JSON request body, create an HttpUtils with
 * the shared context, POST to baseUrl plus a fixed relative path with version "v1.0.0", and hand
 * the raw response to JsonParser.json2Result together with a fresh result instance of the matching
 * type. The methods keep no state between calls, and a JSONException while building the body makes
 * a method return null without issuing a request.
 */
package com.galravo.module_login.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_login.result.LoginResult;
import com.galravo.module_login.result.LogoutResult;
import com.galravo.module_login.result.PwdRetrieveResult;
import com.galravo.module_login.result.SmsVerificationCodeSendResult;
import com.galravo.module_login.result.UsrActivateResult;
import com.galravo.module_login.result.VersionUpdateResult;
import com.galravo.module_login.service.ILoginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录服务接口实现类
 */

public class LoginServiceImpl extends BaseServiceImpl implements ILoginService {
    /**
     * The context goes to the base class, which also supplies baseUrl; each method later uses this
     * context to build its own HttpUtils.
     */
    public LoginServiceImpl(Context context) {
        super(context);
    }

    /**
     * 业务员帐号激活
     *
     * @param agentCode    代理人编号
     * @param phoneNum     手机号
     * @param validateCode 验证码
     * @param password     密码
     */
    @Override
    public UsrActivateResult activateUsr(String agentCode, String phoneNum, String validateCode, String password) {
        // With Android's JSONObject, putting a null value removes the key, so a null argument
        // leaves that field out of the body rather than sending JSON null.
        JSONObject params = new JSONObject();
        try {
            params.put("agentCode", agentCode).put("phoneNum", phoneNum)
                    .put("validateCode", validateCode).put("password", password);
        } catch (JSONException e) {
            // Returning null here skips the network call entirely, so callers have to treat null
            // as a failure that is separate from a server error code.
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "auth/account/activate";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        // The new UsrActivateResult is the instance json2Result parses into, and its return value
        // is cast back to that same type.
        return (UsrActivateResult) JsonParser.json2Result(new UsrActivateResult(), response);
    }

    /**
     * 获取最新版本信息
     *
     * @param deviceId 设备识别号
     */
    @Override
    public VersionUpdateResult checkUpdate(String deviceId) {
        JSONObject params = new JSONObject();
        try {
            // deviceType is fixed, so only deviceId varies between calls.
            params.put("deviceType", "ANDROID").put("deviceId", deviceId);
        } catch (JSONException e) {
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "system/app/version/update";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (VersionUpdateResult) JsonParser.json2Result(new VersionUpdateResult(), response);
    }

    /**
     * 用户登录
     *
     * @param username 用户
     * @param password 密码
     */
    @Override
    public LoginResult login(String username, String password, String deviceNum) {
        JSONObject params = new JSONObject();
        try {
            // deviceNum is sent alongside the credentials; the six-argument overload below adds
            // three more fields to the same body.
            params.put("username", username).put("password", password).put("deviceNum", deviceNum);
        } catch (JSONException e) {
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "auth/login";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (LoginResult) JsonParser.json2Result(new LoginResult(), response);
    }

    /**
     * Posts to the same auth/login path as the three-argument login, with channel, companyCode and
     * agentCompanyCode added to the body; any of them passed as null is left out.
     */
    @Override
    public LoginResult login(String username, String password, String channel,
                             String companyCode, String agentCompanyCode, String deviceNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username).put("password", password).put("deviceNum", deviceNum)
                    .put("channel", channel).put("companyCode", companyCode)
                    .put("agentCompanyCode", agentCompanyCode);
        } catch (JSONException e) {
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "auth/login";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (LoginResult) JsonParser.json2Result(new LoginResult(), response);
    }

    /**
     * 用户登出
     */
    @Override
    public LogoutResult logout() {
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "auth/logout";
        // Logout sends an empty string as the body, so no parameters go with this request.
        String response = httpUtils.postJsonRequestWithVersion(url, "", "v1.0.0");
        return (LogoutResult) JsonParser.json2Result(new LogoutResult(), response);
    }

    /**
     * 密码重置
     *
     * @param username     用户
     * @param phoneNum     手机号
     * @param validateCode 验证码
     * @param password     密码
     * @param deviceNum    设备标识
     */
    @Override
    public PwdRetrieveResult retrievePwd(String username, String phoneNum, String validateCode,
                                         String password, String deviceNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username).put("phoneNum", phoneNum)
                    .put("validateCode", validateCode).put("password", password)
                    .put("deviceNum", deviceNum);
        } catch (JSONException e) {
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "system/reset/password";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (PwdRetrieveResult) JsonParser.json2Result(new PwdRetrieveResult(), response);
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum 手机号
     * @param type     验证码类型
     */
    @Override
    public SmsVerificationCodeSendResult sendSmsVerificationCode(String phoneNum, int type) {
        JSONObject params = new JSONObject();
        try {
            // type is written as a JSON number, not a string.
            params.put("phoneNum", phoneNum).put("type", type);
        } catch (JSONException e) {
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "system/send/sms";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (SmsVerificationCodeSendResult) JsonParser.json2Result(new SmsVerificationCodeSendResult(), response);
    }
}
