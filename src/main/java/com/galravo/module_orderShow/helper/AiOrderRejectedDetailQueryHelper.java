/*
 * Queries why an order was rejected. The query method posts START, calls the service on a pool
 * thread, then posts FAILURE for a null result or RESULT otherwise. On code 0, handleResult passes
 * the result's isReRecord flag and its list of rejected details to onSuccess. Code 2909 calls
 * onLoginTimeout, and any other code calls onFailure with the code and message.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderRejectedDetailQueryListener;
import com.galravo.module_orderShow.result.AiOrderRejectedDetailQueryResult;

/**
 * 订单驳回详情查询辅助类
 */
public final class AiOrderRejectedDetailQueryHelper extends BaseHelper {
    private IAiOrderRejectedDetailQueryListener mAiOrderRejectedDetailQueryListener;

    private AiOrderRejectedDetailQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderRejectedDetailQueryHelper config(Context context) {
        return new AiOrderRejectedDetailQueryHelper(context);
    }

    public AiOrderRejectedDetailQueryHelper addListener(IAiOrderRejectedDetailQueryListener listener) {
        // The listener is given to the base class and also kept in the typed field that
        // handleResult calls.
        super.setListener(listener);
        this.mAiOrderRejectedDetailQueryListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Results that arrive while no listener is set are dropped.
        if (mAiOrderRejectedDetailQueryListener == null) return;
        // The cast assumes the result is the AiOrderRejectedDetailQueryResult posted by
        // queryAiOrderRejectedDetail.
        AiOrderRejectedDetailQueryResult result = (AiOrderRejectedDetailQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            mAiOrderRejectedDetailQueryListener.onSuccess(result.isReRecord(), result.getRejectedDetailList());
        } else if (2909L == result.getCode()) {
            mAiOrderRejectedDetailQueryListener.onLoginTimeout();
        } else {
            mAiOrderRejectedDetailQueryListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 订单驳回详情查询
     *
     * @param orderRecordId 订单记录id
     */
    public void queryAiOrderRejectedDetail(long orderRecordId) {
        // When the base class is not ready, no message is posted and no request is made.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // Only a null return is treated as FAILURE here; server error codes pass through
                // as RESULT.
                AiOrderRejectedDetailQueryResult result = new OrderShowServiceImpl(context).queryAiOrderRejectedDetail(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
