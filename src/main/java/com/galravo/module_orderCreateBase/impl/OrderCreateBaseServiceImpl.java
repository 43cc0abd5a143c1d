/*
 * Sends the cover-or-cancel request for an order record: it builds a JSON body from orderRecordId
 * and cover, POSTs it to baseUrl plus "order/add/confirm" with version "v1.0.0" and parses the
 * response into an AiOrderCoverOrCancelCreateResult.
 */
package com.galravo.module_orderCreateBase.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderCreateBase.result.AiOrderCoverOrCancelCreateResult;
import com.galravo.module_orderCreateBase.service.IOrderCreateBaseService;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateBaseServiceImpl extends BaseServiceImpl implements IOrderCreateBaseService {
    public OrderCreateBaseServiceImpl(Context context) {
        super(context);
    }

    /**
     * 覆盖或取消订单录入
     *
     * @param orderRecordId 订单录入编号
     * @param cover         是否覆盖
     */
    @Override
    public AiOrderCoverOrCancelCreateResult coverOrCancelCreateAiOrder(long orderRecordId, int cover) {
        JSONObject params = new JSONObject();
        try {
            // Both values go in as JSON numbers; cover is passed through as given, with no check
            // of its range.
            params.put("orderRecordId", orderRecordId);
            params.put("cover", cover);
        } catch (JSONException e) {
            // This null return is what makes AiOrderCoverOrCancelCreateHelper post FAILURE instead
            // of RESULT.
            return null;
        }
        HttpUtils httpUtils = new HttpUtils(context);
        String url = baseUrl + "order/add/confirm";
        String response = httpUtils.postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        return (AiOrderCoverOrCancelCreateResult) JsonParser.json2Result(new AiOrderCoverOrCancelCreateResult(), response);
    }
}
