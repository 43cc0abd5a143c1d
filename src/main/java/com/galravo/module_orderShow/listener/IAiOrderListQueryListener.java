package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Order;

import java.util.List;

/**
 * 订单列表查询回调
 */
public interface IAiOrderListQueryListener extends IStBaseListener {
    /**
     * 查询成功
     *
     * @param totalCount 订单总数
     * @param orderList  本页订单
     */
    void onSuccess(int totalCount, List<Order> orderList);

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
