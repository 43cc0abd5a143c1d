/*
 * Fetches the remote signing contract file for an order record. After config and addListener,
 * getSignatureFile posts START and calls RemoteImpl.getSignatureFile on the shared thread pool. It
 * posts FAILURE for a null return, or RESULT with the SignatureUploadResult. handleResult then
 * routes the code to onSuccess, onLoginTimeout or onFailure.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.ISignatureGetFileHelper;
import com.galravo.module_remote.result.SignatureUploadResult;

/**
 * 获取远程签字合同文件(每页一张图片)
 */
public final class SignatureGetFileHelper extends BaseHelper {
    private ISignatureGetFileHelper listener;

    private SignatureGetFileHelper(Context context) {
        super(context);
    }

    public static SignatureGetFileHelper config(Context context) {
        return new SignatureGetFileHelper(context);
    }

    public SignatureGetFileHelper addListener(ISignatureGetFileHelper listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // With no listener attached, the fetched file data is discarded.
        if (listener == null) return;
        SignatureUploadResult result = (SignatureUploadResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // The whole result object goes to onSuccess, so the listener reads the file data from
            // it directly.
            listener.onSuccess(result);
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    public void getSignatureFile(long orderRecordId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A null return from RemoteImpl is posted as FAILURE with no payload.
                SignatureUploadResult result = new RemoteImpl(context).getSignatureFile(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
