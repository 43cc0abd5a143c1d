/*
 * Implements the video-record service calls by building a small JSON body from the order record id
 * and related arguments, then posting it through a new HttpUtils bound to the inherited context to
 * a path under the inherited baseUrl, always with version string "v1.0.0". Four methods pass the
 * response text, with an empty result object of the matching type, to JsonParser.json2Result and
 * return what it gives back. The download method instead passes a local File and a progress
 * listener and returns the helper's boolean. A JSONException while building the body yields false
 * for the download and null for the others, so callers must check for those values.
 */
package com.galravo.module_videoRecordBase.impl;

import android.content.Context;

import com.galravo.base.listener.IStProgressListener;
import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_videoRecordBase.result.AIOrderTtsQueryResult;
import com.galravo.module_videoRecordBase.result.AiOrderFileListQueryResult;
import com.galravo.module_videoRecordBase.result.AiOrderInsuranceClauseQueryResult;
import com.galravo.module_videoRecordBase.result.FacePairResult;
import com.galravo.module_videoRecordBase.service.IVideoRecordCommonService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecordCommonServiceImpl extends BaseServiceImpl implements IVideoRecordCommonService {

    public VideoRecordCommonServiceImpl(Context context) {
        super(context);
    }

    /**
     * Posts to order/tts/v3 and lets postJsonRequestAndDownload write the response into localFile
     * while reporting to listener; the result is that helper's boolean.
     */
    @Override
    public boolean downloadAiOrderInsuranceClauseMp3(long orderRecordId, long recordingBeginTime,int rate, File localFile, IStProgressListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderRecordId", orderRecordId)
                    .put("rate",rate)
                    .put("recordingBeginTime",recordingBeginTime);
            HttpUtils httpUtils = new HttpUtils(context);
            return httpUtils.postJsonRequestAndDownload(baseUrl + "order/tts/v3", jsonObject.toString(), localFile, "v1.0.0",listener);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Sends both images as Base64 strings together with the order id to order/face-pair; the match
     * outcome is read out by FacePairResult.parseResult.
     */
    @Override
    public FacePairResult facePair(String idCardImgBase64, String facePhotoBase64, long orderRecordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idCardImageBase64", idCardImgBase64)
                    .put("faceImageBase64", facePhotoBase64)
                    .put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String result = httpUtils.postJsonRequestWithVersion(baseUrl + "order/face-pair", jsonObject.toString(), "v1.0.0");
            FacePairResult facePairResult = new FacePairResult();
            // json2Result fills the empty result from the response text; the cast relies on it
            // returning an object of the same type it was given.
            facePairResult = (FacePairResult) JsonParser.json2Result(facePairResult, result);
            return facePairResult;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only the order id is sent; the entries that come back are parsed into AiOrderFile objects by
     * the result class.
     */
    @Override
    public AiOrderFileListQueryResult queryAiOrderFileList(long orderRecordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderRecordId", orderRecordId);
            HttpUtils httpUtils = new HttpUtils(context);
            String result = httpUtils.postJsonRequestWithVersion(baseUrl + "order/agent/file/list", jsonObject.toString(), "v1.0.0");
            AiOrderFileListQueryResult aiOrderFileListQueryResult = new AiOrderFileListQueryResult();
            aiOrderFileListQueryResult = (AiOrderFileListQueryResult) JsonParser.json2Result(aiOrderFileListQueryResult, result);
            return aiOrderFileListQueryResult;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Posts to order/phase/content/v3; the returned result builds its Video from the response's
     * result field.
     */
    @Override
    public AiOrderInsuranceClauseQueryResult queryAiOrderInsuranceClause(long orderRecordId, long recordingBeginTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderRecordId", orderRecordId).put("recordingBeginTime", recordingBeginTime);
            HttpUtils httpUtils = new HttpUtils(context);
            String result = httpUtils.postJsonRequestWithVersion(baseUrl + "order/phase/content/v3", jsonObject.toString(), "v1.0.0");
            AiOrderInsuranceClauseQueryResult aiOrderInsuranceClauseQueryResult = new AiOrderInsuranceClauseQueryResult();
            aiOrderInsuranceClauseQueryResult = (AiOrderInsuranceClauseQueryResult) JsonParser.json2Result(aiOrderInsuranceClauseQueryResult, result);
            return aiOrderInsuranceClauseQueryResult;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Posts the same three fields as the v3 download to order/tts/v4, but returns the parsed
     * response instead of writing a file; a JSONException is printed and then null is returned.
     */
    @Override
    public AIOrderTtsQueryResult textToSpeechAndDownloadV4(long orderRecordId, long recordingBeginTime, int rate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderRecordId", orderRecordId)
                    .put("rate", rate)
                    .put("recordingBeginTime",recordingBeginTime);
            HttpUtils httpUtils = new HttpUtils(context);
            String result = httpUtils.postJsonRequestWithVersion(baseUrl + "order/tts/v4", jsonObject.toString(),"v1.0.0");
            AIOrderTtsQueryResult aiOrderTtsQueryResult = new AIOrderTtsQueryResult();
            aiOrderTtsQueryResult = (AIOrderTtsQueryResult) JsonParser.json2Result(aiOrderTtsQueryResult, result);
            return aiOrderTtsQueryResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
