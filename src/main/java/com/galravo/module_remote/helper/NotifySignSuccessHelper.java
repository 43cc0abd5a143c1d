/*
 * Tells the server that the policyholder has finished signing, using the order record id and
 * envId. After config and addListener, notifySignSuccess posts START and runs
 * RemoteImpl.notifySignSuccess on the shared thread pool. It posts FAILURE for a null return, or
 * RESULT with the parsed result. handleResult reads the code and makes one listener call.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.INotifySignSuccessListener;
import com.galravo.module_remote.result.NotifySignSuccessResult;

/**
 * 通知服务器投保人签字成功
 */
public final class NotifySignSuccessHelper extends BaseHelper {
    private INotifySignSuccessListener listener;

    private NotifySignSuccessHelper(Context context) {
        super(context);
    }

    public static NotifySignSuccessHelper config(Context context) {
        return new NotifySignSuccessHelper(context);
    }

    public NotifySignSuccessHelper addListener(INotifySignSuccessListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        NotifySignSuccessResult result = (NotifySignSuccessResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // On code 0 the listener receives the result's error-message field, not getMsg();
            // failures receive getMsg() instead.
            listener.onSuccess(result.getErrorMsg());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void notifySignSuccess(String orderRecordId, String envId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                NotifySignSuccessResult result = new RemoteImpl(context).notifySignSuccess(orderRecordId, envId);
                // A null return is posted as FAILURE with no payload, so there is no RootResult
                // and no server code for that case.
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
