/*
 * Keeps the response's result field as a plain string, set only when errorCode is 0; otherwise
 * getAiOrderTtsInfo returns null.
 */
package com.galravo.module_videoRecordBase.result;

import com.galravo.module_base.result.BaseResult;

/**
 * @Description tts配置
 *
 */
public class AIOrderTtsQueryResult extends BaseResult {

    private String aiOrderTtsInfo;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            aiOrderTtsInfo = responseJsonObject.optString("result");
        }
    }

    public String getAiOrderTtsInfo() {
        return aiOrderTtsInfo;
    }
}
