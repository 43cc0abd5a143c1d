package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 订单删除回调
 */
public interface IAiOrderDeleteListener extends IStBaseListener {
    /**
     * 删除成功
     */
    void onSuccess();

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
