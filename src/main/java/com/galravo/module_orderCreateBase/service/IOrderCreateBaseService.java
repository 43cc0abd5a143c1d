package com.galravo.module_orderCreateBase.service;

import com.galravo.module_orderCreateBase.result.AiOrderCoverOrCancelCreateResult;

/**
 * 各种方式创建任务共用的联网接口
 */
public interface IOrderCreateBaseService {
    /**
     * 覆盖或取消订单录入
     *
     * @param orderRecordId 订单录入编号
     * @param cover         1 覆盖，2 取消
     */
    AiOrderCoverOrCancelCreateResult coverOrCancelCreateAiOrder(long orderRecordId, int cover);
}
