/*
 * Parses a rejection: whether the whole recording must be redone and, for each rejected big phase,
 * its name and reason. When errorCode is nonzero isReRecord stays false and the list stays empty.
 */
package com.galravo.module_orderShow.result;

import com.galravo.module_base.result.BaseResult;
import com.galravo.module_orderShow.entity.AiOrderRejectedDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单驳回详情查询结果
 */
public class AiOrderRejectedDetailQueryResult extends BaseResult {
    /**
     * true 整段重录，false 分段补录
     */
    private boolean isReRecord;
    private final List<AiOrderRejectedDetail> rejectedDetailList = new ArrayList<>();

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0L) {
            JSONObject resultJson = responseJsonObject.getJSONObject("result");
            // optBoolean yields false when the key is missing, which reads as segment
            // re-recording.
            isReRecord = resultJson.optBoolean("isReRecord");
            JSONArray detailArray = resultJson.optJSONArray("rejectedDetails");
            if (detailArray != null) {
                for (int i = 0; i < detailArray.length(); i++) {
                    JSONObject detailJson = detailArray.getJSONObject(i);
                    // optString turns a missing name or reason into an empty string rather than
                    // null; entries are kept in server order.
                    rejectedDetailList.add(new AiOrderRejectedDetail(detailJson.optString("bigPhaseName"), detailJson.optString("reason")));
                }
            }
        }
    }

    public boolean isReRecord() {
        return isReRecord;
    }

    public List<AiOrderRejectedDetail> getRejectedDetailList() {
        return rejectedDetailList;
    }
}
