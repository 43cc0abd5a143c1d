/*
 * Stores per-order video upload state in shared preferences, each order keeping three values. The
 * order number is the key base: the OSS path sits under the bare order number, the status under
 * orderNo + "_status" and the progress under orderNo + "_progress".
 */
package com.galravo.module_aliyun;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;

/**
 * oss 视频上传状态
 */
public class OssVideoStatusManager {
    private final Context mContext;

    private OssVideoStatusManager(Context context) {
        this.mContext = context;
    }

    public static OssVideoStatusManager config(Context context) {
        return new OssVideoStatusManager(context);
    }

    /**
     * For order "A1" the flag is stored under the key "A1_status".
     */
    public void setOrderVideoUploadStatus(String orderNo, boolean uploadStatus) {
        SharedPreferenceUtil
                .getInstance(mContext)
                .setBoolean(orderNo + "_status", uploadStatus);
    }

    /**
     * The bare order number is the key, so it must not collide with another stored key.
     */
    public void setOrderOssPath(String orderNo, String ossPath) {
        SharedPreferenceUtil
                .getInstance(mContext)
                .setString(orderNo, ossPath);
    }

    public void setOrderVideoUploadedProgress(String orderNo, int progress) {
        SharedPreferenceUtil
                .getInstance(mContext)
                .setInt(orderNo + "_progress", progress);
    }

    /**
     * Rewrites all three keys to false, "" and 0 rather than deleting them.
     */
    public void resetOrderVideoUploadStatus(String orderNo) {
        setOrderVideoUploadStatus(orderNo, false);
        setOrderOssPath(orderNo, "");
        setOrderVideoUploadedProgress(orderNo, 0);
    }

}
