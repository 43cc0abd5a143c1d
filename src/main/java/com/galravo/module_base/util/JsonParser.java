/*
 * Fills a caller-supplied result object from a server reply and reports every failure as null
 * instead of throwing.
 */
package com.galravo.module_base.util;

import com.galravo.base.log.CLog;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONException;

/**
 * 把服务器应答解析进传入的结果对象
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * @param result 空的结果对象
     * @param json   服务器应答；为 null（请求失败）时返回 null
     * @return 解析后的 result；应答不是合法的应答格式时返回 null
     */
    public static BaseResult json2Result(BaseResult result, String json) {
        // A null reply returns null without touching the result object.
        if (json == null) {
            return null;
        }
        try {
            result.parse(json);
            return result;
        } catch (JSONException e) {
            CLog.e("json2Result", e.getMessage());
            return null;
        }
    }
}
