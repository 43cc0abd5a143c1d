/*
 * Callbacks for the QR order info query: the raw info string, or a login timeout.
 */
package com.galravo.module_orderCreateQrCode.listener;

import com.galravo.base.listener.IStBaseListener;

public interface IQrCodeOrderInfoQueryListener extends IStBaseListener {
    void onSuccess(String qrCodeOrderInfo);

    void onLoginTimeout();
}
