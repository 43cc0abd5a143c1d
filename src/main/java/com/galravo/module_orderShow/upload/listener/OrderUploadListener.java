/*
 * Defines the events OrderUploadHelper sends to its caller: per-video bean updates and
 * completions, a single onUploadFinished when its countdown reaches zero, and forwarded start,
 * failure, login-timeout and cancel signals.
 */
package com.galravo.module_orderShow.upload.listener;

import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;

/**
 * 订单上传
 */
public interface OrderUploadListener {
    void onUploadInfoUpdate(VideoUploadInformationBean videoUploadInformationBean);

    void onUploadCompletion(VideoUploadInformationBean videoUploadInformationBean);

    void onUploadFinished();

    void onLoginTimeout();

    void onStart();

    void onFailure(long errorCode, String errorMsg);

    void onCancelSuccess();
}
