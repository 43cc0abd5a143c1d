/*
 * Immutable record of one spoken line: its duration, start time and end time as strings in
 * milliseconds, plus its text, all fixed by the constructor.
 */
package com.galravo.module_videoRecordBase.ktv.bean;

/**
 * 一句话术的播放信息，时间单位毫秒
 */
public class Mp3Bean {
    private final String duration;
    private final String beginTime;
    private final String endTime;
    private final String text;

    public Mp3Bean(String duration, String beginTime, String endTime, String text) {
        this.duration = duration;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.text = text;
    }

    public String getDuration() {
        return duration;
    }

    public String getText() {
        return text;
    }
}
