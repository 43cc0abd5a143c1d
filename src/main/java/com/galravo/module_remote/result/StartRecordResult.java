/*
 * Marks whether recording came from the app, based on the source value inside the result object.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;

public class StartRecordResult extends BaseResult {
    private boolean comeFromApp;

    public boolean isComeFromApp() {
        return comeFromApp;
    }

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            // A source of 1 gives true and any other value, such as 2, gives false. A missing
            // result or source key throws JSONException.
            comeFromApp = 1 == responseJsonObject.getJSONObject("result").getInt("source");
        }
    }
}
