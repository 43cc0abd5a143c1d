/*
 * Reports room entry for one remote record id. enterRoomSuccess posts START, runs the request on
 * the shared thread pool, then posts FAILURE for a null result or RESULT carrying it. handleResult
 * turns that result into onSuccess, onLoginTimeout or onFailure. Instances come from config, and
 * addListener must come first because results are ignored without a listener.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IEnterRoomSuccessListener;
import com.galravo.module_remote.result.EnterRoomSuccessResult;

/**
 * 通知服务器代理人已进入房间
 */
public final class EnterRoomSuccessHelper extends BaseHelper {
    private IEnterRoomSuccessListener listener;

    private EnterRoomSuccessHelper(Context context) {
        super(context);
    }

    public static EnterRoomSuccessHelper config(Context context) {
        return new EnterRoomSuccessHelper(context);
    }

    /**
     * The listener goes to the base class and to a typed field, which handleResult reads.
     */
    public EnterRoomSuccessHelper addListener(IEnterRoomSuccessListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        // The cast relies on enterRoomSuccess being the only source of these results.
        EnterRoomSuccessResult result = (EnterRoomSuccessResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess();
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void enterRoomSuccess(int rciId) {
        // When isReady() is false, the call sends nothing and no callback follows.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // rciId is sent unchanged, and each call uses a new RemoteImpl on a pool thread.
                EnterRoomSuccessResult result = new RemoteImpl(context).enterRoomSuccess(rciId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
