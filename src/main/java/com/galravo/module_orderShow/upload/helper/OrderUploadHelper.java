/*
 * Runs the upload pipeline for an order's videos. Videos go to OSS through
 * AliCloudOssVideoUploadHelper, then each uploaded video's local picture directory is zipped by
 * ZippingFileHelper, then the zip, text file and OSS URL are submitted through
 * AiOrderSubmitHelper. Each stage's success callback starts the next stage. Status changes are
 * written back into videoUploadInformationBeanMap, keyed by order record id, and reported through
 * one OrderUploadListener. cancelUpload sets an interrupted flag that is checked before zipping
 * and before submitting, and a countdown raises onUploadFinished once enough submissions have
 * succeeded.
 */
package com.galravo.module_orderShow.upload.helper;

import android.content.Context;

import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_aliyun.OssVideoStatusManager;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.helper.ZippingFileHelper;
import com.galravo.module_orderShow.helper.AiOrderSubmitHelper;
import com.galravo.module_orderShow.listener.IAiOrderSubmitListener;
import com.galravo.module_orderShow.upload.entity.VideoUploadInformationBean;
import com.galravo.module_orderShow.upload.listener.ALiCloudOssVideoUploadListener;
import com.galravo.module_orderShow.upload.listener.OrderUploadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances come only from config; the expected call order is config, addListener, then upload,
 * with cancelUpload or reUpload afterwards.
 */
public class OrderUploadHelper extends BaseHelper {
    /**
     * The zip and submit helpers are replaced by a new instance for every video that reaches that
     * stage, so these fields hold only the most recent one.
     */
    private ZippingFileHelper mZippingFileHelper;
    private AiOrderSubmitHelper mAiOrderSubmitHelper;
    /**
     * Assigned in startVideoUpload, so it stays null until upload has run.
     */
    private AliCloudOssVideoUploadHelper aliCloudOssVideoUploadHelper;

    /**
     * Every callback checks this for null, and the map updates inside those callbacks happen only
     * when a listener is set.
     */
    private OrderUploadListener orderUploadListener;

    private final Context mContext;

    /**
     * 需要上传的视频队列
     */
    private final Map<Long, VideoUploadInformationBean> videoUploadInformationBeanMap;
    /**
     * Counts videos still awaiting a successful submission. It is set from the size of the map
     * passed to upload and lowered in checkUploadFileNumber.
     */
    private int uploadNumber;

    private OrderUploadHelper(Context context) {
        super(context);
        this.mContext = context;

        videoUploadInformationBeanMap = new HashMap<>();
    }

    /**
     * Each call builds a separate helper with its own map and counter.
     */
    public static OrderUploadHelper config(Context context) {
        return new OrderUploadHelper(context);
    }

    /**
     * Replaces any earlier listener and returns this for chaining.
     */
    public OrderUploadHelper addListener(OrderUploadListener orderUploadListener) {
        this.orderUploadListener = orderUploadListener;
        return this;
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // Sets the flag read by zipAiOrderVideoDir and submitAiOrder, so a video whose OSS upload
        // completes after a cancel ends with onCancelSuccess and is neither zipped nor submitted.
        setTaskInterrupted(true);
        // These helpers exist only once a video has reached the zip or submit stage, and only the
        // latest instance of each is interrupted.
        if (mZippingFileHelper != null) {
            mZippingFileHelper.setTaskInterrupted(true);
        }

        if (mAiOrderSubmitHelper != null) {
            mAiOrderSubmitHelper.setTaskInterrupted(true);
        }

        // Relies on upload having created the OSS helper first.
        aliCloudOssVideoUploadHelper.cancelUpload();
    }

    /**
     * 重新上传
     *
     * @param videoUploadInformationBean
     */
    public void reUpload(final VideoUploadInformationBean videoUploadInformationBean) {
        // Hands the bean back to the same OSS helper, whose callbacks from startVideoUpload carry
        // it through zip and submit just as on a first attempt.
        aliCloudOssVideoUploadHelper.reUpload(videoUploadInformationBean);
    }

    /**
     * 开始上传所有视频
     */
    public void upload(Map<Long, VideoUploadInformationBean> vdMap) {
        // 添加待上传的视频
        videoUploadInformationBeanMap.putAll(vdMap);

        // The countdown starts at the number of videos in this call. For example, 3 entries means
        // the third successful submission fires onUploadFinished.
        uploadNumber = vdMap.size();
        // Passes the member map rather than vdMap, so the OSS callbacks write status into the same
        // map the zip and submit callbacks update.
        startVideoUpload(videoUploadInformationBeanMap);
    }

