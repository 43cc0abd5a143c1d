/*
 * Creates a task from policy information or a scanned code. createPaperNewAiOrder posts START,
 * sends the JSON order text through PaperNewOrderCreateServiceImpl on a pool thread, and posts
 * FAILURE for a null result or RESULT carrying it. handleResult maps that result to the listener,
 * choosing among success, login timeout and failure by the response code. Set the listener with
 * addListener before calling createPaperNewAiOrder.
 */
package com.galravo.module_orderCreatePaper.newOrder.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreatePaper.newOrder.impl.PaperNewOrderCreateServiceImpl;
import com.galravo.module_orderCreatePaper.newOrder.listener.IPaperNewAiOrderCreateListener;
import com.galravo.module_orderCreatePaper.newOrder.result.PaperNewAiOrderCreateResult;

// 保单信息指定OR扫码创建任务
public final class PaperNewAiOrderCreateHelper extends BaseHelper {
    private IPaperNewAiOrderCreateListener mPaperNewAiOrderCreateListener;

    private PaperNewAiOrderCreateHelper(Context context) {
        super(context);
    }

    public static PaperNewAiOrderCreateHelper config(Context context) {
        return new PaperNewAiOrderCreateHelper(context);
    }

    public PaperNewAiOrderCreateHelper addListener(IPaperNewAiOrderCreateListener iPaperNewAiOrderCreateListener) {
        super.setListener(iPaperNewAiOrderCreateListener);
        this.mPaperNewAiOrderCreateListener = iPaperNewAiOrderCreateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mPaperNewAiOrderCreateListener != null) {
            PaperNewAiOrderCreateResult orderCreateResult = (PaperNewAiOrderCreateResult) result;
            // Code 0 passes the existed flag and the order to onSuccess. Code 2909 goes to
            // onLoginTimeout and never reaches onFailure. Every other code reaches onFailure with
            // the server message.
            if (0L == orderCreateResult.getCode()) {
                mPaperNewAiOrderCreateListener.onSuccess(orderCreateResult.isExisted(), orderCreateResult.getOrder());
            } else if (2909L == orderCreateResult.getCode()) {
                mPaperNewAiOrderCreateListener.onLoginTimeout();
            } else {
                mPaperNewAiOrderCreateListener.onFailure(orderCreateResult.getCode(), orderCreateResult.getMsg());
            }
        }
    }

    // 保单信息指定OR扫码创建任务
    public void createPaperNewAiOrder(final String orderInfo) {
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            // The service returns null when orderInfo is not valid JSON, and that null becomes a
            // FAILURE message instead of a RESULT.
            PaperNewAiOrderCreateResult ret = new PaperNewOrderCreateServiceImpl(context).createPaperNewAiOrder(orderInfo);
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
