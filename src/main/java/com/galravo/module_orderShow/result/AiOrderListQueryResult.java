/*
 * Parses one page of the order list: totalCount covers all orders, while orderList holds only the
 * orders on this page, each built by Order.json2Order. Both stay at 0 and empty when errorCode is
 * nonzero.
 */
package com.galravo.module_orderShow.result;

import com.galravo.module_base.entity.Order;
import com.galravo.module_base.result.BaseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表分页查询结果
 */
public class AiOrderListQueryResult extends BaseResult {
    private int totalCount;
    private final List<Order> orderList = new ArrayList<>();

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0L) {
            JSONObject resultJson = responseJsonObject.getJSONObject("result");
            totalCount = resultJson.optInt("totalCount");
            JSONArray listArray = resultJson.optJSONArray("list");
            // A missing list key leaves orderList empty instead of failing.
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    // Each element is turned back into a string for json2Order, and entries it
                    // returns null for are skipped, so orderList can be shorter than the page.
                    Order order = Order.json2Order(listArray.getJSONObject(i).toString());
                    if (order != null) {
                        orderList.add(order);
                    }
                }
            }
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Order> getOrderList() {
        return orderList;
    }
}
