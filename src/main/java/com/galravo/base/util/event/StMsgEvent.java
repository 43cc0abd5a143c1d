/*
 * Carries an event type code plus an optional payload, posted through StEventBusUtils.
 */
package com.galravo.base.util.event;

import java.util.List;

public class StMsgEvent<T> {

    /**
     * Subscribers compare this against codes such as those in StEventType.
     */
    private int type;//事件类型
    private String channelName;//channelName
    private String message;//信息
    private Object msg;//对象信息
    private Object[] messages;//多对象信息
    private List<T> mTagDatas;

    public StMsgEvent(int type) {
        this.type = type;
    }

    public StMsgEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public StMsgEvent(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    /**
     * Overload choice follows Java rules: (type, "x") picks the String constructor, (type,
     * someObject) the single Object one, and two or more extra arguments land here in messages.
     */
    public StMsgEvent(int type, Object... messages) {
        this.type = type;
        this.messages = messages;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * channelName has no constructor parameter; only this setter assigns it.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Object[] getMessages() {
        return messages;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
