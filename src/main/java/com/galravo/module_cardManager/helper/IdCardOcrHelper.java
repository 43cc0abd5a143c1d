/*
 * Sends an identity-document image to the OCR endpoint on a pooled thread and reports the
 * recognised front and back fields to a listener. config builds a fresh helper and addListener
 * stores the callback. idCardOcr posts START, runs CardServiceImpl.idCardOcr in the background,
 * then posts FAILURE or RESULT to the inherited handler. handleResult turns a RESULT into
 * onSuccess or onFailure according to its code.
 */
package com.galravo.module_cardManager.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_cardManager.impl.CardServiceImpl;
import com.galravo.module_cardManager.listener.IIdCardOcrListener;
import com.galravo.module_cardManager.result.IdCardOcrResult;

/**
 * <p>Description         : 证件照片识别辅助类：证件照片识别；<br>
 * */


public final class IdCardOcrHelper extends BaseHelper
{
    private IIdCardOcrListener mIdCardOcrListener;

    private IdCardOcrHelper(Context context) {
        super(context);
    }

    public static IdCardOcrHelper config(Context context) {
        return new IdCardOcrHelper(context);
    }

    public IdCardOcrHelper addListener(IIdCardOcrListener listener) {
        super.setListener(listener);
        mIdCardOcrListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
         if (mIdCardOcrListener != null) {
            // The cast assumes that only an IdCardOcrResult reaches this helper, which matches
            // what idCardOcr posts as its RESULT payload.
            IdCardOcrResult idCardOcrResult = ((IdCardOcrResult) result);
            if(0L == idCardOcrResult.getCode()) {
                // Both info objects are non-null here, but a side missing from the response keeps
                // its empty defaults.
                mIdCardOcrListener.onSuccess(idCardOcrResult.getIdCardFrontInfo(), idCardOcrResult.getIdCardBackInfo());
            } else {
                mIdCardOcrListener.onFailure(idCardOcrResult.getCode(), idCardOcrResult.getMsg());
            }
        }
    }

    /**
     * <p>Function list：证件照片识别</p>
     *
     * @param imageContent  证件图片内容
     * @param identityType 		证件类型
     */
    public void idCardOcr(String imageContent, int identityType) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                IdCardOcrResult idCardOcrResult = new CardServiceImpl(context).idCardOcr(imageContent, identityType);
                if (idCardOcrResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, idCardOcrResult).sendToTarget();
                }
            });
        }
    }
}
