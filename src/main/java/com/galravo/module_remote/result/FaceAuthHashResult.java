/*
 * Reads an environment id and a face hash from the result object of a successful response.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAuthHashResult extends BaseResult {
    private String envId;
    private String faceHash;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            JSONObject jsonObject = responseJsonObject.getJSONObject("result");
            envId = jsonObject.getString("envId");
            // faceHash is taken from the key hashCodeStr. Both keys are read with getString, so a
            // missing one throws JSONException.
            faceHash = jsonObject.getString("hashCodeStr");
        }
    }

    public String getEnvId() {
        return envId;
    }

    public String getFaceHash() {
        return faceHash;
    }
}
