/*
 * Looks up the BQ order details for a policy number on a worker thread and reports them through
 * typed callbacks. queryPaperBqAiOrderInfo posts START, calls the service in the thread pool, and
 * posts FAILURE when the service gives null or RESULT with the parsed result otherwise.
 * handleResult maps code 0 to onSuccess with the parsed order bean, 2909 to onLoginTimeout and any
 * other code to onFailure with code and message.
 */
package com.galravo.module_orderCreatePaper.bqOrder.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreatePaper.bqOrder.impl.PaperBqOrderCreateServiceImpl;
import com.galravo.module_orderCreatePaper.bqOrder.listener.IPaperBqAiOrderInfoQueryListener;
import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderInfoQueryResult;

// 按保单号查询保全单信息
public final class PaperBqAiOrderInfoQueryHelper extends BaseHelper {
    /**
     * Typed copy of the listener handed to setListener, needed for the query-specific onSuccess
     * and onLoginTimeout.
     */
    private IPaperBqAiOrderInfoQueryListener mPaperBqAiOrderInfoQueryListener;

    private PaperBqAiOrderInfoQueryHelper(Context context) {
        super(context);
    }

    /**
     * Only entry point, since the constructor is private; every call creates a fresh helper.
     */
    public static PaperBqAiOrderInfoQueryHelper config(Context context) {
        return new PaperBqAiOrderInfoQueryHelper(context);
    }

    /**
     * Chainable: config(context).addListener(listener).queryPaperBqAiOrderInfo(number, type).
     */
    public PaperBqAiOrderInfoQueryHelper addListener(IPaperBqAiOrderInfoQueryListener paperBqAiOrderInfoQueryListener) {
        super.setListener(paperBqAiOrderInfoQueryListener);
        this.mPaperBqAiOrderInfoQueryListener = paperBqAiOrderInfoQueryListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        // No listener means the result is ignored.
        if (mPaperBqAiOrderInfoQueryListener != null) {
            // Safe only because RESULT is posted with the object from the service's
            // queryPaperBqAiOrderInfo.
            PaperBqAiOrderInfoQueryResult queryResult = (PaperBqAiOrderInfoQueryResult) result;
            // 0 成功，2909 登录超时，其余失败
            if (0L == queryResult.getCode()) {
                mPaperBqAiOrderInfoQueryListener.onSuccess(queryResult.getPaperOrderInformationBean());
            } else if (2909L == queryResult.getCode()) {
                mPaperBqAiOrderInfoQueryListener.onLoginTimeout();
            } else {
                mPaperBqAiOrderInfoQueryListener.onFailure(queryResult.getCode(), queryResult.getMsg());
            }
        }
    }

    /**
     * @param policyNumber 保单号
     * @param bqType       1 新增附加险，2 变更投保人
     */
    public void queryPaperBqAiOrderInfo(final String policyNumber, final int bqType) {
        // Not ready: nothing is posted and no callback fires.
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            // policyNumber and bqType go to the service unchecked; bqType is sent as given.
            PaperBqAiOrderInfoQueryResult ret = new PaperBqOrderCreateServiceImpl(context).queryPaperBqAiOrderInfo(policyNumber, bqType);
            // Null here means the request parameters could not be built.
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
