/*
 * Parses the cover-or-cancel reply, turning its "result" object into an Order through
 * Order.json2Order when the error code is 0.
 */
package com.galravo.module_orderCreateBase.result;

import com.galravo.module_base.entity.Order;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONObject;

/**
 * 覆盖或取消任务创建的结果：覆盖时 "result" 为新任务
 */
public class AiOrderCoverOrCancelCreateResult extends BaseResult {
    private Order order;

    @Override
    protected void parseResult() {
        // 取消时没有 "result"，order 为 null
        if (errorCode == 0) {
            JSONObject jsonObject = responseJsonObject.optJSONObject("result");
            if (jsonObject != null) {
                // The object is turned back into a string because json2Order takes JSON text.
                order = Order.json2Order(jsonObject.toString());
            }
        }
    }

    public Order getOrder() {
        return order;
    }
}
