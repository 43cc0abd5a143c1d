/*
 * Serializable record of one tracking event, filled through chaining setters. Time and id are
 * strings, type is an int code, and traceId ties the event to an order record. Fields stay null or
 * 0 until set, and nothing here formats the time or checks the type.
 */
package com.galravo.module_base.entity;

import java.io.Serializable;

/**
 * 埋点事件：发生时间、事件类型(101 创建订单 … 107 查看审核结果)、事件 id、事件内容与追踪 id(订单记录 id)。
 * setter 返回 this，可链式调用。
 */
public class EventInfo implements Serializable {
    /**
     * 事件发生时间
     */
    private String eventTime;
    /**
     * 事件类型
     */
    private int eventType;
    /**
     * 事件唯一标识
     */
    private String eventId;
    /**
     * 事件内容
     */
    private String eventContent;
    /**
     * 追踪 id
     */
    private String traceId;

    public String getEventTime() {
        return eventTime;
    }

    public EventInfo setEventTime(String eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * The type is stored as given; no constants for the event codes are defined here, so callers
     * pass the raw numbers.
     */
    public EventInfo setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public EventInfo setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventContent() {
        return eventContent;
    }

    public EventInfo setEventContent(String eventContent) {
        this.eventContent = eventContent;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public EventInfo setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }
}
