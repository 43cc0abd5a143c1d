/*
 * Holds the update URL and MD5 parsed from a version-check reply, and isHaveUpdate reports whether
 * a URL arrived.
 */
package com.galravo.module_login.result;

import android.text.TextUtils;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

/**
 * 版本更新查询结果。result 为 {"updateUrl":安装包地址,"md5":安装包MD5}；
 * 没有 result 或 updateUrl 为空表示没有新版本。
 */
public class VersionUpdateResult extends BaseResult {
    private String updateUrl;
    private String md5;

    @Override
    protected void parseResult() {
        // The fields stay null on a nonzero error code or a missing "result", so isHaveUpdate then
        // returns false.
        if (errorCode == 0L) {
            JSONObject resultJson = responseJsonObject.optJSONObject("result");
            if (resultJson != null) {
                // optString gives an empty string for an absent key, which isHaveUpdate also reads
                // as no update.
                updateUrl = resultJson.optString("updateUrl");
                md5 = resultJson.optString("md5");
            }
        }
    }

    public boolean isHaveUpdate() {
        return !TextUtils.isEmpty(updateUrl);
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getMd5() {
        return md5;
    }
}
