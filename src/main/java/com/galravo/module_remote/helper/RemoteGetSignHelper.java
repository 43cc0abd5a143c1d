/*
 * Fetches the URL of the signature image for one order record. After config and addListener,
 * getSign posts START and calls RemoteImpl.getSign on the shared thread pool. It posts FAILURE for
 * a null return, or RESULT with the parsed result. handleResult then maps the code to onSuccess,
 * onLoginTimeout or onFailure.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IRemoteGetSignListener;
import com.galravo.module_remote.result.RemoteGetSignResult;

/**
 * 获取本单签名图片地址
 */
public final class RemoteGetSignHelper extends BaseHelper {
    private IRemoteGetSignListener listener;

    private RemoteGetSignHelper(Context context) {
        super(context);
    }

    public static RemoteGetSignHelper config(Context context) {
        return new RemoteGetSignHelper(context);
    }

    public RemoteGetSignHelper addListener(IRemoteGetSignListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Without a listener the result is discarded.
        if (listener == null) return;
        RemoteGetSignResult result = (RemoteGetSignResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // On code 0 only the image URL is passed on; no other field of the result reaches the
            // listener.
            listener.onSuccess(result.getImgUrl());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void getSign(long orderRecordId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // The long id is sent as its decimal string, so 1024 becomes "1024".
                RemoteGetSignResult result = new RemoteImpl(context).getSign(String.valueOf(orderRecordId));
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
