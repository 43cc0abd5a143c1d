package com.galravo.module_finish.service;

import com.galravo.module_finish.result.ErrorVideoReportResult;

/**
 * 录制完成相关服务接口
 */
public interface IFinishService {

    /**
     * 上报无效视频信息
     */
    ErrorVideoReportResult reportErrorVideoInfo(String orderId, long recordingTime, String recordingBeginTime, String deviceType, String deviceVersion, String appVersion);
}
