package com.galravo.module_login.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 密码重置结果：只有 code 与 msg
 */
public class PwdRetrieveResult extends BaseResult {
}
