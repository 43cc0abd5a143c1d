/*
 * Runs one query for an order's file list on a pool thread and reports the outcome to a listener.
 * config builds the helper and addListener registers the listener with the base class and in a
 * typed field. queryAiOrderFileList posts START, calls the service off the caller's thread, then
 * posts FAILURE for a null reply or RESULT carrying the reply. handleResult turns a reply into a
 * listener call according to its code.
 */
package com.galravo.module_videoRecordBase.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_videoRecordBase.impl.VideoRecordCommonServiceImpl;
import com.galravo.module_videoRecordBase.listener.IAiOrderFileListListener;
import com.galravo.module_videoRecordBase.result.AiOrderFileListQueryResult;

public final class AiOrderFileListQueryHelper extends BaseHelper {
    /**
     * Typed copy of the listener that is also handed to setListener; handleResult needs it because
     * the list-specific onSuccess is not on the base type.
     */
    private IAiOrderFileListListener mAiOrderFileListListener;

    private AiOrderFileListQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderFileListQueryHelper config(Context context) {
        return new AiOrderFileListQueryHelper(context);
    }

    public AiOrderFileListQueryHelper addListener(IAiOrderFileListListener aiOrderFileListListener) {
        super.setListener(aiOrderFileListListener);
        this.mAiOrderFileListListener = aiOrderFileListListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mAiOrderFileListListener != null) {
            // The cast assumes every result arriving here is an AiOrderFileListQueryResult, which
            // is the only result type this helper posts.
            AiOrderFileListQueryResult aiOrderFileListQueryResult = (AiOrderFileListQueryResult) result;
            // Code 0 is the only success value; every other code, negative ones included, goes to
            // onFailure with the server message.
            if (0 == aiOrderFileListQueryResult.getCode()) {
                mAiOrderFileListListener
                        .onSuccess(aiOrderFileListQueryResult.getAiOrderFileList());
            } else {
                mAiOrderFileListListener
                        .onFailure(aiOrderFileListQueryResult.getCode(),
                                aiOrderFileListQueryResult.getMsg());
            }
        }
    }

    public void queryAiOrderFileList(long orderId) {
        // When isReady() refuses, nothing is sent and no listener hears of the call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A new service object is built on each call, inside the worker, so the query
                // never runs on the thread that called queryAiOrderFileList.
                AiOrderFileListQueryResult aiOrderFileListQueryResult = new VideoRecordCommonServiceImpl(
                        context).queryAiOrderFileList(orderId);
                // A null reply has no code or message to pass on, so a bare FAILURE is posted
                // instead.
                if (aiOrderFileListQueryResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, aiOrderFileListQueryResult).sendToTarget();
                }
            });
        }
    }
}
