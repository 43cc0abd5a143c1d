/*
 * Reads similarity, a verification flag and a message from the result object of a successful
 * response. The setters let callers fill the same fields by hand.
 */
package com.galravo.module_remote.result;

import android.text.TextUtils;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸比对result
 */
public class RemoteFacePairResult extends BaseResult {

    private String similarity;
    private boolean verifyResult;
    private String msg;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            JSONObject resultJo = responseJsonObject.getJSONObject("result");
            // similarity and msg use getString, so a missing key throws JSONException.
            // verifyResult uses optBoolean and is false when absent.
            similarity = resultJo.getString("similarity");
            verifyResult = resultJo.optBoolean("verifyResult");
            msg = resultJo.getString("msg");
        }
    }

    public String getSimilarity() {
        return similarity;
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    @Override
    public String getMsg() {
        // A null or empty msg is returned as a single space, so getMsg never returns null or an
        // empty string.
        return TextUtils.isEmpty(msg) ? " " : msg;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    /**
     * Writes the msg field that getMsg reads.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
