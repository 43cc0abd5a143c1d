/*
 * Holds the outcome of a face comparison, read from the result object of a response with errorCode
 * 0. It stores the similarity as text, a boolean match flag, a message, an int rtn and a request
 * id. When errorCode is not 0 every field keeps its default.
 */
package com.galravo.module_videoRecordBase.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

public class FacePairResult extends BaseResult {

    private String similarity; //相似度
    private boolean verifyResult; //比对结果

    private String msg;
    private int rtn;
    private String globalRequestId;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            JSONObject jsonObject = responseJsonObject.optJSONObject("result");
            setSimilarity(jsonObject.optString("similarity"));
            // optBoolean gives false and optInt gives 0 for a missing key, so an absent flag reads
            // as no match.
            setVerifyResult(jsonObject.optBoolean("verifyResult"));
            setMsg(jsonObject.optString("msg"));
            setRtn(jsonObject.optInt("rtn"));
            setGlobalRequestId(jsonObject.optString("globalRequestId"));
        }
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    /**
     * Overrides the base message accessors, so getMsg returns this class's field, taken from
     * result, rather than a base-class value.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRtn() {
        return rtn;
    }

    public void setRtn(int rtn) {
        this.rtn = rtn;
    }

    public String getGlobalRequestId() {
        return globalRequestId;
    }

    public void setGlobalRequestId(String globalRequestId) {
        this.globalRequestId = globalRequestId;
    }
}
