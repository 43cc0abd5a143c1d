/*
 * Turns the result array of a response with errorCode 0 into AiOrderFile objects, copying
 * fileSize, fileName, fileMd5 and ossUrl as strings in array order. When errorCode is not 0 the
 * list stays null rather than empty, so callers must check for null.
 */
package com.galravo.module_videoRecordBase.result;

import com.galravo.module_base.result.BaseResult;
import com.galravo.module_videoRecordBase.entity.AiOrderFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AiOrderFileListQueryResult extends BaseResult {

    private List<AiOrderFile> aiOrderFileList;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            aiOrderFileList = new ArrayList<>();
            JSONArray jsonArray = responseJsonObject.optJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                AiOrderFile aiOrderFile = new AiOrderFile();
                // optString yields an empty string for a missing key, so absent fields show up as
                // empty text, not null.
                aiOrderFile.setFileSize(jsonObject.optString("fileSize"))
                        .setFileName(jsonObject.optString("fileName"))
                        .setFileMd5(jsonObject.optString("fileMd5"))
                        .setOssUrl(jsonObject.optString("ossUrl"));
                aiOrderFileList.add(aiOrderFile);
            }
        }
    }

    public List<AiOrderFile> getAiOrderFileList() {
        return aiOrderFileList;
    }
}
