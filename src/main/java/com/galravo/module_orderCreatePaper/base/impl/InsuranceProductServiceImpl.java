/*
 * Builds the product list request body from the policy type and the main/additional kind, posts it
 * to the product/list endpoint with version "v1.0.0", and parses the reply into an
 * InsuranceProductListResult. It returns null when the JSON body cannot be built.
 */
package com.galravo.module_orderCreatePaper.base.impl;

import android.content.Context;

import com.galravo.module_base.impl.BaseServiceImpl;
import com.galravo.module_base.net.HttpUtils;
import com.galravo.module_base.util.JsonParser;
import com.galravo.module_orderCreatePaper.base.result.InsuranceProductListResult;
import com.galravo.module_orderCreatePaper.base.service.IInsuranceProductService;

import org.json.JSONException;
import org.json.JSONObject;

/*险种产品查询*/
public class InsuranceProductServiceImpl extends BaseServiceImpl implements IInsuranceProductService {
    public InsuranceProductServiceImpl(Context context) {
        super(context);
    }

    @Override
    public InsuranceProductListResult queryInsuranceProductList(int insuranceType, int productType) {
        JSONObject params = new JSONObject();
        try {
            params.put("insuranceType", insuranceType);
            params.put("productType", productType);
        } catch (JSONException e) {
            // Returning null here makes the helper post FAILURE instead of RESULT.
            return null;
        }
        // baseUrl comes from BaseServiceImpl, so the endpoint path is appended to whatever base
        // the service is configured with.
        String url = baseUrl + "product/list";
        String ret = new HttpUtils(context).postJsonRequestWithVersion(url, params.toString(), "v1.0.0");
        // The parser fills the fresh result object from the response text; the cast relies on it
        // returning an InsuranceProductListResult.
        return (InsuranceProductListResult) JsonParser.json2Result(new InsuranceProductListResult(), ret);
    }
}
