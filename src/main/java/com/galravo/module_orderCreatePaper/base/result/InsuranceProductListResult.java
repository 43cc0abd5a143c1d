/*
 * Parses a product list response into a list of InsuranceProduct objects, one per element of the
 * "result" array. The list is only filled when the error code is 0 and is never null.
 */
package com.galravo.module_orderCreatePaper.base.result;

import com.galravo.base.util.GsonUtils;
import com.galravo.module_base.result.BaseResult;
import com.galravo.module_orderCreatePaper.base.entity.InsuranceProduct;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 险种产品列表查询结果："result" 为产品数组
 */
public class InsuranceProductListResult extends BaseResult {
    private final List<InsuranceProduct> insuranceProductList = new ArrayList<>();

    @Override
    protected void parseResult() throws JSONException {
        // Non-zero codes leave the list empty; callers check the code before using it.
        if (errorCode == 0) {
            // getJSONArray throws JSONException when "result" is missing or not an array, and the
            // exception leaves parseResult.
            JSONArray jsonArray = responseJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into text and parsed by Gson, so JSON keys must
                // match InsuranceProduct's field names.
                insuranceProductList.add(GsonUtils.getInstance().fromJson(jsonArray.getJSONObject(i).toString(), InsuranceProduct.class));
            }
        }
    }

    public List<InsuranceProduct> getInsuranceProductList() {
        return insuranceProductList;
    }
}
