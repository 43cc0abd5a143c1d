/*
 * Talks to the server for BQ orders: one call queries a policy's BQ details and one submits a new
 * BQ order. Each call builds a JSON body, posts it to baseUrl plus a fixed path with version
 * "v1.0.0", and parses the reply into a new result object via JsonParser. Both methods return null
 * only when building or parsing the request JSON fails, and the helpers turn that null into a
 * FAILURE message.
 */
package com.galravo.module_orderCreatePaper.bqOrder.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderCreateResult;
import com.galravo.module_orderCreatePaper.bqOrder.result.PaperBqAiOrderInfoQueryResult;
import com.galravo.module_orderCreatePaper.bqOrder.service.IPaperBqOrderCreateService;

import org.json.JSONException;
import org.json.JSONObject;

/*保全任务查询与创建*/
public class PaperBqOrderCreateServiceImpl extends BaseServiceImpl implements IPaperBqOrderCreateService {
    public PaperBqOrderCreateServiceImpl(Context context) {
        super(context);
    }

    // 按保单号查询保全单信息
    @Override
    public PaperBqAiOrderInfoQueryResult queryPaperBqAiOrderInfo(String policyNumber, int bqType) {
        // The body is {"policyNumber": …, "bqType": …}; a failure while filling it returns null
        // without any request.
        JSONObject params = new JSONObject();
        try {
            params.put("policyNumber", policyNumber);
            params.put("bqType", bqType);
        } catch (JSONException e) {
            return null;
        }
        String url = baseUrl + "order/bq/query";
        // Blocking network call, so this method must run off the main thread, as the helpers do.
        String ret = new HttpUtils(context).postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        // The reply string is parsed into a fresh result, whose parseResult fills the typed
        // fields.
        return (PaperBqAiOrderInfoQueryResult) JsonParser.json2Result(new PaperBqAiOrderInfoQueryResult(), ret);
    }

    // 保全单信息创建任务
    @Override
    public PaperBqAiOrderCreateResult createPaperBqAiOrder(String bqOrderInfo) {
        String url = baseUrl + "order/bq/add";
        try {
            // 不是合法 json（页面组装失败时为空串）时不发请求，返回 null
            JSONObject datas = new JSONObject(bqOrderInfo);
            // The string is sent as JSONObject re-serialises it, not byte for byte as received.
            String ret = new HttpUtils(context).postJsonRequestWithVersion(url, datas.toString(), "v1.0.0");
            return (PaperBqAiOrderCreateResult) JsonParser.json2Result(new PaperBqAiOrderCreateResult(), ret);
        } catch (JSONException e) {
            return null;
        }
    }
}
