/*
 * Fetches sign data for a key store string off the main thread and reports it to an
 * IGetSignListener. Callers build the helper with config, attach a listener with addListener, then
 * call getSign. getSign posts START, runs RemoteImpl.getSignInit on a pool thread, and posts
 * FAILURE for a null result or RESULT carrying the result. handleResult then turns a result into a
 * listener call.
 */
package com.galravo.module_signatureAndComment.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_signatureAndComment.listener.IGetSignListener;
import com.galravo.module_signatureAndComment.result.GetSignResult;

public class GetSignHelper extends BaseHelper {

    private IGetSignListener listener;

    protected GetSignHelper(Context context) {
        super(context);
    }

    public static GetSignHelper config(Context context) {
        return new GetSignHelper(context);
    }

    public GetSignHelper addListener(IGetSignListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    /**
     * 处理结果
     *
     * @param result result
     */
    @Override
    protected void handleResult(RootResult result) {
        // Without a listener the result is dropped silently; the cast assumes every result handled
        // here is a GetSignResult.
        if (listener != null) {
            GetSignResult signResult = (GetSignResult) result;
            // Code 0 is success and hands over both URLs. Any other code goes to onFailure with
            // the server message.
            if (0L == signResult.getCode()) {
                listener.onSuccess(signResult.getUrl(),
                        signResult.getOcrUrl()
                );
            } else {
                listener.onFailure(signResult.getCode(), signResult.getMsg());
            }
        }
    }

    public void getSign(String keyStore) {
        // When isReady is false nothing is posted and the listener hears nothing.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                RemoteImpl remote = new RemoteImpl(context);
                GetSignResult result = remote.getSignInit(keyStore);
                // A null from getSignInit yields FAILURE with no code or message, unlike a
                // non-zero code, which reaches handleResult.
                if (result == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
