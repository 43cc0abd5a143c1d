package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 结束录制通知的结果，只有应答外层
 */
public class StopRecordResult extends BaseResult {
}
