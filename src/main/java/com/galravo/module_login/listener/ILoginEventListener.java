package com.galravo.module_login.listener;

/**
 * 登录页面(基础登录/多渠道登录)向登录界面发出的事件
 */
public interface ILoginEventListener {
    /**
     * 点击登录
     *
     * @param usr               帐号
     * @param pwd               密码
     * @param channelName       渠道名称
     * @param channelSign       渠道标识
     * @param organizationCode  机构代码
     * @param channelCode       经代代码
     * @param needToRememberPwd 是否记住密码
     */
    void toLogin(String usr, String pwd, String channelName, String channelSign, String organizationCode, String channelCode, boolean needToRememberPwd);

    /**
     * 保存的密码已过期
     */
    void passwordExpired();
}
