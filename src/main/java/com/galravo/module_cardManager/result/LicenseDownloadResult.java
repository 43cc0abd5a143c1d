/*
 * Holds the ossUrl from the licence query response, read only when errorCode is 0. Otherwise the
 * field stays null, and a success response without the key gives an empty string.
 */
package com.galravo.module_cardManager.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description          : 营业执照下载结果;<br>
 * */


public class LicenseDownloadResult extends BaseResult {
    private String ossUrl;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0L) {
            JSONObject object = responseJsonObject.getJSONObject("result");
            ossUrl = object.optString("ossUrl");
        }

    }

    public String getOssUrl() {
        return ossUrl;
    }
}
