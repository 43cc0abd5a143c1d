package com.galravo.module_finish.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 无效视频信息上报结果，只有应答码与提示信息
 */
public class ErrorVideoReportResult extends BaseResult {
}
