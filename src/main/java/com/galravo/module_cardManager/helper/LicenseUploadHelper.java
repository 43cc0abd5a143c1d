/*
 * Uploads a business-licence image on a pooled thread and tells a listener whether the server
 * accepted it. config creates the helper and addListener stores the callback. licenseUpload posts
 * START, runs CardServiceImpl.licenseUpload in the background and posts FAILURE or RESULT to the
 * inherited handler. handleResult maps the result code to onSuccess or onFailure.
 */
package com.galravo.module_cardManager.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_cardManager.impl.CardServiceImpl;
import com.galravo.module_cardManager.listener.ILicenseUploadListener;
import com.galravo.module_cardManager.result.LicenseUploadResult;

/**
 * <p>Description         : 营业执照上传辅助类<br>
 * */


public final class LicenseUploadHelper extends BaseHelper
{
    private ILicenseUploadListener uploadListener;

    private LicenseUploadHelper(Context context) {
        super(context);
    }

    public static LicenseUploadHelper config(Context context) {
        return new LicenseUploadHelper(context);
    }

    public LicenseUploadHelper addListener(ILicenseUploadListener listener) {
        super.setListener(listener);
        uploadListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
         if (uploadListener != null) {
            LicenseUploadResult licenseUploadResult = ((LicenseUploadResult) result);
            if(0L == licenseUploadResult.getCode()) {
                // A successful upload carries no payload, so only the response code is checked.
                uploadListener.onSuccess();
            } else {
                uploadListener.onFailure(licenseUploadResult.getCode(), licenseUploadResult.getMsg());
            }
        }
    }

    /**
     * <p>Function list：营业执照上传</p>
     *
     * @param salesLicense 营业执照图片
     */
    public void licenseUpload(String salesLicense) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // The image string is put into the request body unchanged under the key
                // salesLicense.
                LicenseUploadResult licenseUploadResult = new CardServiceImpl(context).licenseUpload(salesLicense);
                if (licenseUploadResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, licenseUploadResult).sendToTarget();
                }
            });
        }
    }
}
