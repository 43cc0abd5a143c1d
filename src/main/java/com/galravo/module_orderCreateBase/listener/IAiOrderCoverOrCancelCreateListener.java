/*
 * Callbacks a caller implements to learn how a cover-or-cancel creation request ended.
 */
package com.galravo.module_orderCreateBase.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Order;

/**
 * 覆盖或取消任务创建的回调
 */
public interface IAiOrderCoverOrCancelCreateListener extends IStBaseListener {
    /**
     * @param order 覆盖创建后的任务；取消时服务器不返回任务，为 null
     */
    void onSuccess(Order order);

    /**
     * Takes no arguments, so the caller learns only that the login timed out.
     */
    void onLoginTimeout();
}
