/*
 * Parses room credentials from the result object of a successful response: room id, identifier,
 * user signature, private map key, an integer id and a WeChat URL.
 */
package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询房间信息
 */
public class RoomInfoQueryResult extends BaseResult {

    private String roomId;
    private String uniqueIdentifier;
    private String userSig;
    private int rciId;
    private String weChatUrl;
    private String privateMapKey;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            // The result object is required and a missing one throws JSONException. Each field
            // inside uses an opt read, so a missing string becomes empty and a missing rciId
            // becomes 0.
            JSONObject json = responseJsonObject.getJSONObject("result");
            roomId = json.optString("roomId");
            uniqueIdentifier = json.optString("uniqueIdentifier");
            userSig = json.optString("userSig");
            privateMapKey = json.optString("privateMapKey");
            // optInt also accepts a numeric string, so "12" gives 12.
            rciId = json.optInt("rciId");
            weChatUrl = json.optString("weChatUrl");
        }
    }

    public String getWeChatUrl() {
        return weChatUrl;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Only roomId and uniqueIdentifier have setters; the other fields change only through
     * parseResult.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getRciId() {
        return rciId;
    }
}
