/*
 * Fetches the stored business-licence location from the server off the calling thread and gives it
 * to a listener. After config and addListener, licenseDownload posts START and calls
 * CardServiceImpl.licenseDownload on a pooled thread. It then posts FAILURE for a null result or
 * RESULT with the parsed object. handleResult passes the URL to onSuccess when the code is 0, and
 * the code and message to onFailure otherwise.
 */
package com.galravo.module_cardManager.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_cardManager.impl.CardServiceImpl;
import com.galravo.module_cardManager.listener.ILicenseDownloadListener;
import com.galravo.module_cardManager.result.LicenseDownloadResult;

/**
 * <p>Description         : 营业执照查询辅助类<br>
 * */


public final class LicenseDownloadHelper extends BaseHelper
{
    private ILicenseDownloadListener downloadListener;

    private LicenseDownloadHelper(Context context) {
        super(context);
    }

    public static LicenseDownloadHelper config(Context context) {
        return new LicenseDownloadHelper(context);
    }

    public LicenseDownloadHelper addListener(ILicenseDownloadListener listener) {
        super.setListener(listener);
        downloadListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult result) {
         if (downloadListener != null) {
            LicenseDownloadResult licenseDownloadResult = ((LicenseDownloadResult) result);
            if(0L == licenseDownloadResult.getCode()) {
                // The URL is an empty string if the success response lacked the ossUrl key.
                downloadListener.onSuccess(licenseDownloadResult.getOssUrl());
            } else {
                downloadListener.onFailure(licenseDownloadResult.getCode(), licenseDownloadResult.getMsg());
            }
        }
    }

    /**
     * <p>Function list：营业执照查询下载</p>
     */
    public void licenseDownload() {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                LicenseDownloadResult licenseDownloadResult = new CardServiceImpl(context).licenseDownload();
                // Null here covers any exception raised while requesting or parsing, because
                // licenseDownload catches all of them.
                if (licenseDownloadResult == null) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, licenseDownloadResult).sendToTarget();
                }
            });
        }
    }
}
