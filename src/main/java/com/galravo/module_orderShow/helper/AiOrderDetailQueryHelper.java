/*
 * Loads the detail of an order awaiting recording, by record id. The query method posts START to
 * the inherited handler, calls the service on a pool thread, then posts FAILURE for a null result
 * or RESULT for any other. handleResult passes the result's order detail to onSuccess when the
 * code is 0, calls onLoginTimeout for 2909, and calls onFailure with the code and message
 * otherwise.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderDetailQueryListener;
import com.galravo.module_orderShow.result.AiOrderDetailQueryResult;

/**
 * 待录制订单详情查询辅助类
 */
public final class AiOrderDetailQueryHelper extends BaseHelper {
    private IAiOrderDetailQueryListener mAiOrderDetailQueryListener;

    private AiOrderDetailQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderDetailQueryHelper config(Context context) {
        return new AiOrderDetailQueryHelper(context);
    }

    public AiOrderDetailQueryHelper addListener(IAiOrderDetailQueryListener listener) {
        // Registering with the base class is separate from the typed field, which is what
        // handleResult calls.
        super.setListener(listener);
        this.mAiOrderDetailQueryListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // If no listener has been added, the result is discarded.
        if (mAiOrderDetailQueryListener == null) return;
        // The cast assumes the result is the AiOrderDetailQueryResult posted by
        // queryAiOrderWait2RecordDetail.
        AiOrderDetailQueryResult result = (AiOrderDetailQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            mAiOrderDetailQueryListener.onSuccess(result.getOrderDetail());
        } else if (2909L == result.getCode()) {
            mAiOrderDetailQueryListener.onLoginTimeout();
        } else {
            mAiOrderDetailQueryListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 待录制订单详情查询
     *
     * @param orderRecordId 订单记录id
     */
    public void queryAiOrderWait2RecordDetail(long orderRecordId) {
        // When the base class is not ready, neither START nor a request is sent.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A non-null result with a nonzero code still travels as RESULT; only a null one
                // becomes FAILURE.
                AiOrderDetailQueryResult result = new OrderShowServiceImpl(context).queryAiOrderWait2RecordDetail(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
