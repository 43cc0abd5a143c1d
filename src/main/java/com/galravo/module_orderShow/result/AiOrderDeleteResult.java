package com.galravo.module_orderShow.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 订单删除结果：只有 code 与 msg
 */
public class AiOrderDeleteResult extends BaseResult {
}
