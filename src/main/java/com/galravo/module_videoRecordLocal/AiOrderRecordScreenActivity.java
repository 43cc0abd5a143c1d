/*
 * Runs a screen-recorded order session: the capture permission result is passed to a bound screen
 * recording service, and the session then steps through its phases while this activity draws the
 * on-screen material. startRecordVideo asks for the permission, onActivityResult keeps the grant,
 * and startRecordScreen binds the service, writes to a new MP4 file, starts the timer and runs the
 * first phase. The recording is what is on screen, so the methods here only change what is
 * visible: a PDFView for file-show phases, a PdfLocalView for signed files, a license popup and a
 * camera window that switches between full screen and a small box. Phase screenshots go to the
 * service through the binder kept by MyServiceConnection. Leaving the activity while recording
 * stops the recording and finishes the activity.
 */
package com.galravo.module_videoRecordLocal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.galravo.app.R;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StDateUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.EventInfo;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.helper.EventLogReportHelper;
import com.galravo.module_base.util.AlreadyReadManager;
import com.galravo.module_base.util.glide.GlideUtils;
import com.galravo.module_base.view.CustomScrollHandle;
import com.galravo.module_base.view.ZoomImageView;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_videoRecordBase.listener.IPdfLocalCallBack;
import com.galravo.module_videoRecordBase.listener.SimpleViewAttachListener;
import com.galravo.module_videoRecordBase.view.PdfLocalView;
import com.galravo.sdk.screen.service.ScreenRecordService;

import java.io.File;
import java.util.UUID;

/**
 * 录屏录像界面
 */
public class AiOrderRecordScreenActivity extends BaseAiOrderRecordActivity {

    /**
     * Request code for the system screen-capture intent; onActivityResult handles only results
     * that carry this code.
     */
    private static final int REQUEST_CODE_RECORD = 1;


    private ImageView ivShowPdfFile;
    private ZoomImageView ivLicensePopup;
    private ConstraintLayout clPdfReader;
    private ConstraintLayout clViewGroup;
    private PDFView pdfReader;
    private PdfLocalView pdfLocalView;
    private TextView tvCurrentPage;
    private ConstraintLayout clLicensePopup;
    private TextView tvPopupHint;

    private AlreadyReadManager manager;

    /**
     * True while either PDF reader is showing; the camera touch handler only moves the small
     * camera window while this is set.
     */
    private boolean isPdfShowing;

    /**
     * Set once the capture intent is launched and cleared only when permission is granted, so the
     * onPause caused by the system dialog does not stop and finish the activity.
     */
    private boolean isAskingScreenRecordPermission;

    /**
     * The permission grant from onActivityResult; resultCode and data are both passed to
     * ScreenRecordService.newScreenRecordService, and a null data makes startRecordScreen show a
     * retry dialog.
     */
    private int resultCode;
    private Intent data;

    /**
     * Binder to the recording service; null until onServiceConnected runs and again after a
     * disconnect, and screenShot does nothing while it is null.
     */
    private ScreenRecordService.IService mIService;
    private MyServiceConnection myServiceConnection;
    /**
     * Result of bindService; stopRecordScreen calls unbindService only when it is true and then
     * clears it, so a second stop does not unbind again.
     */
    private boolean mIsServiceBinded;
    private boolean isVideoRecording;

    private File pdfFile;

    /**
     * The read button of a file-show phase needs both flags: the PDF was scrolled to the end and
     * the 5 s timer finished. Whichever becomes true last shows the button.
     */
    private boolean isScrollToBottom = false;
    private boolean is5sTimeout = false;

    private StTimerHelper mDelayTimerHelper;

    private String pdfPath;

    /**
     * Zero-length array used only as the monitor for saveScreenShotForPhase.
     */
    private final byte[] lock = new byte[0];


