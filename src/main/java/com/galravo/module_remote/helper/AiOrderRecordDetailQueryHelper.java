/*
 * Looks up remote recording step details for one order. queryAiOrderRecordDetail posts START,
 * calls RemoteImpl on the shared thread pool, and posts FAILURE for a null result or RESULT
 * carrying it. handleResult casts that result and forwards the video data on success, a login
 * timeout, or the code and message on failure. Create the helper with config and call addListener
 * before querying, because handleResult returns early without a listener.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IAiOrderRecordDetailQueryListener;
import com.galravo.module_remote.result.AiOrderRecordDetailQueryResult;

/**
 * 远程双录环节详情(话术、文件)查询
 */
public final class AiOrderRecordDetailQueryHelper extends BaseHelper {
    private IAiOrderRecordDetailQueryListener listener;

    private AiOrderRecordDetailQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderRecordDetailQueryHelper config(Context context) {
        return new AiOrderRecordDetailQueryHelper(context);
    }

    /**
     * Both the base class and this field hold the listener; handleResult uses the typed field.
     */
    public AiOrderRecordDetailQueryHelper addListener(IAiOrderRecordDetailQueryListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        // The cast only holds for the result type that queryAiOrderRecordDetail posts.
        AiOrderRecordDetailQueryResult result = (AiOrderRecordDetailQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess(result.getVideo());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param orderRecordId 订单记录 id
     * @param requestTime   录制开始时间，与随后的 TTS 请求一致
     * @param remote        是否远程
     */
    public void queryAiOrderRecordDetail(long orderRecordId, long requestTime, boolean remote) {
        // If isReady() is false, nothing is posted, so the listener hears nothing for that call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // requestTime and remote are passed through unchanged, and a fresh RemoteImpl is
                // created for each query on a pool thread.
                AiOrderRecordDetailQueryResult result = new RemoteImpl(context).queryAiOrderRecordDetail(orderRecordId, requestTime, remote);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
