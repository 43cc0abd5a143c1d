/*
 * Callback contract for creating a BQ order, fired on the helper's handler from the server code.
 */
package com.galravo.module_orderCreatePaper.bqOrder.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Order;

/**
 * 纸质保全任务创建的回调
 */
public interface IPaperBqAiOrderCreateListener extends IStBaseListener {
    /**
     * @param hasCreated true：任务已存在，返回的是原任务
     */
    void onSuccess(boolean hasCreated, Order order);

    /**
     * Fired instead of onSuccess or onFailure when the server replies with code 2909.
     */
    void onLoginTimeout();
}
