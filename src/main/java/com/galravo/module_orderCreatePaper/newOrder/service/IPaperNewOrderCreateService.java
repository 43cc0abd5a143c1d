package com.galravo.module_orderCreatePaper.newOrder.service;

import com.galravo.module_orderCreatePaper.newOrder.result.PaperNewAiOrderCreateResult;
import com.galravo.module_orderCreatePaper.newOrder.result.ProfessionListResult;

/**
 * 纸质新契约任务创建相关的联网接口
 */
public interface IPaperNewOrderCreateService {
    /**
     * 保单信息创建任务
     *
     * @param orderInfo 订单信息 json
     */
    PaperNewAiOrderCreateResult createPaperNewAiOrder(String orderInfo);

    /**
     * 查询职业列表
     */
    ProfessionListResult getProfessionList();
}
