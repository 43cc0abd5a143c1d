/*
 * Callback contract for querying a BQ order, driven by the server code in the query helper.
 */
package com.galravo.module_orderCreatePaper.bqOrder.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;

/**
 * 保全单信息查询的回调
 */
public interface IPaperBqAiOrderInfoQueryListener extends IStBaseListener {
    /**
     * Fired for code 0 with the bean parsed from the reply's "result" object.
     */
    void onSuccess(PaperOrderInformationBean paperOrderInformationBean);

    /**
     * Fired only for server code 2909; other non-zero codes go to onFailure.
     */
    void onLoginTimeout();
}
