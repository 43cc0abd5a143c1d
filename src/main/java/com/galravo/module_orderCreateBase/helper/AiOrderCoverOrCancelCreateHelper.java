/*
 * Runs the order cover-or-cancel request off the calling thread and reports the outcome to a
 * listener. Callers chain config(context), addListener(...) and then
 * coverOrCancelCreateAiOrder(...). The worker posts START, then either FAILURE for a null result
 * or RESULT carrying the result, and handleResult maps the result's code to one listener callback.
 */
package com.galravo.module_orderCreateBase.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreateBase.impl.OrderCreateBaseServiceImpl;
import com.galravo.module_orderCreateBase.listener.IAiOrderCoverOrCancelCreateListener;
import com.galravo.module_orderCreateBase.result.AiOrderCoverOrCancelCreateResult;

public class AiOrderCoverOrCancelCreateHelper extends BaseHelper {
    private IAiOrderCoverOrCancelCreateListener mAiOrderCoverOrCancelCreateListener;

    private AiOrderCoverOrCancelCreateHelper(Context context) {
        super(context);
    }

    /**
     * Each call returns a new helper; the constructor is private, so this is the only way to
     * create one outside the class.
     */
    public static AiOrderCoverOrCancelCreateHelper config(Context context) {
        return new AiOrderCoverOrCancelCreateHelper(context);
    }

    public AiOrderCoverOrCancelCreateHelper addListener(IAiOrderCoverOrCancelCreateListener aiOrderCoverOrCancelCreateListener) {
        super.setListener(aiOrderCoverOrCancelCreateListener);
        // The listener is registered with the base class and also kept here with its specific
        // type, so handleResult can call onSuccess and onLoginTimeout on it.
        mAiOrderCoverOrCancelCreateListener = aiOrderCoverOrCancelCreateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mAiOrderCoverOrCancelCreateListener != null) {
            // The cast assumes the result delivered here is the AiOrderCoverOrCancelCreateResult
            // posted with RESULT below.
            AiOrderCoverOrCancelCreateResult aiOrderCoverOrCancelCreateResult = (AiOrderCoverOrCancelCreateResult) result;
            // Code 0 passes the order to onSuccess, 2909 goes to onLoginTimeout, and any other
            // code goes to onFailure with its message; with no listener the result is dropped.
            if (0L == aiOrderCoverOrCancelCreateResult.getCode()) {
                mAiOrderCoverOrCancelCreateListener.onSuccess(aiOrderCoverOrCancelCreateResult.getOrder());
            } else if (2909L == aiOrderCoverOrCancelCreateResult.getCode()) {
                mAiOrderCoverOrCancelCreateListener.onLoginTimeout();
            } else {
                mAiOrderCoverOrCancelCreateListener.onFailure(aiOrderCoverOrCancelCreateResult.getCode(), aiOrderCoverOrCancelCreateResult.getMsg());
            }
        }
    }

    public void coverOrCancelCreateAiOrder(final long orderRecordId, final int cover) {
        // When isReady() is false, nothing is posted and no request is made.
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            AiOrderCoverOrCancelCreateResult aiOrderCoverOrCancelCreateResult =
                    new OrderCreateBaseServiceImpl(context).coverOrCancelCreateAiOrder(orderRecordId, cover);
            // A null result, which the service returns when the request body cannot be built, is
            // posted as a bare FAILURE with no object attached.
            if (aiOrderCoverOrCancelCreateResult == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, aiOrderCoverOrCancelCreateResult).sendToTarget();
            }
        });
    }
}
