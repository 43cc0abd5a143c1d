/*
 * Downloads an insurance clause audio file for an order into a File the caller supplies, working
 * on a pool thread and reporting through the base helper's message handler. After config and
 * addListener, downloadAiOrderInsuranceClauseMp3 posts START and runs the download. Each progress
 * value is posted as a PROGRESS message, and the run ends with SUCCESS or FAILURE. onProgress and
 * onSuccess override base callbacks to pass these on to the listener, where success is named
 * onCompletion.
 */
package com.galravo.module_videoRecordBase.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_videoRecordBase.impl.VideoRecordCommonServiceImpl;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseMp3DownloadListener;

import java.io.File;

public final class AiOrderInsuranceClauseMp3DownloadHelper extends BaseHelper {
    /**
     * Typed listener kept alongside setListener so the overrides below can call the
     * download-specific methods.
     */
    private IAiOrderInsuranceClauseMp3DownloadListener mAiOrderInsuranceClauseMp3DownloadListener;

    private AiOrderInsuranceClauseMp3DownloadHelper(Context context) {
        super(context);
    }

    public static AiOrderInsuranceClauseMp3DownloadHelper config(Context context) {
        return new AiOrderInsuranceClauseMp3DownloadHelper(context);
    }

    public AiOrderInsuranceClauseMp3DownloadHelper addListener(
            IAiOrderInsuranceClauseMp3DownloadListener aiOrderInsuranceClauseMp3DownloadListener) {
        super.setListener(aiOrderInsuranceClauseMp3DownloadListener);
        this.mAiOrderInsuranceClauseMp3DownloadListener = aiOrderInsuranceClauseMp3DownloadListener;
        return this;
    }

    public void downloadAiOrderInsuranceClauseMp3(long orderId, long insuranceGoodId, int taskType,
                                                  File mp3File) {
        // When isReady() refuses, nothing is sent and no listener hears of the call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                VideoRecordCommonServiceImpl videoRecordCommonService = new VideoRecordCommonServiceImpl(
                        context);
                boolean downloadSuccess = videoRecordCommonService
                        .downloadAiOrderInsuranceClauseMp3(orderId, insuranceGoodId, taskType,
                                mp3File, progress -> {
                                    handler.obtainMessage(BaseHandler.PROGRESS, progress).sendToTarget();
                                });
                // Success needs all three conditions: the service returned true, a file was given,
                // and that file exists afterwards. A true return with a null or missing file still
                // ends in FAILURE.
                if (downloadSuccess && mp3File != null && mp3File.exists()) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                }
            });
        }
    }

    /**
     * Passes progress on unchanged; when no listener was added the value is dropped.
     */
    @Override
    public void onProgress(int progress) {
        if (mAiOrderInsuranceClauseMp3DownloadListener != null) {
            mAiOrderInsuranceClauseMp3DownloadListener.onProgress(progress);
        }
    }

    /**
     * No payload is sent because the result is the File the caller passed in and already holds.
     */
    @Override
    public void onSuccess() {
        if (mAiOrderInsuranceClauseMp3DownloadListener != null) {
            mAiOrderInsuranceClauseMp3DownloadListener.onCompletion();
        }
    }
}
