/*
 * Queries the insurance clause video for an order and an insurance good on a pool thread, then
 * maps the reply to one of three listener calls. config builds the helper, and addListener stores
 * the listener with the base class and in a typed field. queryAiOrderInsuranceClause posts START,
 * then either FAILURE for a null reply or RESULT carrying the reply. handleResult splits replies
 * by code: 0 delivers the video, 2909 calls onLoginTimeout, and any other code calls onFailure
 * with the message.
 */
package com.galravo.module_videoRecordBase.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_videoRecordBase.impl.VideoRecordCommonServiceImpl;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseQueryListener;
import com.galravo.module_videoRecordBase.result.AiOrderInsuranceClauseQueryResult;

public final class AiOrderInsuranceClauseQueryHelper extends BaseHelper {
    /**
     * Typed listener needed for onSuccess with the video and for onLoginTimeout, neither of which
     * the base listener offers.
     */
    private IAiOrderInsuranceClauseQueryListener mAiOrderInsuranceClauseQueryListener;

    private AiOrderInsuranceClauseQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderInsuranceClauseQueryHelper config(Context context) {
        return new AiOrderInsuranceClauseQueryHelper(context);
    }

    public AiOrderInsuranceClauseQueryHelper addListener(
            IAiOrderInsuranceClauseQueryListener aiOrderInsuranceClauseQueryListener) {
        super.setListener(aiOrderInsuranceClauseQueryListener);
        this.mAiOrderInsuranceClauseQueryListener = aiOrderInsuranceClauseQueryListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mAiOrderInsuranceClauseQueryListener != null) {
            // The cast holds because this helper only ever posts AiOrderInsuranceClauseQueryResult
            // objects.
            AiOrderInsuranceClauseQueryResult aiOrderInsuranceClauseQueryResult = (AiOrderInsuranceClauseQueryResult) result;
            if (0 == aiOrderInsuranceClauseQueryResult.getCode()) {
                mAiOrderInsuranceClauseQueryListener
                        .onSuccess(aiOrderInsuranceClauseQueryResult.getVideo());
            } else if (2909L ==
                    aiOrderInsuranceClauseQueryResult.getCode()) {
                // Code 2909 is tested before the general branch, so it never reaches onFailure,
                // and the listener receives neither the code nor the message for it.
                mAiOrderInsuranceClauseQueryListener.onLoginTimeout();
            } else {
                mAiOrderInsuranceClauseQueryListener.onFailure(
                        aiOrderInsuranceClauseQueryResult.getCode(),
                        aiOrderInsuranceClauseQueryResult.getMsg());
            }
        }
    }

    public void queryAiOrderInsuranceClause(long orderId, long insuranceGoodId) {
        // When isReady() refuses, nothing is sent and no listener hears of the call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // Both ids go to the service exactly as given; zero or negative ids are not
                // checked here.
                AiOrderInsuranceClauseQueryResult aiOrderInsuranceClauseQueryResult = new VideoRecordCommonServiceImpl(
                        context).queryAiOrderInsuranceClause(orderId, insuranceGoodId);
                // A null reply carries no code, so a bare FAILURE is posted and handleResult is
                // never given anything to cast.
                if (aiOrderInsuranceClauseQueryResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, aiOrderInsuranceClauseQueryResult).sendToTarget();
                }
            });
        }
    }
}
