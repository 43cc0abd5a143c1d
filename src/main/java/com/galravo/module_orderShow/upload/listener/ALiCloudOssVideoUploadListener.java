/*
 * Defines the callbacks through which the OSS upload helper reports each video's start, progress,
 * success and failure. Each callback carries the updated VideoUploadInformationBean. Login expiry
 * and cancellation apply to the whole session.
 */
package com.galravo.module_orderShow.upload.listener;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;

/**
 * onStart and onFailure(errorCode, errorMessage), which OrderUploadHelper also implements, come
 * from IStBaseListener and carry no bean.
 */
public interface ALiCloudOssVideoUploadListener extends IStBaseListener {
    /**
     * 视频上传进度
     *
     * @param videoUploadInformationBean videoUploadInformationBean
     */
    void onUploadProgress(VideoUploadInformationBean videoUploadInformationBean);

    /**
     * 视频上传开始
     *
     * @param videoUploadInformationBean videoUploadInformationBean
     */
    void onUploadStart(VideoUploadInformationBean videoUploadInformationBean);

    /**
     * 视频上传成功
     *
     * @param videoUploadInformationBean videoUploadInformationBean
     */
    void onUploadSuccess(VideoUploadInformationBean videoUploadInformationBean);

    /**
     * 视频上传失败
     *
     * @param videoUploadInformationBean videoUploadInformationBean
     */
    void onUploadFailure(VideoUploadInformationBean videoUploadInformationBean);

    /**
     * 登录失效，如果要提交数据需要重新登录才可以进行提交操作
     */
    void onLoginTimeout();

    /**
     * 取消上传成功
     */
    void onCancelSuccess();
}
