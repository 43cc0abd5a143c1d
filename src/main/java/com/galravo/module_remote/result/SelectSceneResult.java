package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 录制场景选择的结果，只有应答外层；code 2908 表示订单正在双录中
 */
public class SelectSceneResult extends BaseResult {
}
