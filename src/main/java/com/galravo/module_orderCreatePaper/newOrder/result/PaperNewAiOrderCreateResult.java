/*
 * Holds the order-creation response. On code 0 it reads the result object, sets existed only when
 * its exist field is the string "1", and builds the Order from that same object.
 */
package com.galravo.module_orderCreatePaper.newOrder.result;

import com.galravo.module_base.entity.Order;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

public class PaperNewAiOrderCreateResult extends BaseResult {
    private Order order;
    // 是否存在订单，true：已存在
    private boolean existed;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            JSONObject jsonObject = responseJsonObject.optJSONObject("result");
            existed = "1".equals(jsonObject.optString("exist"));
            order = Order.json2Order(jsonObject.toString());
        }
    }

    public Order getOrder() {
        return order;
    }

    public boolean isExisted() {
        return existed;
    }
}
