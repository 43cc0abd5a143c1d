/*
 * Runs the preparation query for an AI recording task off the calling thread and hands the
 * applicant and insured persons to a listener. A caller builds the helper with config, attaches a
 * listener with addListener, then calls queryAiOrderRoleInfo. The work runs on StThreadPoolUtil,
 * and its outcome is posted back as a message to the inherited handler. handleResult then sends
 * the outcome to onSuccess or onFailure according to its code.
 */
package com.galravo.module_cardManager.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_cardManager.impl.CardServiceImpl;
import com.galravo.module_cardManager.listener.IAiOrderRoleInfoQueryListener;
import com.galravo.module_cardManager.result.AiOrderRoleInfoQueryResult;

/**
 * document(AI 录制任务人员信息查询辅助类：提供ai任务人员信息查询功能，
 * 包括投保人，被保人)
 *
 * 1. url：/order/recording/preparation
 *
 */


public final class AiOrderRoleInfoQueryHelper extends BaseHelper
{
    /**
     * Typed copy of the listener that is also given to the base class; handleResult reads only
     * this field, so a helper without a listener drops every result.
     */
    private IAiOrderRoleInfoQueryListener mAiOrderRoleInfoQueryListener;

    private AiOrderRoleInfoQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderRoleInfoQueryHelper config(Context context) {
        return new AiOrderRoleInfoQueryHelper(context);
    }

    public AiOrderRoleInfoQueryHelper addListener(IAiOrderRoleInfoQueryListener listener) {
        super.setListener(listener);
        mAiOrderRoleInfoQueryListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
         if (mAiOrderRoleInfoQueryListener != null) {
            AiOrderRoleInfoQueryResult aiOrderRoleInfoQueryResult = ((AiOrderRoleInfoQueryResult) result);
            // A code of 0 means success. Any other code is passed to onFailure unchanged, together
            // with the server message.
            if(0L == aiOrderRoleInfoQueryResult.getCode()) {
                mAiOrderRoleInfoQueryListener.onSuccess(aiOrderRoleInfoQueryResult.getApplicant(), aiOrderRoleInfoQueryResult.getInsuredPersonList());
            } else {
                mAiOrderRoleInfoQueryListener.onFailure(aiOrderRoleInfoQueryResult.getCode(), aiOrderRoleInfoQueryResult.getMsg());
            }
        }
    }

    /**
     * document(AI录制任务准备：AI 录制任务准备查询)
     *
     * param：订单记录id
     *
     */
    public void queryAiOrderRoleInfo(long orderRecordId) {
        // When isReady is false nothing is posted, not even START, and no request is made.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                AiOrderRoleInfoQueryResult aiOrderRoleInfoQueryResult = new CardServiceImpl(context).queryAiOrderRoleInfo(orderRecordId);
                // A null result, which CardServiceImpl returns from its catch path, becomes a
                // FAILURE message with no payload. Otherwise the parsed object travels as the
                // RESULT payload.
                if (aiOrderRoleInfoQueryResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, aiOrderRoleInfoQueryResult).sendToTarget();
                }
            });
        }
    }
}
