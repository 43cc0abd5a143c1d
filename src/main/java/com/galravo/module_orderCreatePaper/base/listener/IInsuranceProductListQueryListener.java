/*
 * Callbacks for the product list query, adding a success callback with the products and a
 * login-timeout callback to the base listener's methods.
 */
package com.galravo.module_orderCreatePaper.base.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_orderCreatePaper.base.entity.InsuranceProduct;

import java.util.List;

/**
 * 险种产品列表查询的回调
 */
public interface IInsuranceProductListQueryListener extends IStBaseListener {
    /**
     * Receives the parsed list only when the response code is 0; it may be empty.
     */
    void onSuccess(List<InsuranceProduct> insuranceProductList);

    void onLoginTimeout();
}
