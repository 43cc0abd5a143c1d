/*
 * Reads nothing from a successful response. The result object is looked up and discarded, so only
 * the base fields carry data.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

public class SaveFaceDataResult extends BaseResult {

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            responseJsonObject.optJSONObject("result");
        }
    }
}
