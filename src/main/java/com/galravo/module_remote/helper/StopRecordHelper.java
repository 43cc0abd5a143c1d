/*
 * Sends a stop-record notice for one rciId and reports the server's answer to a typed listener.
 * stopRecord posts START, then calls RemoteImpl.stopRecord on a pool thread. A null result is
 * posted as FAILURE, and any other result is posted as RESULT carrying that result. handleResult
 * then turns the result's code into one of three listener calls. Call addListener before
 * stopRecord, because a null listener makes handleResult drop the answer.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IStopRecordListener;
import com.galravo.module_remote.result.StopRecordResult;

/**
 * 通知服务器结束录制
 */
public final class StopRecordHelper extends BaseHelper {
    private IStopRecordListener listener;

    private StopRecordHelper(Context context) {
        super(context);
    }

    public static StopRecordHelper config(Context context) {
        return new StopRecordHelper(context);
    }

    public StopRecordHelper addListener(IStopRecordListener listener) {
        // The listener is handed to the base so its shared handling can use it, and a typed copy
        // is kept here for handleResult.
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        // The cast relies on the RESULT message carrying the StopRecordResult that stopRecord
        // posts.
        StopRecordResult result = (StopRecordResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess();
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            // Any code other than 0 or 2909 lands here, so a code of 5 becomes onFailure(5, msg).
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void stopRecord(int rciId) {
        // When the helper is not ready, the call returns without posting START and no callback
        // ever fires.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                StopRecordResult result = new RemoteImpl(context).stopRecord(rciId);
                if (null == result) {
                    // A null result has no code or message, so only the generic FAILURE message is
                    // sent.
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
