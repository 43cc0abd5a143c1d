// Stand-in for the project's Tencent TRTC wrapper (rtc2): what the app needs to enter a remote room.
package com.galravo.rtc2.entity;

import java.io.Serializable;

public class RemoteRoomInfo implements Serializable {
    private String userId;
    private int roomId;
    private String userSig;
    private String privateMapKey;
    private int rciId;
    private String weChatUrl;
    /** 同一房间的临时用户(签字同步) */
    private RemoteRoomInfo tempInfo;

    public String getUserId() {
        return userId;
    }

    public RemoteRoomInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getRoomId() {
        return roomId;
    }

    public RemoteRoomInfo setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getUserSig() {
        return userSig;
    }

    public RemoteRoomInfo setUserSig(String userSig) {
        this.userSig = userSig;
        return this;
    }

    public RemoteRoomInfo setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
        return this;
    }

    public int getRciId() {
        return rciId;
    }

    public RemoteRoomInfo setRciId(int rciId) {
        this.rciId = rciId;
        return this;
    }

    public String getWeChatUrl() {
        return weChatUrl;
    }

    public void setWeChatUrl(String weChatUrl) {
        this.weChatUrl = weChatUrl;
    }

    public RemoteRoomInfo getTempInfo() {
        return tempInfo;
    }

    public void setTempInfo(RemoteRoomInfo tempInfo) {
        this.tempInfo = tempInfo;
    }
}
