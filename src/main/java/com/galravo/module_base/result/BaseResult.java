package com.galravo.module_base.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 接口结果基类。应答格式：{"code":0,"msg":"...","result":...}
 * 子类在 parseResult() 中从 responseJsonObject 读取 "result"。
 */
public class BaseResult extends RootResult {
    /**
     * 整个应答的 JSON 对象
     */
    protected JSONObject responseJsonObject;

    /**
     * 解析应答：先取 code 和 msg，再交给子类解析 result
     */
    public void parse(String json) throws JSONException {
        responseJsonObject = new JSONObject(json);
        errorCode = responseJsonObject.getLong("code");
        setMsg(responseJsonObject.optString("msg"));
        parseResult();
    }

    protected void parseResult() throws JSONException {
    }
}
