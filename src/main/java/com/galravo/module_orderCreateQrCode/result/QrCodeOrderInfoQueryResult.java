/*
 * Result wrapper that keeps the reply's "result" field as a string only when errorCode is 0. In
 * every other case, qrCodeOrderInfo stays null.
 */
package com.galravo.module_orderCreateQrCode.result;

import com.galravo.module_base.result.BaseResult;

public class QrCodeOrderInfoQueryResult extends BaseResult {
    private String qrCodeOrderInfo;

    @Override
    protected void parseResult() {
        if (errorCode == 0) {
            qrCodeOrderInfo = responseJsonObject.optString("result");
        }
    }

    public String getQrCodeOrderInfo() {
        return qrCodeOrderInfo;
    }
}
