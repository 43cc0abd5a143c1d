/*
 * A single-method callback that receives the activity-result triple of request code, result code
 * and data.
 */
package com.galravo.module_orderCreateQrCode.qrcode;

import android.content.Intent;

@FunctionalInterface
public interface QrCodeScanResultCallBack {
    void callBack(int requestCode, int resultCode, Intent data);
}
