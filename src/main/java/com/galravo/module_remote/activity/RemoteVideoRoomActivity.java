/*
 * Runs the agent side of a multi-party remote recording: it joins a video room through
 * RemoteVideoRoomManager, learns each participant's role from group text messages, and offers the
 * record button once the expected number of roles is known. The start path runs through sign
 * initialisation, a server start call, a local prompt sound, screen-capture consent, a countdown,
 * and then screen and audio capture. During that capture a RecordManager steps through big and
 * little phases by queueing messages. Incoming group messages are tracked in msgMap, and a phase
 * message is handed on only after every other participant has sent it. Stopping writes the take's
 * record file, leaves the room and opens the finish screen. The many overridden setters and
 * callbacks let RecordManager drive this screen's views.
 */
package com.galravo.module_remote.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.AsyncLogger;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StAudioPlayer;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StScreenUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_base.helper.StFileDownloadHelper;
import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.module_base.service.FloatViewService;
import com.galravo.module_finish.activity.AiOrderRemoteFinishActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_remote.adapter.RecordQualityTestResultAdapter;
import com.galravo.module_remote.entity.FaceHash;
import com.galravo.module_remote.extension.RecordManager;
import com.galravo.module_remote.helper.AgentAliveHelper;
import com.galravo.module_remote.helper.GetFaceAuthHashHelper;
import com.galravo.module_remote.helper.InitSignHelper;
import com.galravo.module_remote.helper.NotifySignSuccessHelper;
import com.galravo.module_remote.helper.QuitRoomSuccessHelper;
import com.galravo.module_remote.helper.StartRecordHelper;
import com.galravo.module_remote.helper.StopRecordHelper;
import com.galravo.module_remote.listener.IAgentAliveListener;
import com.galravo.module_remote.listener.IGetFaceAuthHashListener;
import com.galravo.module_remote.listener.IInitSignListener;
import com.galravo.module_remote.listener.INotifySignSuccessListener;
import com.galravo.module_remote.listener.IStartRecordListener;
import com.galravo.module_remote.listener.IStopRecordListener;
import com.galravo.module_videoRecordBase.constant.FacesInSameFrameDetectionResult;
import com.galravo.module_remote.view.PdfBoardView;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.bean.SignCommentDataBean;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.GetSignPositionHelper;
import com.galravo.module_signatureAndComment.helper.UploadSignsHelper;
import com.galravo.module_signatureAndComment.listener.GetSignPositionListener;
import com.galravo.module_signatureAndComment.listener.ISunlifeSignAndCommentsListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;
import com.galravo.module_signatureAndComment.view.SignSyncWebView;
import com.galravo.module_videoRecordBase.listener.IPdfLocalCallBack;
import com.galravo.module_videoRecordBase.listener.SimpleViewAttachListener;
import com.galravo.module_videoRecordBase.util.FileNameCache;
import com.galravo.module_videoRecordBase.view.PdfLocalView;
import com.galravo.rtc2.SurfaceViewData;
import com.galravo.rtc2.entity.RemoteRoomInfo;
import com.galravo.rtc2.entity.RoleInfo;
import com.galravo.rtc2.helper.RemoteVideoRoomManager;
import com.galravo.rtc2.listener.IRemoteVideoRoomListener;
import com.galravo.rtc2.render.MyTextureView;
import com.galravo.rtc2.utils.MsgFactory;
import com.galravo.rtc2.utils.StMathUtil;
import com.galravo.rtc2.widget.videolayout.TRTCVideoLayoutManager;
import com.galravo.sdk.screen.service.ScreenRecordService;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.teduboard.TEduBoardController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Most overridden methods below are hooks that RecordManager calls to change views, send room
 * messages or start steps. The rest of the class wires room, render, broadcast and service
 * callbacks into that manager.
 */
public class RemoteVideoRoomActivity extends RecordBaseActivity {
    /**
     * Request code for the system screen-capture consent screen opened by
     * askScreenRecordPermission. onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_CODE_RECORD = 0x01;

    /**
     * Compared in updateUsersStatus with the time since the first participant left. It uses the
     * same units as getCurrentVideoRecordTime.
     */
    private static final int TIME_OUT = 10; // 用户上下线的时间判定

    private ImageView ivTitleLeft;

    private TextView tvTimeCost;

    private TextView tvTimer;

    private PdfLocalView pdfLocalView;

    private PdfBoardView mBoardContainer;

    private TextView tvRecord;

    private Button btnReTry;

    private ImageView iv_sign;

    private ImageView ivRemoteCa;

    /**
     * Used only when the custom input information type is 1. It renders the remote signature
     * session, and its sync listener stores the returned bean and bitmap.
     */
    private SignSyncWebView wvRemoteCa;

    private TextView tvWarnInfo;

    private TextView tvCountdown;

    private Button btnNextStep;

    private TextView tvClassifyHintAndResult;

    private MyTextureView surfaceView;

    private TextView tvDoubleFaceDetectionResult;

    private ImageView ivShare;

    private TextView tvTime;

    private RemoteRoomInfo remoteRoomInfo;

    private RemoteVideoRoomManager mRemoteVideoRoomManager;
    /**
     * Keeps exitRoom from leaving the room and notifying the server more than once.
     * stopRecordVideo sets it after leaving the room directly.
     */
    private boolean isRoomExited;

    private TRTCVideoLayoutManager mTRTCVideoLayoutManager;

    /**
     * Sign position fetched by getSignPosition for input types 2, 3 and 6. Once it is set, later
     * signing phases reuse it without asking the server again.
     */
    private GetSignPositionBean mGetSignPositionBean;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // Several of the fields assigned here are declared further down the class. Each id must
        // exist in activity_remote_video_room, or later calls on the field fail.
        this.ivTitleLeft = findViewById(R.id.iv_title_left);
        this.tvTimeCost = findViewById(R.id.tv_timeCost);
        this.tvTimer = findViewById(R.id.tv_timer);
        this.tvRecord = findViewById(R.id.tv_record);
        this.btnReTry = findViewById(R.id.btn_reTry);
        this.iv_sign = findViewById(R.id.iv_sign);
        this.ivRemoteCa = findViewById(R.id.iv_remote_ca);
        this.wvRemoteCa = findViewById(R.id.wv_remote_ca);
        this.tvWarnInfo = findViewById(R.id.tv_warnInfo);
        this.tvCountdown = findViewById(R.id.tv_countdown);
        this.btnNextStep = findViewById(R.id.btn_nextStep);
        this.tvClassifyHintAndResult = findViewById(R.id.tv_classifyHintAndResult);
        this.surfaceView = findViewById(R.id.surfaceView);
        this.tvDoubleFaceDetectionResult = findViewById(R.id.tv_doubleFaceDetectionResult);
        this.ivShare = findViewById(R.id.iv_share);
        this.tvTime = findViewById(R.id.tv_time);
        // The quality-test result panel views. They stay hidden until the user opens the report
        // after all big phases are done.
        this.v_black = findViewById(R.id.v_black);
        this.ll_quality_test_result = findViewById(R.id.ll_quality_test_result);
        this.tv_additional_recording = findViewById(R.id.tv_additional_recording);
        this.rcv_quality_test_root = findViewById(R.id.rcv_quality_test_root);
        this.iv_check_quality_test_report = findViewById(R.id.iv_check_quality_test_report);
        this.tv_quality_check_passed = findViewById(R.id.tv_quality_check_passed);
        this.pdfLocalView = findViewById(R.id.pdfLocalView);
        this.mBoardContainer = findViewById(R.id.board_view_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_video_room;
    }

