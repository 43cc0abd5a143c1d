/*
 * Shows the screen that appears after a recording ends. On creation it inspects the saved local
 * video for the order, and every outcome of that inspection writes the video's size into the
 * order's text record. When the video is invalid, it reports an error event, deletes the order's
 * files except the text record, resets the upload status, and opens a dialog that sends the user
 * back to record again. The buttons let the user replay the video, open the waiting-to-upload
 * list, or open the pre-quality-check screen, which the first time is preceded by a timed loading
 * dialog. The back key is disabled.
 */
package com.galravo.module_finish.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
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
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AiOrderFinishActivity extends StBaseActivity {
    /**
     * True until the quality-check link is first tapped. Only that first tap goes through the
     * timed "generating report" dialog.
     */
    private boolean isFirstCheck = true;
    private Video mVideo;
    private Order order;
    /**
     * When true, the playback button is hidden. It is read from the "remoteVideo" extra and
     * defaults to false.
     */
    private boolean remoteVideo;
    private Button btnPlayBack;
    private Button btnEnterWait2UploadList;
    private TextView tvCheckQuality;
    private StTimerHelper mReportTimerHelper;
    /**
     * Both flags come from the intent and are used only to pass on to the re-record screens when
     * the video is invalid.
     */
    private boolean isFirstRecord;
    private boolean isRejected2ReRecord;


    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int i = v.getId();
            if (i == R.id.btn_playback) {
                long videoIndex = mVideo.getVideoIndex();
                VideoPlayerActivity.startActivity(AiOrderFinishActivity.this, mVideo.getOrderRecordId(), videoIndex);
            } else if (i == R.id.btn_enterWait2UploadList) {
                // The request code is passed, but finish() follows at once, so this screen leaves
                // the back stack.
                AiOrderListWaitToUploadActivity.startActivityForResult(AiOrderFinishActivity.this, STConstants.FINISH_REQUEST_CODE_WAIT_TO_UPLOAD);
                finish();
            } else if (i == R.id.tv_checkQuality) {
                // Example: on the first tap the flag is cleared and the timer opens the check
                // screen when it completes. A second tap opens the check screen directly.
                if (isFirstCheck) {
                    isFirstCheck = false;
                    startReportTimer();
                } else {
                    AiOrderPreQualityCheckActivity.startActivity(AiOrderFinishActivity.this, mVideo);
                }
            }
        }
    };

    /**
     * 检查视频是否有效
     */
    private void checkVideoValidity() {
        // The file to check is looked up by the video's order record id and video index. Each
        // ending callback first dismisses the dialog that onStart showed.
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

                        StToastUtil.showShort(AiOrderFinishActivity.this, "视频保存成功");
                    }

                    @Override
                    public void onVideoInvalid(String reason) {
                        dismissVideoInspectionDialog();
                        // The report and the text record are written before the delete below, so
                        // both still see the size of the video file.
                        reportOrderVideoErrorEvent();
                        generateAiOrderVideoTxtFile();

                        //删除视频文件并重置上传状态
                        AiOrderFileManager.getInstance().deleteAiOrderDirExceptAiOrderTxtFile(usr, String.valueOf(order.getOrderRecordId()));
                        // The upload status key is "<orderRecordId>_<videoIndex>", using the index
                        // of the order's latest video. For example, order 88 with video 2 gives
                        // "88_2".
                        OssVideoStatusManager.config(AiOrderFinishActivity.this).resetOrderVideoUploadStatus(order.getOrderRecordId() + "_" + order.getLatestVideo().getVideoIndex());

                        showAlertDialog("视频保存失败：" + reason + ",无法有效上传，请重新录制。", "重新录制", new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // The global config chooses whether re-recording starts at the
                                // card list or goes straight to the prepare-record screen. Both
                                // routes receive the original first-record and rejected flags.
                                if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                                    AiOrderCardListActivity.startActivity(AiOrderFinishActivity.this, order, false, isFirstRecord, isRejected2ReRecord);
                                } else {
                                    AiOrderPrepareRecordActivity.startActivity(AiOrderFinishActivity.this, order, isFirstRecord, isRejected2ReRecord);
                                }
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(long code, String message) {
                        // An inspection failure still writes the text record and shows the
                        // message, but it deletes no files and does not reset the upload status.
                        dismissVideoInspectionDialog();
                        generateAiOrderVideoTxtFile();
                        StToastUtil.showShort(AiOrderFinishActivity.this, message);
                    }
                })
                //查询本地视频文件进行校验
                .check(AiOrderFileManager.getInstance().queryAiOrderVideoFile(usr, String.valueOf(mVideo.getOrderRecordId()), mVideo.getVideoIndex()));
    }


    /**
     * The size in bytes is divided by 1024*1024 and formatted to two decimals; for example,
     * 3,670,016 bytes gives "3.50". The value returned by setVideoSize is what gets written to the
     * order's text file.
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
            // Event 104 carries the raw size in bytes (not MB) and the Video's duration, uses the
            // order record id as its trace id, and gets a fresh random UUID. If building the JSON
            // fails, the exception is only printed and nothing is reported.
            EventLogReportHelper.config(AiOrderFinishActivity.this)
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
    public static void startActivityForResult(Activity activity, Order order, Video video, boolean isRemote, boolean isFirstRecord, boolean isRejected2ReRecord, int requestCode) {
        // The extra keys must match those read in onCreate. Note that isRemote is stored under the
        // key "remoteVideo".
        activity.startActivityForResult(new Intent(activity, AiOrderFinishActivity.class).putExtra("order", order)
                .putExtra("video", video).putExtra("remoteVideo", isRemote).putExtra("isFirstRecord", isFirstRecord).putExtra("isRejected2ReRecord", isRejected2ReRecord), requestCode);
    }

    private void startReportTimer() {
        // Any running timer is cancelled first, so starting again does not leave an earlier timer
        // alive to open the check screen a second time.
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
                        AiOrderPreQualityCheckActivity.startActivity(AiOrderFinishActivity.this, mVideo);
                    }
                });
        mReportTimerHelper.start();
    }

    private void stopReportTimer() {
        // A timer that has already finished is neither cancelled nor cleared. Its reference stays
        // until the next start replaces it.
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
     * The override is empty, so the back key does nothing. The user leaves only through the
     * buttons or the re-record dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are set before any setup the base
        // onCreate performs. isFirstRecord defaults to true when the extra is absent.
        mVideo = (Video) getIntent().getSerializableExtra("video");
        order = (Order) getIntent().getSerializableExtra("order");
        remoteVideo = getIntent().getBooleanExtra("remoteVideo", false);
        isFirstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);

        super.onCreate(savedInstanceState);
        // Inspection starts as soon as the screen is created.
        checkVideoValidity();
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
        // underline flag and anti-aliasing make the text look like a link.
        tvCheckQuality.setVisibility(MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress() ? View.GONE : View.VISIBLE);
        tvCheckQuality.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCheckQuality.getPaint().setAntiAlias(true);
        //远程双录不可回放视频
        btnPlayBack.setVisibility(remoteVideo ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_finish;
    }
}
