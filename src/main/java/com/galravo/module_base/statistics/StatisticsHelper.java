/*
 * Statistics entry point with a single shared instance. Every event is only written to the log
 * under the tag "statistics". The user name given to login is remembered and is logged again by
 * logout.
 */
package com.galravo.module_base.statistics;

import android.content.Context;

import com.galravo.base.log.CLog;

import java.util.Map;

/**
 * 统计埋点。本地实现：事件只写入日志，不发送到任何统计平台。
 */
public final class StatisticsHelper {
    private static final StatisticsHelper INSTANCE = new StatisticsHelper();
    private String usr;

    private StatisticsHelper() {
    }

    /**
     * The context is ignored; every call returns the same instance.
     */
    public static StatisticsHelper config(Context context) {
        return INSTANCE;
    }

    public void init() {
        record("init", null);
    }

    public void login(String usr) {
        this.usr = usr;
        record("login", usr);
    }

    public void logout() {
        record("logout", usr);
        // Cleared after the logout event is recorded, so that event still carries the user name.
        usr = null;
    }

    public void report(String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    private void record(String eventId, Object content) {
        // Example: login with user u logs "login u"; init has null content and logs just "init".
        // Maps are printed with their toString.
        CLog.e("statistics", content == null ? eventId : eventId + " " + content);
    }
}
