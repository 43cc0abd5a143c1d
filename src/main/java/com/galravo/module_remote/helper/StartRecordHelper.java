/*
 * Tells the server to start recording for a remote record id. After config and addListener,
 * startRecord posts START and calls RemoteImpl.startRecord on the shared thread pool. It posts
 * FAILURE for a null return, or RESULT with the parsed result. handleResult maps the code to
 * onSuccess, onLoginTimeout or onFailure.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IStartRecordListener;
import com.galravo.module_remote.result.StartRecordResult;

/**
 * 通知服务器开始录制
 */
public final class StartRecordHelper extends BaseHelper {
    private IStartRecordListener listener;

    private StartRecordHelper(Context context) {
        super(context);
    }

    public static StartRecordHelper config(Context context) {
        return new StartRecordHelper(context);
    }

    public StartRecordHelper addListener(IStartRecordListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Results are dropped while no listener is attached.
        if (listener == null) return;
        StartRecordResult result = (StartRecordResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // On code 0 only the result's isComeFromApp flag is passed on.
            listener.onSuccess(result.isComeFromApp());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void startRecord(int rciId) {
        // When isReady() is false, no message is posted and no request is sent.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                StartRecordResult result = new RemoteImpl(context).startRecord(rciId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
