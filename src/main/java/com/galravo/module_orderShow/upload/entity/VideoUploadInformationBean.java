/*
 * Mutable carrier for one video's upload: the order and customer it belongs to, the local source
 * file, the clip timing, and the upload outcome (OSS path, progress, error code and message,
 * interrupted flag). Most setters return this so callers can chain them.
 * AliCloudOssVideoUploadHelper passes the same instance through the SDK callbacks into handler
 * messages, changing it as progress, success or failure arrive.
 */
package com.galravo.module_orderShow.upload.entity;

import com.galravo.module_base.entity.Video;

import java.io.File;
import java.io.Serializable;

/**
 * 视频上传信息Bean
 */
public class VideoUploadInformationBean implements Serializable {

    private String customerName; // 客户姓名
    private Video lastVideo; // 最后一个视频对象
    private long orderRecordId; // 订单记录ID
    private long videoDuration; // 视频时长
    private File srcFile; // 文件
    private String videoOssUrl; // 阿里云Oss地址
    /**
     * Joined with orderRecordId as "orderRecordId_videoIndex" (order 42 and index 1 give "42_1")
     * to key the stored OSS path, done flag and progress, so two beans of one order need different
     * indexes.
     */
    private long videoIndex; // 视频顺序
    private String videoSize; // 视频大小
    private int rciId; // rciId
    private boolean remoteVideo; // 是否是远程视频
    /**
     * Filled from the HTTP status of a service exception, for example 403; client-side failures
     * leave it as it was.
     */
    private long errorCode; // 上传失败错误码
    private String errorMessage; // 上传失败错误信息
    /**
     * Percent from 0 to 99 as the helper writes it: the progress callback turns 100 into 99, and a
     * video that is already done is reported with 99.
     */
    private int progress; //上传进度
    private int aStartTime = 0; //视频裁剪开始时间
    private int bStartTime; //视频裁剪开始时间
    private int duration; //视频裁剪时长
    /**
     * The helper sets this to true on a service exception and to false on progress, success or a
     * client exception.
     */
    private boolean isInterrupted; //上传是否有中断事件

    /**
     * Each of aStartTime and bStartTime has two accessor pairs: these capitalised setters return
     * this for chaining, while setaStartTime and setbStartTime return void; both pairs read and
     * write the same field.
     */
    public int getAStartTime() {
        return aStartTime;
    }

    public VideoUploadInformationBean setAStartTime(int aStartTime) {
        this.aStartTime = aStartTime;
        return this;
    }

    public int getBStartTime() {
        return bStartTime;
    }

    public VideoUploadInformationBean setBStartTime(int bStartTime) {
        this.bStartTime = bStartTime;
        return this;
    }

    /**
     * These are the void-returning counterparts of the chaining accessors above, so either form
     * sees what the other wrote.
     */
    public int getaStartTime() {
        return aStartTime;
    }

    public void setaStartTime(int aStartTime) {
        this.aStartTime = aStartTime;
    }

    public int getbStartTime() {
        return bStartTime;
    }

    public void setbStartTime(int bStartTime) {
        this.bStartTime = bStartTime;
    }

    public int getDuration() {
        return duration;
    }

    public VideoUploadInformationBean setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Video getLastVideo() {
        return lastVideo;
    }

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public File getSrcFile() {
        return srcFile;
    }

    public String getVideoOssUrl() {
        return videoOssUrl;
    }

    public long getVideoIndex() {
        return videoIndex;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public int getRciId() {
        return rciId;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isRemoteVideo() {
        return remoteVideo;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public VideoUploadInformationBean setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
        return this;
    }

    public VideoUploadInformationBean setErrorCode(long errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public VideoUploadInformationBean setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
    public VideoUploadInformationBean setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public VideoUploadInformationBean setLastVideo(Video lastVideo) {
        this.lastVideo = lastVideo;
        return this;
    }

    public VideoUploadInformationBean setOrderRecordId(long orderRecordId) {
        this.orderRecordId = orderRecordId;
        return this;
    }

    public VideoUploadInformationBean setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
        return this;
    }

    public VideoUploadInformationBean setSrcFile(File srcFile) {
        this.srcFile = srcFile;
        return this;
    }

    public VideoUploadInformationBean setVideoOssUrl(String videoOssUrl) {
        this.videoOssUrl = videoOssUrl;
        return this;
    }

    public VideoUploadInformationBean setVideoIndex(long videoIndex) {
        this.videoIndex = videoIndex;
        return this;
    }

    public VideoUploadInformationBean setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    /**
     * In the progress callback this call is chained into setInterrupted(false), so every progress
     * update also clears the interrupted flag.
     */
    public VideoUploadInformationBean setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public VideoUploadInformationBean setRciId(int rciId) {
        this.rciId = rciId;
        return this;
    }

    public VideoUploadInformationBean setRemoteVideo(boolean remoteVideo) {
        this.remoteVideo = remoteVideo;
        return this;
    }
}
