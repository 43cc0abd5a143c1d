/*
 * Reads the force flag from the result object of a successful response.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;

public class AgentAliveResult extends BaseResult {
    private boolean force;

    @Override
    protected void parseResult() throws JSONException {
        // On a non-zero errorCode nothing is read, so force keeps its default false.
        if (errorCode == 0) {
            force = responseJsonObject.getJSONObject("result").getBoolean("force");
        }
    }

    public boolean isForce() {
        return force;
    }
}
