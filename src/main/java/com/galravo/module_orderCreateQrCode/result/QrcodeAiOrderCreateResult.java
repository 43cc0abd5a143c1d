/*
 * On errorCode 0, reads the reply's "result" object, sets existed from its "exist" field, and
 * builds an Order from that same object's JSON text.
 */
package com.galravo.module_orderCreateQrCode.result;

import com.galravo.module_base.entity.Order;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

public class QrcodeAiOrderCreateResult extends BaseResult {
    private boolean existed;

    private Order order;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            JSONObject tmpData = responseJsonObject.optJSONObject("result");
            // Only a value whose string form is "1" counts as existing; "0", an empty string or a
            // missing key give false.
            existed = "1".equals(tmpData.optString("exist"));
            order = Order.json2Order(tmpData.toString());
        }
    }

    public Order getOrder() {
        return order;
    }

    public boolean isExisted() {
        return existed;
    }
}
