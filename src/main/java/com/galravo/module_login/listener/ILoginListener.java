package com.galravo.module_login.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.SalesmanInfo;

/**
 * 登录回调
 */
public interface ILoginListener extends IStBaseListener {
    /**
     * 登录成功
     *
     * @param token        登录凭证
     * @param salesmanInfo 业务员信息
     */
    void onSuccess(String token, SalesmanInfo salesmanInfo);
}
