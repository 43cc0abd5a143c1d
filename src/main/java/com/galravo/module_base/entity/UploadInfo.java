/*
 * Plain holder for one order's row in a batch upload list: record id, customer name, percent
 * progress, status and failure text, with setters that return this so a row can be built in one
 * chained expression.
 */
package com.galravo.module_base.entity;

import java.io.Serializable;

/**
 * 批量上传中一个订单的上传状态，供 StBatchOrderUploadListAdapter 显示。setter 返回 this，可链式调用。
 */
public class UploadInfo implements Serializable {
    /**
     * 等待上传
     */
    public static final int UPLOAD_STATUS_WAITING = 0;
    /**
     * 上传中
     */
    public static final int UPLOAD_STATUS_UPLOADING = 1;
    /**
     * 上传成功
     */
    public static final int UPLOAD_STATUS_SUCCESS = 2;
    /**
     * 上传失败
     */
    public static final int UPLOAD_STATUS_FAILURE = 3;

    /**
     * 订单记录id
     */
    private long orderRecordId;
    /**
     * 客户姓名
     */
    private String customerName;
    /**
     * 上传进度 0-100
     */
    private int progress;
    /**
     * 上传状态
     */
    private int uploadStatus;
    /**
     * 上传失败信息
     */
    private String errorMessage;

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public UploadInfo setOrderRecordId(long orderRecordId) {
        this.orderRecordId = orderRecordId;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public UploadInfo setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given with no clamping, so callers keep it within 0 to 100.
     */
    public UploadInfo setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Expects one of the UPLOAD_STATUS constants; the value is stored unchecked, and a new
     * instance reads as UPLOAD_STATUS_WAITING because an int field starts at 0.
     */
    public UploadInfo setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Stays null until a failure text is set.
     */
    public UploadInfo setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
