/*
 * Builds the two order-creation requests on baseUrl and sends each as a JSON post tagged with
 * version v1.0.0. Each response text is parsed into a fresh result object through
 * JsonParser.json2Result. The helpers call these methods from a pool thread.
 */
package com.galravo.module_orderCreatePaper.newOrder.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderCreatePaper.newOrder.result.PaperNewAiOrderCreateResult;
import com.galravo.module_orderCreatePaper.newOrder.result.ProfessionListResult;
import com.galravo.module_orderCreatePaper.newOrder.service.IPaperNewOrderCreateService;

import org.json.JSONException;
import org.json.JSONObject;

/*任务创建*/
public class PaperNewOrderCreateServiceImpl extends BaseServiceImpl implements IPaperNewOrderCreateService {
    public PaperNewOrderCreateServiceImpl(Context context) {
        super(context);
    }

    // 保单信息创建任务
    @Override
    public PaperNewAiOrderCreateResult createPaperNewAiOrder(String orderInfo) {
        String url = baseUrl + "order/hand/add";
        try {
            // Parsing first rejects malformed orderInfo before any request goes out, and the
            // re-serialised object is what gets sent. A JSONException yields null, which the
            // helper reports as a failure.
            JSONObject datas = new JSONObject(orderInfo);
            HttpUtils httpUtils = new HttpUtils(context);
            String ret = httpUtils.postJsonRequestWithVersion(url, datas.toString(), "v1.0.0");
            PaperNewAiOrderCreateResult result = new PaperNewAiOrderCreateResult();
            return (PaperNewAiOrderCreateResult) JsonParser.json2Result(result, ret);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public ProfessionListResult getProfessionList() {
        // Unlike order creation, this request sends an empty body.
        String url = baseUrl + "system/profession/list";
        HttpUtils httpUtils = new HttpUtils(context);
        String ret = httpUtils.postJsonRequestWithVersion(url, "", "v1.0.0");
        // A new result object per call, so a profession list from an earlier call is never mixed
        // into this one.
        ProfessionListResult result = new ProfessionListResult();
        return (ProfessionListResult) JsonParser.json2Result(result, ret);
    }
}
