/*
 * Parses the create reply: on code 0 it reads the "result" object into an Order and an existed
 * flag.
 */
package com.galravo.module_orderCreatePaper.bqOrder.result;

import com.galravo.module_base.entity.Order;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

/**
 * 纸质保全任务创建结果
 */
public class PaperBqAiOrderCreateResult extends BaseResult {
    private Order order;
    // 是否存在订单，true：已存在
    private boolean existed;

    /**
     * Fields stay null and false for any non-zero code.
     */
    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            JSONObject jsonObject = responseJsonObject.optJSONObject("result");
            // Only the exact string "1" counts as existing; a missing key or any other value gives
            // false.
            existed = "1".equals(jsonObject.optString("exist"));
            // The whole "result" object is parsed as the order, so the "exist" key sits beside the
            // order fields.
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
