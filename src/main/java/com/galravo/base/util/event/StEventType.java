package com.galravo.base.util.event;

/**
 * EventBus 事件类型
 */
public interface StEventType {

    /**
     * Compared against StMsgEvent.getType() by subscribers.
     */
    int LOGIN_SUCCESS = 2000;//登录成功
    int LOGIN_FAIL = 2001;//登录失败
    int TAKE_PHOTO_COMPLETE = 2002;//拍照完成

}
