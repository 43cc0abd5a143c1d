/*
 * Compares two face photos for an order by encoding both as Base64 and sending them to the service
 * on a pool thread, then reports the verdict to a listener. Both facePair overloads follow the
 * same path: post START, encode the two images, and post INVALID if either encoding is empty.
 * Otherwise they call the service and post FAILURE for a null reply or RESULT carrying it; the
 * path overload first decodes each file into a Bitmap. handleResult maps code 0 to onSuccess with
 * the verify flag, similarity and message, code 2909 to onLoginTimeout, and any other code to
 * onFailure.
 */
package com.galravo.module_videoRecordBase.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_videoRecordBase.impl.VideoRecordCommonServiceImpl;
import com.galravo.module_videoRecordBase.listener.IFacePairListener;
import com.galravo.module_videoRecordBase.result.FacePairResult;

public final class FacePairHelper extends BaseHelper {
    /**
     * Typed listener needed for the three-argument onSuccess and for onLoginTimeout.
     */
    private IFacePairListener mFacePairListener;

    private FacePairHelper(Context context) {
        super(context);
    }

    public static FacePairHelper config(Context context) {
        return new FacePairHelper(context);
    }

    public FacePairHelper addListener(IFacePairListener facePairListener) {
        super.setListener(facePairListener);
        this.mFacePairListener = facePairListener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
        if (mFacePairListener != null) {
            // The cast holds because both overloads post only FacePairResult objects as results.
            FacePairResult facePairResult = (FacePairResult) result;
            if (0 == facePairResult.getCode()) {
                // On code 0 the server message is passed along with the verify flag and the
                // similarity, not only on failure.
                mFacePairListener.onSuccess(facePairResult.isVerifyResult(),
                        facePairResult.getSimilarity(),
                        facePairResult.getMsg());
            } else if (2909L == facePairResult.getCode()) {
                // This branch comes before the general one, so code 2909 never reaches onFailure.
                mFacePairListener.onLoginTimeout();
            } else {
                mFacePairListener.onFailure(facePairResult.getCode(),
                        facePairResult.getMsg());
            }
        }
    }

    public void facePair(String photo1FilePath, String photo2FilePath, long orderId) {
        // When isReady() refuses, nothing is sent and no listener hears of the call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // Both files are decoded and encoded on the worker thread, after START has already
                // been posted.
                Bitmap bitmap1 = StImageUtil.imagePath2Bitmap(photo1FilePath);
                String base64Photo1 = StImageUtil.compressImage2Base64(bitmap1, false);
                Bitmap bitmap2 = StImageUtil.imagePath2Bitmap(photo2FilePath);
                String base64Photo2 = StImageUtil.compressImage2Base64(bitmap2, false);
                // If either encoding is empty the call stops with INVALID, so no service call is
                // made and neither FAILURE nor RESULT is posted.
                if (TextUtils.isEmpty(base64Photo1) || TextUtils.isEmpty(base64Photo2)) {
                    handler.obtainMessage(BaseHandler.INVALID).sendToTarget();
                } else {
                    // A fresh service instance is built for each comparison.
                    VideoRecordCommonServiceImpl videoRecordCommonService = new VideoRecordCommonServiceImpl(
                            context);
                    FacePairResult facePairResult = videoRecordCommonService
                            .facePair(base64Photo1, base64Photo2, orderId);
                    // A null reply gives FAILURE, which is kept distinct from the INVALID posted
                    // for bad input images.
                    if (facePairResult == null) {
                        handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                    } else {
                        handler.obtainMessage(BaseHandler.RESULT, facePairResult).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Takes Bitmaps the caller already holds and skips file decoding. Encoding happens later on
     * the pool thread, so these Bitmaps are read after this method has returned.
     */
    public void facePair(Bitmap photo1Bitmap, Bitmap photo2Bitmap, long orderId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // Both images are encoded with the same false flag the path overload uses, so the
                // two overloads send the service identically prepared data.
                String base64Photo1 = StImageUtil.compressImage2Base64(photo1Bitmap, false);
                String base64Photo2 = StImageUtil.compressImage2Base64(photo2Bitmap, false);
                if (TextUtils.isEmpty(base64Photo1) || TextUtils.isEmpty(base64Photo2)) {
                    // The input check matches the path overload's, so an empty encoding still
                    // stops the call before the service is reached.
                    handler.obtainMessage(BaseHandler.INVALID).sendToTarget();
                } else {
                    VideoRecordCommonServiceImpl videoRecordCommonService = new VideoRecordCommonServiceImpl(
                            context);
                    FacePairResult facePairResult = videoRecordCommonService
                            .facePair(base64Photo1, base64Photo2, orderId);
                    // A null service reply is reported the same way in both overloads.
                    if (facePairResult == null) {
                        handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                    } else {
                        handler.obtainMessage(BaseHandler.RESULT, facePairResult).sendToTarget();
                    }
                }
            });
        }
    }
}
