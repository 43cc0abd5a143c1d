/*
 * Reads a login response into a token and a SalesmanInfo, parsing fields only when errorCode is 0.
 */
package com.galravo.module_login.result;

import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果封装
 */

public class LoginResult extends BaseResult {
    /**
     * Final and created up front, so getSalesmanInfo never returns null; after a failed login its
     * fields stay as SalesmanInfo's constructor left them.
     */
    private final SalesmanInfo salesmanInfo = new SalesmanInfo();
    private String token;

    @Override
    protected void parseResult() throws JSONException {
        // 成功
        if (errorCode == 0L) {
            // getJSONObject throws if "result" is missing, while the opt calls below give "" or 0
            // for absent keys.
            JSONObject resultJson = responseJsonObject.getJSONObject("result");
            token = resultJson.optString("token");
            salesmanInfo.setName(resultJson.optString("name"))
                    .setChannel(resultJson.optString("marketingChannel"))
                    .setOrganization(resultJson.optString("directlyAgencyName"));

            salesmanInfo.setIdType(resultJson.optString("idCardType"))
                    .setReset(resultJson.optInt("reset"))
                    .setIdNum(resultJson.optString("idCardNo"));
        }
    }

    public SalesmanInfo getSalesmanInfo() {
        return salesmanInfo;
    }

    public String getToken() {
        return token;
    }
}
