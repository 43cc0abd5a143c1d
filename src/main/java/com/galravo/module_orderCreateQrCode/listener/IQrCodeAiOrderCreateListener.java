/*
 * Callbacks for QR order creation: an existed flag and order on success, or a login timeout.
 */
package com.galravo.module_orderCreateQrCode.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_base.entity.Order;

public interface IQrCodeAiOrderCreateListener extends IStBaseListener {
    void onSuccess(boolean existed, Order order);

    void onLoginTimeout();
}
