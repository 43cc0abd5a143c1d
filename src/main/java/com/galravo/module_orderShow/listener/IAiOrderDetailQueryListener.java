package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 待录制订单详情查询回调
 */
public interface IAiOrderDetailQueryListener extends IStBaseListener {
    /**
     * 查询成功
     *
     * @param result 订单详情 JSON：{"orderDetails":[{"title":..,"content":[{"title":..,"content":..}]}]}
     */
    void onSuccess(String result);

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