    /**
     * One listener for both the license confirm button and the show-file button, dispatched by
     * view id.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_licenseConfirm:
                    // The license phase is reset and confirmed in the detach callback, so it
                    // completes only after the "识别通过" toast leaves the screen.
                    showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            resetLicenseStatus();
                            onLicenseConfirmed();
                        }
                    });
                    break;
                case R.id.iv_showPdfFile:
                    // In a sign-show phase the button shows the signed file again with the stored
                    // pdfPath; passing false shows the PdfLocalView without calling loadPdf again.
                    // Other phases reopen the file-show PDF with the read button visible at once.
                    if (currentLittlePhase.getLittlePhaseType() == LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue()) {
                        showSignedFile(false, pdfPath);
                    } else {
                        setFileShowAutoPassed(false);
                    }
                    break;
            }
        }
    };

    /**
     * 申请录屏权限
     */
    private void askScreenRecordPermission() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE_RECORD);
        // Set after the intent is launched; onPause comes later on the same thread, so it already
        // sees the flag.
        isAskingScreenRecordPermission = true;
    }

    /**
     * true pins the small camera window to the parent's bottom. false swaps it between bottom and
     * top: bottom-pinned goes to top and top-pinned goes to bottom. Any other constraint mix is
     * left as it is.
     */
    private void changeSmallScreenPosition(boolean isBottom) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cameraView.getLayoutParams();
        if (isBottom) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        } else {
            if (layoutParams.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID &&
                    layoutParams.topToTop == ConstraintLayout.LayoutParams.UNSET) {
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

            } else if (layoutParams.topToTop == ConstraintLayout.LayoutParams.PARENT_ID &&
                    layoutParams.bottomToBottom == ConstraintLayout.LayoutParams.UNSET) {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            }
        }
        cameraView.setLayoutParams(layoutParams);
    }

    /**
     * Closes the signed-file viewer, brings the camera back to full screen and shows the controls
     * again; hidePdfReader does the same for the file-show reader.
     */
    private void hidePdfLocalReader() {
        isPdfShowing = false;
        pdfLocalView.setVisibility(View.GONE);
        turnCameraViewToSmallScreen(true);
        clViewGroup.setVisibility(View.VISIBLE);
    }

    private void hidePdfReader() {
        isPdfShowing = false;
        clPdfReader.setVisibility(View.GONE);
        turnCameraViewToSmallScreen(true);
        clViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化订单文件列表
     */
    private void initPdfFileList() {
        // Loaded only from onCreate, so setFileShowAutoPassed searches the files that were in the
        // order's folder when the activity was created.
        picFileList = AiOrderFileManager.getInstance().queryFileListInAiOrderFileDir(usr, String.valueOf(order.getOrderRecordId()));
    }

    /**
     * The screenshot is requested before the toast, while the signed file is still on screen; the
     * viewer is hidden and the phase completed only when the toast detaches.
     */
    private void onPdfRead() {
        saveScreenShotForPhase();
        showClassifySuccessToast("阅读完成", new SimpleViewAttachListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                hidePdfLocalReader();
                completeCurrentLittlePhase(currentLittlePhase.getIdentityNum());
            }
        });
    }

    /**
     * Event type 102 marks the start of recording and 103 its stop; both use the current time as
     * event time and content, and the order record id as trace id.
     */
    private void reportStartRecordEvent() {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setEventTime(StDateUtil.getCurrentTime());
        eventInfo.setEventType(102);
        eventInfo.setEventId(UUID.randomUUID().toString());
        eventInfo.setEventContent(StDateUtil.getCurrentTime());
        eventInfo.setTraceId(String.valueOf(order.getOrderRecordId()));
        EventLogReportHelper.config(this).reportEventLog(eventInfo);
    }

    private void reportStopRecordEvent() {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setEventTime(StDateUtil.getCurrentTime());
        eventInfo.setEventType(103);
        eventInfo.setEventId(UUID.randomUUID().toString());
        eventInfo.setEventContent(StDateUtil.getCurrentTime());
        eventInfo.setTraceId(String.valueOf(order.getOrderRecordId()));
        EventLogReportHelper.config(this).reportEventLog(eventInfo);
    }

    private void saveElecertBitmap(Bitmap bitmap) {
        // Skipped when the phase's image name list already contains "elecLicensePhoto". Otherwise
        // a name is registered in fileNameCache, and it is added to the phase only when a file was
        // created and the bitmap is not null.
        if (!currentLittlePhase.getLittlePhaseImageNameArray().contains("elecLicensePhoto")) {
            String licensePhotoName = fileNameCache.putElecLicensePhotoNameInList(
                    currentBigPhase.getBigPhaseSequence(),
                    currentLittlePhase.getLittlePhaseSequence(),
                    currentLittlePhase.getExecuteTimes());
            File picFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, licensePhotoName);
            String picFilePath = picFile != null ? picFile.getAbsolutePath() : null;
            String bitmap_path = picFilePath;
            if (picFile != null && bitmap != null) { //保存
                StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, bitmap_path);
                currentLittlePhase.addLittlePhaseImageNameToArray(licensePhotoName);
            }
        }
    }

    //截屏
    private void screenShot(String filePath) {
        // The service is bound asynchronously, so a screenshot asked for before onServiceConnected
        // is dropped.
        if (mIService != null)
            mIService.doScreenshot(filePath);
    }

    /**
     * showSign decides whether a new file is loaded: only when it is true and the path is not
     * empty. Otherwise the view is only made visible again with whatever it already holds.
     */
    private void showPdfReader(boolean showSign,String pdfPath) {
        isPdfShowing = true;
        clViewGroup.setVisibility(View.INVISIBLE);
        turnCameraViewToSmallScreen(false);
        changeSmallScreenPosition(true);
        pdfLocalView.showCurrentPage(true);
        pdfLocalView.setCallBack(new IPdfLocalCallBack() {
            @Override
            public void onLoadReady() {

            }

            @Override
            public void onLoadError(String msg) {
                // When loading fails the viewer is marked as read, so the user can still go on
                // after the dialog.
                pdfLocalView.showAlreadyRead();
                AiOrderRecordScreenActivity.this.showAlertDialog("pdf文件加载出错了" + msg + "请尝试重新打开", null);
            }
        });
        if (showSign&&!TextUtils.isEmpty(pdfPath))
        pdfLocalView.loadPdf(pdfPath);
        pdfLocalView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts for 5 seconds. If the PDF has already been scrolled to the end when the timer
     * finishes, the read button is shown here; if not, onPageScroll shows it later.
     */
    private void start5sDelayTimer() {
        mDelayTimerHelper = StTimerHelper.config(this)
                .setMaxTime(5)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int timeForMilSecond) {

                    }

                    @Override
                    public void onCompletion() {
                        is5sTimeout = true;
                        if (isScrollToBottom) {
                            manager.resetIsReadyButton();
                            manager.changeShowStatus(View.VISIBLE);
                        }
                    }
                });
        mDelayTimerHelper.start();
    }

    /**
     * The isFirstRecord and isRejected2ReRecord extras are read back in onCreate, where they
     * default to true and false when missing.
     */
    public static void startActivityForResult(Activity activity, Order order, int video, boolean isFirstRecord, boolean isRejected2ReRecord, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, AiOrderRecordScreenActivity.class)
                        .putExtra("order", order)
                        .putExtra("rate", video)
                        .putExtra("isFirstRecord", isFirstRecord)
                        .putExtra("isRejected2ReRecord", isRejected2ReRecord)
                , requestCode);
    }

    /**
     * 启动录屏
     */
    private void startRecordScreen() {
        //录屏
        videoIndex = System.currentTimeMillis();
        File videoFile = AiOrderFileManager.getInstance().addAiOrderVideoFile(usr, String.valueOf(order.getOrderRecordId()), videoIndex); //添加视频文件
        // If the video file cannot be created, retrying asks for permission again, which leads
        // back here through onActivityResult.
        if (videoFile == null) {
            showBackToPrePageOrRetryConfirmDialog("录屏相关文件创建失败", new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    askScreenRecordPermission();
                }
            });

        } else {
            String mp4FilePath = videoFile.getAbsolutePath();
            // 打开录屏服务
            if (data != null) {
                // The phase flow starts right after bindService returns, before the service is
                // connected. fileNameCache is reset first so the new video's image names begin
                // with an empty list.
                mIsServiceBinded = bindService(ScreenRecordService.newScreenRecordService(this,
                        resultCode,
                        data,
                        mp4FilePath,
                        false), (myServiceConnection = new MyServiceConnection()), BIND_AUTO_CREATE);
                //清空文件名缓存
                fileNameCache.reset();
                //开始计时
                startRecordTimer();
                //执行第一个小环节
                executeFirstLittlePhase();
                //设置状态
                isVideoRecording = true;
                //视频开始时间
                videoBeginTime = System.currentTimeMillis();
                //上报开启录像事件
                reportStartRecordEvent();
            } else {
                // Reached when the stored capture grant has no data; the retry asks for permission
                // again.
                showBackToPrePageOrRetryConfirmDialog("录屏启动失败,请重试", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        askScreenRecordPermission();
                    }
                });
            }
        }
    }

    private void stop5sDelayTimer() {
        if (mDelayTimerHelper != null) {
            mDelayTimerHelper.cancel();
            mDelayTimerHelper = null;
        }
    }

    /**
     * 停止录屏
     */
    private void stopRecordScreen() {
        // Unbinds only if bound; the stop event is reported in either case.
        if (mIsServiceBinded) {
            unbindService(myServiceConnection);
            mIsServiceBinded = false;
        }
        isVideoRecording = false;
        reportStopRecordEvent();
    }

    // true: 摄像头画面铺满; false: 缩成小窗
    private void turnCameraViewToSmallScreen(boolean isFullScreen) {
        // true makes the camera view fill its parent; false shrinks it to 460×260 pixels, the
        // small window.
        ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        layoutParams.width = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : 460;
        layoutParams.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : 260;
        cameraView.setLayoutParams(layoutParams);
    }


    @Override
    protected void setFileShowAutoPassed(boolean isRestart) {
        // A restart clears both read-button conditions and cancels any running timer, so the user
        // must scroll to the end and wait 5 s again.
        if (isRestart) {
            isScrollToBottom = false;
            is5sTimeout = false;
            stop5sDelayTimer();
        }
        pdfFile = null;
        // Matches the phase's PDF file name exactly against the files listed in onCreate; with no
        // match nothing is shown.
        for (File file : picFileList) {
            if (file.getName().equals(currentLittlePhase.getPdfFileName())) {
                pdfFile = file;
                break;
            }
        }
        if (pdfFile != null) {
            manager.resetIsReadyButton();
            // On restart the button stays hidden until the 5 s timer and the scroll to the end are
            // both done. Otherwise, as when reopened from the show-file button, it is visible at
            // once.
            if (isRestart) {
                start5sDelayTimer();
                manager.changeShowStatus(View.GONE);
            } else {
                manager.changeShowStatus(View.VISIBLE);
            }
            showPdfReader();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void refreshRecordingState() {
        //刷新常驻悬浮文字
        SharedPreferenceUtil sharedPreference = SharedPreferenceUtil.getInstance(this);
        // Builds the overlay text that appears in the recording: salesman and customer names on
        // the first line, then the address (only when the order has the address watermark on) and
        // the current time on the second.
        String address = sharedPreference.getAddress();
        String inJson = sharedPreference.getSalesmanJson();
        SalesmanInfo salesmanInfo = SalesmanInfo.toObject(inJson);
        String name = salesmanInfo.getName();
        tvPopupHint.setText("营销员: " + name);
        tvPopupHint.append("   ");
        tvPopupHint.append("投保人: " + order.getCustomerName());
        tvPopupHint.append("\n");
        tvPopupHint.append(order.isOpenAddressWatermark() ? address : "");
        tvPopupHint.append(order.isOpenAddressWatermark() ? "   " : "");
        tvPopupHint.append(StDateUtil.getCurrentTime());
        tvPopupHint.setVisibility(View.VISIBLE);
    }

    protected void onLicenseConfirmed() {
        unBindFloatViewService();
        // The positive result code is set before the phase is completed, so completion sees the
        // license as confirmed.
        currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
        clViewGroup.setVisibility(View.VISIBLE);
        clLicensePopup.setVisibility(View.GONE);
        completeCurrentLittlePhase(currentLittlePhase.getIdentityNum());
    }

    protected void saveScreenShotForPhase() {
        //保存环节截屏
        synchronized (lock) {
            // File-show screenshots also need mBitmap to be set. Each name comes from
            // fileNameCache and is saved at most once, because names already in the phase's list
            // are skipped.
            if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType() && mBitmap != null) {//文件展示
                String licensePhotoName = fileNameCache.putFileShowScreenShotPhotoNameInList(
                        currentBigPhase.getBigPhaseSequence(),
                        currentLittlePhase.getLittlePhaseSequence(),
                        currentLittlePhase.getExecuteTimes());
                // This check keeps a repeated scroll on page 0 from writing the same screenshot
                // again.
                if (!currentLittlePhase.getLittlePhaseImageNameArray().contains(licensePhotoName)) {
                    File picFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, licensePhotoName);
                    String picFilePath = picFile != null ? picFile.getAbsolutePath() : null;
                    if (picFile != null) {
                        screenShot(picFilePath);
                        onFileShowScreenShotTaken();
                        currentLittlePhase.addLittlePhaseImageNameToArray(licensePhotoName);
                    }
                }
            } else if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
                // Sign-show names are keyed by the phase's identity number and execution count,
                // not by the big and little phase numbers.
                String licensePhotoName = fileNameCache.putSignShowScreenShotPhotoNameInList(
                        currentLittlePhase.getIdentityNum(),
                        currentLittlePhase.getExecuteTimes());
                if (!currentLittlePhase.getLittlePhaseImageNameArray().contains(licensePhotoName)) {
                    File picFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, licensePhotoName);
                    String picFilePath = picFile != null ? picFile.getAbsolutePath() : null;
                    if (picFile != null) {
                        screenShot(picFilePath);
                        currentLittlePhase.addLittlePhaseImageNameToArray(licensePhotoName);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initDataAfterViews() {
        super.initDataAfterViews();
        ivShowPdfFile.setOnClickListener(mOnNonDoubleClickListener);
        btnLicensePopup.setOnClickListener(mOnNonDoubleClickListener);
        // The listener consumes every touch (returns true). A tap, finished on ACTION_UP, moves
        // the small camera window between top and bottom, but only while a PDF is showing.
        cameraView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isPdfShowing) {
                    changeSmallScreenPosition(false);
                }
            }
            return true;
        });
        pdfLocalView.setOnReadClickListener(this::onPdfRead);
        // The file-show read button closes the PDF reader, hides the signed-file viewer through
        // resetRecordingState, and completes the phase.
        manager.setOnReadClickListener(new AlreadyReadManager.OnReadClickListener() {
            @Override
            public void onReadClick() {
                hideRecordingPanels();
                resetRecordingState();
                completeCurrentLittlePhase(currentLittlePhase.getIdentityNum());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECORD)
        {
            // When permission is refused, a toast is shown and the request is made again right
            // away, so the user is asked until permission is granted and the asking flag stays
            // true.
            if (resultCode == RESULT_OK) {
                isAskingScreenRecordPermission = false;
                this.resultCode = resultCode;
                this.data = data;
                startRecordScreen();
            } else {
                StToastUtil.showShort(this, "录屏权限未打开");
                askScreenRecordPermission();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_order_record_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        rejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);
        // The order's files are listed here, after the base onCreate has run.
        initPdfFileList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Going to the background stops recording, pauses the audio and finishes the activity,
        // except while the capture permission dialog is open or the float service is active.
        if (!isAskingScreenRecordPermission)
            if (!isFloatServiceActive) {
                stopRecordScreen();
                ktvAudioPlayer.pause();
                finish();
            }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivShowPdfFile = findViewById(R.id.iv_showPdfFile);
        clPdfReader = findViewById(R.id.cl_pdfReader);
        pdfReader = findViewById(R.id.pdfReader);
        // The read-state manager is created here; setFileShowAutoPassed, the timer and the PDF
        // callbacks all use it.
        manager = new AlreadyReadManager(findViewById(R.id.tv_readed_note), findViewById(R.id.btn_readed));
        clViewGroup = findViewById(R.id.cl_view_group);
        tvPopupHint = findViewById(R.id.tv_addressAndTime);
        tvCurrentPage = findViewById(R.id.tvCurrentPage);
        /*** license **/
        clLicensePopup = findViewById(R.id.cl_licensePopup);
        ivLicensePopup = findViewById(R.id.iv_license);
        btnLicensePopup = findViewById(R.id.btn_licenseConfirm);
        pdfLocalView=findViewById(R.id.pdfLocalView);
    }

    @Override
    protected void resetRecordingViews() {
        // 不显示访问文件列表弹窗
        ivShowPdfFile.setVisibility(View.GONE);
    }

    @Override
    protected void resetRecordingState() {
        // Resetting the state only closes the signed-file viewer; hideRecordingPanels closes the
        // file-show reader.
        hidePdfLocalReader();
    }

    @Override
    protected void startRecordVideo() {
        askScreenRecordPermission();
    }

    @Override
    protected void stopRecordVideo() {
        stopRecordScreen();
    }

    @Override
    protected void hideRecordingPanels() {
        hidePdfReader();
    }

    @Override
    protected boolean isVideoRecording() {
        return isVideoRecording;
    }

    @Override
    protected void finishRecordingUi() {
        // The isFinishing check stops a second call from opening the finish screen twice. The
        // result is set to RESULT_OK before this activity closes.
        if (!isFinishing()) {
            ktvAudioPlayer.stop();
            closeLoadingDialog();
            AiOrderFinishActivity.startActivityForResult(this, order, video, false, firstRecord, rejected2ReRecord, STConstants.AI_ORDER_FINISH_ACTIVITY_REQUEST_CODE_AI_ORDER_RECORD_SCREEN);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void showSignedFile(boolean isRestart, String pdfPath) {
        // An empty path is ignored. Otherwise the path is kept so the show-file button can reopen
        // it, and isRestart decides whether the file is loaded again.
        if (!TextUtils.isEmpty(pdfPath)) {
            this.pdfPath=pdfPath;
            pdfLocalView.setReadBtnText("已确认为本人签字");
            showPdfReader(isRestart,pdfPath);
        }
    }

    @Override
    protected void showLicenseImage(String licenseFileName) {
        clLicensePopup.setVisibility(View.VISIBLE);
        clViewGroup.setVisibility(View.INVISIBLE);
        // Once the bitmap is ready it is shown in the popup and also saved as the phase's license
        // photo.
        GlideUtils.loadForBitmap(this, licenseFileName, ivLicensePopup, new GlideUtils.LoadImgListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                ivLicensePopup.setImageBitmap(bitmap);
                saveElecertBitmap(bitmap);
            }

            @Override
            public void onResourceReady(File file) {

            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    @Override
    protected void onFileShowPassed() {
        // 电子保单文件下载完成才显示电子保单按钮，检查是否下载完成
        if (isPdfFileDownloaded(currentLittlePhase.getPdfFileName())) {
            ivShowPdfFile.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("DefaultLocale")
    private void showPdfReader() {
        isPdfShowing = true;

        clPdfReader.setVisibility(View.VISIBLE);
        clViewGroup.setVisibility(View.INVISIBLE);
        turnCameraViewToSmallScreen(false);
        changeSmallScreenPosition(true);

        pdfReader.fromFile(pdfFile)
                .enableDoubletap(false)
                .onPageChange((page, pageCount) -> {
                    CLog.e("page = " + page + ",pageCount = " + pageCount);
                    // PDFView pages start at 0, so page 0 of 5 is shown as "1/5".
                    tvCurrentPage.setText(String.format("%d/%d", (page + 1), pageCount));
                })
                .scrollHandle(new CustomScrollHandle(this))

                //页面滚动时回调，page 为当前页，positionOffset 取值 0 到 1.0
                .onPageScroll((page, positionOffset) -> {
                    // An offset of exactly 1.0 means the end of the document was reached; after
                    // that the flag stays set until a restart clears it.
                    if (positionOffset == 1.0f) {
                        if (!isScrollToBottom) {
                            isScrollToBottom = true;
                        }
                    }
                    if (is5sTimeout && isScrollToBottom) {
                        manager.resetIsReadyButton();
                        manager.changeShowStatus(View.VISIBLE);
                    }
                    // Any scroll while still on the first page requests the phase screenshot; the
                    // name check in saveScreenShotForPhase keeps it to one file.
                    if (page == 0 && positionOffset > 0) {
                        saveScreenShotForPhase();
                    }
                })

                .onDraw((canvas, pageWidth, pageHeight, displayedPage) -> {

                })
                .onDrawAll((canvas, pageWidth, pageHeight, displayedPage) -> {

                })

                //加载完成之后回调，nbPages 为 pdf 文件页数
                .onLoad(nbPages -> {

                })
                .onError(t -> {
                    // On a load error the read button is shown so the phase can still be
                    // completed.
                    manager.resetIsReadyButton();
                    manager.changeShowStatus(View.VISIBLE);
                    StToastUtil.showShort(AiOrderRecordScreenActivity.this, "pdf文件加载出错了");
                    CLog.e("pdf文件加载出错了");
                })
                .pageFitPolicy(FitPolicy.WIDTH)     //FitPolicy.WIDTH：页面宽度匹配
                .load();
    }

    /**
     * Keeps the service's binder as ScreenRecordService.IService for screenShot and clears it when
     * the service disconnects.
     */
    public class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIService = (ScreenRecordService.IService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIService = null;
        }
    }
}