    /**
     * 开启视频上传
     *
     * @param vdMap vdMap
     */
    private void startVideoUpload(final Map<Long, VideoUploadInformationBean> vdMap) {
        aliCloudOssVideoUploadHelper = AliCloudOssVideoUploadHelper.config(mContext)
                .addListener(new ALiCloudOssVideoUploadListener() {
                    @Override
                    public void onUploadSuccess(VideoUploadInformationBean videoUploadInformationBean) {
                        // This is the only path into zipAiOrderVideoDir: a finished OSS upload
                        // moves straight on to compression.
                        zipAiOrderVideoDir(videoUploadInformationBean);
                    }

                    @Override
                    public void onUploadFailure(VideoUploadInformationBean videoUploadInformationBean) {
                        if (orderUploadListener != null) {
                            // Stores the bean under its order record id so the map entry holds the
                            // same error code and message the listener reads next.
                            vdMap.put(videoUploadInformationBean.getOrderRecordId(), videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                            orderUploadListener.onFailure(videoUploadInformationBean.getErrorCode(), videoUploadInformationBean.getErrorMessage());
                        }
                    }

                    @Override
                    public void onUploadProgress(VideoUploadInformationBean videoUploadInformationBean) {
                        if (orderUploadListener != null) {
                            vdMap.put(videoUploadInformationBean.getOrderRecordId(), videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                        }
                    }

                    @Override
                    public void onUploadStart(VideoUploadInformationBean videoUploadInformationBean) {
                        if (orderUploadListener != null) {
                            // Clears any interrupted mark left by an earlier failed submission, so
                            // a restarted video shows as running.
                            videoUploadInformationBean.setInterrupted(false);
                            vdMap.put(videoUploadInformationBean.getOrderRecordId(), videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                        }
                    }

                    @Override
                    public void onLoginTimeout() {
                        if (orderUploadListener != null) {
                            orderUploadListener.onLoginTimeout();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (orderUploadListener != null) {
                            orderUploadListener.onStart();
                        }
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMessage) {
                        if (orderUploadListener != null) {
                            orderUploadListener.onFailure(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onCancelSuccess() {
                        if (orderUploadListener != null) {
                            orderUploadListener.onCancelSuccess();
                        }
                    }
                });
        // Starts the OSS uploads for every entry in the map; the rest of the pipeline then runs
        // only from the callbacks above.
        aliCloudOssVideoUploadHelper.uploadVideos(vdMap);
    }

    /**
     * 一个视频上传完成
     */
    private synchronized void checkUploadFileNumber() {
        // The method is synchronized so the decrement and the zero test act as one step when
        // several videos finish close together.
        uploadNumber--;
        // Only an exact zero fires the event, and just successful submissions lower the count, so
        // a failed video keeps it above zero.
        if (uploadNumber == 0) {
            if (orderUploadListener != null) {
                orderUploadListener.onUploadFinished();
            }
        }
    }

    /**
     * 提交业务信息
     */
    private void submitAiOrder(final VideoUploadInformationBean videoUploadInformationBean, File videoTxtFile, File zipFile, String videoUrl) {
        // A second cancellation checkpoint, placed after zipping, so a cancel made during
        // compression stops before the order is sent.
        if (isTaskInterrupted()) {
            if (orderUploadListener != null) {
                orderUploadListener.onCancelSuccess();
            }
            return;
        }

        // A new submit helper is created per video; the field keeps the latest one so cancelUpload
        // can reach it.
        mAiOrderSubmitHelper = AiOrderSubmitHelper.config(mContext)
                .addListener(new IAiOrderSubmitListener() {
                    @Override
                    public void onStart() {
                        if (orderUploadListener != null) {
                            videoUploadInformationBean.setInterrupted(false);
                            videoUploadInformationBeanMap.put(videoUploadInformationBean.getOrderRecordId(),
                                    videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // On success, the local order directory and its copy in the card directory
                        // are deleted for the current user before the listener is told.
                        String usr = SharedPreferenceUtil.getInstance(mContext).getUsr();
                        AiOrderFileManager.getInstance().deleteAiOrderDir(usr, String.valueOf(videoUploadInformationBean.getOrderRecordId()));
                        AiOrderFileManager.getInstance().deleteOrderDirInCardDir(usr, String.valueOf(videoUploadInformationBean.getOrderRecordId()));

                        // Resets the stored OSS status under the key orderRecordId_videoIndex. For
                        // example, record 42 with video index 1 gives 42_1.
                        OssVideoStatusManager.config(mContext)
                                .resetOrderVideoUploadStatus(videoUploadInformationBean.getOrderRecordId() + "_" +
                                        videoUploadInformationBean.getVideoIndex());

                        if (orderUploadListener != null) {
                            // Progress is set to 100 here because a video counts as complete only
                            // after submission, not after the OSS upload alone.
                            videoUploadInformationBean.setProgress(100);
                            videoUploadInformationBeanMap.put(videoUploadInformationBean.getOrderRecordId(),
                                    videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                            orderUploadListener.onUploadCompletion(videoUploadInformationBean);
                        }

                        // Sits outside the listener check, so the countdown advances even when no
                        // listener is attached.
                        checkUploadFileNumber();
                    }

                    @Override
                    public void onFailure(long errorCode, String errorMessage) {
                        if (orderUploadListener != null) {
                            // A failed submission leaves the bean marked interrupted; the start
                            // callbacks of a later attempt clear the mark.
                            videoUploadInformationBean.setInterrupted(true);
                            videoUploadInformationBeanMap.put(videoUploadInformationBean.getOrderRecordId(),
                                    videoUploadInformationBean);
                            orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                            orderUploadListener.onFailure(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onLoginTimeout() {
                        if (orderUploadListener != null) {
                            orderUploadListener.onLoginTimeout();
                        }
                    }
                });

        // The bean's remote flag, id and timing fields are sent with the files. zipFile is null
        // when no picture directory was found.
        mAiOrderSubmitHelper.submitAiOrder(videoTxtFile, zipFile, videoUrl, videoUploadInformationBean.isRemoteVideo(),
                videoUploadInformationBean.getRciId(), videoUploadInformationBean.getAStartTime(),
                videoUploadInformationBean.getBStartTime(), videoUploadInformationBean.getVideoDuration());
    }

    /**
     * 对视频上传目录进行压缩
     *
     * @param videoUploadInformationBean videoUploadInformationBean
     */
    private void zipAiOrderVideoDir(final VideoUploadInformationBean videoUploadInformationBean) {
        // The first cancellation checkpoint: a video whose OSS upload finished after cancelUpload
        // is stopped before any compression.
        if (isTaskInterrupted()) {
            if (orderUploadListener != null) {
                orderUploadListener.onCancelSuccess();
            }
            return;
        }

        // 查询目录
        long videoIndex = videoUploadInformationBean.getLastVideo().getVideoIndex();
        String usr = SharedPreferenceUtil.getInstance(mContext).getUsr();
        File parentDir = AiOrderFileManager.getInstance().queryAiOrderPicDir(usr,
                String.valueOf(videoUploadInformationBean.getOrderRecordId()), videoIndex);
        final File videoTxtFile = AiOrderFileManager.getInstance().queryAiOrderVideoTxtFile(usr,
                String.valueOf(videoUploadInformationBean.getOrderRecordId()), videoIndex);

        if (parentDir != null) {
            // The zip sits beside the directory under the same name with .zip appended. For
            // example, orders/42/pic becomes orders/42/pic.zip.
            final File zipFile = new File(parentDir.getParent(), parentDir.getName() + ".zip");
            final long startTime = System.currentTimeMillis();

            mZippingFileHelper = ZippingFileHelper.config(mContext)
                    .addListener(new ZippingFileHelper.IZippingFileListener() {
                        @Override
                        public void onSuccess() {
                            // Logs the compression time in milliseconds.
                            CLog.e("压缩时间 - ", String.valueOf(System.currentTimeMillis() - startTime));
                            // 提交业务信息
                            submitAiOrder(videoUploadInformationBean, videoTxtFile, zipFile,
                                    videoUploadInformationBean.getVideoOssUrl());
                        }

                        @Override
                        public void onFailure(long errorCode, String errorMessage) {
                            // A zip failure only forwards the error; unlike a submit failure, it
                            // does not mark the bean interrupted or touch the map.
                            if (orderUploadListener != null) {
                                orderUploadListener.onFailure(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onStart() {
                            if (orderUploadListener != null) {
                                videoUploadInformationBean.setInterrupted(false);
                                videoUploadInformationBeanMap.put(videoUploadInformationBean.getOrderRecordId(),
                                        videoUploadInformationBean);
                                orderUploadListener.onUploadInfoUpdate(videoUploadInformationBean);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onCancel() {
                            if (orderUploadListener != null) {
                                orderUploadListener.onCancelSuccess();
                            }
                        }
                    });

            mZippingFileHelper.zippingFile(parentDir, zipFile);
        } else {
            // 提交业务信息
            submitAiOrder(videoUploadInformationBean, videoTxtFile, null,
                    videoUploadInformationBean.getVideoOssUrl());
        }
    }
}
