/*
 * Keeps the server's result field as raw text and leaves parsing its JSON to whoever receives it.
 */
package com.galravo.module_orderShow.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 待录制订单详情查询结果。result 原样保留为 JSON 字符串：{"orderDetails":[{"title":..,"content":[{"title":..,"content":..}]}]}
 */
public class AiOrderDetailQueryResult extends BaseResult {
    private String orderDetail;

    @Override
    protected void parseResult() {
        // With a nonzero error code the field is never assigned, so getOrderDetail returns null.
        if (errorCode == 0L) {
            orderDetail = responseJsonObject.optString("result");
        }
    }

    public String getOrderDetail() {
        return orderDetail;
    }
}
