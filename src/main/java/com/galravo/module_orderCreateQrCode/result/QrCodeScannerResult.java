/*
 * Serializable holder for four strings, so it can be passed as an Intent or Bundle extra. Each
 * setter returns this, so calls can be chained, e.g. new
 * QrCodeScannerResult().setAgentNo(a).setData(d). Any field that is never set stays null.
 */
package com.galravo.module_orderCreateQrCode.result;

import java.io.Serializable;

public class QrCodeScannerResult implements Serializable {
    private String agentNo;
    private String systemSource;
    private String orderSource;
    private String data;

    public String getAgentNo() {
        return agentNo;
    }

    public String getData() {
        return data;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public QrCodeScannerResult setAgentNo(String agentNo) {
        this.agentNo = agentNo;
        return this;
    }

    public QrCodeScannerResult setData(String data) {
        this.data = data;
        return this;
    }

    public QrCodeScannerResult setOrderSource(String orderSource) {
        this.orderSource = orderSource;
        return this;
    }

    public QrCodeScannerResult setSystemSource(String systemSource) {
        this.systemSource = systemSource;
        return this;
    }
}
