/*
 * Turns the result of a successful response into a Video; otherwise video stays null.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.entity.Video;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;

public class AiOrderRecordDetailQueryResult extends BaseResult {
    private Video video;

    public Video getVideo() {
        return video;
    }

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            // The result value is read as text with getString and parsed by Video.json2Video. A
            // missing result key throws JSONException.
            video = Video.json2Video(responseJsonObject.getString("result"));
        }
    }
}
