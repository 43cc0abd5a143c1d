package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_orderShow.entity.AiOrderRejectedDetail;

import java.util.List;

/**
 * 订单驳回详情查询回调
 */
public interface IAiOrderRejectedDetailQueryListener extends IStBaseListener {
    /**
     * 查询成功
     *
     * @param isReRecord true 整段重录，false 分段补录
     * @param list       被驳回的大环节及原因
     */
    void onSuccess(boolean isReRecord, List<AiOrderRejectedDetail> list);

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
