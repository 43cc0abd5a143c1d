/*
 * Runs the BQ order creation on a worker thread and turns its result into typed callbacks.
 * createPaperBqAiOrder posts START to the handler, calls the service off the main thread, then
 * posts either FAILURE (no result) or RESULT carrying the parsed result. handleResult then chooses
 * onSuccess, onLoginTimeout or onFailure from the server code. The usual call chain is
 * config(context).addListener(listener).createPaperBqAiOrder(json).
 */
package com.galravo.module_orderCreatePaper.bqOrder.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreatePaper.bqOrder.impl.PaperBqOrderCreateServiceImpl;
import com.galravo.module_orderCreatePaper.bqOrder.listener.IPaperBqAiOrderCreateListener;
import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderCreateResult;

// 保全单信息创建任务
public final class PaperBqAiOrderCreateHelper extends BaseHelper {
    /**
     * Kept next to the listener given to the base class so handleResult can call the
     * create-specific methods onSuccess and onLoginTimeout.
     */
    private IPaperBqAiOrderCreateListener mPaperBqAiOrderCreateListener;

    private PaperBqAiOrderCreateHelper(Context context) {
        super(context);
    }

    /**
     * The constructor is private, so this is the only way to get a helper; each call makes a new
     * one.
     */
    public static PaperBqAiOrderCreateHelper config(Context context) {
        return new PaperBqAiOrderCreateHelper(context);
    }

    /**
     * Returns this so the call can be chained before createPaperBqAiOrder.
     */
    public PaperBqAiOrderCreateHelper addListener(IPaperBqAiOrderCreateListener paperBqAiOrderCreateListener) {
        super.setListener(paperBqAiOrderCreateListener);
        this.mPaperBqAiOrderCreateListener = paperBqAiOrderCreateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        // Without a listener the result is dropped and no callback fires.
        if (mPaperBqAiOrderCreateListener != null) {
            // The cast relies on RESULT only ever carrying the object returned by the service's
            // createPaperBqAiOrder.
            PaperBqAiOrderCreateResult orderCreateResult = (PaperBqAiOrderCreateResult) result;
            // 0 成功，2909 登录超时，其余失败
            if (0L == orderCreateResult.getCode()) {
                mPaperBqAiOrderCreateListener.onSuccess(orderCreateResult.isExisted(), orderCreateResult.getOrder());
            } else if (2909L == orderCreateResult.getCode()) {
                mPaperBqAiOrderCreateListener.onLoginTimeout();
            } else {
                mPaperBqAiOrderCreateListener.onFailure(orderCreateResult.getCode(), orderCreateResult.getMsg());
            }
        }
    }

    /**
     * @param bqOrderInfo 保全单 json；不是合法 json 时以失败(消息 4)回调
     */
    public void createPaperBqAiOrder(final String bqOrderInfo) {
        // When the helper is not ready the call returns at once, with no START and no callback.
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        // The service call does network I/O, so it runs on the shared thread pool; only handler
        // messages cross back.
        StThreadPoolUtil.getInstance().execute(() -> {
            PaperBqAiOrderCreateResult ret = new PaperBqOrderCreateServiceImpl(context).createPaperBqAiOrder(bqOrderInfo);
            // A null result covers both a body that is not valid JSON and any other null the
            // service returns.
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
