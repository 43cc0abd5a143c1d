/*
 * Callbacks for creating a paper new-contract task: a success carrying the existed flag and the
 * order, or a login timeout.
 */
package com.galravo.module_orderCreatePaper.newOrder.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Order;

/**
 * 纸质新契约任务创建的回调
 */
public interface IPaperNewAiOrderCreateListener extends IStBaseListener {
    /**
     * @param existed true：任务已存在，返回的是原任务
     */
    void onSuccess(boolean existed, Order order);

    void onLoginTimeout();
}
