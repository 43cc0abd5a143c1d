package com.galravo.module_videoRecordBase.service;

import com.galravo.base.listener.IStProgressListener;
import com.galravo.module_videoRecordBase.result.AIOrderTtsQueryResult;
import com.galravo.module_videoRecordBase.result.AiOrderFileListQueryResult;
import com.galravo.module_videoRecordBase.result.AiOrderInsuranceClauseQueryResult;
import com.galravo.module_videoRecordBase.result.FacePairResult;

import java.io.File;

/**
 * 视频录制公共服务接口
 *
 */
public interface IVideoRecordCommonService {

    /**
     * 下载保险条款音频
     */
    boolean downloadAiOrderInsuranceClauseMp3(long orderRecordId, long recordingBeginTime,int rate, File localFile, IStProgressListener listener);

    /**
     * 人脸比对
     */
    FacePairResult facePair(String idCardImgBase64, String facePhotoBase64, long orderRecordId);

    /**
     * 订单文件列表查询
     */
    AiOrderFileListQueryResult queryAiOrderFileList(long orderRecordId);

    /**
     * 保险条款查询
     */
    AiOrderInsuranceClauseQueryResult queryAiOrderInsuranceClause(long orderRecordId, long recordingBeginTime);

    /**
     * 文字转语音(v4)
     */
    AIOrderTtsQueryResult textToSpeechAndDownloadV4(long orderRecordId, long recordingBeginTime, int rate);
}
