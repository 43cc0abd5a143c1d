/*
 * Parses the signing-page response: parseResult reads the "result" object from the base class's
 * response JSON and copies its url and ocrUrl strings into fields that the getters return.
 */
package com.galravo.module_signatureAndComment.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

/**
 * 签字页面地址(signature/getSign)：签字页面基础地址和识别地址
 */
public class GetSignResult extends BaseResult {

    private static final String URL = "url";
    private static final String OCR_URL = "ocrUrl";

    private String url;
    private String ocrUrl;

    public String getUrl() {
        return url;
    }

    public String getOcrUrl() {
        return ocrUrl;
    }

    @Override
    protected void parseResult() {
        JSONObject jsonObject = responseJsonObject.optJSONObject("result");
        if (null == jsonObject) {
            // With no "result" object both fields stay null; when the object is there, optString
            // gives an empty string for any missing key.
            return;
        }
        url = jsonObject.optString(URL);
        ocrUrl = jsonObject.optString(OCR_URL);
    }
}
