/*
 * On errorCode 0 the result field, read as a string, goes to Video.json2Video; otherwise getVideo
 * returns null.
 */
package com.galravo.module_videoRecordBase.result;

import com.galravo.module_base.entity.Video;
import com.galravo.module_base.result.BaseResult;

public class AiOrderInsuranceClauseQueryResult extends BaseResult {

    private Video video;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            video = Video.json2Video(responseJsonObject.optString("result"));
        }
    }

    public Video getVideo() {
        return video;
    }
}
