/*
 * Fetches the details of a task created from a scanned QR code, sending the scanned string
 * unchanged as the request body. queryQrCodeOrderInfo posts START to the inherited handler, runs
 * the service call on a pool thread, then posts FAILURE for a null result or RESULT carrying the
 * result. The handleResult override maps the result code to onSuccess, onLoginTimeout or
 * onFailure. Build it with config, attach a listener with addListener, then call
 * queryQrCodeOrderInfo.
 */
package com.galravo.module_orderCreateQrCode.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreateQrCode.impl.QrCodeOrderCreateServiceImpl;
import com.galravo.module_orderCreateQrCode.listener.IQrCodeOrderInfoQueryListener;
import com.galravo.module_orderCreateQrCode.result.QrCodeOrderInfoQueryResult;

// 查询由二维码自动创建的任务的详情
public final class QrCodeOrderInfoQueryHelper extends BaseHelper {
    /**
     * This typed copy of the listener is what handleResult calls. It stays null until addListener
     * runs.
     */
    private IQrCodeOrderInfoQueryListener mQrCodeOrderInfoQueryListener;

    private QrCodeOrderInfoQueryHelper(Context context) {
        super(context);
    }

    public static QrCodeOrderInfoQueryHelper config(Context context) {
        return new QrCodeOrderInfoQueryHelper(context);
    }

    public QrCodeOrderInfoQueryHelper addListener(IQrCodeOrderInfoQueryListener qrCodeOrderInfoQueryListener) {
        // The listener is also handed to the base class, on top of the typed copy kept here.
        super.setListener(qrCodeOrderInfoQueryListener);
        mQrCodeOrderInfoQueryListener = qrCodeOrderInfoQueryListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mQrCodeOrderInfoQueryListener != null) {
            // The cast assumes the result is the QrCodeOrderInfoQueryResult posted by
            // queryQrCodeOrderInfo.
            QrCodeOrderInfoQueryResult queryResult = (QrCodeOrderInfoQueryResult) result;
            // 0 成功，2909 登录超时，其余失败
            if (0L == queryResult.getCode()) {
                mQrCodeOrderInfoQueryListener.onSuccess(queryResult.getQrCodeOrderInfo());
            } else if (2909L == queryResult.getCode()) {
                mQrCodeOrderInfoQueryListener.onLoginTimeout();
            } else {
                mQrCodeOrderInfoQueryListener.onFailure(queryResult.getCode(), queryResult.getMsg());
            }
        }
    }

    /**
     * @param qrCode 扫码得到的 json 串，原样作为请求体
     */
    public void queryQrCodeOrderInfo(final String qrCode) {
        // When the base class is not ready, the method returns without sending even a START
        // message.
        if (!isReady()) {
            return;
        }
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            // A null return is posted as a bare FAILURE message. Any non-null result, even one
            // with a failure code, is posted as RESULT and sorted out in handleResult.
            QrCodeOrderInfoQueryResult ret = new QrCodeOrderCreateServiceImpl(context).queryQrCodeOrderInfo(qrCode);
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