    /**
     * The extras set here are read back in onCreate. "order" is required there, while rate
     * defaults to -1, situation to 0, isFirstRecord to true and isRejected2ReRecord to false.
     */
    public static void startActivityForResult(Activity activity, Order order, int rate, RemoteRoomInfo remoteRoomInfo, int situation,
                                              boolean isFirstRecord, boolean isRejected2ReRecord, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RemoteVideoRoomActivity.class)
                .putExtra("order", order)
                .putExtra("rate", rate)
                .putExtra("remoteRoomInfo", remoteRoomInfo)
                .putExtra("situation", situation)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord), requestCode);
    }

    /**
     * One listener serves every clickable view on this screen and dispatches by view id.
     * tv_additional_recording gets it only when a quality-test panel is shown.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                showDialogWhenGestureDownOrExit();
            } else if (id == R.id.tv_record) {
                // tv_record both starts and ends a take. If the room manager is already taking
                // video, the click stops recording; otherwise it starts the sign-init,
                // start-record and prompt chain.
                if (mRemoteVideoRoomManager.isTakingVideo()) {
                    stopRecordVideo();
                } else {
                    preInitSign();
                }
            } else if (id == R.id.btn_nextStep) {
                doNextStepLogicCheck();
            } else if (id == R.id.iv_share) {
                recordManager.downLoadWeChatImage();
            } else if (id == R.id.btn_reTry) {
                doFacePairRestartLogic();
            } else if (id == R.id.iv_sign) {
                showCaBoard();
            } else if (id == R.id.tv_additional_recording) {
                // 补录未通过的环节
                hideQualityTestResult();
                // msgMap is cleared before the re-recording starts. Otherwise phase messages
                // already counted for the failed phases would look complete or stale and be
                // dropped.
                clearMsgMap();
                recordManager.checkQualityTestFirstPhase();
                recordManager.executeQualityTestNextLittlePhase();
            } else if (id == R.id.iv_check_quality_test_report) {
                showQualityTestResult();
            }
        }
    };

    /**
     * Receives bitmaps from the texture view and feeds the AI classifier. It classifies at most
     * one frame at a time.
     */
    private final MyTextureView.IFrameBitmapListener iFrameBitmapListener = new MyTextureView.IFrameBitmapListener() {
        @Override
        public void onBitmapCallback(Bitmap bitmap) {
            // 未在录制或上一次识别未完成时无需识别，减少开销
            if (mRemoteVideoRoomManager == null || !mRemoteVideoRoomManager.isTakingVideo() || !recordManager.isClassifyCompleted()) {
                return;
            }
            if (bitmap != null && recordManager.getClassifierTypes() != null && recordManager.getClassifierTypes().length > 0) {
                // The completion flag is cleared before identify starts. Frames that arrive in the
                // meantime fail the check above and are skipped, until RecordManager marks the
                // current classification complete again.
                recordManager.setClassifyCompleted(false);
                recordManager.identify(recordManager.getCurrentLittlePhaseIdentityNum(), bitmap, recordManager.getCurrentVideoRecordTime());
            }
        }

        @Override
        public void onFrameInvalid(boolean framePlaying) {

        }
    };

    /**
     * Listeners are set here because the views exist only after initViews. The web view's sync
     * callback hands every result to onGetSignatureCommentSyncData.
     */
    @Override
    protected void initDataAfterViews() {
        this.ivTitleLeft.setOnClickListener(mOnNonDoubleClickListener);
        this.btnNextStep.setOnClickListener(mOnNonDoubleClickListener);
        this.tvRecord.setOnClickListener(mOnNonDoubleClickListener);
        this.ivShare.setOnClickListener(mOnNonDoubleClickListener);
        this.btnReTry.setOnClickListener(mOnNonDoubleClickListener);
        this.iv_sign.setOnClickListener(mOnNonDoubleClickListener);
        this.iv_check_quality_test_report.setOnClickListener(mOnNonDoubleClickListener);
        wvRemoteCa.setSignSyncListener(dataBean -> onGetSignatureCommentSyncData(dataBean));
        initPdfView();
    }

    /**
     * Both document viewers start invisible and become visible only when a file or sign-show phase
     * shows them. A later board init replaces the board callbacks set here.
     */
    private void initPdfView() {
        pdfLocalView.setVisibility(View.INVISIBLE);
        pdfLocalView.showCurrentPage(false);
        pdfLocalView.setOnReadClickListener(() -> {
            // Only the participant who holds the current phase's role may confirm reading. A
            // remote participant's click does nothing here.
            if (recordManager.isRoleInLocal()) {
                recordManager.saveSignShowScreenShot();
                recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                showClassifySuccessToast("阅读完成", new SimpleViewAttachListener() {
                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        CLog.e("pdfLocalView 已阅读完成 toast消失");
                        hideBoardContainerView();
                        hideAndDisableButtonOfNextStep();
                        // Sequences are passed plus one, so the first big and first little phase
                        // go out as 1 and 1. Every message built in this class follows the same
                        // convention.
                        recordManager.addMsgQueue(MsgFactory.createMsgStopPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
                    }
                });
            }
        });
        pdfLocalView.setCallBack(new IPdfLocalCallBack() {
            @Override
            public void onLoadError(String errorMsg) {
                showAlertDialog("pdf文件加载出错了" + errorMsg + "请尝试重新打开", null);
            }

            @Override
            public void onPdfScroll(int current, float percent) {
                // Scroll positions are broadcast only by the local role holder. Receivers replay
                // them through the pdf-scroll branch of the group message handler.
                if (recordManager.isRoleInLocal()) {
                    String msg = MsgFactory.createMsgPdfFileScroll(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, current, percent);
                    CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
                    mRemoteVideoRoomManager.sendGroupMessage(msg);
                }
            }

            @Override
            public void onRemoteAfterRead() {
                // A remote reader finished, so the sign-show screenshot is saved before the viewer
                // is hidden and the phase advances.
                recordManager.saveSignShowScreenShot();
                afterPdfRemoteRead();
            }

            @Override
            public void onLoadReady() {

            }

            @Override
            public void onPageChange(int curPage) {

            }

            @Override
            public void onScrollToBottom() {

            }
        });
        // The board page callbacks here pass a direction argument, 1 for the next page and 0 for
        // the previous one. The replacements set in initBoardView pass no direction.
        mBoardContainer.setVisibility(View.INVISIBLE);
        mBoardContainer.setCallBack(new PdfBoardView.IPageCallBack() {
            @Override
            public void onNextPageClick(int currentIndex) {
                String msg = MsgFactory.createMsgWhenJumpToPageInPdfFile(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentIndex, 1);
                CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
                mRemoteVideoRoomManager.sendGroupMessage(msg);
            }

            @Override
            public void onPrePageClick(int currentIndex) {
                String msg = MsgFactory.createMsgWhenJumpToPageInPdfFile(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentIndex, 0);
                CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
                mRemoteVideoRoomManager.sendGroupMessage(msg);
            }

            @Override
            public void onReadClick() {
                if (recordManager.isRoleInLocal()) {
                    recordManager.saveSignShowScreenShot();
                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                    showClassifySuccessToast("已确认为本人签字", new SimpleViewAttachListener() {
                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            CLog.e("已阅读完成 toast消失");
                            hideBoardContainerView();
                            hideAndDisableButtonOfNextStep();
                            recordManager.addMsgQueue(MsgFactory.createMsgStopPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
                        }
                    });
                }
            }
        });
    }

    /**
     * The remote participant did the reading, so the phase is advanced directly through
     * RecordManager instead of queueing a stop-phase message as the local path does. The advance
     * waits until the toast view detaches.
     */
    private void afterPdfRemoteRead() {
        CLog.e("远端已点击我已阅读");
        showClassifySuccessToast("阅读完成", new SimpleViewAttachListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                hideBoardContainerView();
                recordManager.executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the granted result code and data so startRecordScreen can build the screen-record
        // service intent. A refusal re-opens the consent screen, and this repeats until capture is
        // allowed.
        if (requestCode == REQUEST_CODE_RECORD) {
            if (resultCode == Activity.RESULT_OK) {
                this.resultCode = resultCode;
                this.data = data;

                recordManager.start3sCountdown();
            } else {
                StToastUtil.showShort(this, "录屏权限未打开");
                askScreenRecordPermission(); // 再次请求录屏权限
            }
        }
    }

    @Override
    public void onBackPressed() {
        this.showDialogWhenGestureDownOrExit();
    }


    //---------------------------------------------以下是生命周期方法----------------------------------------------------------------

    private Order order;

    /**
     * Used as the order key in file paths, server calls and the video record written at the end.
     */
    private long orderRecordId;

    /**
     * Owns the phase state, timers and the outgoing message queue. Most phase decisions on this
     * screen are delegated to it.
     */
    private RecordManager recordManager;

    /**
     * Selects how roles are split between this device and the others (see updateRoleMap). It also
     * sets the number of participants expected: 3 for situation 3, otherwise 2.
     */
    private int situation;

    /**
     * Passed through to the saved video record and the finish screen unchanged.
     */
    protected boolean isFirstRecord;

    protected boolean isRejected2ReRecord;

    /**
     * The screen-record error receiver is registered before anything else, so an error broadcast
     * during setup still reaches the screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        registerScreenRecordBroadcastReceiver();
        // A missing order throws here at once, since the record id and file paths all depend on
        // it.
        this.order = (Order) Objects.requireNonNull(getIntent().getSerializableExtra("order"));
        this.orderRecordId = order.getOrderRecordId();
        this.remoteRoomInfo = (RemoteRoomInfo) getIntent().getSerializableExtra("remoteRoomInfo");
        this.recordManager = new RecordManager(this, this.remoteRoomInfo, this.order, getIntent().getIntExtra("rate", -1));
        this.situation = getIntent().getIntExtra("situation", 0);
        this.isFirstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        this.isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);

        // Starts as this device's own user id. The render callback draws only frames from
        // currentUserId, and setCurrentUserId later switches it to the holder of each phase's
        // role.
        this.currentUserId = remoteRoomInfo.getUserId();

        // 设置窗口全屏、常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A window feature must be requested before any content is added, so these window calls
        // stay ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The phase fragments take this screen's RecordManager in their constructors, so the
        // fragment manager cannot re-create them from a saved state: a re-created screen starts
        // without them, and ViewSwitchManager adds new ones on the new RecordManager.
        super.onCreate(null);
        // reset2PrepareState works on views found during super.onCreate, so it has to run after
        // that call.
        reset2PrepareState();

        recordManager.initAiModelResource();

    }

    /**
     * Puts the screen into its pre-recording state: phase views, timer, record button, next-step
     * button, countdown, warning and detection labels are hidden, and any prompt sound stops.
     */
    private void reset2PrepareState() {
        hideAllLittlePhaseView();
        tvTimer.setVisibility(View.GONE);
        tvRecord.setVisibility(View.GONE);
        hideAndDisableButtonOfNextStep();
        tvCountdown.setVisibility(View.GONE);
        mAudioPlayer.stop();
        tvWarnInfo.setVisibility(View.GONE);
        tvClassifyHintAndResult.setVisibility(View.INVISIBLE);
        tvDoubleFaceDetectionResult.setVisibility(View.GONE);
    }

    /**
     * Teardown order: web view and bitmap, pending handler messages, receivers, float view
     * binding, the room, room manager, recordManager timers and loops, then the render surface.
     */
    @Override
    protected void onDestroy() {
        // The room teardown below must keep exitRoom ahead of destroyRoomManager, because exitRoom
        // does nothing once the manager field is null.
        super.onDestroy();

        if (wvRemoteCa != null) {
            wvRemoteCa.destroy();
        }
        if (caRemoteAppletBitmap != null) {
            caRemoteAppletBitmap.recycle();
        }

        // Drops a pending bad-network toast so it cannot fire after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Unregistering a receiver that is not registered throws, so each call is wrapped and the
        // failure only logged.
        if (myScreenRecordBroadcastReceiver != null) {
            try {
                unregisterReceiver(myScreenRecordBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (signatureAndCommentBroadcastReceiver != null) {
            try {
                unregisterReceiver(signatureAndCommentBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        unBindFloatViewService();
        exitRoom();
        destroyRoomManager();
        recordManager.stopHeartBeatTimer();// 停止心跳检测
        recordManager.stopTimer();
        recordManager.stopCountdown();
        recordManager.stopLoop();
        recordManager.release();
        surfaceView.stopRender();
    }

    private void destroyRoomManager() {
        if (mRemoteVideoRoomManager != null) {
            mRemoteVideoRoomManager.onDestroy();
            mRemoteVideoRoomManager = null;
        }
    }

    @Override
    protected void onPause() {
        // isServiceBound is true only between binding the screen-record service and
        // stopRecordScreen. isSigning covers the time a signing screen is open in front of this
        // one, so switching to that screen does not end the take.
        super.onPause();
        // 录屏中且不在签名时切到后台，则停止录屏并退出房间
        if (isServiceBound && !isSigning) {
            mAudioPlayer.pause();
            stopRecordScreen();
            exitRoom();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The prompt sound and the countdown are stopped whenever the screen is no longer visible,
        // even when the take itself is kept.
        mAudioPlayer.stop();
        recordManager.stopCountdown(); // 停止倒计时
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //-----------------------------------------------以下是和异步消息相关的变量及逻辑---------------------------------------------------------------
    private String currentUserId;

    /**
     * One-shot latch for the retry button. A click sets it to 1, and setButtonRetryVisibility
     * re-arms it to 0 when the button is shown again.
     */
    private int retryClickTimes = 0;

    /**
     * Latch for the next-step button: 0 after showAndEnableButtonOfNextStep and 1 after
     * hideAndDisableButtonOfNextStep. A click is acted on only while it is 0.
     */
    private int clickTime = 0;

    /**
     * The first click after the button is shown clears msgMap, so this phase's messages are
     * counted again from scratch. It then restarts the phase timer and queues a restart-face-pair
     * message. Further clicks do nothing until the latch is re-armed.
     */
    private synchronized void doFacePairRestartLogic() {
        if (retryClickTimes == 0) {
            retryClickTimes = 1;
            btnReTry.setVisibility(View.INVISIBLE);
            tvClassifyHintAndResult.setVisibility(View.INVISIBLE);
            msgMap.clear();
            recordManager.restartTimeSelfIncreasing();
            String msg = MsgFactory.createMsgWhenRestartFacePair(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 3);
            recordManager.addMsgQueue(msg);
        }
    }

    private synchronized void doNextStepLogicCheck() {
        if (clickTime == 0) {
            // Hiding first sets clickTime to 1, so a second tap that reaches this synchronized
            // method finds the latch closed.
            hideAndDisableButtonOfNextStep();
            executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
        }
    }

    /**
     * URL of the last CA image whose download was started. A later message carrying the same URL
     * is ignored.
     */
    private String caImageUrl;

    /**
     * Remote signature or comment image, filled either by the image download or by the web view
     * sync. afterRemoteSign saves it, and onDestroy recycles it.
     */
    private Bitmap caRemoteAppletBitmap;

    /**
     * Set when showCaBoard waits for a remote participant's signature image. Image messages are
     * downloaded only while it is true.
     */
    private boolean isGettingRemoteCa = false;

    /**
     * Set in the download's onStart and cleared on success or failure. While it is set, a new URL
     * is logged and skipped.
     */
    private volatile boolean isDownloadingCaImage;

    /**
     * The download runs only when a remote image is awaited, the URL is non-empty and the URL
     * differs from the last one started.
     */
    private void downloadCaImageAndShow(String imageUrl) {
        if(isGettingRemoteCa&&!TextUtils.isEmpty(imageUrl)&&!imageUrl.equals(caImageUrl)){
            if(isDownloadingCaImage){
                CLog.e("CA 图片正在下载中");
                return;
            }
            long startTime=System.currentTimeMillis();

            // The image goes into the order's picture folder under the current videoIndex. A null
            // file means the folder entry could not be made, and the method returns without
            // downloading.
            File caImageFile = AiOrderFileManager.getInstance()
                    .addPicFileInAiOrderPicDir(usr, String.valueOf(orderRecordId), videoIndex,
                            "remoteCa.txt");
            if (caImageFile == null) return;
            // The URL is recorded before the download begins, so a repeat of the same URL is
            // filtered out even while the first download is still running.
            caImageUrl=imageUrl;
            CLog.e("远程ca图片下载下载链接为" + imageUrl);
            StFileDownloadHelper.config(this)
                    .addListener(new IStFileDownloadListener() {
                        @Override
                        public void onStart() {
                            CLog.e("远程签名图片开始下载");
                            isDownloadingCaImage=true;
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess() {
                            isDownloadingCaImage=false;
                            // The saved file is decoded and shown in the image view. The bitmap is
                            // kept for afterRemoteSign, and if decoding fails the previous bitmap
                            // stays.
                            Bitmap bitmap = StImageUtil.imagePath2Bitmap(caImageFile.getAbsolutePath());
                            CLog.e("远程签名图片下载完成,耗时：" + (System.currentTimeMillis() - startTime) + "ms");
                            if (bitmap != null) {
                                ivRemoteCa.setImageBitmap(bitmap);
                                caRemoteAppletBitmap = bitmap;
                            } else {
                                CLog.e("远程签名图片下载完成,解析bitmap失败");
                            }
                        }

                        @Override
                        public void onFailure(long errorCode, String errorMsg) {
                            CLog.e("远程签名图片下载失败，失败原因：" + errorMsg);
                            isDownloadingCaImage=false;
                        }
                    })
                    .download(caImageFile.getAbsolutePath(), caImageUrl);
        }
    }

    /**
     * Samples only the first 50 bytes of the frame. It returns true when at least 45 of them are
     * zero: 46 zero bytes give true, 44 give false, and a null array or one shorter than 50 bytes
     * gives false.
     */
    private boolean isFrameGreen(byte[] data) {
        if (data == null || data.length < 50) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < 50; i++) {
            if (data[i] == 0) {
                //green
                count++;
            }
        }
        return count >= 45;
    }

//-------------------------------------------------------以下是消息相关的变量及逻辑---------------------------------------------------------------

    private static final String TAG = "202203111227";

    private String envId;

    /**
     * The only message this handler acts on. It is posted with a 3 second delay and removed when a
     * normal frame arrives.
     */
    private static final int SHOW_BAD_NET_WORK = 0x29;

    /**
     * Runs on the main looper because it shows a toast. The toast appears only if abnormal frames
     * keep coming for 3 seconds without any normal frame cancelling it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_BAD_NET_WORK) {
                StToastUtil.showShort(RemoteVideoRoomActivity.this, "当前网络状况不佳，正在重新连接");
            }
        }
    };

    /**
     * Set through setSignConfirmPdfUrl. It holds a URL despite its name, and showSignByPdfFile
     * loads it.
     */
    private String pdfFilePath;// 文件路径

    /**
     * Face hash and env id cached per role number. They are reused for later phases of the same
     * role, and commitAllSignatureData notifies the server once per entry at the end.
     */
    private final Map<Integer, FaceHash> roleFaceHashMap = new HashMap<>();

    /**
     * Both the cached path and the server path end in the same two branches. A local role advances
     * the phase, and a remote role gets a signature-params message with that role's env id and
     * hash.
     */
    @Override
    public void getFaceAuthHash(int identityNum) {
        int currentLittlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
        // The face image name is built from the role number, so role 2 reads face2.png from the
        // current videoIndex's picture folder.
        String faceCardName = String.format(Locale.ENGLISH, "face%d.png", currentLittlePhaseUserRole);
        File faceImageFile = AiOrderFileManager.getInstance()
                .addPicFileInAiOrderPicDir(usr, String.valueOf(orderRecordId), videoIndex,
                        faceCardName);
        if (faceImageFile == null) {
            StToastUtil.showShort(this, "未找到该角色对应的人脸数据");
            return;
        }

        // A role already in the cache skips the server call entirely.
        if (roleFaceHashMap.containsKey(currentLittlePhaseUserRole)) {
            if (isRoleInLocal(currentLittlePhaseUserRole)) {
                executeClickButtonOfNextStep(identityNum);
            } else {
                recordManager.addMsgQueue(MsgFactory.createMsgSignatureParams(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentLittlePhaseUserRole, roleFaceHashMap.get(currentLittlePhaseUserRole).getEnvId(), roleFaceHashMap.get(currentLittlePhaseUserRole).getFaceHash()));
            }
        } else {
            GetFaceAuthHashHelper.config(this)
                    .addListener(new IGetFaceAuthHashListener() {
                        @Override
                        public void onStart() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }

                        @Override
                        public void onSuccess(String envId, String faceHash) {
                            // The env id field is also updated, and it keeps the value of the most
                            // recent success across roles.
                            RemoteVideoRoomActivity.this.envId = envId;
                            roleFaceHashMap.put(currentLittlePhaseUserRole, new FaceHash().setEnvId(envId).setFaceHash(faceHash));
                            closeLoadingDialog();
                            if (isRoleInLocal(currentLittlePhaseUserRole)) {
                                executeClickButtonOfNextStep(identityNum);
                            } else {
                                recordManager.addMsgQueue(MsgFactory.createMsgSignatureParams(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentLittlePhaseUserRole, RemoteVideoRoomActivity.this.envId, faceHash));
                            }
                        }

                        @Override
                        public void onFailure(long errorCode, String errorMsg) {
                            closeLoadingDialog();
                            StToastUtil.showShort(RemoteVideoRoomActivity.this, errorMsg);
                        }

                        @Override
                        public void onLoginTimeout() {
                            closeLoadingDialog();
                            showLoginTimeoutDialog();
                        }
                    })
                    .getFaceAuthHash(currentLittlePhaseUserRole, StBase64Util.file2Base64(faceImageFile), String.valueOf(orderRecordId));
        }
    }

    /**
     * 根据角色类型判断是否是本地
     */
    @Override
    public boolean isRoleInLocal(int role) {
        // The local user's entry must already be in roleMap, which onEnterRoom ensures. The check
        // is a text match on the situation string: in situation 0 the local string is "1,2", so
        // role 2 is local and role 3 is not.
        return roleMap.get(mRemoteVideoRoomManager.getLocalUserId()).getSituation().contains(String.valueOf(role));
    }

    @Override
    public void clearMsgMap() {
        // Called by RecordManager between phases so that responder sets from an earlier phase do
        // not affect the next one.
        msgMap.clear();
    }


    /**
     * Returns true for empty text, text not starting with "msg", and the close-webview,
     * signature-show and sign-result messages. None of these take part in the responder counting.
     */
    private boolean isUnUseMsg(String msg) {
        return TextUtils.isEmpty(msg) || !msg.startsWith("msg")
                || msg.startsWith("msgCloseWebview")
                || msg.startsWith("msgSignatureShow")
                || MsgFactory.isMsgSignResultSuccess(msg)
                || MsgFactory.isMsgSignResultFailure(msg);
    }

    /**
     * Sends the role types of every known participant with the room's ids. A reply flagged as
     * deleted ends capture, leaves the room and closes the screen, while failures and timeouts are
     * ignored.
     */
    @Override
    public void keepAgentAlive() {
        ArrayList<Integer> situations = new ArrayList<>();
        for (RoleInfo roleInfo : roleMap.values()) {
            situations.add(roleInfo.getRoleType());
        }
        AgentAliveHelper.config(this).addListener(new IAgentAliveListener() {
            @Override
            public void onLoginTimeout() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean isDel) {
                if (isDel) {
                    stopRecordScreen();
                    exitRoom();
                    finish();
                }
            }

            @Override
            public void onFailure(long errorCode, String errorMsg) {

            }
        }).agentAlive(remoteRoomInfo.getRciId(), orderRecordId, situations, remoteRoomInfo.getRoomId());
    }

    /***
     * 音频播放
     */
    private final StAudioPlayer mAudioPlayer = new StAudioPlayer();

    /**
     * Playback goes through the room manager. The local prompt before recording uses mAudioPlayer
     * instead.
     */
    @Override
    public void playBGM(String path, RemoteVideoRoomManager.OnCompletionListener listener) {
        mRemoteVideoRoomManager.playBGM(path, listener);
    }

    /**
     * Hands out the photo names for CA images. It is reset at the start of each take, so names
     * begin afresh for every recording.
     */
    private final FileNameCache fileNameCache = new FileNameCache();

    @Override
    public FileNameCache getFileNameCache() {
        return fileNameCache;
    }


    @Override
    public boolean isMsgMapContainsKey(String msg) {
        // Checks the key derived from an AI-result-sync message, not the raw text. It matches the
        // skip rule applied when such a message completes in the group handler.
        return msgMap.containsKey(MsgFactory.getMsgAiResultSynchronizeMsg(msg));
    }

    @Override
    public void recordScreenShot(String path) {
        // Nothing happens until the screen-record service has connected, so a screenshot requested
        // earlier is skipped.
        if (mIService != null) {
            mIService.doScreenshot(path);
        }
    }

    //-------------------------------------------------------关于录屏的逻辑---------------------------------------------------------------

    private MyScreenRecordBroadcastReceiver myScreenRecordBroadcastReceiver;

    /**
     * Registers the receiver at most once. It listens only for the screen-record error action and
     * is unregistered in onDestroy.
     */
    private void registerScreenRecordBroadcastReceiver() {
        if (myScreenRecordBroadcastReceiver == null) {
            myScreenRecordBroadcastReceiver = new MyScreenRecordBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("record.screen.error");
            registerReceiver(myScreenRecordBroadcastReceiver, intentFilter);
        }
    }

    private class MyScreenRecordBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog's button closes the screen, because a take cannot continue without screen
            // capture.
            if (intent.getAction().equals("record.screen.error")) {
                String errorMsg = intent.getStringExtra("errorMsg");
                showAlertDialog("录屏初始化失败，原因：" + errorMsg + "请重新录制", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * One call starts a take: it creates the output files, binds the screen-record service, starts
     * audio capture and starts the first phase once the AI model check passes.
     */
    @Override
    public void startRecordScreen() {
        // The current time becomes the take's index, which names the folder for its screen, audio,
        // video and picture files. The same value is also the take's start time.
        this.videoIndex = System.currentTimeMillis();
        this.recordVideoStartTime = System.currentTimeMillis();

        File screenFile = AiOrderFileManager.getInstance()
                .addFileInAiVideoDir(usr, String.valueOf(orderRecordId), videoIndex,
                        "screen.mp4");
        File audioFile = AiOrderFileManager.getInstance()
                .addFileInAiVideoDir(usr, String.valueOf(orderRecordId), videoIndex,
                        "screen.aac");
        File videoFile = AiOrderFileManager.getInstance()
                .addFileInAiVideoDir(usr, String.valueOf(orderRecordId), videoIndex,
                        "video.mp4");

        // If any of the three files cannot be created, nothing starts and the dialog offers to ask
        // for capture consent again.
        if (screenFile == null || audioFile == null || videoFile == null) {
            showBackToPrePageOrRetryConfirmDialog("录屏相关文件创建失败", new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View view) {
                    askScreenRecordPermission();
                }
            });
        } else {
            this.screenVideoPath = screenFile.getAbsolutePath();
            this.audioFilePath = audioFile.getAbsolutePath();
            this.videoFilePath = videoFile.getAbsolutePath();
            // data holds the consent result from onActivityResult. Without it the service intent
            // cannot be built, so the user is sent back through the consent screen.
            if (data != null) {
                Intent service = ScreenRecordService.newScreenRecordService(this, resultCode, data, screenVideoPath, true);
                // isServiceBound takes the result of bindService. onPause and stopRecordScreen use
                // it to tell whether a take is running.
                isServiceBound = this.bindService(service, myServiceConnection = new MyServiceConnection(), Context.BIND_AUTO_CREATE);

                // Audio capture starts before confirmPhase reports whether the AI model is ready.
                // A failed check shows a dialog that leaves the room and closes the screen.
                startRecordAudio(); // 录音
                boolean aiModelInitialized = recordManager.confirmPhase();
                if (aiModelInitialized) {
                    reportStartRecordEvent();
                    startRecordVideo(); // 识别
                    // Setting isRecording turns on face detection in the render callback and the
                    // leave and return tracking in the user callbacks.
                    isRecording = true;
                } else {
                    showAlertDialog("数据异常，请重新进入房间", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View view) {
                            exitRoom();
                            finish();
                        }
                    });
                }
            } else {
                showBackToPrePageOrRetryConfirmDialog("录屏启动失败,请重试", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        askScreenRecordPermission();
                    }
                });
            }
        }
    }

    private void startRecordAudio() {
        mRemoteVideoRoomManager.startAudioRecording(audioFilePath);
    }

    /**
     * Resets the file names, starts the recording timer and queues the jump to the first little
     * phase, in that order.
     */
    private void startRecordVideo() {
        fileNameCache.reset();
        recordManager.startTimer();
        executeFirstLittlePhase();
    }

    /**
     * Consent result data and code from the capture consent screen, kept for building the
     * screen-record service intent.
     */
    private Intent data;

    private String screenVideoPath;

    private int resultCode;

    private ScreenRecordService.IService mIService;

    private MyServiceConnection myServiceConnection;

    /**
     * The binder is cast to the service's interface. Until onServiceConnected runs, mIService is
     * null and screenshot requests are dropped.
     */
    public class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            mIService = (ScreenRecordService.IService) service;
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            mIService = null;
        }
    }

    private boolean isServiceBound;

    /**
     * The URL is only stored here. Nothing loads until showSignByPdfFile is called.
     */
    @Override
    public void setSignConfirmPdfUrl(final String pdfFileUrl) {
        pdfFilePath = pdfFileUrl;
    }

    /**
     * Stops the countdown, speech recognition and prompt sound so that none of them overlaps the
     * first phase. It then queues a jump to the current phase indices.
     */
    private void executeFirstLittlePhase() {
        recordManager.stopCountdown(); // 停止倒计时
        recordManager.stopAsrService();
        mAudioPlayer.stop();
        recordManager.addMsgQueue(MsgFactory.createMsgWhenJumpToSpecifiedPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
    }

    /**
     * Unbinds only when bound and then clears the flag. Later calls from onPause, keepAgentAlive
     * or the stop path do nothing.
     */
    private void stopRecordScreen() {
        if (isServiceBound) {
            this.unbindService(myServiceConnection);
            isServiceBound = false;
        }
    }

    /**
     * Opens the system screen-capture consent screen. The answer arrives in onActivityResult under
     * REQUEST_CODE_RECORD.
     */
    @Override
    public void askScreenRecordPermission() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        this.startActivityForResult(captureIntent, REQUEST_CODE_RECORD);
    }

    /**
     * Resets the additional-recording flags and the classifier types. It then shows either the
     * quality-report icon or the end-recording button, depending on the global configuration.
     */
    @Override
    public void allBigPhaseCompleted() {
        recordManager.resetAllBigPhaseAdditionalRecordStatus();
        recordManager.initClassifierType();

        hideAndDisableButtonOfNextStep();

        hideAllLittlePhaseView();

        // When quality testing runs during recording, the end button appears only after the user
        // opens the report, because showQualityTestResult calls showNormalEnd.
        if (MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress()) {
            iv_check_quality_test_report.setVisibility(View.VISIBLE);
        } else {
            showNormalEnd();
        }
    }

    /**
     * The room is set up only here, so mRemoteVideoRoomManager stays null until RecordManager
     * reports that preparation is done.
     */
    @Override
    public void prepareCompletedBeforeRecord() {
        initRemoteVideoRoom();
        tvWarnInfo.setVisibility(View.VISIBLE);
        tvWarnInfo.setText("请确保销售人员、投保人和被保人均在框内");
    }

    @Override
    public synchronized void executeClickButtonOfNextStep(int identityNum) {
        recordManager.executeClickButtonOfNextStep(identityNum);
    }

    /**
     * Both branches of initSign end in readyToRecordVideo when initialisation succeeds.
     */
    private void preInitSign() {
        initSign();
    }

    private void initSign() {
        // For one constant input type the sign init is run through RecordManager with the current
        // video and the helper built below. Every other type calls the server directly with the
        // order record id.
        if (MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
            recordManager.initSign(order, recordManager.getVideo(), createSignInitHelper());
        } else {
            InitSignHelper.config(this).addListener(new IInitSignListener() {
                @Override
                public void onLoginTimeout() {
                    closeLoadingDialog();
                }

                @Override
                public void onStart() {
                    showLoadingDialog(getString(R.string.msg_loading));
                }

                @Override
                public void onSuccess() {
                    closeLoadingDialog();
                    readyToRecordVideo();
                }

                @Override
                public void onFailure(long errorCode, String errorMsg) {
                    closeLoadingDialog();
                    StToastUtil.showShort(RemoteVideoRoomActivity.this, errorMsg);
                }
            }).initSign(String.valueOf(orderRecordId));
        }
    }

    /**
     * Unlike the direct branch in initSign, this helper starts the record step before closing the
     * loading dialog.
     */
    private InitSignHelper createSignInitHelper() {
        return InitSignHelper.config(this).addListener(new IInitSignListener() {
            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess() {
                readyToRecordVideo();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(long errorCode, String errorMsg) {
                closeLoadingDialog();
                StToastUtil.showShort(RemoteVideoRoomActivity.this, errorMsg);
            }
        });
    }

    private void readyToRecordVideo() {
        // Returns at once if video is already being taken, so a repeated tap cannot start a second
        // take.
        if (!mRemoteVideoRoomManager.isTakingVideo()) {
            StartRecordHelper.config(this).addListener(new IStartRecordListener() {
                @Override
                public void onLoginTimeout() {
                    closeLoadingDialog();
                    showLoginTimeoutDialog();
                }

                @Override
                public void onStart() {
                    showLoadingDialog(getString(R.string.msg_loading));
                }

                @Override
                public void onSuccess(boolean serverCanBedriveAsr) {
                    closeLoadingDialog();
                    tvRecord.setVisibility(View.GONE);
                    playNativeSoundBeforeRecording(); // 播放录制前的提示语音
                }

                @Override
                public void onFailure(long errorCode, String errorMessage) {
                    closeLoadingDialog();
                    StToastUtil.showShort(RemoteVideoRoomActivity.this, errorMessage);
                }
            }).startRecord(remoteRoomInfo.getRciId());
        }
    }

    /**
     * Sends one success notice per cached face hash, using its env id. The results are only
     * logged, and a failure does not block the finish screen.
     */
    private void commitAllSignatureData() {
        for (FaceHash faceHash : roleFaceHashMap.values()) {
            String envId = faceHash.getEnvId();
            commitSignatureData(envId);
        }
    }

    private void commitSignatureData(String envId) {
        NotifySignSuccessHelper.config(this).addListener(new INotifySignSuccessListener() {
            @Override
            public void onLoginTimeout() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                CLog.e("签字数据:" + envId + "提交成功：" + content);
            }

            @Override
            public void onFailure(long errorCode, String errorMsg) {
                CLog.e("签字数据:" + envId + "提交失败：" + errorMsg);
            }
        }).notifySignSuccess(String.valueOf(orderRecordId), envId);
    }

    private void initRemoteVideoRoom() {
        // The manager is a shared instance. destroyRoomManager calls its onDestroy and clears this
        // screen's reference.
        mRemoteVideoRoomManager = RemoteVideoRoomManager.getInstance();
        mRemoteVideoRoomManager.openAClientAsr(true);

        mTRTCVideoLayoutManager = findViewById(R.id.trtc_video_view_layout);
        // Limits the layout to 3 video windows in situation 3 and to 2 otherwise, matching the
        // participant counts used in updateView.
        mTRTCVideoLayoutManager.setMaxUserNum(this, (situation == 3) ? 3 : 2, R.drawable.ic_logo); //设置最大视频窗口数
        mTRTCVideoLayoutManager.setUserSelectedListener(userId -> {
            //当手动选中某个画面时的回调函数
        });

        // Bitmaps from the texture view go to the classifier through iFrameBitmapListener.
        surfaceView.setListener(iFrameBitmapListener);
        // Runs for every decoded frame from any user, local or remote.
        mRemoteVideoRoomManager.setVideoRenderListener((isLocal, userId, streamType, frame) -> {
            // pixelFormat 1 为 I420，bufferType 2 为字节数组，3 为纹理
            boolean frameAbnormal = frame.pixelFormat == 1 && frame.bufferType == 2 && !isFrameGreen(frame.data);
            // An I420 byte-array frame that looks abnormal schedules the bad-network toast and
            // restarts that user's view. It then returns, so the frame is neither drawn nor stored
            // for face detection.
            if (frame.pixelFormat == 1 && frame.bufferType == 2 && isFrameGreen(frame.data)) {
                runOnUiThread(() -> {
                    if (!mHandler.hasMessages(SHOW_BAD_NET_WORK)) {
                        mHandler.sendEmptyMessageDelayed(SHOW_BAD_NET_WORK, 3 * 1000);
                    }
                    CLog.e("可能出现绿屏/黑屏");
                });

                if (isLocal) {
                    mRemoteVideoRoomManager.restartLocalView();
                } else {
                    mRemoteVideoRoomManager.restartRemoteView(userId);
                }
                return;
            } else if (mHandler.hasMessages(SHOW_BAD_NET_WORK)) {
                mHandler.removeMessages(SHOW_BAD_NET_WORK);
            }
            // Texture frames and I420 byte frames that passed the check are drawn. Frames in other
            // formats are not drawn but are still stored below.
            boolean canBeRender = frame.bufferType == 3 || frameAbnormal;
            if (currentUserId.equals(userId) && canBeRender) {
                // 渲染
                surfaceView.render(isLocal, frame);
                // When the floating window service is bound and connected, the same frame is
                // mirrored there.
                if (myFloatViewServiceConnection != null && myFloatViewServiceBinder != null) {
                    myFloatViewServiceBinder.updateSurface(isLocal, frame);
                }
            }
            // The lock matches the one onUserExit takes when it removes a user, so a frame cannot
            // be stored for a user being removed in the same instant.
            synchronized (roleFrameDataMap) {
                roleFrameDataMap.put(userId, new SurfaceViewData(isLocal, frame.data, frame.width, frame.height, frame.rotation, streamType));
                // lastFaceDetectionTime starts at 0, so the first frame after recording starts is
                // classified at once and later ones at most every 3 seconds.
                if (isRecording) {
                    // 每间隔3秒识别一帧是否有两张人脸
                    if (System.currentTimeMillis() - lastFaceDetectionTime > 3000) {
                        lastFaceDetectionTime = System.currentTimeMillis();
                        recordManager.classifyBitmap(situation, roleMap, roleFrameDataMap);
                    }
                }
            }
        });

        mRemoteVideoRoomManager.initRemoteVideoRoom(this, true, remoteRoomInfo, true, findViewById(R.id.trtc_video_view_layout),
                new IRemoteVideoRoomListener() {
                    @Override
                    public void onEnterRoom(long costTime) {
                        CLog.e("getOrderRecordId:" + recordManager.getOrderRecordId());
                        // Only the first entry time is kept, so rejoining does not move it.
                        // stopRecordVideo turns it into the seconds between entering the room and
                        // starting the take.
                        if (0 == aEnterRoomTime) {
                            aEnterRoomTime = System.currentTimeMillis();
                        }
                        String userName = SalesmanInfo.toObject(SharedPreferenceUtil.getInstance(RemoteVideoRoomActivity.this).getSalesmanJson()).getName();
                        String address = SharedPreferenceUtil.getInstance(RemoteVideoRoomActivity.this).getString("address", "");
                        // The local participant is registered as role type 1 with the saved
                        // salesman name and address. This entry is what isRoleInLocal looks up.
                        updateRoleMap(true, mRemoteVideoRoomManager.getLocalUserId(), 1, userName, address);
                        recordManager.enterRoomSuccess();
                    }

                    @Override
                    public void onExitRoom(int reason) {
                        CLog.e("onExitRoom:reason" + reason);
                        StToastUtil.showShort(RemoteVideoRoomActivity.this, "已退出房间");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Toast.makeText(RemoteVideoRoomActivity.this, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
                        exitRoom();
                        finish();
                    }

                    @Override
                    public void onUserEnter(String userId) {
                        AsyncLogger.getInstance().Log("", userId + "已进入房间");
                        // Keeps the time the first remote user arrived, used for the second start
                        // offset in the saved video record.
                        if (0 == bEnterRoomTime) {
                            bEnterRoomTime = System.currentTimeMillis();
                        }
                        // usersTempList holds remote users now in the room. The leave and return
                        // tracking compares its size with roleMap.
                        usersTempList.add(userId);

                        if (isRecording) {
                            updateUsersWhenUserEnter(userId);
                        } else {
                            // Before recording, every arrival queues a role-info message built
                            // with zero indices and a blank name and address.
                            recordManager.addMsgQueue(MsgFactory.createMsgRoleInfo(0, 0, " ", " "));
                        }
                    }

                    @Override
                    public void onUserExit(String userId, int reason) {
                        CLog.e(userId + "已退出房间");
                        usersTempList.remove(userId);


                        if (isRecording) {
                            updateUsersWhenUserLeave(userId);
                            mTRTCVideoLayoutManager.showReLoading("下个环节准备中，请您稍等");
                        } else {
                            // Before recording, a departing user loses its role and frame entries,
                            // and updateView hides the record button if too few roles remain.
                            synchronized (roleFrameDataMap) {
                                roleMap.remove(userId);
                                roleFrameDataMap.remove(userId);
                            }
                            updateView();
                        }
                    }

                    @Override
                    public void onUserVideoAvailable(String userId, boolean available) {
                        CLog.e(userId + (available ? "开始渲染流" : "结束渲染流"));
                        // Outside recording, video availability changes are only logged.
                        if (!isRecording) {
                            return;
                        }
                        if (available) {
                            mTRTCVideoLayoutManager.dismissReLoading(userId);
                        } else {
                            mTRTCVideoLayoutManager.showReLoading("下个环节准备中，请您稍等");
                        }
                    }

                    @Override
                    public void onGoToPage(int page, int total) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onReceiveGroupTextMessage(String userId, String message) {
                        // msgLock serialises message handling so that the msgMap counts and the
                        // RecordManager loop are changed by one message at a time.
                        synchronized (msgLock) {
                            if (isUnUseMsg(message)) {
                                // Signature-show messages are sent back to the group unchanged.
                                // All other filtered messages are dropped.
                                if (message.startsWith("msgSignatureShow")) {
                                    sendGroupMessage(message);
                                }
                                return;
                            }

                            // Senders are counted under the part of their id before "_", so two
                            // ids from one participant count as one responder.
                            String senderUserId = roleUserIdOf(userId);

                            // Phase and end-phase messages from ids containing "_" are ignored, so
                            // only the base id's copy is counted.
                            if (userId.contains("_") && (MsgFactory.isMsgPhaseAction(message) || MsgFactory.isMsgEndPhaseAction(message))) {
                                return;
                            }
                            CLog.e(TAG, "收到msg：" + message);

                            if (MsgFactory.isMsgRoleInfo(message)) {
                                // Only the first role info from a sender is stored. Later ones are
                                // logged as void and ignored.
                                if (roleMap.containsKey(senderUserId)) {
                                    AsyncLogger.getInstance().Log("", "收到 " + senderUserId + " 作废角色信息：" + message);
                                } else {
                                    AsyncLogger.getInstance().Log(" ", "收到 " + senderUserId + " 角色信息：" + message);
                                    String role = MsgFactory.getUserRole(message);
                                    String userName = MsgFactory.getUserName(message);
                                    String address = TextUtils.isEmpty(MsgFactory.getAddress(message)) ? "" : MsgFactory.getAddress(message);
                                    updateRoleMap(false, senderUserId, Integer.parseInt(role), userName, address);

                                    // When the expected number of roles is reached (3 in situation
                                    // 3, otherwise 2), the message loop is restarted so the next
                                    // queued message goes out.
                                    if (roleMap.size() == ((situation == 3) ? 3 : 2)) {
                                        recordManager.stopLoop();
                                        recordManager.pollMessage();
                                        recordManager.startLoop();
                                    }
                                }
                                CLog.e(TAG, "不执行");
                                return;
                            } else if (MsgFactory.isMsgJumpToPageInPdfFile(message)) {
                                int page = MsgFactory.getPdfPage(message);
                                mBoardContainer.gotoPage(page);
                                CLog.e(TAG, "不执行");
                                return;
                            } else if (MsgFactory.isMsgFilePageScroll(message)) {
                                int littlePhaseType = recordManager.getCurrentLittlePhaseType();
                                int littlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
                                if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == littlePhaseType
                                        && !isRoleInLocal(littlePhaseUserRole)) {
                                    mBoardContainer.goToBottom();
                                }
                                CLog.e(TAG, "不执行");
                                return;
                            } else if (MsgFactory.isMsgRedioBtnState(message)) {
                                int littlePhaseType = recordManager.getCurrentLittlePhaseType();
                                int littlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
                                if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == littlePhaseType
                                        && !isRoleInLocal(littlePhaseUserRole)) {
                                    boolean state = MsgFactory.getCheckBoxState(message);
                                    mBoardContainer.setCheckBoxState(state);
                                    recordManager.saveSignShowScreenShot();
                                }
                                CLog.e(TAG, "不执行");
                                return;
                            } else if (MsgFactory.isMsgShowAgreeBtn(message)) {
                                int littlePhaseType = recordManager.getCurrentLittlePhaseType();
                                int littlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
                                if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == littlePhaseType
                                        && !isRoleInLocal(littlePhaseUserRole)) {
                                    mBoardContainer.showCheckBox();
                                    recordManager.saveSignShowScreenShot();
                                    // Marks the phase passed with a positive result code once the
                                    // remote side shows the agree button.
                                    recordManager.setCurrentLittlePhasePassedByMachine(0);
                                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                                }
                                CLog.e(TAG, "不执行");
                                return;
                            } else if (MsgFactory.isMsgPdfScroll(message)) {
                                if (pdfLocalView != null) {
                                    String current = MsgFactory.getMsgPdfScrollCurrent(message);
                                    String percent = MsgFactory.getMsgPdfScrollPercent(message);
                                    if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(percent)) {
                                        pdfLocalView.onScroll(StMathUtil.parseInt(current), StMathUtil.parseFloat(percent));
                                    }
                                }

                                return;
                            } else if (MsgFactory.isMsgTransferController(message)) {
                                String msg = MsgFactory.getTransferControllerMsg(message);
                                if (msgMap.containsKey(msg)) {
                                    CLog.e(TAG, "不执行");
                                    return;
                                }
                                msgMap.put(msg, null);

                                // The message is sent back to the group before it is handled
                                // locally.
                                mRemoteVideoRoomManager.sendGroupMessage(message);

                                int littlePhaseType = recordManager.getCurrentLittlePhaseType();
                                // The action taken depends on the current phase type. Each branch
                                // advances or closes the phase after its toast has disappeared.
                                if (littlePhaseType == LittlePhase.PHASE_TYPE.FILE_SHOW.getValue()) {
                                    //保存pdf显示截图
                                    recordManager.pdfFileShowScreenShot();
                                    recordManager.setCurrentLittlePhasePassedByMachine(0);
                                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                                    showClassifySuccessToast("阅读完成", new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {

                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            mBoardContainer.setVisibility(View.INVISIBLE);
                                            mBoardContainer.resetView();

                                            executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
                                        }
                                    });
                                } else if (littlePhaseType == LittlePhase.PHASE_TYPE.SIGN.getValue()) {
                                    int signType = recordManager.getCurrentLittlePhaseRemoteSignatureType();
                                    // Signature type 2 shows the completion text for copying the
                                    // risk statement, and any other type shows the signature text.
                                    String toast = signType == 2 ? "抄录风险提示语完成" : "签字完成";
                                    showClassifySuccessToast(toast, new SimpleViewAttachListener() {
                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            int customInputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
                                            // Input type 1 uploads the synced signature bean from
                                            // the web view; every other type saves the downloaded
                                            // image through afterRemoteSign.
                                            if (customInputInformationType == 1) {
                                                wvRemoteCa.loadBlank();
                                                wvRemoteCa.setVisibility(View.GONE);
                                                uploadSunSignComment(signCommentDataBean, false);
                                            } else {
                                                afterRemoteSign();
                                            }
                                        }
                                    });
                                } else if (littlePhaseType == LittlePhase.PHASE_TYPE.CARD_SHOW.getValue()) {
                                    int idType = recordManager.getCurrentLittlePhaseLittlePhaseIdCardType();
                                    // Only an electronic licence ID type advances here. Other ID
                                    // types in a card-show phase are left for other code to
                                    // handle.
                                    if (idType == LittlePhase.ID_TYPE.LICENSE_ELEC.getValue()) {
                                        showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                                            @Override
                                            public void onViewAttachedToWindow(View v) {

                                            }

                                            @Override
                                            public void onViewDetachedFromWindow(View v) {
                                                recordManager.hideLicense();
                                                executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
                                            }
                                        });
                                    }
                                } else if (littlePhaseType == LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue()) {
                                    recordManager.saveSignShowScreenShot();
                                    recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                                    showClassifySuccessToast("已确认为本人签字", new SimpleViewAttachListener() {
                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            hideBoardContainerView();
                                            executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
                                        }
                                    });
                                }

                                CLog.e(TAG, "不执行");
                                return;
                            }

                            // For every other message, msgMap maps the text to the set of senders
                            // that sent it.
                            boolean isReady;
                            if (msgMap.containsKey(message)) {
                                // A message whose set is already full counts as void and is
                                // dropped. A sender already in the set is not counted twice,
                                // because it is a set.
                                if (msgMap.get(message).size() == roleMap.size() - 1) {
                                    AsyncLogger.getInstance().Log("", "A端收到已作废消息：" + message);
                                    CLog.e(TAG, "不执行");
                                    return;
                                } else {
                                    msgMap.get(message).add(senderUserId);
                                    AsyncLogger.getInstance().Log("", "收到群消息: from " + senderUserId + " msg:" + message + " 当前得到回应的个数为" + msgMap.get(message).size());
                                }
                            } else {
                                Set<String> tempSet = new HashSet<>();
                                tempSet.add(senderUserId);
                                msgMap.put(message, tempSet);
                                AsyncLogger.getInstance().Log("", "收到群消息: from " + senderUserId + " msg:" + message + " 当前得到回应的个数为" + msgMap.get(message).size());
                            }
                            // Ready means every participant except this one has sent the message.
                            // In situation 3 with three roles, the first sender makes size 1 and
                            // the second makes size 2, which is ready.
                            isReady = msgMap.get(message).size() == roleMap.size() - 1;
                            CLog.e(TAG, "isReady：" + isReady);

                            if (isReady) {
                                // A completed AI-result-sync message is skipped when the message
                                // it refers to is already in msgMap.
                                if (MsgFactory.isMsgAiResultSynchronize(message) && msgMap.containsKey(MsgFactory.getMsgAiResultSynchronizeMsg(message))) {
                                    CLog.e(TAG, "不执行");
                                    return;
                                }
                                // Restarting the loop lets RecordManager send its next queued
                                // message before handling the received one.
                                recordManager.stopLoop();
                                recordManager.pollMessage();
                                recordManager.startLoop();
                                recordManager.handleReceivedMsg(message);
                            }
                        }
                    }

                    // initBoardView replaces the board callbacks set in initPdfView.
                    @Override
                    public void onBoardInit() {
                        initBoardView();
                    }

                    @Override
                    public void onSnapshotLocalView(Bitmap bitmap) {
                        CLog.e("截图");
                    }

                    @Override
                    public void onTICReceiveMessage(TIMMessage timMessage) {
                        // Scans every image element of the message. Within each element only the
                        // first thumbnail URL is passed on, and downloadCaImageAndShow filters
                        // repeats and unrequested images.
                        for (int i = 0; i < timMessage.getElementCount(); i++) {
                            if (TIMElemType.Image.equals(timMessage.getElement(i).getType())) {
                                for (TIMImage timImage : ((TIMImageElem) timMessage.getElement(i)).getImageList()) {
                                    CLog.e("TIMImage width = " + timImage.getWidth() + " height = " + timImage.getHeight() +
                                            " size = " + timImage.getSize() + " url = " + timImage.getUrl() + " type = " + timImage.getType());
                                    //只下载第一张类型为Thumb的图片
                                    if (timImage.getType() == TIMImageType.Thumb) {
                                        downloadCaImageAndShow(timImage.getUrl());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onReceiveCustomCmdMsg(String userId, int cmdId, int seq, String message) {

                    }

                    @Override
                    public void onReceiveSEIMsg(String userId, String message) {

                    }

                    @Override
                    public void onSnapshotRemoteView(Bitmap bitmap) {

                    }
                });
        // All listeners are installed above before entering, so the room's entry and user
        // callbacks can reach them.
        mRemoteVideoRoomManager.enterRoom();
    }

    /**
     * 录制前播放本地提示语音
     */
    private void playNativeSoundBeforeRecording() {
        // When the prompt finishes, the warning text is hidden and the start-record message is
        // queued with the current phase identity number.
        mAudioPlayer.play(this, R.raw.speech_remote, () -> {
            tvWarnInfo.setVisibility(View.GONE);
            recordManager.addMsgQueue(MsgFactory.createMsgWhenStartRecord(recordManager.getCurrentLittlePhaseIdentityNum()));
        });
    }

    /**
     * 通知服务端退出房间成功
     */
    private void quitRoomSuccess(int quitType) {
        // No listener is attached, so the outcome of this notice is not observed.
        QuitRoomSuccessHelper.config(this).addListener(null).quitRoomSuccess(remoteRoomInfo.getRciId(), quitType, remoteRoomInfo.getRoomId());
    }

    /**
     * The part of a room user id before its first "_", which keys roleMap: "a_1" gives "a".
     */
    private static String roleUserIdOf(String userId) {
        // An id without "_" comes back unchanged, so "a" gives "a".
        return userId.contains("_") ? userId.substring(0, userId.indexOf("_")) : userId;
    }

    /**
     * 退出房间
     */
    final void exitRoom() {
        // Does nothing once the room has been left or the room manager cleared. The quit type is
        // 1 while video is being taken and 2 otherwise; a successful stop reports 3 separately.
        if (mRemoteVideoRoomManager != null && !isRoomExited) {
            // The flag is set before the room call, so a nested call, such as onError calling
            // exitRoom, finds it set and returns.
            isRoomExited = true;
            mRemoteVideoRoomManager.exitRoom();
            quitRoomSuccess(mRemoteVideoRoomManager.isTakingVideo() ? 1 : 2);
        }
    }

    /**
     * Reports event type 103 for a stopped take. Event time and content are both the current time,
     * and the trace id is the order record id.
     */
    private void reportStopRecordEvent() {
        EventLogReportHelper.config(this).reportEventLog(new EventInfo()
                .setEventTime(StDateUtil.getCurrentTime())
                .setEventType(103)
                .setEventId(UUID.randomUUID().toString())
                .setEventContent(StDateUtil.getCurrentTime())
                .setTraceId(String.valueOf(order.getOrderRecordId())));
    }

    /**
     * Reports event type 102 when a take starts, with the same time and trace fields as the stop
     * report.
     */
    private void reportStartRecordEvent() {
        EventLogReportHelper.config(this).reportEventLog(new EventInfo()
                .setEventTime(StDateUtil.getCurrentTime())
                .setEventType(102)
                .setEventId(UUID.randomUUID().toString())
                .setEventContent(StDateUtil.getCurrentTime())
                .setTraceId(String.valueOf(order.getOrderRecordId())));
    }

    private String videoFilePath;

    private String audioFilePath;

    private static final long FOUNDATIONAL_INDEX = 0;
    /**
     * Zero until the first take starts. Face images looked up before then come from the index-0
     * folder.
     */
    private long videoIndex;

    /**
     * Start of the current take in milliseconds. It is used for the saved begin time and both
     * start offsets.
     */
    private long recordVideoStartTime;

    /**
     * Zero until onEnterRoom runs. The offset is whole seconds, so a take starting 95,400 ms after
     * entering is saved as 95.
     */
    private long aEnterRoomTime;

    /**
     * Time the first remote user entered, used for the second start offset.
     */
    private long bEnterRoomTime;

    @Override
    public void stopRecordVideo() {
        // 录制中质检时，根据各环节结果设置AI审核结果
        if (MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress()) {
            // The audit result is computed before the taking-video check below, so it is set even
            // when no take is running. It is 1 when no little phase is negative and 2 when any
            // phase is.
            boolean isAllLittlePhasesPassed = true;
            // 当前Video内的所有环节是否通过，若有其中一个没有通过，则质检结果也为不通过
            for (BigPhase bigPhase : recordManager.getBigPhaseList()) {
                for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                    if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) {
                        isAllLittlePhasesPassed = false;
                        break;
                    }
                }
                if (!isAllLittlePhasesPassed) {
                    break;
                }
            }

            recordManager.getVideo().setAiAuditResult(isAllLittlePhasesPassed ? 1 : 2);
        }

        // Without a running take nothing is queued or sent to the server.
        if (!mRemoteVideoRoomManager.isTakingVideo()) {
            return;
        }
        // The stop message is queued before the server call, and a retry after failure queues it
        // again.
        String msg = MsgFactory.createMsgWhenStopRecord(recordManager.getCurrentLittlePhaseIdentityNum());
        recordManager.addMsgQueue(msg);

        StopRecordHelper.config(this).addListener(new IStopRecordListener() {
            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess() {
                // 重置所有大环节的补录状态
                recordManager.resetAllBigPhaseAdditionalRecordStatus();

                reportStopRecordEvent();
                closeLoadingDialog();
                // Unbinding the screen-record service happens before the record file is written,
                // so the take's files are final by then.
                stopRecordScreen();

                //本地文件记录本次视频录制相关信息
                AiOrderFileManager.getInstance()
                        .write2AiOrderVideoTxtFile(usr, String.valueOf(orderRecordId),
                                videoIndex, recordManager.getVideo()
                                        .setDoubleFaceDetectionList(doubleFaceDetectionList)
                                        .setOrderRecordId(orderRecordId)
                                        .setVideoDuration(recordManager.getCurrentVideoRecordTime())
                                        .setVideoBeginTime(recordVideoStartTime)
                                        .setVideoEndTime(System.currentTimeMillis())
                                        .setVideoCompleted(true)
                                        .setVideoIndex(videoIndex)
                                        .setRciId(remoteRoomInfo.getRciId())
                                        .setFirstRecord(isFirstRecord)
                                        .setRejected2ReRecord(isRejected2ReRecord)
                                        .setRemoteVideo(true)
                                        .setaStartTime((int) ((recordVideoStartTime - aEnterRoomTime) / 1000))
                                        .setbStartTime((int) ((recordVideoStartTime - bEnterRoomTime) / 1000))
                        ); //标记视频录制完成

                // The room is left directly here instead of through exitRoom, so the server
                // receives quit type 3 and not 1 or 2.
                mRemoteVideoRoomManager.exitRoom();
                isRoomExited = true;
                isRecording = false;
                quitRoomSuccess(3);
                recordManager.stopTimer();
                recordManager.stopCountdown();// 关闭倒计时器
                // Signature notices are sent after leaving the room. They are not awaited before
                // the finish screen opens.
                commitAllSignatureData();
                AiOrderRemoteFinishActivity.startActivity(RemoteVideoRoomActivity.this, order, recordManager.getVideo(), screenVideoPath, audioFilePath, videoFilePath, isFirstRecord, isRejected2ReRecord);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(long errorCode, String errorMessage) {
                closeLoadingDialog();
                // Retrying calls stopRecordVideo again, which repeats the audit step, the queued
                // stop message and the server call.
                showBackToPrePageOrRetryConfirmDialog(errorMessage, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        stopRecordVideo();
                    }
                });
            }
        }).stopRecord(remoteRoomInfo.getRciId());
    }

    /**
     * Saves the remote CA bitmap under a signature name for signature type 1 and a comment name
     * otherwise. It then clears the image view and advances the phase. The bitmap must already
     * have come from the download or the web view sync.
     */
    final void afterRemoteSign() {
        // The phase's image name list is cleared first, so it holds only the photo saved here.
        recordManager.resetCurrentLittlePhaseImageNameArray();
        if (recordManager.getCurrentLittlePhaseRemoteSignatureType() == 1) {
            String photoName = getFileNameCache().putCaOfSignaturePhotoNameInList();
            recordManager.saveBitmapToVideoDir(getRemoteAppletCaBitmap(), photoName);
            recordManager.addCurrentLittlePhaseImageNameToArray(photoName);
        } else {
            String photoName = getFileNameCache().putCaOfCommentPhotoNameInList();
            recordManager.saveBitmapToVideoDir(getRemoteAppletCaBitmap(), photoName);
            recordManager.addCurrentLittlePhaseImageNameToArray(photoName);
        }
        ivRemoteCa.setVisibility(View.GONE);
        ivRemoteCa.setImageBitmap(null);
        executeClickButtonOfNextStep(recordManager.getCurrentLittlePhaseIdentityNum());
    }

    @Override
    public Bitmap getRemoteAppletCaBitmap() {
        return caRemoteAppletBitmap;
    }

    @Override
    public long getVideoIndex() {
        return videoIndex;
    }

    /**
     * Entries are "time-value" strings. saveDoubleFaceDetectionResult appends only changes, and
     * stopRecordVideo writes the list into the video record.
     */
    private final List<String> doubleFaceDetectionList = new ArrayList<>();

    /**
     * An empty array serves purely as the monitor for group message handling.
     */
    private final byte[] msgLock = new byte[0];

    /**
     * Key is a message text. The value is the set of sender ids that sent it, or null for the
     * inner text of a transfer-controller message.
     */
    private final Map<String, Set<String>> msgMap = new HashMap<>();

    /**
     * True while a signing screen is open. onPause leaves the take running while it is set.
     */
    private boolean isSigning;

    /**
     * Called when the board initialises. Its read confirmation marks the phase passed and queues
     * an AI-result message before the toast. When the toast disappears it resets the board and
     * queues a stop-phase message.
     */
    void initBoardView() {
        mBoardContainer.setVisibility(View.INVISIBLE); //初始化加载时隐藏文件阅读区域，在进入展示阶段后显示
        mBoardContainer.setCallBack(new PdfBoardView.IPageCallBack() {
            @Override
            public void onPrePageClick(final int currentIndex) {
                //上一页
                String msg = MsgFactory.createMsgWhenJumpToPageInPdfFile(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentIndex);
                CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
                mRemoteVideoRoomManager.sendGroupMessage(msg);
            }

            @Override
            public void onNextPageClick(final int currentIndex) {
                //下一页
                String msg = MsgFactory.createMsgWhenJumpToPageInPdfFile(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, currentIndex);
                CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
                mRemoteVideoRoomManager.sendGroupMessage(msg);
            }

            @Override
            public void onReadClick() {
                //阅读完成按钮回调
                String toast = "阅读完成";
                // Screenshots are taken only when the reader holds the current role: a sign-show
                // screenshot for sign-show phases and a pdf screenshot for file-show phases. Any
                // other phase type still shows the plain reading text.
                int littlePhaseType = recordManager.getCurrentLittlePhaseType();
                int littlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
                if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == littlePhaseType
                        && isRoleInLocal(littlePhaseUserRole)) {
                    recordManager.saveSignShowScreenShot();
                    toast = "已确认为本人签字";
                }
                if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == littlePhaseType
                        && isRoleInLocal(littlePhaseUserRole)) {
                    recordManager.pdfFileShowScreenShot();
                }
                recordManager.setCurrentLittlePhasePassedByMachine(0);
                recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 1, "阅读完成"));
                showClassifySuccessToast(toast, new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        CLog.e("已阅读完成 toast出现");
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        CLog.e("已阅读完成 toast消失");
                        // mBoardContainer复位
                        mBoardContainer.setVisibility(View.INVISIBLE);
                        mBoardContainer.resetView();

                        // 隐藏下一步按钮并通知结束当前环节
                        hideAndDisableButtonOfNextStep();
                        recordManager.addMsgQueue(MsgFactory.createMsgStopPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
                    }
                });
            }
        });
        CLog.e("正在使用白板：" + TEduBoardController.getVersion(), true);
    }

    @Override
    public void hideBoardContainerView() {
        mBoardContainer.setVisibility(View.INVISIBLE);
        mBoardContainer.resetView();
        // The local pdf viewer is destroyed, so a later phase must load it again through
        // showSignByPdfFile.
        pdfLocalView.setVisibility(View.INVISIBLE);
        pdfLocalView.destroy();
    }

    /**
     * The board receives the page count and file URL of the document to show. Page messages then
     * move it by index.
     */
    @Override
    public void addBoardContainerPdfImageFiles(final int maxPage, final String currentBoardFileUrl) {
        mBoardContainer.addPdfImageFiles(maxPage, currentBoardFileUrl);
    }

    @Override
    public void sendGroupMessage(final String msg) {
        mRemoteVideoRoomManager.sendGroupMessage(msg);
    }

    /**
     * Returns false when no URL was set, so the caller can fall back to another view. Only the
     * local role holder gets scroll callbacks and a read button that acts.
     */
    @Override
    public boolean showSignByPdfFile() {
        if (!TextUtils.isEmpty(pdfFilePath)) {
            pdfLocalView.setReadBtnText("已确认为本人签字");
            pdfLocalView.setVisibility(View.VISIBLE);
            pdfLocalView.setNeedScrollCallback(recordManager.isRoleInLocal());
            pdfLocalView.loadPdf(pdfFilePath, recordManager.isRoleInLocal());
            return true;
        }
        return false;
    }

    /**
     * Lets RecordManager pre-fill a message's responder set, so fewer or no replies are needed
     * before the message counts as ready.
     */
    @Override
    public void putMsgIntoMsgMap(final String msg, final Set<String> userIds) {
        msgMap.put(msg, userIds);
    }

    @Override
    public void setBoardContainerVisibility(final int visibility) {
        mBoardContainer.setVisibility(visibility);
    }

    @Override
    public void setBoardContainerEnable(final boolean isEnable) {
        mBoardContainer.setEnable(isEnable);
    }

    @Override
    public void setBoardContainerIfShowReadNoteView(final boolean isShow) {
        mBoardContainer.setIfShowReadNoteView(isShow);
    }

    /**
     * Hiding all phase views also hides the classify hint and the sign button that sit outside the
     * fragments.
     */
    @Override
    public void hideAllLittlePhaseView() {
        recordManager.hideAllFragment();
        tvClassifyHintAndResult.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
    }

    @Override
    public void setIvSignVisibility(final int visibility) {
        iv_sign.setVisibility(visibility);
    }

    @Override
    public void showAndEnableSignButton() {
        iv_sign.setEnabled(true);
        iv_sign.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTvClassifyHintAndResultVisibility(final int visibility) {
        tvClassifyHintAndResult.setVisibility(visibility);
    }

    @Override
    public void setTvClassifyHintAndResultText(final String text) {
        tvClassifyHintAndResult.setText(text);
    }

    @Override
    public void setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(Drawable left, int topId, Drawable right, Drawable bottom) {
        tvClassifyHintAndResult.setCompoundDrawablesRelativeWithIntrinsicBounds(left, ContextCompat.getDrawable(this, topId), right, bottom);
    }

    @Override
    public void showAndEnableButtonOfNextStep() {
        btnNextStep.setEnabled(true);
        btnNextStep.setVisibility(View.VISIBLE);
        // Re-arms the next-step latch together with showing the button.
        clickTime = 0;
    }

    @Override
    public void hideAndDisableButtonOfNextStep() {
        // The latch is closed before the view is hidden, so a tap already being processed is
        // rejected.
        clickTime = 1;
        btnNextStep.setVisibility(View.GONE);
        btnNextStep.setEnabled(false);
    }

    @Override
    public void setCurrentUserId() {
        // Falls back to this device's user id when no user holds the role. The render filter and
        // the room manager both follow this id.
        this.currentUserId = getUserIdByRole(recordManager.getCurrentLittlePhaseUserRole());
        mRemoteVideoRoomManager.setCurrentUserId(this.currentUserId);
    }

    /**
     * Records a change in the two-face detection result. The first entry is always stamped time 0,
     * whatever videoRecordTime is.
     */
    @Override
    public void saveDoubleFaceDetectionResult(int videoRecordTime, boolean detect) {
        FacesInSameFrameDetectionResult doubleFaceDetectionResult = detect ? FacesInSameFrameDetectionResult.RESULT_EXIST : FacesInSameFrameDetectionResult.RESULT_NON_EXIST;
        int resultValue = doubleFaceDetectionResult.getValue();
        if (!doubleFaceDetectionList.isEmpty()) {
            int size = doubleFaceDetectionList.size();
            String lastRecord = doubleFaceDetectionList.get(size - 1);
            // A new entry is skipped if its time equals the last entry's or its value equals the
            // last value. From [0-A], (5, A) is skipped, (5, B) appends 5-B, and any later call at
            // time 5 is skipped.
            if (TextUtils.equals(lastRecord.split("-")[0], String.valueOf(videoRecordTime)) || TextUtils.equals(lastRecord.split("-")[1], String.valueOf(resultValue))) {
                return;
            }

            doubleFaceDetectionList.add(videoRecordTime + "-" + resultValue);
        } else {
            // 0
            doubleFaceDetectionList.add("0-" + resultValue);
        }
    }

    @Override
    public void setDoubleFaceDetectionResultVisibility(final int visibility) {
        tvDoubleFaceDetectionResult.setVisibility(visibility);
    }

    @Override
    public void setTvDoubleFaceDetectionResultCompoundDrawablesWithIntrinsicBounds(final int left, final int top, final int right, final int bottom) {
        tvDoubleFaceDetectionResult.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setDoubleFaceDetectionResultText(final String text) {
        tvDoubleFaceDetectionResult.setText(text);
    }

    @Override
    public void setDoubleFaceDetectionResultTextColor(final int color) {
        tvDoubleFaceDetectionResult.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setCountdownText(final String text) {
        tvCountdown.setText(text);
    }

    @Override
    public void setCountdownVisibility(final int visibility) {
        tvCountdown.setVisibility(visibility);
    }

    @Override
    public void setButtonRetryVisibility(final int visibility) {
        // 0 is View.VISIBLE, so showing the retry button re-arms its one-shot latch.
        if (visibility == 0) {
            retryClickTimes = 0;
        }
        btnReTry.setVisibility(visibility);
    }

    @Override
    public void setBoardContainerSignShowOperation(final boolean isSignShowOperation) {
        mBoardContainer.setSignShowOperation(isSignShowOperation);
    }

    @Override
    public void setTimerVisibility(final int visibility) {
        tvTimer.setVisibility(visibility);
    }

    @Override
    public void setTimerText(final String text) {
        tvTimer.setText(text);
    }

    @Override
    public void setTimeCostText(final String text) {
        tvTimeCost.setText(text);
    }

    @Override
    public void setTimeVisibility(final int visibility) {
        tvTime.setVisibility(visibility);
    }

    @Override
    public void setTimeText(final String text) {
        tvTime.setText(text);
    }

    /**
     * Works only on the main thread. A call from any other thread shows nothing and never attaches
     * the listener, so a flow waiting for the detach does not continue.
     */
    @Override
    public void showClassifySuccessToast(CharSequence text, View.OnAttachStateChangeListener onAttachStateChangeListener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            View view = View.inflate(this, R.layout.toast_classifier_success, null);
            int screenHeight = StScreenUtil.getScreenHeight(this);
            if (view != null) {
                Toast toast = new Toast(this);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                // Offsets the toast to the right by half of 16/27 of the screen height. A
                // 2160-pixel screen gives 2160*16/27 = 1280, and half of that is 640.
                toast.setGravity(Gravity.CENTER, (screenHeight * 16 / 27) / 2, 0);
                ((TextView) view).setText(text);
                // The callers continue their flow in onViewDetachedFromWindow, which runs when the
                // toast view leaves the screen.
                view.addOnAttachStateChangeListener(onAttachStateChangeListener);
                toast.show();
            } else {
                // If inflation returns no view, a plain toast is shown and the listener is never
                // attached.
                StToastUtil.showShort(this, text);
            }
        }
    }

    /**
     * Same as the success toast but with the failure layout, including the main-thread rule and
     * the offset.
     */
    @Override
    public void showClassifyFailureToast(CharSequence text, View.OnAttachStateChangeListener onAttachStateChangeListener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            View view = View.inflate(this, R.layout.toast_classifier_failure, null);
            int screenHeight = StScreenUtil.getScreenHeight(this);
            if (view != null) {
                Toast toast = new Toast(this);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, (screenHeight * 16 / 27) / 2, 0);
                ((TextView) view).setText(text);
                view.addOnAttachStateChangeListener(onAttachStateChangeListener);
                toast.show();
            } else {
                StToastUtil.showShort(this, text);
            }
        }
    }

    /**
     * Remote users who left during recording, oldest first. updateUsersStatus names the first one
     * in its dialog.
     */
    private final ArrayList<String> leftUserIdList = new ArrayList<>();

    private final ArrayList<String> usersTempList = new ArrayList<>();

    /**
     * Recording time when every remote user was back in the room, or 0 while someone is still
     * missing.
     */
    private int mLastUserEnter = 0;

    /**
     * Recording time when the first of the remote users left.
     */
    private int mFirstUserLeave = 0;

    private void updateUsersWhenUserEnter(String userId) {
        leftUserIdList.remove(userId);
        // roleMap includes this device, so a difference of 1 means every remote role is present
        // again. With three roles that happens when usersTempList is back to 2.
        if (roleMap.size() - usersTempList.size() == 1) {
            mLastUserEnter = recordManager.getCurrentVideoRecordTime();
        }
    }

    private void updateUsersWhenUserLeave(String userId) {
        leftUserIdList.add(userId);
        // Matches only when exactly one remote user is missing, which is the first departure. With
        // three roles, usersTempList has dropped to 1. It also clears the return time.
        if (usersTempList.size() == roleMap.size() - 1 - 1) {
            mFirstUserLeave = recordManager.getCurrentVideoRecordTime();
            mLastUserEnter = 0;
        }
    }

    @Override
    public void updateUsersStatus() {
        // Fires once a participant has been gone for at least TIME_OUT with nobody returning in
        // the meantime. For example, a first leave at 40 with a TIME_OUT of 10 fires from time 50
        // on.
        if (0 != mFirstUserLeave && 0 == mLastUserEnter && recordManager.getCurrentVideoRecordTime() - mFirstUserLeave >= TIME_OUT && !leftUserIdList.isEmpty()) {
            RoleInfo roleInfo = roleMap.get(roleUserIdOf(leftUserIdList.get(0)));

            showConfirmDialog("温馨提示", String.format("%s%s退出双录，双录终止，请重新录制", roleInfo.getRoleTypeName(), roleInfo.getRoleName()), "取消", "确定", null, new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    exitRoom();
                    finish();
                }
            });
            // Clearing the list keeps the dialog from opening again on later checks for the same
            // absence.
            leftUserIdList.clear();
        }
    }

    /**
     * Used for both the back key and the title's back icon. Confirming leaves the room and closes
     * the screen without saving the take.
     */
    @Override
    public void showDialogWhenGestureDownOrExit() {
        showConfirmDialog(getString(R.string.tip), "当前录制还未完成，退出后视频将不会保存，您确定要终止视频录制吗？", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                exitRoom();
                finish();
            }
        });
    }

    private void onGetSignatureCommentSyncData(SignCommentDataBean dataBean) {
        if (dataBean != null) {
            signCommentDataBean = dataBean;
            // A null bean is ignored. Otherwise the bean is kept for uploading and its base64
            // image replaces the remote CA bitmap.
            caRemoteAppletBitmap = StBase64Util.base642Bitmap(dataBean.getBase64());
        }
    }

    /**
     * Milliseconds of the last frame set sent to face classification, starting at 0.
     */
    private long lastFaceDetectionTime;//上次识别人脸时间

    /**
     * True from a successful startRecordScreen until the stop succeeds. It switches the user
     * callbacks and the render callback between waiting-room and recording behaviour.
     */
    private boolean isRecording;

    /**
     * Key is the sender id before any "_" for remote users and the local user id for this device.
     * The value holds role type, name, address and the role numbers that participant covers.
     */
    private final Map<String, RoleInfo> roleMap = new HashMap<>();

    /**
     * Latest frame per user id for face classification. It is guarded by its own monitor.
     */
    private final Map<String, SurfaceViewData> roleFrameDataMap = new HashMap<>();

    /**
     * Returns the first user whose situation string contains the role number. The situation
     * strings that updateRoleMap builds do not share a role between users.
     */
    private String getUserIdByRole(int role) {
        for (String userId : roleMap.keySet()) {
            if (roleMap.get(userId).getSituation().contains(String.valueOf(role))) {
                return userId;
            }
        }
        return mRemoteVideoRoomManager.getLocalUserId();
    }

    /**
     * Builds the role entry, gives it to the room manager and refreshes the record and share
     * buttons.
     */
    private void updateRoleMap(boolean isLocal, String userId, int roleType, String roleName, String address) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleType(roleType).setRoleName(roleName).setAddress(address).setNeed2Locate(order.isNeed2Locate());
        // 根据录制场景确定各端负责的角色
        if (situation == 0) {
            // In situation 0 this device covers roles 1 and 2 and the other device covers role 3.
            // Situations 1 and 2 split them as 1 / 2,3 and 1,3 / 2. In situation 3 each remote
            // device covers only its own role type, such as "3". Any other situation value leaves
            // the string unset.
            roleInfo.setSituation(isLocal ? "1,2" : "3");
        } else if (situation == 1) {
            roleInfo.setSituation(isLocal ? "1" : "2,3");
        } else if (situation == 2) {
            roleInfo.setSituation(isLocal ? "1,3" : "2");
        } else if (situation == 3) {
            roleInfo.setSituation(isLocal ? "1" : String.valueOf(roleType));
        }
        roleMap.put(userId, roleInfo);
        AsyncLogger.getInstance().Log(" ", "得到 " + userId + " 的角色信息，当前map长度为:" + roleMap.size());
        mRemoteVideoRoomManager.setRoleInfo(userId, roleInfo);
        updateView();
    }

    /**
     * The record button appears only once all expected roles are known: 3 in situation 3 and 2
     * otherwise. Until then the share button is shown so more people can be invited.
     */
    private void updateView() {
        int size = roleMap.size();
        if (situation == 3) {
            if (size == 3) {
                tvRecord.setVisibility(View.VISIBLE);
                tvRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_record_video_start), null, null);
                ivShare.setVisibility(View.GONE);
            } else {
                tvRecord.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
            }
        } else if (size == 2) {
            tvRecord.setVisibility(View.VISIBLE);
            tvRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_record_video_start), null, null);
            ivShare.setVisibility(View.GONE);
        } else {
            tvRecord.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    private TextView tv_additional_recording;
    private View v_black;
    private ImageView iv_check_quality_test_report;
    private LinearLayout ll_quality_test_result;

    private TextView tv_quality_check_passed;

    private RecyclerView rcv_quality_test_root;

    /**
     * Differs from showQualityTestListView only in showing the passed label. Each call builds a
     * new adapter over the current big phase list.
     */
    private void showQualityCompleteView() {
        tv_quality_check_passed.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
        ll_quality_test_result.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecordQualityTestResultAdapter adapter = new RecordQualityTestResultAdapter(this, recordManager.getBigPhaseList());
        // The adapter shows or hides the additional-recording button through this listener.
        adapter.setItemOperationListener(visibility -> {
            tv_additional_recording.setVisibility(visibility);
        });
        rcv_quality_test_root.setAdapter(adapter);

        tv_additional_recording.setOnClickListener(mOnNonDoubleClickListener);
    }

    private void showQualityTestListView() {
        tv_quality_check_passed.setVisibility(View.GONE);
        v_black.setVisibility(View.VISIBLE);
        ll_quality_test_result.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecordQualityTestResultAdapter adapter = new RecordQualityTestResultAdapter(this, recordManager.getBigPhaseList());
        adapter.setItemOperationListener(visibility -> {
            tv_additional_recording.setVisibility(visibility);
        });
        rcv_quality_test_root.setAdapter(adapter);
        tv_additional_recording.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * Hides the report icon, shows the end button, and chooses the passed view or the failure
     * list.
     */
    private void showQualityTestResult() {
        iv_check_quality_test_report.setVisibility(View.GONE);
        showNormalEnd();
        if (isAllLittlePhasesPassed()) {
            showQualityCompleteView();
        } else {
            showQualityTestListView();
        }
    }

    private void showNormalEnd() {
        tvRecord.setVisibility(View.VISIBLE);
        tvRecord.setText("结束录制");
        tvRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_record_video_stop, null), null, null);
    }

    /**
     * Only a negative result code counts as a failure, so phases without a result still pass.
     */
    private boolean isAllLittlePhasesPassed() {
        for (BigPhase bigPhase : recordManager.getBigPhaseList()) {
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The end-recording button is hidden too, so the take cannot be ended while extra recording
     * runs. allBigPhaseCompleted shows it again.
     */
    private void hideQualityTestResult() {
        v_black.setVisibility(View.GONE);
        ll_quality_test_result.setVisibility(View.GONE);
        tv_additional_recording.setVisibility(View.GONE);
        rcv_quality_test_root.setVisibility(View.GONE);
        tvRecord.setVisibility(View.GONE);
    }

    /**
     * For a local role it opens the signing screen, first fetching the sign position for input
     * types 2, 3 and 6 if it is not cached. For a remote role it prepares to receive the image and
     * queues a start-phase message.
     */
    @Override
    public void showCaBoard() {
        int currentLittlePhaseUserRole = recordManager.getCurrentLittlePhaseUserRole();
        int customInputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
        if (isRoleInLocal(currentLittlePhaseUserRole)) {
            // 这几种签名方式需先获取签名位置
            if (customInputInformationType == 2
                    || customInputInformationType == 3
                    || customInputInformationType == 6) {
                if (mGetSignPositionBean == null) {
                    getSignPosition();
                } else {
                    showSignatureAndComment();
                }
            } else {
                showSignatureAndComment();
            }
        } else {
            if (customInputInformationType == 1) {
                recordManager.setDoubleFaceDetectionResultVisibility(View.GONE);
                // The old bitmap is cleared so that afterRemoteSign cannot save an image from an
                // earlier phase.
                caRemoteAppletBitmap = null;
                wvRemoteCa.syncSignAndComment(recordManager.startRemoteSignComment());
                wvRemoteCa.setVisibility(View.VISIBLE);
            } else {
                ivRemoteCa.setImageDrawable(null);
                ivRemoteCa.setVisibility(View.VISIBLE);
                // From now on image messages in the room are downloaded and shown in ivRemoteCa.
                isGettingRemoteCa = true;
            }

            String msg = MsgFactory.createMsgStartPhase(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1);
            recordManager.addMsgQueue(msg);
        }
    }

    private void getSignPosition() {
        GetSignPositionHelper.config(this).addListener(new GetSignPositionListener() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(GetSignPositionBean getSignPositionBean) {
                closeLoadingDialog();
                mGetSignPositionBean = getSignPositionBean;
                showSignatureAndComment();
            }

            @Override
            public void onFailure(long errorCode, String errorMsg) {
                closeLoadingDialog();
                // A failure offers to fetch again, and this can repeat any number of times.
                showAlertDialog(errorMsg, "重新获取", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        getSignPosition();
                    }
                });
            }
        }).getSignPosition(String.valueOf(order.getOrderRecordId()));
    }

    private SignatureAndCommentBroadcastReceiver signatureAndCommentBroadcastReceiver;

    private void showSignatureAndComment() {
        iv_sign.setEnabled(true);
        iv_sign.setVisibility(View.VISIBLE);
        // The receiver is registered once with a permission, so only senders holding that
        // permission reach it. It is unregistered in onDestroy.
        if (signatureAndCommentBroadcastReceiver == null) {
            signatureAndCommentBroadcastReceiver = new SignatureAndCommentBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.galravo.ergolife.action.signature.and.comment.result");
            intentFilter.addAction("com.galravo.ergolife.action.show.loading.dialog");
            registerReceiver(signatureAndCommentBroadcastReceiver, intentFilter, "com.galravo.ergolife.limited.broadcast.receiver.permission", null);
        }

        tvClassifyHintAndResult.setVisibility(View.INVISIBLE);

        // Set before the signing screen opens, so onPause does not end the take while it covers
        // this screen.
        isSigning = true;
        recordManager.showSignatureOrComment(mGetSignPositionBean);

        // The floating window mirrors the current user's video while signing, fed by the render
        // callback.
        bindFloatViewService();
    }

    private void bindFloatViewService() {
        // Any earlier connection is dropped first, so at most one floating window connection is
        // held.
        unBindFloatViewService();
        Intent intent = new Intent(this, FloatViewService.class);
        myFloatViewServiceConnection = new MyFloatViewServiceConnection();
        bindService(intent, myFloatViewServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private FloatViewService.MyFloatViewServiceBinder myFloatViewServiceBinder;

    private MyFloatViewServiceConnection myFloatViewServiceConnection;

    /**
     * The binder is set on connect and used by the render callback. Disconnect stops its rendering
     * and clears it.
     */
    private class MyFloatViewServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CLog.e("onServiceConnected");
            myFloatViewServiceBinder = (FloatViewService.MyFloatViewServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CLog.e("onServiceDisconnected");
            myFloatViewServiceBinder.stopRender();
            myFloatViewServiceBinder = null;
        }
    }

    private void unBindFloatViewService() {
        if (myFloatViewServiceConnection != null) {
            unbindService(myFloatViewServiceConnection);
            myFloatViewServiceConnection = null;
        }
    }

    private class SignatureAndCommentBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Results for any phase other than the current one are ignored, which -1 from a
            // missing extra also fails.
            int identifyNumber = intent.getIntExtra("IDENTIFY_NUMBER", -1);


            if (action.equals("com.galravo.ergolife.action.signature.and.comment.result") && identifyNumber == recordManager.getCurrentLittlePhaseIdentityNum()) {
                // The floating window is closed for every result type.
                unBindFloatViewService();
                int resultType = intent.getIntExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", -1);
                String resultMessage = intent.getStringExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT");
                int signatureAndCommentType = intent.getIntExtra("SIGNATURE_AND_COMMENT_TYPE", -1);
                switch (resultType) {
                    case 1: // 成功
                        iv_sign.setEnabled(false);
                        isSigning = false;
                        String bitmapFilePathOfSignature = intent.getStringExtra("SIGNATURE_BITMAP_FILE_PATH");
                        String bitmapFilePathOfComment = intent.getStringExtra("COMMENT_BITMAP_FILE_PATH");

                        closeLoadingDialog();
                        switch (signatureAndCommentType) {
                            case 1: // 签名
                                recordManager.resetCurrentLittlePhaseImageNameArray();

                                // Signature results always save an image. Comment results save one
                                // only when a comment image path was sent.
                                String signaturePhotoName = fileNameCache.putCaOfSignaturePhotoNameInList();
                                recordManager.saveBitmapToVideoDir(StImageUtil.imagePath2Bitmap(bitmapFilePathOfSignature), signaturePhotoName);
                                recordManager.addCurrentLittlePhaseImageNameToArray(signaturePhotoName);
                                break;
                            case 2: // 批注
                                recordManager.resetCurrentLittlePhaseImageNameArray();
                                if (bitmapFilePathOfComment != null && !bitmapFilePathOfComment.equals("")) {
                                    String commentPhotoName = fileNameCache.putCaOfCommentPhotoNameInList();
                                    recordManager.saveBitmapToVideoDir(StImageUtil.imagePath2Bitmap(bitmapFilePathOfComment), commentPhotoName);
                                    recordManager.addCurrentLittlePhaseImageNameToArray(commentPhotoName);
                                }
                                break;
                        }

                        showClassifySuccessToast(resultMessage, new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                // Advances using the phase number from the intent, after the
                                // success toast has disappeared.
                                executeClickButtonOfNextStep(identifyNumber);
                            }
                        });
                        break;
                    case 2: // 失败
                        iv_sign.setEnabled(true);
                        isSigning = false;
                        StToastUtil.showShort(RemoteVideoRoomActivity.this, resultMessage == null ? "" : resultMessage);
                        break;
                    case 3: // 退出关闭
                        iv_sign.setEnabled(true);
                        isSigning = false;
                        tvClassifyHintAndResult.setVisibility(View.VISIBLE);
                        tvClassifyHintAndResult.setText(resultMessage == null ? "" : resultMessage);
                        break;
                }
                closeLoadingDialog();
            } else if (action.equals("com.galravo.ergolife.action.show.loading.dialog")) {
                // The sign button stays disabled and the floating window is closed while the
                // signing screen reports progress through the loading dialog.
                iv_sign.setEnabled(false);
                unBindFloatViewService();
                String resultMessage = intent.getStringExtra("SIGNATURE_AND_COMMENT_LOADING_RESULT");
                showLoadingDialog(resultMessage);
            }
        }
    }

    /**
     * 提交远程签字/批注数据
     */
    final void uploadSunSignComment(SignCommentDataBean bean, boolean isRetry) {
        // The DTO is rebuilt on every attempt, while the image always comes from the bean passed
        // in.
        SignatureAndCommentDTO dto = recordManager.buildDto(null);
        // Both onLittlePhaseFinish and onSuccess continue with afterRemoteSign, but only onSuccess
        // closes the loading dialog first. A failure offers exit or retry, and retry can repeat any
        // number of times.
        UploadSignsHelper.config(this).addListener(new ISunlifeSignAndCommentsListener() {
            @Override
            public void onLittlePhaseFinish() {
                afterRemoteSign();
            }

            @Override
            public void onStart() {
                showLoadingDialog("签字提交中请稍候...");
            }

            @Override
            public void onSuccess(UploadSignAndCommentDataResult result) {
                closeLoadingDialog();
                afterRemoteSign();
            }

            @Override
            public void onFailure(long errorCode, String errorMessage) {
                closeLoadingDialog();
                showConfirmDialog("温馨提示", errorMessage, "退出录制", "重试", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        exitRoom();
                        AsyncLogger.Logging("远程双录", "签字失败点击退出录制按钮");
                        finish();
                    }
                }, new OnNonDoubleClickListener() {
                    // Retries with the same signature bean, so the data is not collected again.
                    @Override
                    public void onNonDoubleClick(View v) {
                        uploadSunSignComment(bean, true);
                    }
                });
            }
        }).uploadSignAndComment(bean.getBase64(), dto, isRetry);
    }

    /**
     * Set by the web view sync. The sign phase uploads it when the input type is 1.
     */
    private SignCommentDataBean signCommentDataBean;

}
