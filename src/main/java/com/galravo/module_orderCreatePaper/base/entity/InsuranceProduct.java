/*
 * Holds one insurance product from the product list response: its name, code, type and type name,
 * all as Strings with read-only getters.
 */
package com.galravo.module_orderCreatePaper.base.entity;

import java.io.Serializable;

/**
 * 险种产品（产品列表接口返回的一项，Gson 解析，键即字段名）
 */
public class InsuranceProduct implements Serializable {
    // 产品名称
    private String productName;
    // 产品代码
    private String productCode;
    // 产品类型
    private String productType;
    // 产品类型名称
    private String productTypeName;

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * A String here; InsuranceDetailListFragment keeps a product on a tab only when this text
     * equals the tab's integer type written as text, so a null value never matches a non-zero tab.
     */
    public String getProductType() {
        return productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }
}
