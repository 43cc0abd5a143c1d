/*
 * Asks the server to initialise the signing state for an order record. After config and
 * addListener, initSign posts START and runs RemoteImpl.initSign on the shared thread pool. It
 * posts FAILURE when that returns null, or RESULT carrying the InitSign object otherwise.
 * handleResult then turns the code into onSuccess, onLoginTimeout or onFailure.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IInitSignListener;
import com.galravo.module_remote.result.InitSign;

/**
 * 签字状态初始化
 */
public final class InitSignHelper extends BaseHelper {
    private IInitSignListener listener;

    private InitSignHelper(Context context) {
        super(context);
    }

    public static InitSignHelper config(Context context) {
        return new InitSignHelper(context);
    }

    public InitSignHelper addListener(IInitSignListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Results that arrive before addListener, or with no listener at all, are dropped without
        // any callback.
        if (listener == null) return;
        InitSign result = (InitSign) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess();
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void initSign(String orderRecordId) {
        // When isReady() is false, nothing is posted and no request is made, so this call produces
        // no listener callback.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                InitSign result = new RemoteImpl(context).initSign(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
