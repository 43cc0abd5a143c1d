package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 房间信息查询回调
 */
public interface IRoomInfoQueryListener extends IStBaseListener {
    void onLoginTimeout();

    /**
     * @param appId      房间号(数字文本)
     * @param userId     TRTC 用户 id
     * @param userSig    TRTC 用户签名
     * @param privateKey privateMapKey
     * @param sceneId    rciId
     * @param wechatUrl  微信邀请二维码地址
     */
    void onSuccess(String appId, String userId, String userSig, String privateKey, int sceneId, String wechatUrl);
}
