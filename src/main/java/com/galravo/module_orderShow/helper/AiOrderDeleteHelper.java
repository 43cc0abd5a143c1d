/*
 * Deletes one order on the server by its record id. deleteOrder posts START, runs the request on a
 * pool thread, then posts FAILURE for a null result or RESULT otherwise to the inherited handler.
 * handleResult maps code 0 to onSuccess, 2909 to onLoginTimeout, and any other code to onFailure
 * with the code and message. Call config, then addListener, then deleteOrder.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderDeleteListener;
import com.galravo.module_orderShow.result.AiOrderDeleteResult;

/**
 * 订单删除辅助类
 */
public final class AiOrderDeleteHelper extends BaseHelper {
    private IAiOrderDeleteListener mAiOrderDeleteListener;

    private AiOrderDeleteHelper(Context context) {
        super(context);
    }

    public static AiOrderDeleteHelper config(Context context) {
        return new AiOrderDeleteHelper(context);
    }

    public AiOrderDeleteHelper addListener(IAiOrderDeleteListener listener) {
        // The base class receives the listener as well, while the typed field is used for the
        // delete-specific callbacks.
        super.setListener(listener);
        this.mAiOrderDeleteListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // With no listener set, results are dropped silently.
        if (mAiOrderDeleteListener == null) return;
        // The cast assumes the result is the AiOrderDeleteResult posted by deleteOrder.
        AiOrderDeleteResult result = (AiOrderDeleteResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            mAiOrderDeleteListener.onSuccess();
        } else if (2909L == result.getCode()) {
            mAiOrderDeleteListener.onLoginTimeout();
        } else {
            mAiOrderDeleteListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 订单删除
     *
     * @param orderRecordId 订单记录id
     */
    public void deleteOrder(long orderRecordId) {
        // When the base class is not ready, nothing is sent, not even START.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A new service object is created for each call, and the id is captured by the
                // lambda.
                AiOrderDeleteResult result = new OrderShowServiceImpl(context).deleteOrder(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
