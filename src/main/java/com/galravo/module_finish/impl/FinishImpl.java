/*
 * Sends a report about an invalid recorded video to the backend and turns the reply into a result
 * object. The six arguments are packed into a JSON body and posted through HttpUtils, with version
 * "v1.0.0", to baseUrl plus the report path. The reply string is then handed to JsonParser, which
 * fills a new ErrorVideoReportResult.
 */
package com.galravo.module_finish.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_finish.result.ErrorVideoReportResult;
import com.galravo.module_finish.service.IFinishService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成数据获取实现
 *
 */

public class FinishImpl extends BaseServiceImpl implements IFinishService {

    public FinishImpl(Context context) {
        super(context);
    }

    @Override
    public ErrorVideoReportResult reportErrorVideoInfo(String orderId, long recordingTime, String recordingBeginTime, String deviceType, String deviceVersion, String appVersion) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", orderId);
            obj.put("recordingTime", recordingTime);
            obj.put("recordingBeginTime", recordingBeginTime);
            obj.put("deviceType", deviceType);
            obj.put("deviceVersion", deviceVersion);
            obj.put("appVersion", appVersion);
            final HttpUtils http = new HttpUtils(context);
            String url = baseUrl + "order/video/invalid/report";
            String jsonString = http.postJsonRequestWithVersion(url, obj.toString(), "v1.0.0");
            // json2Result fills the supplied empty result from the response string; the cast
            // assumes it hands back an object of that same type.
            ErrorVideoReportResult base = (ErrorVideoReportResult) JsonParser.json2Result(new ErrorVideoReportResult(), jsonString);
            return base;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
