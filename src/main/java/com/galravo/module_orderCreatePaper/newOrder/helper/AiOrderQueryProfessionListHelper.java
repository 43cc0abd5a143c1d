/*
 * Loads the profession (industry) list without blocking the caller. getProfessionList posts a
 * START message, then fetches the list from PaperNewOrderCreateServiceImpl on a pool thread. It
 * then posts FAILURE when the result is null, or RESULT carrying the result. handleResult turns
 * that result into a listener callback, choosing by the response code. Callers chain
 * config(context).addListener(...) before getProfessionList, because handleResult does nothing
 * while no listener is set.
 */
package com.galravo.module_orderCreatePaper.newOrder.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderCreatePaper.newOrder.impl.PaperNewOrderCreateServiceImpl;
import com.galravo.module_orderCreatePaper.newOrder.listener.IAiOrderQueryProfessionListListener;
import com.galravo.module_orderCreatePaper.newOrder.result.ProfessionListResult;

// 查询行业列表
public final class AiOrderQueryProfessionListHelper extends BaseHelper {
    private IAiOrderQueryProfessionListListener mIAiOrderQueryProfessionListListener;

    private AiOrderQueryProfessionListHelper(Context context) {
        super(context);
    }

    public static AiOrderQueryProfessionListHelper config(Context context) {
        return new AiOrderQueryProfessionListHelper(context);
    }

    /**
     * Registers the listener with the base class and also keeps a typed copy here, because
     * handleResult needs the profession-specific onSuccess and onFailure.
     */
    public AiOrderQueryProfessionListHelper addListener(IAiOrderQueryProfessionListListener iAiOrderQueryProfessionListListener) {
        super.setListener(iAiOrderQueryProfessionListListener);
        this.mIAiOrderQueryProfessionListListener = iAiOrderQueryProfessionListListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mIAiOrderQueryProfessionListListener != null) {
            // The cast holds because the only RESULT message this class posts carries a
            // ProfessionListResult.
            ProfessionListResult professionListResult = (ProfessionListResult) result;
            if (0L == professionListResult.getCode()) {
                mIAiOrderQueryProfessionListListener.onSuccess(professionListResult.getProfessionInfoList());
            } else {
                mIAiOrderQueryProfessionListListener.onFailure(professionListResult.getCode(), professionListResult.getMsg());
            }
        }
    }

    public void getProfessionList() {
        // When the base reports not ready, the call returns before posting START, so no callback
        // fires at all.
        if (!isReady()) {
            return;
        }

        handler.obtainMessage(BaseHandler.START).sendToTarget();

        StThreadPoolUtil.getInstance().execute(() -> {
            ProfessionListResult ret = new PaperNewOrderCreateServiceImpl(context).getProfessionList();
            if (ret == null) {
                handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
            } else {
                handler.obtainMessage(BaseHandler.RESULT, ret).sendToTarget();
            }
        });
    }
}
