/*
 * Takes the image URL straight from the result value of a successful response; otherwise imgUrl
 * stays null.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;

public class RemoteGetSignResult extends BaseResult {
    private String imgUrl;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            imgUrl = responseJsonObject.getString("result");
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
