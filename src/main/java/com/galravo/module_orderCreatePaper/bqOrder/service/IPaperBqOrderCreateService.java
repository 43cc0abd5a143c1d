package com.galravo.module_orderCreatePaper.bqOrder.service;

import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderCreateResult;
import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderInfoQueryResult;

/**
 * 纸质保全任务相关的联网接口
 */
public interface IPaperBqOrderCreateService {
    /**
     * 按保单号查询保全单信息
     *
     * @param policyNumber 保单号
     * @param bqType       1 新增附加险，2 变更投保人
     */
    PaperBqAiOrderInfoQueryResult queryPaperBqAiOrderInfo(String policyNumber, int bqType);

    /**
     * 保全单信息创建任务
     *
     * @param bqOrderInfo 在原始保全单详情上修改后的 json
     */
    PaperBqAiOrderCreateResult createPaperBqAiOrder(String bqOrderInfo);
}
