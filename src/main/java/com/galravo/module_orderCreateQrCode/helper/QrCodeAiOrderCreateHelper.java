/*
 * Creates a task from scanned QR information. Call config and addListener first, then
 * createQrCodeAiOrder. createQrCodeAiOrder posts START, calls the service on a thread-pool thread,
 * and posts FAILURE if the service returns null, or RESULT carrying the response otherwise.
 * handleResult maps a response's code to the listener's success, login-timeout or failure
 * callback.
 */
package com.galravo.module_orderCreateQrCode.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreateQrCode.impl.QrCodeOrderCreateServiceImpl;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeAiOrderCreateListener;
import com.galravo.module_orderCreateQrCode.result.QrcodeAiOrderCreateResult;

// 扫码信息创建任务：任务存在就返回原任务，不存在就创建
public final class QrCodeAiOrderCreateHelper extends BaseHelper {
    private IQrCodeAiOrderCreateListener mQrCodeAiOrderCreateListener;

    private QrCodeAiOrderCreateHelper(Context context) {
        super(context);
    }

    /**
     * Each call builds a new helper, so helpers share no listener or state.
     */
    public static QrCodeAiOrderCreateHelper config(Context context) {
        return new QrCodeAiOrderCreateHelper(context);
    }

    public QrCodeAiOrderCreateHelper addListener(IQrCodeAiOrderCreateListener qrCodeAiOrderCreateListener) {
        // The listener is registered with the base helper for its general callbacks and kept here
        // as its specific type, which is needed for onSuccess and onLoginTimeout.
        super.setListener(qrCodeAiOrderCreateListener);
        mQrCodeAiOrderCreateListener = qrCodeAiOrderCreateListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        // If no listener was added, the result is dropped without any callback.
        if (mQrCodeAiOrderCreateListener != null) {
            // The cast relies on this helper only ever posting QrcodeAiOrderCreateResult objects
            // in its RESULT messages.
            QrcodeAiOrderCreateResult createResult = (QrcodeAiOrderCreateResult) result;
            // 0 成功，2909 登录超时，其余失败
            if (0L == createResult.getCode()) {
                mQrCodeAiOrderCreateListener.onSuccess(createResult.isExisted(), createResult.getOrder());
            } else if (2909L == createResult.getCode()) {
                mQrCodeAiOrderCreateListener.onLoginTimeout();
            } else {
                mQrCodeAiOrderCreateListener.onFailure(createResult.getCode(), createResult.getMsg());
            }
        }
    }

    /**
     * @param orderInfo 扫码信息查询得到的任务详情 json
     */
    public void createQrCodeAiOrder(final String orderInfo) {
        // When not ready, it returns before posting START, so the listener gets no callback at
        // all.
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            QrcodeAiOrderCreateResult ret = new QrCodeOrderCreateServiceImpl(context).createQrCodeAiOrder(orderInfo);
            // A null response becomes a FAILURE message with no payload. It does not carry a
            // server code the way the onFailure path in handleResult does.
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
