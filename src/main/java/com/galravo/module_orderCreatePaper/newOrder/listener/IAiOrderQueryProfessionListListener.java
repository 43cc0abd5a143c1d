package com.galravo.module_orderCreatePaper.newOrder.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_orderCreatePaper.base.entity.ProfessionInfo;

import java.util.List;

/**
 * 职业列表查询的回调
 */
public interface IAiOrderQueryProfessionListListener extends IStBaseListener {
    /**
     * @param professionInfoList 四级职业树的第一级
     */
    void onSuccess(List<ProfessionInfo> professionInfoList);
}
