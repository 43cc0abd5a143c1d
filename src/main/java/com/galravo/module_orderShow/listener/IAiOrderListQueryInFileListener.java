/*
 * Two-step callback for a local lookup: onStart signals the lookup began, and onSuccess hands over
 * the orders found.
 */
package com.galravo.module_orderShow.listener;

import com.galravo.module_base.entity.Order;

import java.util.List;

/**
 * 本地待上传订单查询回调
 */
public interface IAiOrderListQueryInFileListener {
    void onStart();

    /**
     * @param orderList 本地已录制完成、待上传的订单
     */
    void onSuccess(List<Order> orderList);
}
