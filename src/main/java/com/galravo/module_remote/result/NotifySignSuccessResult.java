/*
 * Keeps the error message found inside the result object of a successful response.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifySignSuccessResult extends BaseResult {

    private String errorMsg;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            JSONObject resultJo = responseJsonObject.getJSONObject("result");
            // optString yields an empty string when errorMsg is absent. A missing result object
            // throws instead.
            errorMsg = resultJo.optString("errorMsg");
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
