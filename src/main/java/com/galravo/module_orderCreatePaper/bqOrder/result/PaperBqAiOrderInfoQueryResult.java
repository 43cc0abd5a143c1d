/*
 * Parses the query reply on code 0 by mapping its "result" object with Gson onto a
 * PaperOrderInformationBean.
 */
package com.galravo.module_orderCreatePaper.bqOrder.result;

import com.galravo.base.util.GsonUtils;
import com.galravo.module_base.result.BaseResult;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;

import org.json.JSONException;

/**
 * 保全单信息查询结果："result" 为 PaperOrderInformationBean 的 JSON（键即字段名）
 */
public class PaperBqAiOrderInfoQueryResult extends BaseResult {
    private PaperOrderInformationBean paperOrderInformationBean;

    @Override
    protected void parseResult() throws JSONException {
        if (errorCode == 0) {
            // getJSONObject throws JSONException when "result" is missing or not an object, and
            // parseResult passes it on; for non-zero codes the bean stays null.
            paperOrderInformationBean = GsonUtils.getInstance().fromJson(responseJsonObject.getJSONObject("result").toString(), PaperOrderInformationBean.class);
        }
    }

    public PaperOrderInformationBean getPaperOrderInformationBean() {
        return paperOrderInformationBean;
    }
}
