/*
 * Looks up the sign position for an order number in the background and passes the whole
 * GetSignPositionBean to a GetSignPositionListener. The private constructor makes config the only
 * way to build one. getSignPosition posts START, queries SignatureAndCommentImpl on a pool thread,
 * and posts FAILURE for null or RESULT with the bean. handleResult then splits the bean by code. A
 * listener not set by the time the result is handled receives nothing.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.impl.SignatureAndCommentImpl;
import com.galravo.module_signatureAndComment.listener.GetSignPositionListener;

public class GetSignPositionHelper extends BaseHelper {

    /**
     * Kept alongside the base class copy so handleResult can call the typed onSuccess and
     * onFailure.
     */
    private GetSignPositionListener mListener;

    private GetSignPositionHelper(Context context) {
        super(context);
    }

    public static GetSignPositionHelper config(Context context) {
        return new GetSignPositionHelper(context);
    }

    public GetSignPositionHelper addListener(GetSignPositionListener listener) {
        super.setListener(listener);
        this.mListener = listener;
        return this;
    }

    /**
     * 处理结果
     *
     * @param result result
     */
    @Override
    protected void handleResult(RootResult result) {
        if (mListener != null) {
            GetSignPositionBean positionBean = (GetSignPositionBean) result;
            // Unlike GetSignHelper, success passes the bean itself, so the listener reads whatever
            // fields it needs; a non-zero code gives only code and message.
            if (0L == positionBean.getCode()) {
                mListener.onSuccess(positionBean);
            } else {
                mListener.onFailure(positionBean.getCode(), positionBean.getMsg());
            }
        }
    }

    public void getSignPosition(String orderNo) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A new SignatureAndCommentImpl is built for each request from the helper's
                // context.
                SignatureAndCommentImpl signatureAndCommentImpl = new SignatureAndCommentImpl(context);
                GetSignPositionBean position = signatureAndCommentImpl.getSignPosition(orderNo);
                // A null bean becomes FAILURE, so the listener's onFailure is not called with a
                // code in that case.
                if (position == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, position).sendToTarget();
                }
            });
        }

    }
}
