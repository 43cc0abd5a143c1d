/*
 * Serializes events with Gson into a body of the form {"eventList": [...]} and posts it on a pool
 * thread to the current server URL; the response is only logged.
 */
package com.galravo.module_base.helper;

import android.content.Context;

import com.galravo.base.log.CLog;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * 业务事件上报（event/log/report），后台发送，不回调结果
 */
public final class EventLogReportHelper {
    private final Context context;

    private EventLogReportHelper(Context context) {
        // Keeping the application context lets the helper outlive the page that created it without
        // holding that page.
        this.context = context.getApplicationContext();
    }

    public static EventLogReportHelper config(Context context) {
        return new EventLogReportHelper(context);
    }

    public void reportEventLog(EventInfo eventInfo) {
        reportEventLog(Collections.singletonList(eventInfo));
    }

    public void reportEventLog(List<EventInfo> eventInfoList) {
        Gson gson = new Gson();
        JsonObject params = new JsonObject();
        params.add("eventList", gson.toJsonTree(eventInfoList));
        // The base URL is read on each call and joined without a separator, so the stored URL is
        // expected to end with a slash.
        String url = EnvironmentHelper.getUrl() + "event/log/report";
        StThreadPoolUtil.getInstance().execute(() -> {
            String response = new HttpUtils(context).postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
            CLog.e("reportEventLog", String.valueOf(response));
        });
    }
}
