/*
 * Finishes a remote recording. On creation it keeps the screen on and builds the final video from
 * the screen-video, audio and video paths passed in, showing progress in a loading dialog. On
 * success it deletes the screen-video and audio sources and inspects the resulting local video; on
 * failure, a dialog offers to retry the build. Every inspection outcome writes the video's size
 * into the order's text record. An invalid video is reported as an error event and has its upload
 * status reset, but the order's files are deleted only after the user confirms re-recording. The
 * buttons replay the video, open the waiting-to-upload list or open the quality check, and the
 * back key is disabled.
 */
package com.galravo.module_finish.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_aliyun.OssVideoStatusManager;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_finish.helper.VideoInspectionHelper;
import com.galravo.module_finish.listener.IVideoInspectionListener;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderShow.activity.AiOrderListWaitToUploadActivity;
import com.galravo.module_remote.helper.RemoteVideoCreateHelper;
import com.galravo.module_remote.listener.IRemoteCreateVideoListener;
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AiOrderRemoteFinishActivity extends StBaseActivity {
    /**
     * These source paths are handed to RemoteVideoCreateHelper. After a successful build the
     * screenVideoPath and audioPath files are deleted, but videoPath is not.
     */
    private String screenVideoPath;
    private String audioPath;
    private String videoPath;
    /**
     * Only the first tap on the quality-check link goes through the timed loading dialog. Later
     * taps open the check screen directly.
     */
    private boolean isFirstCheck = true;
    private Video mVideo;
    private Order order;
    private Button btnPlayBack;
    private Button btnEnterWait2UploadList;
    private TextView tvCheckQuality;
    private StTimerHelper mReportTimerHelper;

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_playback) {
                long videoIndex = mVideo.getVideoIndex();
                VideoPlayerActivity.startActivity(AiOrderRemoteFinishActivity.this, mVideo.getOrderRecordId(), videoIndex);
            } else if (i == R.id.btn_enterWait2UploadList) {
                // The list is opened with a plain start, and then this screen finishes and leaves
                // the back stack.
                AiOrderListWaitToUploadActivity.startActivity(AiOrderRemoteFinishActivity.this);
                finish();
            } else if (i == R.id.tv_checkQuality) {
                if (isFirstCheck) {
                    isFirstCheck = false;
                    startReportTimer();
                } else {
                    AiOrderPreQualityCheckActivity.startActivity(AiOrderRemoteFinishActivity.this, mVideo);
                }
            }
        }
    };

    /**
     * 检查视频是否有效
     */
    private void checkVideoValidity() {
        // This runs only from onCreateSuccess, after the video has been built. The file is looked
        // up by the order record id and video index.
        VideoInspectionHelper.config(this)
                .addListener(new IVideoInspectionListener() {
                    @Override
                    public void onStart() {
                        showVideoInspectionDialog();
                    }

                    @Override
                    public void onVideoValid() {
                        dismissVideoInspectionDialog();
                        generateAiOrderVideoTxtFile();

                        StToastUtil.showShort(AiOrderRemoteFinishActivity.this, "视频保存成功");
                    }

                    @Override
                    public void onVideoInvalid(String reason) {
                        dismissVideoInspectionDialog();
                        // The error event and the text record are both written while the video
                        // file is still on disk.
                        reportOrderVideoErrorEvent();
                        generateAiOrderVideoTxtFile();

                        //重置上传状态
                        OssVideoStatusManager.config(AiOrderRemoteFinishActivity.this).resetOrderVideoUploadStatus(order.getOrderRecordId() + "_" + order.getLatestVideo().getVideoIndex());

                        // The dialog is the only way forward after an invalid video, because the
                        // back key is disabled.
                        showAlertDialog("视频保存失败：" + reason + "，无法有效上传，请重新录制。", "重新录制", new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // Files other than the text record are deleted only when the user
                                // taps re-record. Until then the invalid video stays on disk.
                                AiOrderFileManager.getInstance().deleteAiOrderDirExceptAiOrderTxtFile(usr, String.valueOf(order.getOrderRecordId()));
                                // The global config chooses between the card list and the
                                // prepare-record screen. Both receive the intent's first-record
                                // and rejected flags.
                                if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                                    AiOrderCardListActivity.startActivity(AiOrderRemoteFinishActivity.this, order, false, isFirstRecord, isRejected2ReRecord);
                                } else {
                                    AiOrderPrepareRecordActivity.startActivity(AiOrderRemoteFinishActivity.this, order, isFirstRecord, isRejected2ReRecord);
                                }
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(long code, String message) {
                        // An inspection failure writes the text record and shows the message. It
                        // does not reset the upload status or delete anything.
                        dismissVideoInspectionDialog();
                        generateAiOrderVideoTxtFile();
                        StToastUtil.showShort(AiOrderRemoteFinishActivity.this, message);
                    }
                })
                //查询本地视频文件进行校验
                .check(AiOrderFileManager.getInstance().queryAiOrderVideoFile(usr, String.valueOf(mVideo.getOrderRecordId()), mVideo.getVideoIndex()));
    }

    /**
     * The size in bytes is divided by 1024*1024 and formatted with "0.00"; for example, 1,048,576
     * bytes gives "1.00". The result returned by setVideoSize is written to the order's text file.
     */
    private void generateAiOrderVideoTxtFile() {
        File file = AiOrderFileManager.getInstance().addAiOrderVideoFile(usr, String.valueOf(order.getOrderRecordId()), mVideo.getVideoIndex());
        AiOrderFileManager.getInstance().write2AiOrderVideoTxtFile(usr, String.valueOf(order.getOrderRecordId()), mVideo.getVideoIndex(), mVideo.setVideoSize(new DecimalFormat("0.00").format(StFileUtil.getInstance().getFileSize(file) / (1024f * 1024f))));
    }

    /**
     * 上报视频错误事件
     */
    private void reportOrderVideoErrorEvent() {
        File file = AiOrderFileManager.getInstance().addAiOrderVideoFile(usr, String.valueOf(order.getOrderRecordId()), mVideo.getVideoIndex());
        long videoSize = StFileUtil.getInstance().getFileSize(file);
        long videoDuration = mVideo.getVideoDuration();
        try {
            // Event 104 holds the duration and the raw byte size, uses the order record id as its
            // trace id, and gets a new random UUID each time. If the JSON fails, the exception is
            // only printed and no event is sent.
            EventLogReportHelper.config(AiOrderRemoteFinishActivity.this)
                    .reportEventLog(new EventInfo().setEventTime(StDateUtil.getCurrentTime())
                            .setEventType(104)
                            .setEventId(UUID.randomUUID().toString())
                            .setEventContent(new JSONObject().put("videoDuration", videoDuration).put("videoSize", videoSize).toString())
                            .setTraceId(String.valueOf(order.getOrderRecordId())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动界面
     */
    public static void startActivity(Context context, Order order, Video video, String screenVideoPath, String audioPath, String videoPath, boolean isFirstRecord, boolean isRejected2ReRecord) {
        // The extra keys must match the ones read in onCreate. This screen is started without a
        // request code.
        context.startActivity(new Intent(context, AiOrderRemoteFinishActivity.class)
                .putExtra("order", order)
                .putExtra("video", video)
                .putExtra("screenVideoPath", screenVideoPath)
                .putExtra("audioPath", audioPath)
                .putExtra("videoPath", videoPath)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord));
    }

    /**
     * Each call configures a fresh helper with the same three paths, so the retry below simply
     * calls this method again.
     */
    private void startCreateVideo() {
        RemoteVideoCreateHelper.config(this)
                .setParams(screenVideoPath, audioPath, videoPath)
                .setListener(new IRemoteCreateVideoListener() {
                    @Override
                    public void onCreateStart() {
                        showLoadingDialog("视频生成准备中...");
                    }

                    @Override
                    public void onCreateProgress(int progress) {
                        // Each progress callback passes new text to showLoadingDialog. For
                        // example, progress 42 gives "视频生成中:42%".
                        showLoadingDialog(String.format(Locale.getDefault(), "视频生成中:%s", progress + "%"));
                    }

                    @Override
                    public void onCreateSuccess() {
                        closeLoadingDialog();
                        StToastUtil.showShort(AiOrderRemoteFinishActivity.this, "生成视频成功");
                        // The sources are removed only after success, so a failed build can be
                        // retried with the same input files.
                        StFileUtil.getInstance().deleteFile(screenVideoPath);
                        StFileUtil.getInstance().deleteFile(audioPath);
                        checkVideoValidity();
                    }

                    @Override
                    public void onCreateFail() {
                        closeLoadingDialog();
                        // Tapping retry restarts the build from the same paths.
                        showBackToPrePageOrRetryConfirmDialog("视频生成失败,请重试", new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                startCreateVideo();
                            }
                        });
                    }
                })
                .startCreate();
    }

    private void startReportTimer() {
        // Any running timer is cancelled first, so repeated starts do not leave an older timer
        // that would also open the check screen.
        stopReportTimer();

        // The max time is 3. onStart shows the loading dialog, onCompletion closes it and opens
        // the check screen, and progress ticks are ignored.
        mReportTimerHelper = StTimerHelper.config(this)
                .setMaxTime(3)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在生成报告，\n请稍后...");
                    }

                    @Override
                    public void onProgress(int time) {
                    }

                    @Override
                    public void onCompletion() {
                        closeLoadingDialog();
                        AiOrderPreQualityCheckActivity.startActivity(AiOrderRemoteFinishActivity.this, mVideo);
                    }
                });
        mReportTimerHelper.start();
    }

    private void stopReportTimer() {
        // A timer that has already finished is not cancelled, and its reference stays until the
        // next start overwrites it.
        if (mReportTimerHelper != null && mReportTimerHelper.isRunning()) {
            mReportTimerHelper.cancel();
            mReportTimerHelper = null;
        }
    }

    @Override
    protected void initDataAfterViews() {
        // This relies on initViews having already assigned these three views.
        btnPlayBack.setOnClickListener(mOnNonDoubleClickListener);
        btnEnterWait2UploadList.setOnClickListener(mOnNonDoubleClickListener);
        tvCheckQuality.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * These are set in onCreate from the intent and used only to pass on to the re-record screens.
     */
    private boolean isFirstRecord;
    private boolean isRejected2ReRecord;
    /**
     * The override is empty, so the back key does nothing while the video is built or checked.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set before the base setup runs.
        // isFirstRecord defaults to true when absent.
        mVideo = (Video) getIntent().getSerializableExtra("video");
        order = (Order) getIntent().getSerializableExtra("order");
        screenVideoPath = getIntent().getStringExtra("screenVideoPath");
        audioPath = getIntent().getStringExtra("audioPath");
        videoPath = getIntent().getStringExtra("videoPath");
        isFirstRecord = getIntent().getBooleanExtra("isFirstRecord",true);
        isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord",false);

        super.onCreate(savedInstanceState);
        // Keeps the screen from sleeping during the build and inspection. The flag stays on this
        // window until it is cleared or the window closes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //开始生成视频
        startCreateVideo();
    }


    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        hideLeftIcon();
        setTitleText("双录完成");
        hideRightIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        btnPlayBack = findViewById(R.id.btn_playback);
        btnEnterWait2UploadList = findViewById(R.id.btn_enterWait2UploadList);
        tvCheckQuality = findViewById(R.id.tv_checkQuality);
        // The link is hidden when the global config runs quality tests during recording. The
        // underline flag and anti-aliasing make it look like a link.
        tvCheckQuality.setVisibility(MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress() ? View.GONE : View.VISIBLE);
        tvCheckQuality.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCheckQuality.getPaint().setAntiAlias(true);
        // Playback is always offered here, whatever kind of recording preceded it.
        btnPlayBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_remote_finish;
    }
}
