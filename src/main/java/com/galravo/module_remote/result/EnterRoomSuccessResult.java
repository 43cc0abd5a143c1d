package com.galravo.module_remote.result;

import com.galravo.module_base.result.BaseResult;

/**
 * 通知服务器已进入房间的结果，只有应答外层
 */
public class EnterRoomSuccessResult extends BaseResult {
}
