/*
 * Sends an order id, a text question id and a voice id to the service's textToSpeechAndDownloadV4
 * on a pool thread, then reports the reply to a listener. config and addListener set up the helper
 * and register the listener both with the base class and in a typed field. queryAndDownloadTts
 * posts START, then either FAILURE for a null reply or RESULT carrying the reply. handleResult
 * passes on the TTS info for code 0, and the code and message for any other code.
 */
package com.galravo.module_videoRecordBase.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_videoRecordBase.impl.VideoRecordCommonServiceImpl;
import com.galravo.module_videoRecordBase.listener.IAiOrderTtsQueryListener;
import com.galravo.module_videoRecordBase.result.AIOrderTtsQueryResult;

/**
 * Description: 问题文字转语音
 */
public final class AiOrderTtsQueryHelper extends BaseHelper {
    /**
     * Typed listener kept so handleResult can call onSuccess with the TTS info.
     */
    private IAiOrderTtsQueryListener mAiOrderTtsQueryListener;

    private AiOrderTtsQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderTtsQueryHelper config(Context context) {
        return new AiOrderTtsQueryHelper(context);
    }

    public AiOrderTtsQueryHelper addListener(IAiOrderTtsQueryListener aiOrderTtsQueryListener) {
        super.setListener(aiOrderTtsQueryListener);
        this.mAiOrderTtsQueryListener = aiOrderTtsQueryListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mAiOrderTtsQueryListener != null) {
            // The cast relies on this helper posting only AIOrderTtsQueryResult replies.
            AIOrderTtsQueryResult aiOrderTtsQueryResult = (AIOrderTtsQueryResult) result;
            // There is no separate branch for code 2909 here, so that code and every other
            // non-zero code go to onFailure.
            if (0 == aiOrderTtsQueryResult.getCode()) {
                mAiOrderTtsQueryListener
                        .onSuccess(aiOrderTtsQueryResult.getAiOrderTtsInfo());
            } else {
                mAiOrderTtsQueryListener
                        .onFailure(aiOrderTtsQueryResult.getCode(), aiOrderTtsQueryResult.getMsg());
            }
        }
    }

    public void queryAndDownloadTts(long orderId, long textQuestionId, int voiceId) {
        // When isReady() refuses, nothing is sent and no listener hears of the call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A new service instance is created on the worker thread for each request, so no
                // service state is shared between calls.
                VideoRecordCommonServiceImpl videoRecordCommonService = new VideoRecordCommonServiceImpl(
                        context);
                AIOrderTtsQueryResult aiOrderTtsQueryResult = videoRecordCommonService
                        .textToSpeechAndDownloadV4(orderId, textQuestionId, voiceId);
                // A null reply has no code or message, so FAILURE is posted with no payload.
                if (aiOrderTtsQueryResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, aiOrderTtsQueryResult).sendToTarget();
                }
            });
        }
    }
}
