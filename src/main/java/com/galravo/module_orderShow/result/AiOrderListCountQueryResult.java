/*
 * Reads six per-status order counts from the result object of a successful response, and the
 * getters expose them unchanged. When errorCode is nonzero nothing is read and every count stays
 * at its default of 0.
 */
package com.galravo.module_orderShow.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各状态订单数量查询结果
 */
public class AiOrderListCountQueryResult extends BaseResult {
    private int wait2RecordListCount;
    private int wait2UploadListCount;
    private int wait2AuditListCount;
    private int rejectedListCount;
    private int completedListCount;
    private int revokedListCount;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0L) {
            // getJSONObject throws JSONException when result is missing or is not an object, so a
            // success response without it fails parsing instead of yielding zeros.
            JSONObject resultJson = responseJsonObject.getJSONObject("result");
            // optInt gives 0 for an absent or non-numeric key, so a missing status reads as zero
            // orders.
            wait2RecordListCount = resultJson.optInt("wait2Record");
            wait2UploadListCount = resultJson.optInt("wait2Upload");
            wait2AuditListCount = resultJson.optInt("wait2Audit");
            rejectedListCount = resultJson.optInt("rejected");
            completedListCount = resultJson.optInt("completed");
            revokedListCount = resultJson.optInt("revoked");
        }
    }

    public int getWait2RecordListCount() {
        return wait2RecordListCount;
    }

    public int getWait2UploadListCount() {
        return wait2UploadListCount;
    }

    public int getWait2AuditListCount() {
        return wait2AuditListCount;
    }

    public int getRejectedListCount() {
        return rejectedListCount;
    }

    public int getCompletedListCount() {
        return completedListCount;
    }

    public int getRevokedListCount() {
        return revokedListCount;
    }
}
