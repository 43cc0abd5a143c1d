package com.galravo.module_orderCreatePaper.base.service;

import com.galravo.module_orderCreatePaper.base.result.InsuranceProductListResult;

/**
 * 险种产品相关的联网接口
 */
public interface IInsuranceProductService {
    /**
     * 查询险种产品列表
     *
     * @param insuranceType 1 自保件，2 非自保件
     * @param productType   1 主险，2 附加险
     */
    InsuranceProductListResult queryInsuranceProductList(int insuranceType, int productType);
}
