/*
 * Gathers the number of orders per status from two sources. Five counts come from the server,
 * while the to-upload count is the number of complete local recordings found by
 * AiOrderListQueryInFileHelper.queryOrderList for the current user. The pool task stores the local
 * count in a field before making the server request, and handleResult reads it back when reporting
 * success, so both sources arrive in one onSuccess call. Code 2909 goes to onLoginTimeout and
 * other nonzero codes go to onFailure.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderListCountQueryListener;
import com.galravo.module_orderShow.result.AiOrderListCountQueryResult;

/**
 * 各状态订单数量查询辅助类
 */
public final class AiOrderListCountQueryHelper extends BaseHelper {
    private IAiOrderListCountQueryListener mAiOrderListCountQueryListener;
    /**
     * Written by the background task before RESULT is posted and read in handleResult. It keeps
     * the value from the last query, and it goes unused on FAILURE or a non-success code.
     */
    private int wait2UploadListCount;

    private AiOrderListCountQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderListCountQueryHelper config(Context context) {
        return new AiOrderListCountQueryHelper(context);
    }

    public AiOrderListCountQueryHelper addListener(IAiOrderListCountQueryListener listener) {
        super.setListener(listener);
        this.mAiOrderListCountQueryListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (mAiOrderListCountQueryListener == null) return;
        // The cast assumes the result is the AiOrderListCountQueryResult posted by
        // queryAiOrderListCount.
        AiOrderListCountQueryResult result = (AiOrderListCountQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // The argument order is: wait-to-record, the local to-upload count, wait-to-audit,
            // rejected, completed, revoked.
            mAiOrderListCountQueryListener.onSuccess(result.getWait2RecordListCount(), wait2UploadListCount, result.getWait2AuditListCount(),
                    result.getRejectedListCount(), result.getCompletedListCount(), result.getRevokedListCount());
        } else if (2909L == result.getCode()) {
            mAiOrderListCountQueryListener.onLoginTimeout();
        } else {
            mAiOrderListCountQueryListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 各状态订单数量查询；待上传数量是待上传列表的行数(本机已录制完成的订单)
     */
    public void queryAiOrderListCount() {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            // The user name is read on the calling thread, before the pool task starts, and
            // captured by the lambda.
            String usr = SharedPreferenceUtil.getInstance(context).getUsr();
            StThreadPoolUtil.getInstance().execute(() -> {
                // The local scan runs first, so the server request is sent only after it finishes.
                // For example, three complete local orders set the count to 3 even if the server
                // call then fails.
                wait2UploadListCount = AiOrderListQueryInFileHelper.queryOrderList(usr).size();
                AiOrderListCountQueryResult result = new OrderShowServiceImpl(context).queryAiOrderListCount();
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
