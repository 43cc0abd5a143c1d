/*
 * Fetches one page of the order list for a status filter. queryAiOrderList posts START, calls the
 * service on a pool thread, then posts FAILURE for a null result or RESULT otherwise. handleResult
 * hands the total count and the page's orders to onSuccess on code 0, calls onLoginTimeout on
 * 2909, and calls onFailure with the code and message for any other code.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderListQueryListener;
import com.galravo.module_orderShow.result.AiOrderListQueryResult;

/**
 * 订单列表分页查询辅助类
 */
public final class AiOrderListQueryHelper extends BaseHelper {
    private IAiOrderListQueryListener mAiOrderListQueryListener;

    private AiOrderListQueryHelper(Context context) {
        super(context);
    }

    public static AiOrderListQueryHelper config(Context context) {
        return new AiOrderListQueryHelper(context);
    }

    public AiOrderListQueryHelper addListener(IAiOrderListQueryListener listener) {
        super.setListener(listener);
        this.mAiOrderListQueryListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (mAiOrderListQueryListener == null) return;
        // The cast assumes the result is the AiOrderListQueryResult posted by queryAiOrderList.
        AiOrderListQueryResult result = (AiOrderListQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // The total count, together with the service's page size of 10, tells how many pages
            // exist. For example, a total of 23 spans pages 1 to 3.
            mAiOrderListQueryListener.onSuccess(result.getTotalCount(), result.getOrderList());
        } else if (2909L == result.getCode()) {
            mAiOrderListQueryListener.onLoginTimeout();
        } else {
            mAiOrderListQueryListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 订单列表分页查询
     *
     * @param status 订单状态值，见 AiOrderStatus
     * @param pageNo 页码，从 1 开始
     */
    public void queryAiOrderList(int status, int pageNo) {
        // The status and page number are passed through unchecked; the service adds the fixed page
        // size.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A nonzero result code still arrives as RESULT; only a null result becomes
                // FAILURE.
                AiOrderListQueryResult result = new OrderShowServiceImpl(context).queryAiOrderList(status, pageNo);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
