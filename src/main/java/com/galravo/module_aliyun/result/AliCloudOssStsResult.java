/*
 * Parses the response to an OSS STS credential query. When errorCode is 0, it copies the
 * credential strings and the upload path list from the response's result object into fields that
 * callers read through getters.
 */
package com.galravo.module_aliyun.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云OSS Sts Token 查询结果
 */
public class AliCloudOssStsResult extends BaseResult {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucketName;
    private String endpoint;
    private String[] ossPathArray;

    @Override
    protected void parseResult() throws JSONException {
        // For any nonzero errorCode, nothing is parsed and every field stays null.
        if (errorCode == 0L) {
            // getJSONObject throws JSONException if result is absent or not an object, while
            // optString does not throw for a missing key.
            JSONObject resultJson = responseJsonObject.getJSONObject("result");
            accessKeyId = resultJson.optString("accessKeyId");
            accessKeySecret = resultJson.optString("accessKeySecret");
            securityToken = resultJson.optString("securityToken");
            bucketName = resultJson.optString("bucketName");
            endpoint = resultJson.optString("endpoint");
            // 没有路径时保持 null，由调用方按数量不符处理
            JSONArray pathArray = resultJson.optJSONArray("ossPathArray");
            if (pathArray != null) {
                ossPathArray = new String[pathArray.length()];
                for (int i = 0; i < pathArray.length(); i++) {
                    // Paths keep the order of the response array, so index i here is element i
                    // there.
                    ossPathArray[i] = pathArray.optString(i);
                }
            }
        }
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String[] getOssPathArray() {
        return ossPathArray;
    }
}
