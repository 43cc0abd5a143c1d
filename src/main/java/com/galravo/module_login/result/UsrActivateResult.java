package com.galravo.module_login.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 业务员帐号激活结果：只有 code 与 msg
 */
public class UsrActivateResult extends BaseResult {
}
