package com.galravo.module_login.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 短信验证码发送结果：只有 code 与 msg
 */
public class SmsVerificationCodeSendResult extends BaseResult {
}
