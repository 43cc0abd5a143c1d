package com.galravo.module_orderShow.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 各状态订单数量查询回调
 */
public interface IAiOrderListCountQueryListener extends IStBaseListener {
    /**
     * 查询成功
     *
     * @param wait2RecordListCount 待录制
     * @param wait2UploadListCount 待上传
     * @param wait2AuditListCount  待审核
     * @param rejectedListCount    已驳回
     * @param completedListCount   已完成
     * @param revokedListCount     已撤销
     */
    void onSuccess(int wait2RecordListCount, int wait2UploadListCount, int wait2AuditListCount, int rejectedListCount, int completedListCount, int revokedListCount);

    /**
     * 登录超时
     */
    void onLoginTimeout();
}
