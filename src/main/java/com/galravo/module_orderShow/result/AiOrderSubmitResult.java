package com.galravo.module_orderShow.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 订单视频信息提交结果：只有 code 与 msg
 */
public class AiOrderSubmitResult extends BaseResult {
}
