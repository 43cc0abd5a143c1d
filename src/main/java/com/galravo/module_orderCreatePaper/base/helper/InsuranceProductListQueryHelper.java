/*
 * Runs the insurance product list query off the main thread and reports the outcome to an
 * IInsuranceProductListQueryListener. queryInsuranceProductList posts a START message, runs the
 * service call on the shared thread pool and posts either FAILURE or RESULT to the base class's
 * handler. handleResult then casts the result and dispatches by its code to success, login timeout
 * or failure. Create an instance with config, add the listener, then call the query.
 */
package com.galravo.module_orderCreatePaper.base.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreatePaper.base.impl.InsuranceProductServiceImpl;
import com.galravo.module_orderCreatePaper.base.listener.IInsuranceProductListQueryListener;
import com.galravo.module_orderCreatePaper.base.result.InsuranceProductListResult;

// 查询险种产品列表（主险/附加险选择页）
public final class InsuranceProductListQueryHelper extends BaseHelper {
    /**
     * Kept as the specific type so handleResult can call onSuccess and onLoginTimeout, which the
     * base listener type does not declare.
     */
    private IInsuranceProductListQueryListener mInsuranceProductListQueryListener;

    private InsuranceProductListQueryHelper(Context context) {
        super(context);
    }

    /**
     * A new helper for each call; instances are not shared between queries.
     */
    public static InsuranceProductListQueryHelper config(Context context) {
        return new InsuranceProductListQueryHelper(context);
    }

    public InsuranceProductListQueryHelper addListener(IInsuranceProductListQueryListener insuranceProductListQueryListener) {
        // The same listener is also given to the base class, which keeps its own reference to it.
        super.setListener(insuranceProductListQueryListener);
        this.mInsuranceProductListQueryListener = insuranceProductListQueryListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        // With no listener added, the result is dropped silently.
        if (mInsuranceProductListQueryListener != null) {
            // The cast holds because queryInsuranceProductList only ever posts RESULT messages
            // carrying an InsuranceProductListResult.
            InsuranceProductListResult listResult = (InsuranceProductListResult) result;
            // 0 成功，2909 登录超时，其余失败
            if (0L == listResult.getCode()) {
                mInsuranceProductListQueryListener.onSuccess(listResult.getInsuranceProductList());
            } else if (2909L == listResult.getCode()) {
                mInsuranceProductListQueryListener.onLoginTimeout();
            } else {
                mInsuranceProductListQueryListener.onFailure(listResult.getCode(), listResult.getMsg());
            }
        }
    }

    /**
     * @param insuranceType 1 自保件，2 非自保件
     * @param productType   1 主险，2 附加险
     */
    public void queryInsuranceProductList(final int insuranceType, final int productType) {
        // When the base class is not ready, the method returns without posting any message, so no
        // callback fires at all.
        if (!isReady()) {
            return;
        }
        // START is posted before the background work is queued, so it is handled ahead of RESULT
        // or FAILURE.
        handler.obtainMessage(BaseHandler.START).sendToTarget();
        StThreadPoolUtil.getInstance().execute(() -> {
            // The network call runs on the pool thread; only messages go back to the handler.
            InsuranceProductListResult ret = new InsuranceProductServiceImpl(context).queryInsuranceProductList(insuranceType, productType);
            // The service returns null when the request parameters cannot be built or the response
            // cannot be parsed, and that case becomes a FAILURE message with no result object.
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
