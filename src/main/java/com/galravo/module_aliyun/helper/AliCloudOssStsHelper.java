/*
 * Fetches OSS STS credentials on a pool thread and routes the outcome to a listener by result
 * code. queryAliCloudOssSts posts a START message, runs the query off the main thread, then posts
 * either FAILURE when the query returns null, or RESULT carrying the result. handleResult picks
 * the callback: code 0 gives onSuccess with the credentials, bucket, endpoint and path array; 2909
 * gives onLoginTimeout; any other code gives onFailure with the code and message.
 */
package com.galravo.module_aliyun.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_aliyun.listener.IAliCloudOssStsListener;
import com.galravo.module_aliyun.result.AliCloudOssStsResult;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;

/**
 * desc : 阿里云OSS Sts Token
 */

public class AliCloudOssStsHelper extends BaseHelper {
    /**
     * Kept alongside the base helper's listener so handleResult can call the STS-specific
     * callbacks.
     */
    private IAliCloudOssStsListener iAliCloudOssStsListener;

    private AliCloudOssStsHelper(Context context) {
        super(context);
    }

    public static AliCloudOssStsHelper config(Context context) {
        return new AliCloudOssStsHelper(context);
    }

    /**
     * Registers the same listener with the base helper and keeps a typed copy here; returns this
     * so it can be chained before queryAliCloudOssSts.
     */
    public AliCloudOssStsHelper addListener(IAliCloudOssStsListener iAliCloudOssStsListener) {
        super.setListener(iAliCloudOssStsListener);
        this.iAliCloudOssStsListener = iAliCloudOssStsListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // With no listener attached the result is dropped without any callback.
        if (iAliCloudOssStsListener == null) return;
        // The cast assumes every result reaching here came from queryAliCloudOssSts; any other
        // RootResult type would throw ClassCastException.
        AliCloudOssStsResult aliCloudResult = (AliCloudOssStsResult) rootResult;
        // The code is compared as a long, so a code of 0 selects onSuccess.
        if (0L == aliCloudResult.getCode()) {
            iAliCloudOssStsListener.onSuccess(
                    aliCloudResult.getAccessKeyId(),
                    aliCloudResult.getAccessKeySecret(),
                    aliCloudResult.getSecurityToken(),
                    aliCloudResult.getBucketName(),
                    aliCloudResult.getEndpoint(),
                    aliCloudResult.getOssPathArray()
            );
        } else if (2909L == aliCloudResult.getCode()) {
            // Code 2909 is routed to its own callback instead of onFailure, so the listener can
            // send the user back to login.
            iAliCloudOssStsListener.onLoginTimeout();
        } else {
            // Any code other than 0 and 2909 reaches here, together with the server message.
            iAliCloudOssStsListener.onFailure(aliCloudResult.getCode(), aliCloudResult.getMsg());
        }
    }

    public void queryAliCloudOssSts(int ossPathNum) {
        // When isReady is false nothing is posted and no callback fires.
        if (isReady()) {
            // START is posted before the background work begins, so it always precedes FAILURE or
            // RESULT for this call.
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(
                    () -> {
                        // Runs on the pool thread; ossPathNum is passed through unchanged to the
                        // service query.
                        AliCloudOssStsResult result = new OrderShowServiceImpl(context).queryAliyunOssSts(ossPathNum);
                        // A null result carries no code, so it is reported as a plain FAILURE
                        // message rather than through handleResult.
                        if (null == result) {
                            handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                        } else {
                            handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                        }
                    }
            );

        }
    }
}
