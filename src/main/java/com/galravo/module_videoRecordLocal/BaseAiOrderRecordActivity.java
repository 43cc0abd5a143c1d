package com.galravo.module_videoRecordLocal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.situdata.asr.AsrHelper;
import com.situdata.asr.IAsrResultListener;
import com.situdata.asr.IAsrLoadListener;
import com.galravo.ai.IAiInitListener;
import com.galravo.ai.StAi;
import com.galravo.app.R;
import com.galravo.base.helper.StCountdownHelper;
import com.galravo.base.helper.StNoiseDetectionHelper;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.cv.classifier.ClassifierBox;
import com.galravo.cv.util.BitmapUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.database.AiResourceFileManager;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_base.helper.StFileDownloadHelper;
import com.galravo.module_base.helper.StFileListDownloadHelper;
import com.galravo.module_base.helper.UnZippingFileHelper;
import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_base.mnn.ClassifierCode;
import com.galravo.module_base.mnn.ClassifierEntity;
import com.galravo.module_base.mnn.ClassifierResult;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_base.mnn.IClassifierListener;
import com.galravo.module_base.mnn.MnnHelperManager;
import com.galravo.module_base.service.FloatCameraViewService;
import com.galravo.module_cardManager.util.CardFileNameCache;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_remote.adapter.RecordQualityTestResultAdapter;
import com.galravo.module_remote.helper.InitSignHelper;
import com.galravo.module_remote.listener.IInitSignListener;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.core.SignCommentBaseControl;
import com.galravo.module_signatureAndComment.core.SignCommentControl;
import com.galravo.module_signatureAndComment.core.SignatureAndCommentInitializationDispatcher;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.GetSignPositionHelper;
import com.galravo.module_signatureAndComment.helper.SignatureGetFileHelper;
import com.galravo.module_signatureAndComment.listener.GetSignPositionListener;
import com.galravo.module_signatureAndComment.listener.ISignConfirmListener;
import com.galravo.module_videoRecordBase.constant.FacesInSameFrameDetectionResult;
import com.galravo.module_videoRecordBase.helper.AiOrderInsuranceClauseQueryHelper;
import com.galravo.module_videoRecordBase.helper.AiOrderTtsQueryHelper;
import com.galravo.module_videoRecordBase.helper.FacePairHelper;
import com.galravo.module_videoRecordBase.helper.KTVHelper;
import com.galravo.module_videoRecordBase.ktv.audio.KTVAudioPlayer;
import com.galravo.module_videoRecordBase.ktv.bean.SentenceBean;
import com.galravo.module_videoRecordBase.listener.IAiOrderInsuranceClauseQueryListener;
import com.galravo.module_videoRecordBase.listener.IAiOrderTtsQueryListener;
import com.galravo.module_videoRecordBase.listener.IFacePairListener;
import com.galravo.module_videoRecordBase.util.CameraViewManager;
import com.galravo.module_videoRecordBase.util.FileNameCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 本地录制 录制基类
 */
public abstract class BaseAiOrderRecordActivity extends StBaseActivity {

    /**
     * Relative path appended to EnvironmentHelper.getUrl() to form the download address of the
     * resource zip in downloadResourceZipFile; the zip is unpacked next to itself and must yield
     * the ASR model file.
     */
    private static final String RESOURCE_ZIP_FILE_URL = "files/resource.zip";
    /**
     * Handler message posted by onResume with a 1000 ms delay; it resumes the camera and
     * re-enables snapshots, but only while the floating camera service is not active.
     */
    private static final int RESUME_CAMERA = 1;
    /**
     * Handler message used as a poll: while the floating service is still active it re-posts
     * itself every 500 ms, and once the service is inactive it pauses the camera and binds the
     * service again.
     */
    private static final int CHECK_CAMERA_STATUS = 2;
    /**
     * 最长录制时间
     */
    private static final int MAX_RECORD_TIME = 2 * 60 * 60;
    /**
     * One player shared by every phase's clip chain and by the pre-recording and ASR-retry
     * prompts, so starting any clip or calling stop in completeCurrentLittlePhase cuts whatever
     * chain was still playing.
     */
    protected final KTVAudioPlayer ktvAudioPlayer = new KTVAudioPlayer();
    /**
     * Wraps the camera view's lifecycle. It is paused while the floating camera service owns the
     * screen and resumed either by the RESUME_CAMERA message or by the service callback set in
     * MyFloatViewServiceConnection.
     */
    protected final CameraViewManager cameraViewManager = new CameraViewManager();
    /**
     * Script returned by the clause query; it stays null until then, and initClassifierType uses
     * that null to decide whether double-face detection runs. parseClassifierResult reads it on
     * every frame.
     */
    protected Video video;
    /**
     * Recording index that selects the picture subfolder in saveBitmapToVideoDir, prepareFacePair
     * and startFacePair, and is copied onto video when recording stops.
     */
    protected long videoIndex;
    /**
     * Start timestamp copied onto video by readyToStopRecordVideo together with the end time taken
     * at that moment.
     */
    protected long videoBeginTime;
    /**
     * Read from the launching intent's order extra in onCreate; its record id keys every file
     * folder, every server call and every mp3 path used by this screen.
     */
    protected Order order;
    /**
     * Passed unchanged onto video at stop and to the finish screen in recordCompletion.
     */
    protected boolean rejected2ReRecord;
    protected CameraView cameraView;
    protected TextView tvExtraInfo;
    // app tts语速信息
    private int ttsSpeed;
    /**
     * Recording clock written only by the record timer's progress callback. Every phase begin,
     * end, TTS and photo time is stamped from it, the video duration is set from it at stop, and
     * the exit button asks for confirmation once it reaches 5.
     */
    private int curVideoRecordingTime;
    /**
     * Gate for frame classification. onPictureTaken hands a bitmap to the classifier only while
     * this is true and clears it first, so at most one frame is in flight; each result path must
     * set it back to true, or later snapshots are dropped.
     */
    private boolean classifyCompleted = true;
    /**
     * Synchronized list filled from the script's big phases. checkNextPhaseStep and
     * completeCurrentLittlePhase index it by big phase sequence, so a list position is taken to
     * equal that phase's getBigPhaseSequence.
     */
    private final List<BigPhase> mBigPhaseList = Collections.synchronizedList(new ArrayList<>());
    private TextView tvTimeCost, tvTimer, tvFacesInSameFrameDetectionResult;
    private ImageView ivTitleLeft, iv_check_quality_test_report;
    /**
     * Lets the record timer request snapshots. It is set when the camera resumes, either from
     * RESUME_CAMERA or from the floating service callback, and cleared in onStop and when the
     * signature board opens.
     */
    private boolean isReadToTakePicture;
    private TextView tvRecord;
    private ConstraintLayout clAskLittlePhase;
    private TextView tvAskLittlePhaseTitle;
    private TextView tvAskLittlePhaseHint;
    private NestedScrollView svAskLittlePhaseTtsContent;
    private TextView tvAskLittlePhaseTtsContent;
    /**
     * Translation the ask text had reached when its last clip finished;
     * setNestedScrollViewTouchEvent uses it as the furthest upward position a drag may reach.
     */
    private float ktvTransferedY;
    private ConstraintLayout clStateLittlePhase;
    private TextView tvStateLittlePhaseTitle;
    private NestedScrollView svStateLittlePhaseTtsContent;
    private TextView tvStateLittlePhaseTtsContent;
    private ConstraintLayout clArtificialReadLittlePhase;
    private TextView tvArtificialReadLittlePhaseTitle;
    private NestedScrollView svArtificialReadLittlePhaseTtsContent;
    private TextView tvArtificialReadLittlePhaseTtsContent;
    private ConstraintLayout clFileShowLittlePhase;
    private Group fileShowLittlePhaseGroup;
    private TextView tvFileShowLittlePhaseTtsContent;
    private TextView tvFileShowRecognitionBox;
    private ConstraintLayout clCardShowLittlePhase;
    private TextView tvCardShowLittlePhaseTtsContent;
    private TextView tvCardShowRecognitionBox;
    private ConstraintLayout clCommonLittlePhase;
    private TextView tvCommonLittlePhaseTtsContent;
    private ConstraintLayout clFacePairLittlePhase;
    private TextView tvFacePairLittlePhaseTtsContent;
    TextView tvFacePairTip;
    private Button btnReTry;
    private TextView tvWarnInfo;
    private ImageView ivFacePairHeadBox;
    private TextView tvCountdown;
    private Button btnNextStep;
    private TextView tvClassifyHintAndResult;
    private LinearLayout ll_quality_test_result;
    private RecyclerView rcv_quality_test_root;
    private TextView tv_additional_recording, tv_quality_check_passed;
    private View v_black;
    private ImageView iv_sign;
    /**
     * Phase pointer pair moved by checkNextPhaseStep or the quality-test variants. Most handlers
     * compare a result's identity number with currentLittlePhase so that results arriving for a
     * phase already left are ignored.
     */
    protected BigPhase currentBigPhase;
    protected LittlePhase currentLittlePhase;
    /**
     * Builds and remembers photo names per phase and execute count. Its failure-name list is
     * copied onto the little phase and its index reset at every completion.
     */
    protected FileNameCache fileNameCache = new FileNameCache();
    /**
     * Created in initAsrService. startAsrService and stopAsrService call it directly, so it must
     * exist before any ask phase runs or any phase completes.
     */
    private AsrHelper mAsrHelper;
    /**
     * Created only in preInitSign when the sign phase and custom-input type conditions hold;
     * showSignatureOrComment calls it under the same custom-input type.
     */
    private SignCommentBaseControl signCommentControl;
    private MyScreenRecordBroadcastReceiver myScreenRecordBroadcastReceiver;
    private SignatureAndCommentInitializationDispatcher signatureAndCommentInitializationDispatcher;
    private SignatureAndCommentBroadcastReceiver signatureAndCommentBroadcastReceiver;
    /**
     * Sign position fetched from the server for custom input types 2, 3 and 6 and reused for later
     * sign phases. When it is null, showSignatureOrComment falls back to the order's policy number
     * and fixed channel and encryption values.
     */
    private GetSignPositionBean mGetSignPositionBean;
    private TextView tvSignatureLittlePhaseTtsContent;
    private ConstraintLayout clSignatureLittlePhase;
    /**
     * Set by markAiOrFacePassed when recognition passes a file show, card show, ask or recognize
     * phase. At completion it decides the passed-by-machine flag and whether the real front-ID
     * frame is saved, and then it is cleared.
     */
    private boolean isAiOrFaceDistinguishPassed = false;
    /**
     * Files that isPdfFileDownloaded compares by exact name; while the list is empty no file
     * counts as downloaded, so file-show phases go through recognition.
     */
    protected List<File> picFileList = new ArrayList<>();
    /**
     * Shown only after both the 3-unit delay from setViewVisibleDelay and the electronic license
     * clip chain have finished, whichever of the two ends later.
     */
    protected Button btnLicensePopup;
    private ImageView ivLienseBack;
    /**
     * Arms one face capture. It is set when a recognize phase starts or is retried and cleared
     * once a cropped face has been passed to prepareFacePair, so each attempt pairs a single face.
     */
    private boolean isGettingFace = false;
    /**
     * Front-ID images keyed by ID number, filled whenever a file whose name contains
     * idCardFrontPhoto is saved successfully. startFacePair reads it when no preparation step
     * before recording is configured.
     */
    private final HashMap<String, Bitmap> idCardBitmapMap = new HashMap<>();
    /**
     * Latest classified frame; for results of the current phase it is the mirrored copy.
     * saveBitmapOfCurrentStep saves it as the phase photo at completion, and signature phases save
     * it as their image.
     */
    public Bitmap mBitmap;

    /**
     * Raw JSON from the TTS query, keyed by clip name. getSentenceBeanFromFile parses it again for
     * each ask or state phase to get sentence timings.
     */
    private String mTtsSentencesDetail;

    /**
     * Holds whichever of the 3 or 5 countdowns started last, so stopCountdown cancels only that
     * one.
     */
    private StCountdownHelper mCountdownHelper;

    /**
     * Cancelled and replaced on every setViewVisibleDelay call, so only the newest delay can show
     * its view.
     */
    private StTimerHelper mViewDelayTimerHelper; //延时显示控件Helper
    /**
     * Replaced on each startRecordTimer call; stopTimer cancels it only while it is running and
     * then drops it.
     */
    private StTimerHelper mTimerHelper;//录制时长Helper
    /**
     * Main-looper handler for the two camera messages; onStop and onDestroy remove everything
     * still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESUME_CAMERA:
                    // While the floating service is active the camera stays paused here; the
                    // service callback resumes it instead.
                    if (!isFloatServiceActive) {
                        isReadToTakePicture = true;
                        cameraViewManager.onResume();
                    }
                    break;
                case CHECK_CAMERA_STATUS:
                    if (!isFloatServiceActive) {
                        // Drops any further queued polls before this one takes over the camera.
                        if (handler.hasMessages(CHECK_CAMERA_STATUS)) {
                            removeMessages(CHECK_CAMERA_STATUS);
                        }
                        cameraViewManager.onPause();
                        bindFloatViewService();
                        isFloatServiceActive = true;
                    } else {
                        // Service still active: check again in 500 ms.
                        handler.sendEmptyMessageDelayed(CHECK_CAMERA_STATUS, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Lock used only by completeCurrentLittlePhase, so that overlapping completion requests run
     * one after another.
     */
    private final byte[] object = new byte[0];
    /**
     * 页面按钮点击事件监听
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left || id == R.id.iv_liense_back) {
                // Exiting once 5 or more clock units have been recorded asks for confirmation;
                // earlier, or when not recording, the page closes at once and nothing is saved.
                if (isVideoRecording() && curVideoRecordingTime >= 5) {
                    showDialogWhenGestureDownOrExit();
                } else {
                    finish();
                }
            } else if (id == R.id.tv_record) {
                // The record button toggles: while recording it stops, otherwise it starts sign
                // initialization, whose success calls readyToRecordVideo.
                if (isVideoRecording()) {
                    readyToStopRecordVideo();
                } else {
                    preInitSign();
                }
            } else if (id == R.id.btn_nextStep) {
                doNextStepLogicCheck();
            } else if (id == R.id.btn_reTry) {
                restartFacePair();
            } else if (id == R.id.iv_sign) {
                showCaBoard();
            } else if (id == R.id.tv_additional_recording) {
                // Additional recording: hide the report, point the phase pair at the first big
                // phase flagged for additional recording, then run its first little phase.
                hideQualityTestResult();
                checkQualityTestFirstPhase();
                executeQualityTestNextLittlePhase();
            } else if (id == R.id.iv_check_quality_test_report) {
                showQualityTestResult();
            }
        }
    };
    /**
     * 0 while the next-step button is enabled and 1 after it is hidden; doNextStepLogicCheck acts
     * only when it is 0.
     */
    private int clickTime = 0;
    /**
     * Counts failed signature-file fetches in the current sign-show phase;
     * dispatchLittlePhaseEvent resets it before the first fetch.
     */
    int signConfirmRetryTimes = 0;
    /**
     * Set when the electronic license clip chain ends. Paired with isDelyComplete, it lets
     * whichever finishes last show the license popup button.
     */
    private boolean isElecTtsComplete = false;
    /**
     * Drag start position and text translation at that moment, used by
     * setNestedScrollViewTouchEvent to move the text by the finger's offset.
     */
    private float actionDownY = 0;
    private float hasTransferedY = 0;
    protected boolean firstRecord;
    /**
     * Face-pair retries in the current recognize phase. facePairFailed offers a retry while it is
     * below 2 and next step once it reaches 2, resetting it to 0.
     */
    int restartTimes = 0;
    /**
     * Change log of the in-frame state as "startTime-value" strings. saveDoubleFaceDetectionResult
     * appends only on change, and the list is attached to video at stop.
     */
    private final List<String> facesInSameFrameDetectionResultList = new ArrayList<>();


    /**
     * Counts consecutive passing frames for card and file phases. Three in a row pass the phase,
     * and a failing frame clears it.
     */
    private final List<Boolean> recognitionResultList = new ArrayList<>();
    /**
     * Set when the license delay timer finishes; checked by the license clip chain's end so the
     * popup button shows once both are done.
     */
    private boolean isDelyComplete = false;

    /**
     * True while the floating camera service is taken to own the camera. The camera resumes only
     * when it is false; the service callback and signature results 2 and 3 clear it.
     */
    protected boolean isFloatServiceActive = false;

    /**
     * Last of the three pre-recording checks, after noise and headset. Whether or not the device
     * is muted, the record button ends up shown, after the warning is dismissed when muted.
     */
    private void DeviceMuteEnvironmentCheck() {
        if (StDeviceInfoUtil.checkIsMute(this)) {
            showAlertDialog("请将手机音量调大一些，声音太小可能导致质检驳回", new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    prepareCompletedBeforeRecord();
                }
            });
        } else {
            prepareCompletedBeforeRecord();
        }
    }

    /**
     * Samples ambient sound for 3000 ms and then continues to the headset check. On failure only
     * the loading dialog closes and the chain goes no further.
     */
    final void DeviceNoiseEnvironmentCheck() {
        StNoiseDetectionHelper.config(this)
                .setDurationTime(3 * 1000)
                .addListener(new StNoiseDetectionHelper.IStNoiseDetectionListener() {
                    @Override
                    public void onCompletion(int soundValue) {
                        closeLoadingDialog();
                        CLog.d("volume:" + soundValue);
                        // A reading above 60 shows a warning first; dismissing it continues to the
                        // headset check, so a noisy room delays recording without blocking it.
                        if (soundValue > 60) {
                            showAlertDialog("外部环境过于嘈杂，请移步安静环境录制，否则可能影响录制质量", new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    DeviceWiredEnvironmentCheck();
                                }
                            });
                        } else {
                            DeviceWiredEnvironmentCheck();
                        }
                    }

                    @Override
                    public void onFailure() {
                        closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog("录前检测，请稍后...");
                    }
                })
                .start();
    }

    /**
     * Middle check: when a wired headset is detected it warns first, and either way continues to
     * the mute check.
     */
    private void DeviceWiredEnvironmentCheck() {
        if (StDeviceInfoUtil.checkIsWired(this)) {
            showAlertDialog("请不要佩戴耳机，保持手机外放畅通，否则可能导致质检驳回", new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    DeviceMuteEnvironmentCheck();
                }
            });
        } else {
            DeviceMuteEnvironmentCheck();
        }
    }

    /**
     * Ends the phase sequence: recomputes the additional-record flags from result codes, resets
     * the classifier to its base setup, clears all phase UI, then shows either the quality report
     * button (quality test during recording) or the stop button.
     */
    private void allBigPhaseCompleted() {
        resetAllBigPhaseAdditionalRecordStatus();
        initClassifierType();
        resetRecordingViews();
        hideRecordingPanels();
        resetRecordingState();
        hideAndDisAbleButtonOfNextStep();
        hideAllLittlePhaseView();
        if (MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress()) {
            iv_check_quality_test_report.setVisibility(View.VISIBLE);
        } else {
            showNormalEnd();
        }
    }

    /**
     * Unbinds any earlier connection first so only one connection is ever held; the new
     * connection's onServiceConnected installs the callback that resumes the camera.
     */
    private void bindFloatViewService() {
        unBindFloatViewService();
        Intent intent = new Intent(this, FloatCameraViewService.class);
        myFloatViewServiceConnection = new MyFloatViewServiceConnection();
        bindService(intent, myFloatViewServiceConnection, BIND_AUTO_CREATE);
    }

    private void cardShowRecognitionBoxWhenPassed() {
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_passed_in_video_record);
    }

    private void cardShowRecognitionBoxWhenRejected() {
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_failed_in_video_record);
    }

    /**
     * Shows the card panel with the recognition box in its rejected style; passing frames turn it
     * to the passed style later.
     */
    private void cardShowView() {
        clCardShowLittlePhase.setVisibility(View.VISIBLE);
        tvCardShowLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
        cardShowRecognitionBoxWhenRejected();
        tvCardShowRecognitionBox.setVisibility(View.VISIBLE);
    }

    /**
     * Normal-flow advance. After the last little phase it moves to the big phase at
     * getNextPhaseSequence and that phase's first little phase; otherwise it moves to
     * getNextPhaseSequence within the same big phase. For example, finishing the last little phase
     * of a big phase whose next sequence is 1 makes currentBigPhase mBigPhaseList.get(1) and
     * currentLittlePhase its index 0.
     */
    private void checkNextPhaseStep() {
        LittlePhase nextLittle = null;
        CLog.e("202203102153", "checkNextPhaseStep");
        CLog.e("202109151845", "老的cur：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
        if (currentLittlePhase.isLastOne()) {
            currentBigPhase = mBigPhaseList.get(currentBigPhase.getNextPhaseSequence());
            nextLittle = currentBigPhase.getLittlePhaseList().get(0);
        } else {
            int nextSequence = currentLittlePhase.getNextPhaseSequence();
            nextLittle = currentBigPhase.getLittlePhaseList().get(nextSequence);
        }
        currentLittlePhase = nextLittle;
        CLog.e("202109151845", "新的cur：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
        CLog.e("202109151845", "全局的cur：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
    }

    /**
     * True when no big phase with a larger sequence is flagged for additional recording, meaning
     * the current big phase is the last one that has to be redone.
     */
    private boolean checkQualityBigPhaseState() {
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.getBigPhaseSequence() > currentBigPhase.getBigPhaseSequence()) {
                if (bigPhase.isAdditionalRecord()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Picks the first big phase flagged for additional recording, marks its rectify flag 1, resets
     * all its little phases to status 11 and raises their execute counts, which feed the photo
     * names, then points currentLittlePhase at its first. With no flagged phase currentBigPhase is
     * left null, which executeQualityTestNextLittlePhase checks.
     */
    private void checkQualityTestFirstPhase() {
        currentBigPhase = null;
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.isAdditionalRecord()) {
                // 标记为质检补录
                bigPhase.setRectifyFlag(1);
                currentBigPhase = bigPhase;
                break;
            }
        }
        if (currentBigPhase == null) {
            return;
        } else {
            if (currentBigPhase.getLittlePhaseList() != null && currentBigPhase.getLittlePhaseList().size() > 0) {
                for (LittlePhase littlePhase : currentBigPhase.getLittlePhaseList()) {
                    littlePhase.setLittlePhaseStatus(11);
                    littlePhase.setExecuteTimes(littlePhase.getExecuteTimes() + 1);
                }
                currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
            }
        }
    }

    /**
     * Quality-test advance. After the last little phase it jumps to the next flagged big phase, or
     * stays on the current one when none remains, resetting that phase's little phases to status
     * 11 and raising their execute counts; otherwise it steps within the current big phase.
     */
    private void checkQualityTestNextPhase() {
        LittlePhase nextLittle;
        if (currentLittlePhase.isLastOne()) {
            currentBigPhase = findNextQualityTestBigPhase();
            // With no little phase list, currentLittlePhase is left where it was.
            if (currentBigPhase.getLittlePhaseList() == null) {
                return;
            }
            for (LittlePhase littlePhase : currentBigPhase.getLittlePhaseList()) {
                littlePhase.setLittlePhaseStatus(11);
                littlePhase.setExecuteTimes(littlePhase.getExecuteTimes() + 1);
            }
            nextLittle = currentBigPhase.getLittlePhaseList().get(0);
        } else {
            int nextSequence = currentLittlePhase.getNextPhaseSequence();
            nextLittle = currentBigPhase.getLittlePhaseList().get(nextSequence);
        }
        currentLittlePhase = nextLittle;
    }

    /**
     * Builds the same listener as initSign but returns the helper unstarted, so the sign control
     * can run the initialization; success leads to readyToRecordVideo.
     */
    private InitSignHelper createSignInitHelper() {
        return InitSignHelper.config(this)
                .addListener(new IInitSignListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        StToastUtil.showShort(BaseAiOrderRecordActivity.this, errorMsg);
                    }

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
                });
    }

    /**
     * Saves the frame under a failure name for the first classifier entity present, checked in the
     * order ID front, ID back, license front, license back, file show. An entity that passes both
     * the type and the clarity check stops the method without saving, and the entities after it
     * are not examined.
     */
    private void dealFailureRecognizePhoto(Map<Integer, ClassifierEntity> entityMap, Bitmap bitmap) {
        ClassifierEntity idCardFrontPhotoClassifierEntity = entityMap.get(ClassifierType.ID_CARD_FRONT.getValue());
        if (idCardFrontPhotoClassifierEntity != null) {
            boolean typeResult = idCardFrontPhotoClassifierEntity.isTypeResult();
            boolean clearlyResult = idCardFrontPhotoClassifierEntity.isClearlyResult();
            if (typeResult && clearlyResult) {
                return;
            }
            // Both check results go into the failure name, so the saved name differs by which
            // check failed.
            String idCardFrontPhotoFailureName = fileNameCache.putIdCardFrontPhotoFailureNameInList(
                    currentLittlePhase.getIdCardNum(),
                    typeResult,
                    clearlyResult);
            saveBitmapToVideoDir(bitmap, idCardFrontPhotoFailureName);
            return;
        }

        ClassifierEntity idCardBackPhotoClassifierEntity = entityMap.get(ClassifierType.ID_CARD_BACK.getValue());
        if (idCardBackPhotoClassifierEntity != null) {
            boolean typeResult = idCardBackPhotoClassifierEntity.isTypeResult();
            boolean clearlyResult = idCardBackPhotoClassifierEntity.isClearlyResult();
            if (typeResult && clearlyResult) {
                return;
            }
            String idCardFrontPhotoFailureName = fileNameCache.putIdCardBackPhotoFailureNameInList(
                    currentLittlePhase.getIdCardNum(),
                    typeResult,
                    clearlyResult);
            saveBitmapToVideoDir(bitmap, idCardFrontPhotoFailureName);
            return;
        }

        ClassifierEntity licenseFrontPhotoClassifierEntity = entityMap.get(ClassifierType.LICENSE_FRONT.getValue());
        if (licenseFrontPhotoClassifierEntity != null) {
            boolean typeResult = licenseFrontPhotoClassifierEntity.isTypeResult();
            boolean clearlyResult = licenseFrontPhotoClassifierEntity.isClearlyResult();
            if (typeResult && clearlyResult) {
                return;
            }
            String idCardFrontPhotoFailureName = fileNameCache.putAgentLicenseFrontPhotoFailureNameInList(
                    typeResult,
                    clearlyResult);
            saveBitmapToVideoDir(bitmap, idCardFrontPhotoFailureName);
            return;
        }

        ClassifierEntity licenseBackPhotoClassifierEntity = entityMap.get(ClassifierType.LICENSE_BACK.getValue());
        if (licenseBackPhotoClassifierEntity != null) {
            boolean typeResult = licenseBackPhotoClassifierEntity.isTypeResult();
            boolean clearlyResult = licenseBackPhotoClassifierEntity.isClearlyResult();
            if (typeResult && clearlyResult) {
                return;
            }
            String idCardFrontPhotoFailureName = fileNameCache.putAgentLicenseBackPhotoFailureNameInList(
                    typeResult,
                    clearlyResult);
            saveBitmapToVideoDir(bitmap, idCardFrontPhotoFailureName);
            return;
        }

        ClassifierEntity fileShowPhotoClassifierEntity = entityMap.get(ClassifierType.FILE_SHOW.getValue());
        if (fileShowPhotoClassifierEntity != null) {
            boolean typeResult = fileShowPhotoClassifierEntity.isTypeResult();
            boolean clearlyResult = fileShowPhotoClassifierEntity.isClearlyResult();
            if (typeResult && clearlyResult) {
                return;
            }
            // File-show failures are named by big and little phase sequence rather than by ID
            // number.
            String idCardFrontPhotoFailureName = fileNameCache.putFileShowPhotoFailureNameInList(
                    currentBigPhase.getBigPhaseSequence(),
                    currentLittlePhase.getLittlePhaseSequence(),
                    typeResult,
                    clearlyResult);
            saveBitmapToVideoDir(bitmap, idCardFrontPhotoFailureName);
        }
    }

    /**
     * Front-ID variant of the three-frame rule. Each call counts one pass, and on the third it
     * saves that frame, which is the card crop when one was made, as the phase photo, then
     * completes the phase once the toast disappears. A failing front-ID frame goes through
     * dealWith3SecondEvent, which clears the shared count.
     */
    private void dealIdCardFrontWith3SecondEvent(int identityNumber, Bitmap bitmap, String photoName) {
        recognitionResultList.add(true);
        // Third consecutive pass, for example snapshots 1, 2 and 3 all passing. The gate stays
        // closed until the toast detaches, so no frame is classified meanwhile, and the list is
        // cleared at once so a later run starts from zero.
        if (3 == recognitionResultList.size()) {
            saveCurrentStepPassedBitmap(bitmap, photoName);
            hideAndDisAbleButtonOfNextStep();
            currentLittlePhase.setAiRecognizeSuccessTime(curVideoRecordingTime);
            showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    CLog.e("证件识别成功 toast出现");
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    classifyCompleted = true;
                    CLog.e("证件识别成功 toast消失");
                    CLog.e("202203102153", "shezhi");
                    currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                    initClassifierType();
                    markAiOrFacePassed();
                    completeCurrentLittlePhase(identityNumber);
                }
            });
            recognitionResultList.clear();
        } else {
            // Fewer than three passes so far: reopen the gate for the next snapshot.
            classifyCompleted = true;
        }
    }

    /**
     * 连续三次识别通过后，才判定当前小环节识别通过
     */
    private void dealWith3SecondEvent(int identityNumber, boolean passed) {
        // A failing frame empties the run, so the three passes must be consecutive.
        if (!passed) {
            recognitionResultList.clear();
            classifyCompleted = true;
        } else {
            recognitionResultList.add(true);
            // Third pass in a row. For example, pass, pass, fail, pass, pass, pass succeeds only
            // at the sixth frame, because the failure emptied the list.
            if (3 == recognitionResultList.size()) {
                hideAndDisAbleButtonOfNextStep();
                currentLittlePhase.setAiRecognizeSuccessTime(curVideoRecordingTime);
                showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        hideAndDisAbleButtonOfNextStep();
                        CLog.e("证件识别成功 toast出现");
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (currentLittlePhase.getLittlePhaseType() == LittlePhase.PHASE_TYPE.FILE_SHOW.getValue()) {
                            currentLittlePhase.setPassedByMachine(0); //非机器通过
                        }
                        // The gate reopens only after the toast is gone, so frames taken while it
                        // shows are dropped.
                        classifyCompleted = true;
                        CLog.e("证件识别成功 toast消失");
                        CLog.e("202203102153", "shezhi");
                        currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                        initClassifierType();
                        markAiOrFacePassed();
                        completeCurrentLittlePhase(identityNumber);
                    }
                });
                recognitionResultList.clear();
            } else {
                classifyCompleted = true;
            }
        }
    }

    /**
     * Shows the panel for the current little phase's type, stamps its TTS begin time and starts
     * that type's clip chain. The chain's end either offers next step, switches the classifier on
     * or, for state phases, completes the phase. A type that matches no branch shows nothing.
     */
    private void dispatchLittlePhaseEvent(int identityNumber) {
        if (LittlePhase.PHASE_TYPE.ASK.getValue() == currentLittlePhase.getLittlePhaseType()) {
            clAskLittlePhase.setVisibility(View.VISIBLE);
            tvAskLittlePhaseTitle.setText(currentLittlePhase.getLittlePhaseTitle());
            svAskLittlePhaseTtsContent.scrollTo(0, 0);
            tvAskLittlePhaseTtsContent.scrollTo(0, 0);
            tvAskLittlePhaseTtsContent.setVisibility(View.INVISIBLE);
            tvAskLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            tvAskLittlePhaseHint.setVisibility(View.INVISIBLE);
            // The answer is split on "/": index 0 is the agreeing reply and index 1 the refusing
            // one, and both go to the hint and to ASR, so the string needs at least one "/". For
            // example, "A/B" gives hint words A and B.
            String[] answer = currentLittlePhase.getLittlePhaseAnswer().split("/");
            tvAskLittlePhaseHint.setText(Html.fromHtml("如您同意请大声回复<font><big>“" + answer[0] + "”</big></font>，不同意请回复<font><big>“" + answer[1] + "”</big></font>"));
            // Sentence timings for KTVHelper come from the TTS JSON; with malformed JSON the bean
            // carries no sentences.
            SentenceBean sentenceBean = getSentenceBeanFromFile();
            KTVHelper ktvHelper = new KTVHelper(tvAskLittlePhaseTtsContent, sentenceBean);

            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            // Starts at clip index 0. hasNext true lets the no-more-clips branch offer next step.
            playNativeSoundInAskLittlePhase(identityNumber, 0, ktvHelper, true);

        } else if (LittlePhase.PHASE_TYPE.STATE.getValue() == currentLittlePhase.getLittlePhaseType()) {
            clStateLittlePhase.setVisibility(View.VISIBLE);
            tvStateLittlePhaseTitle.setText(currentLittlePhase.getLittlePhaseTitle());
            svStateLittlePhaseTtsContent.scrollTo(0, 0);
            tvStateLittlePhaseTtsContent.scrollTo(0, 0);
            tvStateLittlePhaseTtsContent.setVisibility(View.INVISIBLE);
            tvStateLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            SentenceBean sentenceBean = getSentenceBeanFromFile();
            KTVHelper ktvHelper = new KTVHelper(tvStateLittlePhaseTtsContent, sentenceBean);

            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            playNativeSoundInStateLittlePhase(identityNumber, 0, ktvHelper);
        } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
            clFileShowLittlePhase.setVisibility(View.VISIBLE);
            tvFileShowLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            fileShowRecognitionBoxWhenRejected();
            //判断如果该pdf文件已下载，则跳过识别阶段
            if (isPdfFileDownloaded(currentLittlePhase.getPdfFileName())) {
                // Already-downloaded file: the phase passes without recognition, the recognition
                // group is hidden, and openFileRecognize later switches on only double-face
                // detection.
                currentLittlePhase.setPassedByMachine(0);//非机器通过
                setFileShowAutoPassed(true);
                onFileShowPassed();
                fileShowLittlePhaseGroup.setVisibility(View.GONE);
                CLog.e("202203102153", "shezhi");
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
            } else {
                // Not downloaded: reset the subclass recording views and show the recognition
                // group so the user can present the file to the camera.
                resetRecordingViews();
                hideRecordingPanels();
                resetRecordingState();
                fileShowLittlePhaseGroup.setVisibility(View.VISIBLE);
            }
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            playNativeSoundInFileShowLittlePhase(0);
        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                cardShowView();
                // For ID type 0, the photo result code is 2 when the stored front-ID file has a
                // check count of 0 and 1 otherwise; with no stored file it is left unchanged. Any
                // other ID type gets 3.
                if (currentLittlePhase.getIdCardType() == 0) {
                    File photo = queryCurrentFrontIdCardFile();
                    if (photo != null) {
                        if (CardFileNameCache.getIdFrontCheckCount(photo.getName()) == 0) {
                            currentLittlePhase.setLittlePhasePhotoResultCode(2);
                        } else {
                            currentLittlePhase.setLittlePhasePhotoResultCode(1);
                        }
                    }
                } else {
                    currentLittlePhase.setLittlePhasePhotoResultCode(3);
                }
                // ID cards use the landscape recognition box and licenses the portrait one.
                turnCardShowRecognitionBoxToHorizontal();
                currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                playNativeSoundInCardShowLittlePhase(0, ClassifierType.ID_CARD_FRONT);
            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                cardShowView();
                turnCardShowRecognitionBoxToHorizontal();
                currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                playNativeSoundInCardShowLittlePhase(0, ClassifierType.ID_CARD_BACK);
            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                cardShowView();
                turnCardShowRecognitionBoxToVertical();
                currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                playNativeSoundInCardShowLittlePhase(0, ClassifierType.LICENSE_FRONT);
            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                cardShowView();
                turnCardShowRecognitionBoxToVertical();
                currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                playNativeSoundInCardShowLittlePhase(0, ClassifierType.LICENSE_BACK);
            } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                // With a sales license URL, the license image is shown, its clips play, the camera
                // is handed to the floating service and the popup button is scheduled after 3
                // delay units. Without a URL it falls back to a paper license-front card check.
                String salesLicenseUrl = currentLittlePhase.getSalesLicenseUrl();
                if (!TextUtils.isEmpty(salesLicenseUrl)) {
                    currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                    playNativeSoundInLicensePopupLittlePhase(0);

                    //显示图片
                    showLicenseImage(salesLicenseUrl);
                    // Take the camera now if the service is idle; otherwise poll every 500 ms
                    // until it is.
                    if (!isFloatServiceActive) {
                        cameraViewManager.onPause();
                        bindFloatViewService();
                        isFloatServiceActive = true;
                    } else {
                        handler.sendEmptyMessageDelayed(CHECK_CAMERA_STATUS, 500);
                    }
                    // The button appears only once both this delay and the license clip chain have
                    // finished.
                    setViewVisibleDelay(btnLicensePopup, 3, View.VISIBLE);
                } else {
                    cardShowView();
                    turnCardShowRecognitionBoxToVertical();
                    currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

                    playNativeSoundInCardShowLittlePhase(0, ClassifierType.LICENSE_FRONT);
                }
            }
        } else if (LittlePhase.PHASE_TYPE.COMMON.getValue() == currentLittlePhase.getLittlePhaseType()) {
            clCommonLittlePhase.setVisibility(View.VISIBLE);
            tvCommonLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            playNativeSoundInCommonLittlePhase(0);
        } else if (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == currentLittlePhase.getLittlePhaseType()) {
            clFacePairLittlePhase.setVisibility(View.VISIBLE);
            ivFacePairHeadBox.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_face_recognition_box));

            tvFacePairLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            // Arms one face capture; parseClassifierResult clears it after passing a crop to
            // pairing.
            isGettingFace = true;
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            tvFacePairTip.setText("请确保您的人脸在框中");
            playNativeSoundInFacePairLittlePhase(0);
        } else if (LittlePhase.PHASE_TYPE.READ.getValue() == currentLittlePhase.getLittlePhaseType()) {
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);
            clArtificialReadLittlePhase.setVisibility(View.VISIBLE);
            tvArtificialReadLittlePhaseTitle.setText(currentLittlePhase.getLittlePhaseTitle());
            svArtificialReadLittlePhaseTtsContent.scrollTo(0, 0);
            tvArtificialReadLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
            // Read phases play no clips; a countdown of 5 offers next step and picks the
            // classifier when it ends.
            start5sCountdown();
        } else if (LittlePhase.PHASE_TYPE.SIGN.getValue() == currentLittlePhase.getLittlePhaseType()) {
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);
            int customInputInformationType = MainApplication.getGlobalConfig().getCustomInputInformationType();
            // Input types 2, 3 and 6 need a sign position before the board shows; it is fetched
            // once and then reused from mGetSignPositionBean.
            if (customInputInformationType == 2 || customInputInformationType == 3 || customInputInformationType == 6) {
                if (mGetSignPositionBean == null) {
                    getSignPosition();
                } else {
                    //显示签字板和评论板
                    showSignatureAndComment();
                }
            } else {
                //显示签字板和评论板
                showSignatureAndComment();
            }
        } else if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
            currentLittlePhase.setLittlePhaseTtsBeginTime(curVideoRecordingTime);

            // Sign-show plays its clips while the signed file is fetched in parallel, with the
            // retry count reset first.
            playNativeSoundInSignShowLittlePhase(0);
            signConfirmRetryTimes = 0;
            signConfirm();
        }
    }

    /**
     * The first accepted click sets clickTime to 1 through hideAndDisAbleButtonOfNextStep, so any
     * further click before the button is enabled again does nothing.
     */
    private synchronized void doNextStepLogicCheck() {
        if (clickTime == 0) {
            hideAndDisAbleButtonOfNextStep();
            completeCurrentLittlePhase(currentLittlePhase.getIdentityNum());
        }
    }

    /**
     * Downloads the signed file into the given local file. Success shows the file panel and passes
     * the phase through showSignShow; failure shows the recognition group instead.
     */
    private void downPdf(File file, String path) {
        // 下载文件
        StFileDownloadHelper.config(this)
                .addListener(new IStFileDownloadListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        // 进入后续环节
                        showSignShow(null);
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        closeLoadingDialog();

                        clFileShowLittlePhase.setVisibility(View.VISIBLE);
                        tvFileShowLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
                        fileShowRecognitionBoxWhenRejected();

                        // 显示文件
                        showSignShow(file.getAbsolutePath());
                    }
                })
                .download(file.getAbsolutePath(), path);
    }

    /**
     * Reuses the ASR model file only if it exists and its MD5 equals the expected digest.
     * Otherwise it deletes the resource folder, downloads the zip and unpacks it; both paths end
     * in initAsrService. Download and file-creation failures offer a retry that restarts this
     * method.
     */
    private void downloadResourceZipFile() {
        File file = AiResourceFileManager.getInstance().queryAsrFileInFileDir();
        if (file != null && file.exists() &&
                TextUtils.equals("4343b32d16f148ba151bdf4b1df99d3f", StMd5Util.getFileMd5(file))) {
            initAsrService();
        } else {
            // Stale or partial resources are cleared before the new download.
            AiResourceFileManager.getInstance().deleteResourceDir();
            File resourceZipFile = AiResourceFileManager.getInstance().addResourceZipFileInFileDir();
            if (resourceZipFile != null) {
                StFileDownloadHelper.config(this)
                        .addListener(new IStFileDownloadListener() {
                            @Override
                            public void onFailure(long errorCode, String errorMsg) {
                                closeUploadOrDownloadDialog();
                                showBackToPrePageOrRetryConfirmDialog(errorMsg, new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        downloadResourceZipFile();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int percent) {
                                updateUploadOrDownloadDialog(percent);
                            }

                            @Override
                            public void onStart() {
                                showUploadOrDownloadDialog("资源包下载中...");
                            }

                            @Override
                            public void onSuccess() {
                                unZipResourceFile(resourceZipFile.getAbsolutePath());
                            }
                        })
                        .download(resourceZipFile.getAbsolutePath(), EnvironmentHelper.getUrl() + RESOURCE_ZIP_FILE_URL);
            } else {
                showBackToPrePageOrRetryConfirmDialog("资源包文件创建失败", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        downloadResourceZipFile();
                    }
                });
            }
        }
    }

    /**
     * Each top-level key of the TTS JSON is a clip name whose value is read as text and parsed
     * again for audio_address. Every clip is stored as <name>_0 in the order's mp3 folder and all
     * are downloaded together, after which the environment checks start. The play methods then
     * look up <name>_0, <name>_1 and so on, stopping at the first missing or empty file.
     */
    private void downloadTtsMp3File(String response, long requestTime) {
        try {
            JSONObject res = new JSONObject(response);
            Iterator<String> it = res.keys();
            List<AiOrderFileInfo> aiOrderFileInfoList = new ArrayList<>();
            while (it.hasNext()) {
                String fileName = it.next();
                String value = res.optString(fileName);
                JSONObject sentencesJsonObject = new JSONObject(value);
                String audioAddress = sentencesJsonObject.optString("audio_address");
                AiOrderFileInfo aiOrderFileInfo = new AiOrderFileInfo();
                aiOrderFileInfo.setFile(
                        AiOrderFileManager
                                .getInstance()
                                .addMp3File(
                                        usr,
                                        String.valueOf(order.getOrderRecordId()),
                                        fileName + "_0"));
                aiOrderFileInfo.setDownloadLink(audioAddress);
                aiOrderFileInfoList.add(aiOrderFileInfo);
            }
            StFileListDownloadHelper.config(BaseAiOrderRecordActivity.this)
                    .addListener(new IStFileListDownloadListener() {
                        @Override
                        public void onProgress(int finished, int total) {
                            // Percent from counts: 3 of 4 files finished gives (int)(0.75 × 100) =
                            // 75.
                            int progress = (int) ((float) finished / (float) total * 100.0F);
                            updateUploadOrDownloadDialog(progress);
                        }

                        @Override
                        public void onFailure(long errorCode, String message) {
                            showMp3RetryDialog("话术文件下载失败", requestTime);
                        }

                        @Override
                        public void onStart() {
                            // 一键下载语音文件
                            showUploadOrDownloadDialog("话术下载中...");
                        }

                        @Override
                        public void onSuccess() {
                            closeUploadOrDownloadDialog();
                            // 语音文件就绪后进行录前环境检测
                            DeviceNoiseEnvironmentCheck();
                        }
                    })
                    .download(aiOrderFileInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is handled like a download failure, with the same back-or-retry
            // dialog.
            showMp3RetryDialog("话术文件下载失败", requestTime);
        }
    }

    /**
     * The progress dialog closes before the back-or-retry dialog opens. Retry queries the speech
     * text again and downloads its clips for this request time.
     */
    private void showMp3RetryDialog(String message, long requestTime) {
        closeUploadOrDownloadDialog();
        showBackToPrePageOrRetryConfirmDialog(message, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                queryAndDownloadMp3File(requestTime);
            }
        });
    }

    /**
     * Runs the current little phase only if its status is 11, moving it to 12 first so that
     * completeCurrentLittlePhase will accept it. It then clears the previous phase's UI,
     * dispatches the new phase and stamps its begin times. Any pending camera poll is dropped
     * first, since the new phase decides camera ownership itself.
     */
    private void executeNextLittlePhase() {
        if (handler.hasMessages(CHECK_CAMERA_STATUS)) {
            handler.removeMessages(CHECK_CAMERA_STATUS);
        }
        CLog.e("202203102153", "executeNextLittlePhase");
        if (currentLittlePhase.getLittlePhaseStatus() != 11) {
            return;
        }
        if (currentLittlePhase.getLittlePhaseStatus() == 11) {
            currentLittlePhase.setLittlePhaseStatus(12);
            CLog.e("202109151845", "jumpToNextStep小环节状态：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
        }

        //重置分类器类型
        initClassifierType();
        hideAllLittlePhaseView();
        hideAndDisAbleButtonOfNextStep();
        resetRecordingViews();
        hideRecordingPanels();
        resetRecordingState();
        // Dispatch comes before the begin stamps; saveBeginTimeOfCurrentStep also sets the TTS
        // finish time when TTS is off.
        dispatchLittlePhaseEvent(currentLittlePhase.getIdentityNum());
        saveBeginTimeOfCurrentStep();
    }

    /**
     * Quality-test twin of executeNextLittlePhase. It also returns when no flagged big phase was
     * found, and it leaves pending camera polls in place.
     */
    private void executeQualityTestNextLittlePhase() {
        if (currentBigPhase == null) {
            return;
        }
        if (currentLittlePhase.getLittlePhaseStatus() != 11) {
            return;
        }
        if (currentLittlePhase.getLittlePhaseStatus() == 11) {
            currentLittlePhase.setLittlePhaseStatus(12);
            CLog.e("202109151845", "jumpToNextStep小环节状态：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
        }
        //重置分类器类型
        initClassifierType();
        hideAllLittlePhaseView();
        hideAndDisAbleButtonOfNextStep();
        resetRecordingViews();
        hideRecordingPanels();
        resetRecordingState();
        dispatchLittlePhaseEvent(currentLittlePhase.getIdentityNum());
        saveBeginTimeOfCurrentStep();
    }

    /**
     * Shows the failure hint, hides the face panel and saves the frame under a face failure name.
     * It then offers a retry, or next step once two retries were used, resetting the retry count.
     */
    final void facePairFailed(Bitmap bitmap) {
        tvFacePairTip.setText("请确保您的人脸在框中");
        tvClassifyHintAndResult.setVisibility(View.VISIBLE);
        tvClassifyHintAndResult.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(BaseAiOrderRecordActivity.this, R.drawable.ic_classify_failed_in_video_record), null, null);
        tvClassifyHintAndResult.setText("人脸识别不通过\n请核实客户身份");
        clFacePairLittlePhase.setVisibility(View.INVISIBLE);
        saveBitmapToVideoDir(bitmap, fileNameCache.putFacePhotoFailureNameInList(currentLittlePhase.getIdCardNum()));
        // For example: fail (0) leads to retry (1), fail leads to retry (2), and the third fail
        // shows next step and resets the count to 0.
        if (restartTimes >= 2) {
            restartTimes = 0;
            showAndEnableButtonOfNextStep();
        } else {
            btnReTry.setVisibility(View.VISIBLE);
            hideAndDisAbleButtonOfNextStep();
        }
    }

    private void fileShowRecognitionBoxWhenPassed() {
        tvFileShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_passed_in_video_record);
    }

    private void fileShowRecognitionBoxWhenRejected() {
        tvFileShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_failed_in_video_record);
    }

    /**
     * Returns the first flagged big phase with a larger sequence and marks it with rectify flag 1.
     * When none remains it returns the current one, and the caller then restarts that phase's
     * little phases.
     */
    private BigPhase findNextQualityTestBigPhase() {
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.getBigPhaseSequence() > currentBigPhase.getBigPhaseSequence()) {
                if (bigPhase.isAdditionalRecord()) {
                    bigPhase.setRectifyFlag(1);
                    return bigPhase;
                }
            }
        }
        return currentBigPhase;
    }

    /**
     * Box values are fractions of the frame. The crop widens the box by a quarter of its size on
     * each side and clips it to the frame. For example, on 1000×800 with left 0.4, top 0.25, width
     * 0.2 and height 0.25: x 400, y 200, ow 200, oh 200, which gives start (350, 150) and size
     * 300×300.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, ClassifierBox classifierBox) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int x = (int) (classifierBox.getLeftX() * w);
        int y = (int) (classifierBox.getLeftY() * h);
        int ow = (int) (classifierBox.getWidth() * w);
        int oh = (int) (classifierBox.getHeight() * h);

        int newX = x - ow / 4; // 左边缘延展 25%
        int newY = y - oh / 4; // 上边缘延展 25%
        // 确保裁剪区域的坐标不小于0
        int finalX = Math.max(newX, 0);
        int finalY = Math.max(newY, 0);
        // 计算新的宽度和高度（向外延展 25%）
        int newWidth = ow + ow * 2 / 4; // 左右两边各延展 25%
        int newHeight = oh + oh * 2 / 4; // 上下两边各延展 25%

        // 确保裁剪区域不会超出原始bitmap的边界
        int finalWidth = (finalX + newWidth) > w ? w - finalX : newWidth;
        int finalHeight = (finalY + newHeight) > h ? h - finalY : newHeight;

        // 裁剪并返回bitmap
        return Bitmap.createBitmap(bitmap, finalX, finalY, finalWidth, finalHeight);
    }

    /**
     * 镜像后依次按人脸框裁剪，返回第一个左上角位于图片中部区域的人脸图
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, Map<Integer, ClassifierBox> classifierBoxMap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The crop is taken from a horizontally mirrored copy of the frame.
        matrix.postScale(-1.0F, 1.0F);
        Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        for (ClassifierBox classifierBox : classifierBoxMap.values()) {
            int w = mirroredBitmap.getWidth();
            int h = mirroredBitmap.getHeight();

            int x = (int) (classifierBox.getLeftX() * w);
            int y = (int) (classifierBox.getLeftY() * h);
            int ow = (int) (classifierBox.getWidth() * w);
            int oh = (int) (classifierBox.getHeight() * h);

            int finalX = Math.max(x - ow / 4, 0);
            int finalY = Math.max(y - oh / 4, 0);
            int finalWidth = ow + ow * 2 / 4;
            int finalHeight = oh + oh * 2 / 4;
            if (finalX + finalWidth > w) {
                finalWidth = w - finalX;
            }
            if (finalY + finalHeight > h) {
                finalHeight = h - finalY;
            }
            CLog.e("原图宽：" + w + " 高：" + h);
            CLog.e("裁剪图宽：" + finalWidth + " 高：" + finalHeight + " x=" + finalX + " y=" + finalY);
            // Only a crop whose top-left lies strictly inside the middle three quarters is
            // accepted. On 1000×800, x must be 126..874 and y 101..699; otherwise the next box is
            // tried.
            if (finalX > w / 8 && finalX < w * 7 / 8 && finalY > h / 8 && finalY < h * 7 / 8) {
                return Bitmap.createBitmap(mirroredBitmap, finalX, finalY, finalWidth, finalHeight);
            }
        }
        // No box qualified: null, and parseClassifierResult keeps isGettingFace set so a later
        // frame can try again.
        return null;
    }

    /**
     * Reads the sentences array under the current phase's clip name, each entry with begin_time,
     * end_time and text. A missing key or bad JSON throws inside the try, and the bean is returned
     * with no sentences set.
     */
    private SentenceBean getSentenceBeanFromFile() {
        SentenceBean sentenceBean = new SentenceBean();
        List<SentenceBean.SentenceData> sentences = new ArrayList<>();
        try {
            JSONArray sentencesJsonArray = new JSONObject(mTtsSentencesDetail)
                    .optJSONObject(currentLittlePhase.getLittlePhaseMp3Name())
                    .optJSONArray("sentences");
            for (int i = 0; i < sentencesJsonArray.length(); i++) {
                String beginTime = sentencesJsonArray.getJSONObject(i).optString("begin_time");
                String endTime = sentencesJsonArray.getJSONObject(i).optString("end_time");
                String text = sentencesJsonArray.getJSONObject(i).optString("text");
                SentenceBean.SentenceData sentenceData = new SentenceBean.SentenceData(beginTime, endTime, text);
                sentences.add(sentenceData);
            }

            sentenceBean.setSentences(sentences);
        } catch (Exception e) {
            e.printStackTrace();
            // 捕获到异常，使用文件中的语句不进行高亮操作
        }
        return sentenceBean;
    }

    /**
     * Fetches the sign position for the order, caches it and shows the board. Failure shows the
     * message with a refetch action.
     */
    private void getSignPosition() {
        GetSignPositionHelper.config(BaseAiOrderRecordActivity.this)
                .addListener(new GetSignPositionListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        showAlertDialog(errorMsg, "重新获取", new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                getSignPosition();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(GetSignPositionBean bean) {
                        closeLoadingDialog();
                        mGetSignPositionBean = bean;
                        //显示签字板和评论板
                        showSignatureAndComment();
                    }
                }).getSignPosition(String.valueOf(order.getOrderRecordId()));
    }

    /**
     * Hides every little phase panel, the hint text and the sign button before the next phase
     * shows its own panel.
     */
    private void hideAllLittlePhaseView() {
        clAskLittlePhase.setVisibility(View.GONE);
        clStateLittlePhase.setVisibility(View.GONE);
        clArtificialReadLittlePhase.setVisibility(View.GONE);
        clFileShowLittlePhase.setVisibility(View.GONE);
        clCardShowLittlePhase.setVisibility(View.GONE);
        clCommonLittlePhase.setVisibility(View.GONE);
        clFacePairLittlePhase.setVisibility(View.GONE);
        tvClassifyHintAndResult.setVisibility(View.GONE);
        iv_sign.setVisibility(View.GONE);
        clSignatureLittlePhase.setVisibility(View.GONE);
    }

    /**
     * Also sets clickTime to 1 so that next-step clicks are ignored until
     * showAndEnableButtonOfNextStep runs.
     */
    final void hideAndDisAbleButtonOfNextStep() {
        btnNextStep.setVisibility(View.GONE);
        btnNextStep.setEnabled(false);
        clickTime = 1;
    }

    /**
     * Also hides the record button while the additional recording runs.
     */
    private void hideQualityTestResult() {
        tv_quality_check_passed.setVisibility(View.GONE);
        v_black.setVisibility(View.GONE);
        ll_quality_test_result.setVisibility(View.GONE);
        tv_additional_recording.setVisibility(View.GONE);
        rcv_quality_test_root.setVisibility(View.GONE);
        tvRecord.setVisibility(View.GONE);
    }

    /**
     * First step of the setup chain started in onCreate. It initializes the AI engine and then
     * initClassifier; failure offers a retry of this step.
     */
    private void initAiModelResource() {
        StAi.config(this)
                .addListener(new IAiInitListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeUploadOrDownloadDialog();
                        showBackToPrePageOrRetryConfirmDialog(errorMsg, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                initAiModelResource();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        showUploadOrDownloadDialog("资源初始化中...");
                    }

                    @Override
                    public void onSuccess() {
                        initClassifier();
                    }
                })
                .init();
    }

    /**
     * Loads the ASR model file from the resource folder. Success moves on to querying the script,
     * and load failure offers loading again.
     */
    final void initAsrService() {
        mAsrHelper =
                AsrHelper
                        .config(this, AiResourceFileManager.getInstance().queryAsrFileInFileDir())
                        .addAsrLoadListener(new IAsrLoadListener() {
                            @Override
                            public void asrLoadingProgress(int progress) {
                                updateUploadOrDownloadDialog(progress);
                            }

                            @Override
                            public void isAsrLoadFailed() {
                                closeUploadOrDownloadDialog();
                                showBackToPrePageOrRetryConfirmDialog("语音模型加载失败，请重试", new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        initAsrService();
                                    }
                                });
                            }

                            @Override
                            public void isAsrLoadStart() {
                                showUploadOrDownloadDialog("语音模型加载中...");
                            }

                            @Override
                            public void isAsrLoadSuccess() {
                                updateUploadOrDownloadDialog(100);
                                queryAiOrderRecordDetail();
                            }
                        });
    }

    /**
     * Camera events: errors close the page after a message, orientation is tracked for the
     * landscape check, snapshots feed the classifier, and a finished video triggers
     * recordCompletion.
     */
    private void initCameraViewManager() {
        cameraViewManager.initVideoMode(cameraView, new CameraListener() {
            @Override
            public void onCameraError(@NonNull CameraException exception) {
                String reason;
                // Reason codes 1 to 6 get specific texts; any other code gets a generic one.
                switch (exception.getReason()) {
                    case 1:
                        reason = "相机服务初始化失败，";
                        break;
                    case 2:
                        reason = "前置摄像头采集失败，可能有其他应用正在使用前置摄像头，";
                        break;
                    case 3:
                        reason = "由于系统服务错误，前置摄像头被强制关闭了，";
                        break;
                    case 4:
                        reason = "前置摄像头截取图片信息失败，";
                        break;
                    case 5:
                        reason = "前置摄像头获取视频信息信息失败，";
                        break;
                    case 6:
                        reason = "无法找到可用的前置摄像头，";
                        break;
                    default:
                        reason = "前置摄像头初始化失败，";
                }
                showAlertDialog("摄像头信息采集失败：" + reason + "请重新进入后尝试。", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                cameraViewManager.setCameraOrientation(orientation);
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                // Frames arriving while a classification is in progress are dropped.
                if (classifyCompleted) {
                    result.toBitmap(bitmap -> {
                        if (bitmap != null) {
                            classifyCompleted = false;
                            // The identity number tags the frame, so results for a phase already
                            // left can be recognised and ignored.
                            MnnHelperManager.mnnHelperManager.identify(currentLittlePhase.getIdentityNum(), bitmap, curVideoRecordingTime);
                        }
                    });
                }
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                recordCompletion();
            }
        });
    }

    /**
     * Creates the shared classifier manager once, passing downloadResourceZipFile as its callback;
     * if the manager already exists, the download step starts directly. It then sets the base
     * classifier types and routes results to parseClassifierResult.
     */
    private void initClassifier() {
        if (MnnHelperManager.mnnHelperManager == null) {
            MnnHelperManager.mnnHelperManager = new MnnHelperManager(this, true, this::downloadResourceZipFile);
        } else {
            downloadResourceZipFile();
        }
        initClassifierType();
        MnnHelperManager.mnnHelperManager.setClassifierListener(new IClassifierListener() {
            @Override
            public void onError() {
                // A classifier error only reopens the gate for the next snapshot.
                classifyCompleted = true;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRecognizeTimeCost(long recognizeTimeCost) {
                // The timing label is filled only outside the online environment.
                if (!EnvironmentHelper.isOnline()) {
                    tvTimeCost.setText(String.format("%sms", recognizeTimeCost));
                }
            }

            @Override
            public void onResult(ClassifierResult classifierResult) {
                parseClassifierResult(classifierResult);
            }
        });
    }

    /**
     * Once the script is loaded, double-face detection runs throughout the recording; before that
     * the type setter is called with no arguments.
     */
    private void initClassifierType() {
        if (video != null) {
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
        } else {
            MnnHelperManager.mnnHelperManager.setClassifierType();
        }
    }

    /**
     * Initializes signing for the order; success hides the loading dialog and continues to
     * readyToRecordVideo, failure shows a toast and stays on the page.
     */
    private void initSign() {
        InitSignHelper.config(this)
                .addListener(new IInitSignListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeLoadingDialog();
                        StToastUtil.showShort(BaseAiOrderRecordActivity.this, errorMsg);
                    }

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
                })
                .initSign(String.valueOf(order.getOrderRecordId()));
    }

    /**
     * True when no little phase holds the negative result code; artificial codes count as passed
     * here.
     */
    private boolean isAllLittlePhasesPassed() {
        for (BigPhase bigPhase : mBigPhaseList) {
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) return false;
            }
        }
        return true;
    }

    /**
     * File-show classification is added only when the phase's file was not already downloaded.
     */
    private void openFileRecognize() {
        if (isPdfFileDownloaded(currentLittlePhase.getPdfFileName())) {
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
        } else {
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FILE_SHOW);
        }
    }

    /**
     * 处理识别结果
     */
    @SuppressLint("SetTextI18n")
    private void parseClassifierResult(ClassifierResult classifierResult) {
        //获取人脸 再判断其他 3s逻辑
        if (isGettingFace && (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == currentLittlePhase.getLittlePhaseType())) {
            // Recognize phase with a capture armed: the first centred face crop from this frame
            // goes to prepareFacePair with the frame's identity number, and the capture is
            // disarmed.
            Map<Integer, ClassifierBox> classifierBox = classifierResult.getClassifierBoxHashMap();
            if (classifierBox != null && classifierBox.size() >= 1) {

                mBitmap = classifierResult.getBitmap();
                Bitmap faceBitmap = getCroppedBitmap(mBitmap, classifierBox);
                if (faceBitmap != null) {
                    CLog.e("正确截取到人脸");
                    if (isGettingFace) {
                        prepareFacePair(classifierResult.getUniqueIdentifier(), faceBitmap);
                        isGettingFace = false;
                    } else {
                        CLog.e("无效人脸数据");
                    }
                } else {
                    CLog.e("没有正确截取到人脸");
                }

            } else {
                CLog.e("没有截取到人脸");
            }

        }
        // When video.isBuyingForSelf(), one or more detected heads satisfies the double-face
        // condition.
        if (video.isBuyingForSelf()) {
            classifierResult.setDoubleFaceInScreen(classifierResult.getHeadNumInScreen() >= 1);
        }
        tvFacesInSameFrameDetectionResult.setText(classifierResult.isDoubleFaceInScreen() ? "同框中" : "未同框");
        tvFacesInSameFrameDetectionResult.setTextColor(getResources().getColor(classifierResult.isDoubleFaceInScreen() ? R.color.color_spring_green : R.color.text_color_d9));
        tvFacesInSameFrameDetectionResult.setCompoundDrawablesWithIntrinsicBounds(classifierResult.isDoubleFaceInScreen() ? R.drawable.ic_faces_in_same_frame_detection_passed : R.drawable.ic_faces_in_same_frame_detection_failed, 0, 0, 0);
        // Every frame's in-frame state is logged, whatever phase it belongs to.
        saveDoubleFaceDetectionResult(classifierResult.getStartTime(), classifierResult.isDoubleFaceInScreen());
        // Results tagged with another identity number belong to a phase already left and only
        // reopen the gate.
        if (currentLittlePhase.getIdentityNum() == classifierResult.getUniqueIdentifier()) {
            // The mirrored copy is used for every photo saved from this result.
            mBitmap = BitmapUtil.turnBitmapByHorizontalMirror(classifierResult.getBitmap());

            //不同小环节需要拍照失败的处理
            dealFailureRecognizePhoto(classifierResult.getClassifierEntityMap(), mBitmap);


            // Gesture up passes the phase once its toast is gone; gesture down offers to stop
            // recording.
            if (ClassifierCode.GESTURE_UP.getValue() == classifierResult.getResultCode()) {
                btnNextStep.setEnabled(false);
                showClassifySuccessToast("手势通过", new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        CLog.e("手势识别成功 toast出现");
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        CLog.e("手势识别成功 toast消失");
                        classifyCompleted = true;
                        completeCurrentLittlePhase(classifierResult.getUniqueIdentifier());
                    }
                });
            } else if (ClassifierCode.GESTURE_DOWN.getValue() == classifierResult.getResultCode()) {
                classifyCompleted = true;
                showDialogWhenGestureDownOrExit();
            } else if (ClassifierCode.ID_CARD_FRONT.getValue() == classifierResult.getResultCode()) {
                // A front-ID result counts only in a front-ID phase; in any other phase the frame
                // is just released.
                if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                    cardShowRecognitionBoxWhenPassed();
                    //输入框识别的结果
                    ClassifierBox classifierBox = classifierResult.getClassifierBox();
                    String photoName = fileNameCache.putIdCardFrontPhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getUserRole(), currentLittlePhase.getExecuteTimes());
                    // Counting runs only while this photo name is not yet in the phase's image
                    // list.
                    boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(photoName);
                    // The card crop is preferred; without a box, or when cropping yields nothing,
                    // the whole mirrored frame is used.
                    if (classifierBox != null) {
                        Bitmap faceBitmap = getCroppedBitmap(mBitmap, classifierBox);
                        if (faceBitmap != null) {
                            if (!exist) {
                                dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), faceBitmap, photoName);
                            }
                        } else {
                            if (!exist) {
                                dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), mBitmap, photoName);
                            }
                        }
                    } else {
                        if (!exist) {
                            dealIdCardFrontWith3SecondEvent(classifierResult.getUniqueIdentifier(), mBitmap, photoName);
                        }
                    }

                } else {
                    classifyCompleted = true;
                }
            } else if (ClassifierCode.ID_CARD_BACK.getValue() == classifierResult.getResultCode()) {
                // ID-back and license results save their photo on the first passing frame, before
                // the three-frame rule decides whether the phase passes.
                if (currentLittlePhase.getIdentityNum() == classifierResult.getUniqueIdentifier()) {
                    String photoName = fileNameCache.putIdCardBackPhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getExecuteTimes());
                    boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(photoName);
                    if (!exist) {
                        saveCurrentStepPassedBitmap(mBitmap, photoName);
                    }
                    cardShowRecognitionBoxWhenPassed();
                    dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
                } else {
                    classifyCompleted = true;
                }
            } else if (ClassifierCode.LICENSE_FRONT.getValue() == classifierResult.getResultCode()) {
                if (currentLittlePhase.getIdentityNum() == classifierResult.getUniqueIdentifier()) {
                    String photoName = fileNameCache.putAgentLicenseFrontPhotoNameInList(currentLittlePhase.getExecuteTimes());
                    boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(photoName);
                    if (!exist) {
                        saveCurrentStepPassedBitmap(mBitmap, photoName);
                    }
                    cardShowRecognitionBoxWhenPassed();
                    dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
                } else {
                    classifyCompleted = true;
                }
            } else if (ClassifierCode.LICENSE_BACK.getValue() == classifierResult.getResultCode()) {
                if (currentLittlePhase.getIdentityNum() == classifierResult.getUniqueIdentifier()) {
                    String photoName = fileNameCache.putAgentLicenseBackPhotoNameInList(currentLittlePhase.getExecuteTimes());
                    boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(photoName);
                    if (!exist) {
                        saveCurrentStepPassedBitmap(mBitmap, photoName);
                    }
                    cardShowRecognitionBoxWhenPassed();
                    dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
                } else {
                    classifyCompleted = true;
                }
            } else if (ClassifierCode.FILE_SHOW.getValue() == classifierResult.getResultCode()) {
                if (currentLittlePhase.getIdentityNum() == classifierResult.getUniqueIdentifier()) {
                    String photoName = fileNameCache.putFileShowScreenShotPhotoNameInList(currentBigPhase.getBigPhaseSequence(), currentLittlePhase.getLittlePhaseSequence(), currentLittlePhase.getExecuteTimes());
                    boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(photoName);
                    if (!exist) {
                        saveCurrentStepPassedBitmap(mBitmap, photoName);
                    }
                    fileShowRecognitionBoxWhenPassed();
                    dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), true);
                } else {
                    classifyCompleted = true;
                }
            } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
                fileShowRecognitionBoxWhenRejected();
                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), false);
            } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
                cardShowRecognitionBoxWhenRejected();
                dealWith3SecondEvent(classifierResult.getUniqueIdentifier(), false);
            } else {
                classifyCompleted = true;
            }
        } else {
            classifyCompleted = true;
            CLog.e("已进入下个环节，不处理上个环节的结果");
        }
    }

    /**
     * Plays the retry prompt and then listens again with the same answer pair.
     */
    final void playNativeSoundAsrRetry(int finalIdentityNumber) {
        ktvAudioPlayer.play(this, R.raw.asr_retry, new KTVAudioPlayer.OnStateChangedListener() {
            @Override
            public void onCompletion() {
                String[] answer = currentLittlePhase.getLittlePhaseAnswer().split("/");
                startAsrService(finalIdentityNumber, answer);
            }

            @Override
            public void onPrepare(int duration) {
            }
        });
    }

    /**
     * Plays the opening speech, then hides the warning and starts the 3-unit countdown whose end
     * starts recording.
     */
    private void playNativeSoundBeforeRecording() {
        ktvAudioPlayer.play(this, R.raw.speech, new KTVAudioPlayer.OnStateChangedListener() {
            @Override
            public void onCompletion() {
                tvWarnInfo.setVisibility(View.GONE);
                start3sCountdown();
            }

            @Override
            public void onPrepare(int duration) {
            }
        });
    }

    /**
     * Plays clips <name>_0, <name>_1 and so on in turn. When the last clip starts, a countdown
     * about one unit shorter than that clip also starts, so the reply hint appears just before the
     * audio ends. When that clip finishes, the no-clip branch runs again with hasNext true, which
     * offers next step, and ASR starts listening.
     */
    private void playNativeSoundInAskLittlePhase(int finalIdentityNumber, int sentenceIndex, KTVHelper ktvHelper, boolean hasNext) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + sentenceIndex);
        String[] answer = currentLittlePhase.getLittlePhaseAnswer().split("/");
        // A clip counts only if its file exists and is not empty.
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int finalSentenceIndex = sentenceIndex + 1;
            String filePathNext = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
            if (filePathNext != null && StFileUtil.getInstance().getFileSize(new File(filePathNext)) > 0) {
                ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                    @Override
                    public void onCompletion() {
                        playNativeSoundInAskLittlePhase(finalIdentityNumber, finalSentenceIndex, ktvHelper, true);
                    }

                    @Override
                    public void onPrepare(int duration) {
                        ktvHelper.start();
                    }
                });
            } else {
                // Countdown length in whole units minus one: a duration of 8500 gives 8500 / 1000
                // - 1 = 7.
                int duration = (ktvAudioPlayer.getMp3Duration(filePath)) / 1000 - 1;
                startAskLittlePhaseCountDown(finalIdentityNumber, duration, finalSentenceIndex, ktvHelper);

                ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                    @Override
                    public void onCompletion() {
                        // Remembers how far the highlighted text moved, so a drag can scroll back
                        // over that range.
                        ktvTransferedY = tvAskLittlePhaseTtsContent.getTranslationY();
                        setNestedScrollViewTouchEvent(svAskLittlePhaseTtsContent, tvAskLittlePhaseTtsContent);

                        playNativeSoundInAskLittlePhase(finalIdentityNumber, finalSentenceIndex, ktvHelper, true);
                        // ASR starts once the last clip has played, and the TTS end times are
                        // stamped at that moment.
                        startAsrService(finalIdentityNumber, answer);

                        currentLittlePhase.setLittlePhaseTtsEndTime(curVideoRecordingTime);
                        currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onPrepare(int duration) {
                        // Touches are swallowed while a clip plays; after the clip,
                        // setNestedScrollViewTouchEvent installs a drag handler instead.
                        svAskLittlePhaseTtsContent.setOnTouchListener((v, event) -> true);
                        actionDownY = 0;
                        hasTransferedY = 0;

                        ktvHelper.start();
                    }
                });
            }
        } else {
            // No clip at this index: the chain has finished, or the countdown fired early. Next
            // step is offered only when hasNext is true, which the countdown passes as false.
            tvAskLittlePhaseHint.setVisibility(View.VISIBLE);
            tvAskLittlePhaseHint.setText(Html.fromHtml("如您同意请大声回复<font><big>“" + answer[0] + "”</big></font>，不同意请回复<font><big>“" + answer[1] + "”</big></font>"));
            if (hasNext) {
                showAndEnableButtonOfNextStep();
            }
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
        }
    }

    /**
     * Clip chain for card phases. After the last clip, next step is offered and the card's
     * classifier joins double-face detection, so card recognition starts only once the prompt is
     * over.
     */
    private void playNativeSoundInCardShowLittlePhase(int finalSentenceIndex, ClassifierType classifierType) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInCardShowLittlePhase(nextSentenceIndex, classifierType);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            showAndEnableButtonOfNextStep();
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, classifierType);

            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * Common phases play their clips and then offer next step, with only double-face detection
     * running.
     */
    private void playNativeSoundInCommonLittlePhase(int finalSentenceIndex) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInCommonLittlePhase(nextSentenceIndex);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            showAndEnableButtonOfNextStep();
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);

            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * After the clips, face recognition is switched on; next step is offered only by a pairing
     * outcome, not here.
     */
    private void playNativeSoundInFacePairLittlePhase(int finalSentenceIndex) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);

        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInFacePairLittlePhase(nextSentenceIndex);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FACE_RECOGNIZE);
            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * After the clips, next step is offered and file recognition is switched on unless the file
     * was already downloaded.
     */
    private void playNativeSoundInFileShowLittlePhase(int finalSentenceIndex) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInFileShowLittlePhase(nextSentenceIndex);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            showAndEnableButtonOfNextStep();
            openFileRecognize();

            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * Marks the license clips done; the popup button shows now only if the delay has already
     * finished, otherwise the delay's completion shows it.
     */
    private void playNativeSoundInLicensePopupLittlePhase(int finalSentenceIndex) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInLicensePopupLittlePhase(nextSentenceIndex);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            isElecTtsComplete = true;
            if (isDelyComplete) {
                btnLicensePopup.setVisibility(View.VISIBLE);
            }
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * After the clips only double-face detection remains; the clips themselves do not complete the
     * phase.
     */
    private void playNativeSoundInSignShowLittlePhase(int finalSentenceIndex) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = finalSentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    playNativeSoundInSignShowLittlePhase(nextSentenceIndex);
                }

                @Override
                public void onPrepare(int duration) {
                }
            });
        } else {
            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * Plays only when TTS is enabled for the video; with TTS off nothing plays and next step is
     * not offered from here.
     */
    private void playNativeSoundInSignatureLittlePhase(int finalSentenceIndex) {
        if (video.isTtsOpened()) {
            String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
            String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + finalSentenceIndex);
            if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
                int nextSentenceIndex = finalSentenceIndex + 1;
                ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                    @Override
                    public void onCompletion() {
                        playNativeSoundInSignatureLittlePhase(nextSentenceIndex);
                    }

                    @Override
                    public void onPrepare(int duration) {
                    }
                });
            } else {
                // For offline signature method 1 the button stays hidden, because that phase
                // completes through the signature result broadcast.
                if (currentLittlePhase.getOfflineSignatureMethod() != 1) {
                    showAndEnableButtonOfNextStep();
                }
                MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
            }
        }
    }

    /**
     * State phases complete themselves: after the last clip, the KTVHelper is destroyed, the
     * classifier reset and completeCurrentLittlePhase called without any next-step click.
     */
    private void playNativeSoundInStateLittlePhase(int finalIdentityNumber, int sentenceIndex, KTVHelper ktvHelper) {
        String littlePhaseMp3Name = currentLittlePhase.getLittlePhaseMp3Name();
        String filePath = AiOrderFileManager.getInstance().getMp3FilePath(usr, String.valueOf(order.getOrderRecordId()), littlePhaseMp3Name + "_" + sentenceIndex);
        if (filePath != null && StFileUtil.getInstance().getFileSize(new File(filePath)) > 0) {
            int nextSentenceIndex = sentenceIndex + 1;
            ktvAudioPlayer.play(filePath, new KTVAudioPlayer.OnStateChangedListener() {
                @Override
                public void onCompletion() {
                    // Between clips the user may drag the text back toward its start.
                    setNestedScrollViewTouchEvent(svStateLittlePhaseTtsContent, tvStateLittlePhaseTtsContent);

                    playNativeSoundInStateLittlePhase(finalIdentityNumber, nextSentenceIndex, ktvHelper);
                }

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onPrepare(int duration) {
                    svStateLittlePhaseTtsContent.setOnTouchListener((v, event) -> true);
                    actionDownY = 0;
                    hasTransferedY = 0;

                    ktvHelper.start();
                }
            });
        } else {
            ktvHelper.destroy();
            initClassifierType();
            hideAndDisAbleButtonOfNextStep();

            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
            completeCurrentLittlePhase(finalIdentityNumber);
        }
    }

    /**
     * With an offline sign phase of method 1 and the matching custom-input type, the sign control
     * runs initialization with the helper from createSignInitHelper; otherwise initSign runs
     * directly. Both continue to readyToRecordVideo on success.
     */
    private void preInitSign() {
        if (existSignPhase() && MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
            signCommentControl = new SignCommentControl(this, false);
            signCommentControl.initSign(order, video, createSignInitHelper());
        } else {
            initSign();
        }
    }

    /**
     * @describe 录制前准备完成，显示开始录制按钮
     */
    private void prepareCompletedBeforeRecord() {
        tvRecord.setVisibility(View.VISIBLE);
        tvRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(BaseAiOrderRecordActivity.this, R.drawable.ic_start_record_in_video_record), null, null);
        tvWarnInfo.setVisibility(View.VISIBLE);
        tvWarnInfo.setText("请确保销售人员、投保人和被保人同框");
    }

    /**
     * Chooses the ID photo to compare against: a stored front-ID card file for this ID number wins
     * over the photo saved during this recording. The name always comes from this recording's name
     * cache.
     */
    private void prepareFacePair(int identityNumber, Bitmap faceBitmap) {
        String idCardFrontPhotoName = fileNameCache.getIdCardFrontPhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getUserRole(), currentLittlePhase.getExecuteTimes());
        String idCardPhotoPath = null;
        if (!TextUtils.isEmpty(idCardFrontPhotoName)) {
            File idCardFrontPhotoFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, idCardFrontPhotoName);
            if (idCardFrontPhotoFile != null) {
                idCardPhotoPath = idCardFrontPhotoFile.getAbsolutePath();
            }
        }

        File file = queryCurrentFrontIdCardFile();
        if (file != null) {
            idCardPhotoPath = file.getAbsolutePath();
        }

        startFacePair(identityNumber, faceBitmap, idCardFrontPhotoName, idCardPhotoPath);
    }

    /**
     * Fetches the script for the order. Success stores video, appends its big phases to
     * mBigPhaseList and queries TTS with the same request time; failure offers a retry and a login
     * timeout shows its own dialog.
     */
    private void queryAiOrderRecordDetail() {
        long requestTime = System.currentTimeMillis();

        AiOrderInsuranceClauseQueryHelper.config(BaseAiOrderRecordActivity.this)
                .addListener(new IAiOrderInsuranceClauseQueryListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        closeUploadOrDownloadDialog();
                        showBackToPrePageOrRetryConfirmDialog(errorMsg, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                queryAiOrderRecordDetail();
                            }
                        });
                    }

                    @Override
                    public void onLoginTimeout() {
                        closeUploadOrDownloadDialog();
                        showLoginTimeoutDialog();
                    }

                    @Override
                    public void onStart() {
                        showUploadOrDownloadDialog("话术准备中...");
                    }

                    @Override
                    public void onSuccess(Video video) {
                        updateUploadOrDownloadDialog(100);
                        BaseAiOrderRecordActivity.this.video = video;
                        mBigPhaseList.addAll(BaseAiOrderRecordActivity.this.video.getBigPhaseList());
                        queryAndDownloadMp3File(requestTime);
                    }
                })
                .queryAiOrderInsuranceClause(order.getOrderRecordId(), requestTime);
    }

    /**
     * Requests TTS for the order at ttsSpeed. The returned JSON is kept for sentence timings and
     * drives the clip download; failure offers a retry with the same request time.
     */
    final void queryAndDownloadMp3File(long requestTime) {
        AiOrderTtsQueryHelper.config(BaseAiOrderRecordActivity.this)
                .addListener(new IAiOrderTtsQueryListener() {
                    @Override
                    public void onFailure(long errorCode, String errorMsg) {
                        showMp3RetryDialog(errorMsg, requestTime);
                    }

                    @Override
                    public void onStart() {
                        showUploadOrDownloadDialog("话术生成中...");
                    }

                    @Override
                    public void onSuccess(String sentenceJson) {
                        mTtsSentencesDetail = sentenceJson;
                        downloadTtsMp3File(sentenceJson, requestTime);
                    }
                })
                .queryAndDownloadTts(order.getOrderRecordId(), requestTime, ttsSpeed);
    }

    /**
     * Searches the salesman card folder for user role 1 and the order card folder otherwise, and
     * returns the first non-folder file whose name contains the phase's ID number and is a
     * front-ID name, or null.
     */
    private File queryCurrentFrontIdCardFile() {
        List<File> files;
        if (currentLittlePhase.getUserRole() != 1) {
            files = AiOrderFileManager
                    .getInstance()
                    .queryCardListInOrderCardDir(usr, String.valueOf(order.getOrderRecordId()));
        } else {
            files = AiOrderFileManager
                    .getInstance().querySalesmanCardListInCardDir(usr);
        }
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                if (file.getName().contains(currentLittlePhase.getIdCardNum())) {
                    if (CardFileNameCache.isIdFront(file.getName())) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @describe 准备录制
     */
    private void readyToRecordVideo() {
        // Orientation 90 or 270 counts as landscape; 0 or 180 only shows the hint and leaves the
        // record button in place.
        if (cameraViewManager.getCameraOrientation() == 90 || cameraViewManager.getCameraOrientation() == 270) { // 必须在横屏下
            tvRecord.setVisibility(View.GONE);
            playNativeSoundBeforeRecording();
        } else {
            StToastUtil.showShort(BaseAiOrderRecordActivity.this, "请保持屏幕水平方向来录制视频");
        }
    }

    /**
     * With in-recording quality test on, sets the audit result to 1 when no little phase is
     * negative and 2 otherwise. While recording it stops and fills video's metadata, and
     * recordCompletion follows when the camera reports the video. When not recording, only the
     * dialog closes. The timer, countdown and subclass UI are stopped in both cases.
     */
    private void readyToStopRecordVideo() {
        if (MainApplication.getGlobalConfig().isNeedQualityTestWhenRecordingInProgress()) {
            boolean isQualityCompleted = true;
            for (BigPhase bigPhase : mBigPhaseList) {
                for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                    if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) {
                        isQualityCompleted = false;
                        break;
                    }
                }
                if (!isQualityCompleted) {
                    break;
                }
            }
            video.setAiAuditResult(isQualityCompleted ? 1 : 2);
        }
        showLoadingDialog(getString(R.string.msg_loading));
        // Refreshes the additional-record flags so the saved phases carry their final state.
        resetAllBigPhaseAdditionalRecordStatus();
        if (isVideoRecording()) {
            stopRecordVideo();
            video
                    .setDoubleFaceDetectionList(facesInSameFrameDetectionResultList)
                    .setOrderRecordId(order.getOrderRecordId())
                    .setVideoDuration(curVideoRecordingTime)
                    .setVideoBeginTime(videoBeginTime)
                    .setVideoEndTime(System.currentTimeMillis())
                    .setVideoCompleted(true)
                    .setVideoIndex(videoIndex)
                    .setRciId(0)
                    .setRemoteVideo(false)
                    .setFirstRecord(firstRecord)
                    .setRejected2ReRecord(rejected2ReRecord);
        } else {
            closeLoadingDialog();
        }
        stopTimer();
        stopCountdown();
        finishRecordingUi();
    }

    /**
     * Opens the finish screen with the order and video, reports OK and closes this page; it does
     * nothing when the page is already finishing.
     */
    private void recordCompletion() {
        if (!isFinishing()) {
            ktvAudioPlayer.stop();
            closeLoadingDialog();
            AiOrderFinishActivity.startActivityForResult(this, order, video, false, firstRecord, rejected2ReRecord, STConstants.AI_ORDER_FINISH_ACTIVITY_REQUEST_CODE_AI_ORDER_RECORD_SCREEN);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Registers the screen-record error receiver once; onDestroy unregisters it.
     */
    private void registerScreenRecordBroadcastReceiver() {
        if (myScreenRecordBroadcastReceiver == null) {
            myScreenRecordBroadcastReceiver = new MyScreenRecordBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("record.screen.error");
            registerReceiver(myScreenRecordBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 重置拍摄视图
     */
    private void reset2PrepareState() {
        hideAllLittlePhaseView();
        tvTimer.setVisibility(View.GONE);
        tvRecord.setVisibility(View.GONE);
        hideAndDisAbleButtonOfNextStep();
        tvCountdown.setVisibility(View.GONE);
        ktvAudioPlayer.stop();
        tvFacesInSameFrameDetectionResult.setVisibility(View.GONE);
        tvWarnInfo.setVisibility(View.GONE);
        tvClassifyHintAndResult.setVisibility(View.GONE);
    }

    /**
     * A big phase is flagged for additional recording exactly when one of its little phases has
     * the negative code. For example, codes positive, negative, artificial flag it, while all
     * positive or artificial clear it.
     */
    private void resetAllBigPhaseAdditionalRecordStatus() {
        for (BigPhase bigPhase : mBigPhaseList) {
            boolean passed = true;
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) {
                    passed = false;
                    break;
                }
            }
            bigPhase.setAdditionalRecord(!passed);
        }
    }

    /**
     * Re-arms one face capture, restores the face panel and counts the retry.
     */
    private void restartFacePair() {
        btnReTry.setVisibility(View.INVISIBLE);
        tvClassifyHintAndResult.setVisibility(View.GONE);
        clFacePairLittlePhase.setVisibility(View.VISIBLE);
        ivFacePairHeadBox.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_face_recognition_box));
        restartTimes += 1;
        isGettingFace = true;
    }

    /**
     * For card, ask and recognize phases, passed-by-machine becomes 0 when recognition passed the
     * phase and 1 otherwise. The flag is cleared for the next phase either way; file-show phases
     * set this value elsewhere.
     */
    private void saveAiOrFaceDistinguishPassStatus() {
        if (currentLittlePhase == null) return;
        if ((LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) || (LittlePhase.PHASE_TYPE.ASK.getValue() == currentLittlePhase.getLittlePhaseType()) ||
                (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == currentLittlePhase.getLittlePhaseType())) {
            currentLittlePhase.setPassedByMachine(isAiOrFaceDistinguishPassed ? 0 : 1);
        }
        isAiOrFaceDistinguishPassed = false;
    }

    /**
     * Sequence 0 also stamps the big phase begin. With TTS off, the TTS finish time equals the
     * begin time, since no clip will stamp it.
     */
    private void saveBeginTimeOfCurrentStep() {
        if (currentLittlePhase.getLittlePhaseSequence() == 0) {
            currentBigPhase.setBigPhaseBeginTime(curVideoRecordingTime);
        }
        currentLittlePhase.setLittlePhaseBeginTime(curVideoRecordingTime);

        if (!video.isTtsOpened()) {
            currentLittlePhase.setLittlePhaseTTsFinishTime(curVideoRecordingTime);
        }
    }

    /**
     * Runs at completion so that a phase keeps a photo. When a frame exists but no recognition
     * photo was stored, a placeholder is saved under the expected name; front ID uses the real
     * frame if recognition passed. Sign phases not using method 1 replace the image list with the
     * current frame as signature or comment photo.
     */
    private void saveBitmapOfCurrentStep() {
        if ((LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) && mBitmap != null) {
            String fileName = fileNameCache.putFileShowScreenShotPhotoNameInList(currentBigPhase.getBigPhaseSequence(), currentLittlePhase.getLittlePhaseSequence(), currentLittlePhase.getExecuteTimes());
            boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(fileName);
            if (!exist) {
                saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);// 文件识别没有截屏 没数据
                // 不管是否是机器通过 都打上自动通过的标志
                currentLittlePhase.setPassedByMachine(1);//机器通过（自动通过）
                currentLittlePhase.addLittlePhaseImageNameToArray(fileName);

                currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
            }
        } else if ((LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) && mBitmap != null) { // 其他证件
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                String fileName = fileNameCache.putIdCardFrontPhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getUserRole(), currentLittlePhase.getExecuteTimes());
                boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(fileName);
                if (!exist) {
                    if (isAiOrFaceDistinguishPassed) {
                        saveBitmapToVideoDir(mBitmap, fileName);
                    } else {
                        saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);
                    }
                    currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                }
            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                String fileName = fileNameCache.putIdCardBackPhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getExecuteTimes());
                boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(fileName);
                if (!exist) {
                    saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);
                    currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                String fileName = fileNameCache.putAgentLicenseFrontPhotoNameInList(currentLittlePhase.getExecuteTimes());
                boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(fileName);
                if (!exist) {
                    saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);
                    currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                String fileName = fileNameCache.putAgentLicenseBackPhotoNameInList(currentLittlePhase.getExecuteTimes());
                boolean exist = currentLittlePhase.getLittlePhaseImageNameArray().contains(fileName);
                if (!exist) {
                    saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);
                    currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                }
            } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                String fileName = fileNameCache.putElecLicensePhotoNameInList(currentBigPhase.getBigPhaseSequence(), currentLittlePhase.getLittlePhaseSequence(), currentLittlePhase.getExecuteTimes());
                String licenseFrontFileName = fileNameCache.putAgentLicenseFrontPhotoNameInList(currentLittlePhase.getExecuteTimes());
                String imageList = currentLittlePhase.getLittlePhaseImageNameArray();
                // An electronic license counts as photographed if either its own name or a paper
                // license-front name is already listed.
                if (!imageList.contains(fileName) && !imageList.contains(licenseFrontFileName)) {
                    saveBitmapToVideoDir(BitmapFactory.decodeResource(getResources(), R.drawable.ic_no_recognition_default), fileName);
                    currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                }
            }
        } else if ((LittlePhase.PHASE_TYPE.SIGN.getValue() == currentLittlePhase.getLittlePhaseType()) && mBitmap != null && currentLittlePhase.getOfflineSignatureMethod() != 1) {
            currentLittlePhase.resetLittlePhaseImageNameArray();
            if (currentLittlePhase.getOfflineSignatureType() == 1) {
                String fileName = fileNameCache.putCaOfSignaturePhotoNameInList();
                saveBitmapToVideoDir(mBitmap, fileName);
                currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
            } else {
                String fileName = fileNameCache.putCaOfCommentPhotoNameInList();
                saveBitmapToVideoDir(mBitmap, fileName);
                currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
            }
        }
    }

    /**
     * Writes the bitmap as JPEG into this recording's picture folder. Successful front-ID saves
     * also cache the bitmap under the current phase's ID number for face pairing, and failures are
     * only logged.
     */
    private void saveBitmapToVideoDir(Bitmap bitmap, String fileName) {
        File photoFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, fileName);
        if (photoFile != null) {
            if (StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, photoFile.getAbsolutePath())) {
                if (fileName.contains("idCardFrontPhoto")) {
                    idCardBitmapMap.put(currentLittlePhase.getIdCardNum(), bitmap);
                }
                CLog.e(fileName + "保存成功");
            } else {
                CLog.e(fileName + "保存失败");
            }
        } else {
            CLog.e(fileName + "图片文件创建失败");
        }
    }

    /**
     * Saves the photo, lists its name on the phase and stamps the phase's photo time.
     */
    private void saveCurrentStepPassedBitmap(Bitmap bitmap, String fileName) {
        saveBitmapToVideoDir(bitmap, fileName);
        currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
        currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
    }

    /**
     * A screenshot of the shown file was taken for the current file-show phase. Its recording
     * second is kept as the phase's photo time, as for a saved recognition frame.
     */
    protected void onFileShowScreenShotTaken() {
        currentLittlePhase.setLittlePhasePhotoSaveTime(curVideoRecordingTime);
    }

    /**
     * Appends "startTime-value" only when both the time and the value differ from the last entry.
     * With last entry "12-A": (12, B) is dropped, (15, A) is dropped and (15, B) is appended. The
     * first entry is always stamped at time 0.
     */
    private void saveDoubleFaceDetectionResult(int startTime, boolean isDoubleFaceInScreen) {
        FacesInSameFrameDetectionResult facesInSameFrameDetectionResult;
        if (isDoubleFaceInScreen) {
            facesInSameFrameDetectionResult = FacesInSameFrameDetectionResult.RESULT_EXIST;
        } else {
            facesInSameFrameDetectionResult = FacesInSameFrameDetectionResult.RESULT_NON_EXIST;
        }
        // 去除连续重复项
        if (!facesInSameFrameDetectionResultList.isEmpty()) {
            String lastFacesInSameFrameDetectionResult = facesInSameFrameDetectionResultList.get(facesInSameFrameDetectionResultList.size() - 1);
            if (TextUtils.equals(lastFacesInSameFrameDetectionResult.split("-")[0], String.valueOf(startTime))
                    || TextUtils.equals(lastFacesInSameFrameDetectionResult.split("-")[1], String.valueOf(facesInSameFrameDetectionResult.getValue()))) {
                return;
            }
            facesInSameFrameDetectionResultList.add(startTime + "-" + facesInSameFrameDetectionResult.getValue());

        } else {
            // The first entry uses time 0 whatever startTime is.
            facesInSameFrameDetectionResultList.add("0-" + facesInSameFrameDetectionResult.getValue());
        }
    }

    /**
     * The big phase end is stamped when this little phase's sequence is the last index of its
     * list, for example sequence 3 in a list of 4.
     */
    private void saveEndTimeOfCurrentStep() {
        List<LittlePhase> littlePhaseList = currentBigPhase.getLittlePhaseList();
        currentLittlePhase.setLittlePhaseEndTime(curVideoRecordingTime);
        if (currentLittlePhase.getLittlePhaseSequence() == (littlePhaseList.size() - 1)) {
            currentBigPhase.setBigPhaseEndTime(curVideoRecordingTime);
        }
    }

    /**
     * 该方法在结束前，才执行
     */
    private void saveRecognizeFailurePhotoNameOfCurrentStep() {
        // Copies the failure names gathered during the phase and resets the cache's failure index
        // for the next phase.
        currentLittlePhase.setRecognizeFailureImageNameArray(fileNameCache.getRecognizePhotoFailureNameList());
        fileNameCache.resetFailureNameIndex();
    }

    /**
     * Gives the newly current phase its default result before it runs: negative for ask, file
     * show, card show and recognize, artificial for state, common and read, and positive for sign
     * and sign show. Success handlers later overwrite negative with positive.
     */
    private void setLittlePhaseAiQualityTestResult() {
        if (currentLittlePhase == null) return;
        int currentLittlePhaseType = currentLittlePhase.getLittlePhaseType();
        CLog.e("202203102153", "setLittlePhaseAiQualityTestResult" + currentLittlePhaseType);
        if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.ASK.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.STATE.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.FILE_SHOW.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            currentLittlePhase.setPassedByMachine(1);//机器通过（自动通过）
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.CARD_SHOW.getValue()) {
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            }
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.COMMON.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.RECOGNIZE.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.READ.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.SIGN.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
        } else if (currentLittlePhaseType == LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue()) {
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
        }
    }

    /**
     * Drag handler for text moved by translationY: upward drags stop at ktvTransferedY, downward
     * drags follow the finger, and reaching 0 resets the text and removes the handler. For
     * example, with limit -300, start -200 and the finger moving up 150, -350 is clamped to -300.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setNestedScrollViewTouchEvent(NestedScrollView nestedScrollView, TextView textView) {
        nestedScrollView.setOnTouchListener((v, event) -> {
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionDownY = y;
                    hasTransferedY = textView.getTranslationY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (y - actionDownY < 0) {
                        if (hasTransferedY + y - actionDownY < ktvTransferedY) {
                            textView.setTranslationY(ktvTransferedY);
                            break;
                        }
                    }
                    // Dragged back to the start: snap to 0 and remove the handler, so plain
                    // scrolling applies again.
                    if (hasTransferedY + y - actionDownY >= 0) {
                        textView.setTranslationY(0);
                        nestedScrollView.setOnTouchListener(null);
                    } else {
                        textView.setTranslationY(hasTransferedY + y - actionDownY);
                        actionDownY = y;
                        hasTransferedY = textView.getTranslationY();
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Restarts a single delay timer. When it finishes, the view gets the given visibility only if
     * the license clips are also done; otherwise the clip chain's end shows it.
     */
    private void setViewVisibleDelay(View view, int time, int Visible) {
        if (mViewDelayTimerHelper != null && mViewDelayTimerHelper.isRunning()) {
            mViewDelayTimerHelper.cancel();
            mViewDelayTimerHelper = null;
        }
        mViewDelayTimerHelper = StTimerHelper.config(BaseAiOrderRecordActivity.this)
                .setMaxTime(time)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onCompletion() {
                        isDelyComplete = true;
                        if (isElecTtsComplete) {
                            view.setVisibility(Visible);
                        }
                    }

                    @Override
                    public void onProgress(int currentTime) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        mViewDelayTimerHelper.start();
    }

    /**
     * Also resets clickTime to 0, so the next click is accepted.
     */
    private void showAndEnableButtonOfNextStep() {
        btnNextStep.setEnabled(true);
        btnNextStep.setVisibility(View.VISIBLE);
        clickTime = 0;
    }


    /**
     * 显示签字板和评论板
     */
    private void showCaBoard() {
        // The receiver is registered once with a broadcast permission, so only senders holding
        // that permission reach it.
        if (signatureAndCommentBroadcastReceiver == null) {
            signatureAndCommentBroadcastReceiver = new SignatureAndCommentBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galravo.ergolife.action.signature.and.comment.result");
            filter.addAction("com.galravo.ergolife.action.show.loading.dialog");
            filter.addAction("com.galravo.ergolife.action.signature.fail.exit");
            registerReceiver(signatureAndCommentBroadcastReceiver, filter, "com.galravo.ergolife.limited.broadcast.receiver.permission", null);
        }

        tvClassifyHintAndResult.setVisibility(View.INVISIBLE);
        showSignatureOrComment();

        //判断悬浮窗锁屏Service是否已经开启
        if (!isFloatServiceActive) {
            cameraViewManager.onPause();
            bindFloatViewService();
        }
        // Marked active even if the service was already bound, and snapshots stop until the board
        // returns.
        isFloatServiceActive = true;
        isReadToTakePicture = false;
    }

    /**
     * Confirming stops by closing the page; cancel leaves recording running.
     */
    private void showDialogWhenGestureDownOrExit() {
        showConfirmDialog(getString(R.string.tip), "当前录制还未完成，退出后视频将不会保存，您确定要终止视频录制吗？", getString(R.string.cancel), getString(R.string.confirm), null, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns the record button into the stop button.
     */
    private void showNormalEnd() {
        tvRecord.setVisibility(View.VISIBLE);
        tvRecord.setText("结束录制");
        tvRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(BaseAiOrderRecordActivity.this, R.drawable.ic_record_video_stop), null, null);
    }

    /**
     * Same list as showQualityTestListView plus the passed banner.
     */
    private void showQualityCompleteView() {
        tv_quality_check_passed.setVisibility(View.VISIBLE);
        v_black.setVisibility(View.VISIBLE);
        ll_quality_test_result.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_quality_test_root.setLayoutManager(linearLayoutManager);
        RecordQualityTestResultAdapter recordQualityTestResultAdapter = new RecordQualityTestResultAdapter(this, mBigPhaseList);
        // The adapter's callback value is applied directly as the additional-recording button's
        // visibility.
        recordQualityTestResultAdapter.setItemOperationListener(position -> tv_additional_recording.setVisibility(position));
        rcv_quality_test_root.setAdapter(recordQualityTestResultAdapter);
        tv_additional_recording.setOnClickListener(mOnNonDoubleClickListener);
    }

    private void showQualityTestListView() {
        tv_quality_check_passed.setVisibility(View.GONE);
        v_black.setVisibility(View.VISIBLE);
        ll_quality_test_result.setVisibility(View.VISIBLE);
        rcv_quality_test_root.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_quality_test_root.setLayoutManager(linearLayoutManager);
        RecordQualityTestResultAdapter recordQualityTestResultAdapter = new RecordQualityTestResultAdapter(this, mBigPhaseList);
        recordQualityTestResultAdapter.setItemOperationListener(position -> tv_additional_recording.setVisibility(position));
        rcv_quality_test_root.setAdapter(recordQualityTestResultAdapter);
        tv_additional_recording.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * Shows the stop button and then either the passed view or the list of phases to redo.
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

    /**
     * With a file path, shows the signed file and passes the phase; with none, shows the
     * recognition group instead.
     */
    private void showSignShow(String path) {
        if (!TextUtils.isEmpty(path)) { // 有数据 直接加载显示
            showSignedFile(true, path);
            onFileShowPassed();
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
            fileShowLittlePhaseGroup.setVisibility(View.GONE);
        } else { // 没有数据
            resetRecordingViews();
            hideRecordingPanels();
            resetRecordingState();
            fileShowLittlePhaseGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the positive result up front either way. Method 1 shows the sign button for the user to
     * open the board; other methods only play the prompt.
     */
    private void showSignatureAndComment() {
        clSignatureLittlePhase.setVisibility(View.VISIBLE);
        tvSignatureLittlePhaseTtsContent.setText(currentLittlePhase.getLittlePhaseTtsContent());
        if (currentLittlePhase.getOfflineSignatureMethod() == 1) {
            CLog.e("202203102153", "shezhi");
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign.setEnabled(true);
        } else {
            CLog.e("202203102153", "shezhi");
            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
            iv_sign.setVisibility(View.GONE);
        }
        playNativeSoundInSignatureLittlePhase(0);
    }

    /**
     * Fetches the signed document's URL and, on success, creates a local file and downloads it.
     * Failures retry through a plain alert while the count is below 3, after which a dialog offers
     * a retry with the count reset, or skipping to the next phase.
     */
    private void signConfirm() {
        SignatureGetFileHelper.config(BaseAiOrderRecordActivity.this).addListener(new ISignConfirmListener() {
            @Override
            public void onFailure(long errorCode, String errorMsg) {
                closeLoadingDialog();
                // Failures 1 to 3 raise the count to 3 with a plain retry; the fourth failure
                // shows the retry-or-next-step choice.
                if (signConfirmRetryTimes < 3) {
                    signConfirmRetryTimes++;
                    showAlertDialog("签字文件获取失败，请点击重试", "重试", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            signConfirm();
                        }
                    });

                } else {
                    showConfirmDialog("温馨提示", "签字文件获取失败", "重试", "下一步", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            signConfirm();
                            signConfirmRetryTimes = 0;
                        }
                    }, new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            completeCurrentLittlePhase(currentLittlePhase.getIdentityNum());
                        }
                    });
                }
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog("签字文件获取中，请稍后...");
            }

            @Override
            public void onSuccess(String downUrl, String downFileName, int signatureType) {
                File downFile = AiOrderFileManager.getInstance().addFileInAiOrderFileDir(usr, String.valueOf(order.getOrderRecordId()), downFileName);
                CLog.i("签字确认signConfirm downUrl:" + (downFile == null ? "null " : downFile.getAbsolutePath()));
                // No local file could be created: skip the download and show the recognition
                // group.
                if (downFile == null) {
                    closeLoadingDialog();
                    showSignShow(null);
                    return;
                }
                downPdf(downFile, downUrl);
            }
        }).getSignatureFile(video.getOrderRecordId(), order.getOrderId(), currentLittlePhase.getProductCode(), currentLittlePhase.getLittlePhaseFileType());
    }


    /**
     * Visible countdown before recording. On completion the timer label and the in-frame indicator
     * appear and the subclass starts recording.
     */
    private void start3sCountdown() {
        mCountdownHelper = StCountdownHelper.config(this)
                .setMaxTime(3)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @Override
                    public void onCompletion() {
                        if (!isFinishing()) {
                            tvCountdown.setVisibility(View.GONE);
                            tvTimer.setText("");
                            tvTimer.setVisibility(View.VISIBLE);
                            tvFacesInSameFrameDetectionResult.setVisibility(View.VISIBLE);
                            startRecordVideo();
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgress(long millisUntilFinished) {
                        if (!isFinishing()) {
                            tvCountdown.setText("" + String.format(Locale.getDefault(), "%s", millisUntilFinished));
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!isFinishing()) {
                            tvCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                });
        mCountdownHelper.start();
    }

    /**
     * 5s倒计时器
     */
    private void start5sCountdown() {
        // Replaces mCountdownHelper. On completion next step is offered and the classifier set by
        // phase type: card and file types add their recognizer, every other listed type uses only
        // double-face detection.
        mCountdownHelper = StCountdownHelper.config(this)
                .setMaxTime(5)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @Override
                    public void onCompletion() {
                        showAndEnableButtonOfNextStep();
                        if (LittlePhase.PHASE_TYPE.ASK.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.STATE.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FILE_SHOW);
                        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                                MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_FRONT);
                            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                                MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_BACK);
                            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                                MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_FRONT);
                            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                                MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_BACK);
                            }
                        } else if (LittlePhase.PHASE_TYPE.COMMON.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.READ.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.SIGN.getValue() == currentLittlePhase.getLittlePhaseType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                            MnnHelperManager.mnnHelperManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        }
                    }

                    @Override
                    public void onProgress(long millisUntilFinished) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        mCountdownHelper.start();
    }

    /**
     * Its completion calls the ask chain at the index past the last clip with hasNext false, which
     * shows the reply hint without offering next step.
     */
    private void startAskLittlePhaseCountDown(int finalIdentityNumber, int duration, int sentenceIndex, KTVHelper ktvHelper) {
        StCountdownHelper.config(this)
                .setMaxTime(duration)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @Override
                    public void onCompletion() {
                        playNativeSoundInAskLittlePhase(finalIdentityNumber, sentenceIndex, ktvHelper, false);
                    }

                    @Override
                    public void onProgress(long millisUntilFinished) {

                    }

                    @Override
                    public void onStart() {

                    }
                })
                .start();
    }

    /**
     * Listens for the agreeing reply answer[0] or the refusing reply answer[1]. An error, or a
     * choice to continue after a refusal, replays the retry prompt; an agreeing reply passes the
     * phase with the recognised message.
     */
    private void startAsrService(int identityNumber, String[] answer) {
        mAsrHelper.startAsrService(answer[0], answer[1], new IAsrResultListener() {
            @Override
            public void onError() {
                mAsrHelper.stopAsrService();
                playNativeSoundAsrRetry(identityNumber);
            }

            @Override
            public void isAsrPositive(int resultCode, String message) {
                // The agreeing answer completes the phase once the success toast has gone.
                hideAndDisAbleButtonOfNextStep();
                showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        CLog.e("asr检测成功 toast出现");
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        CLog.e("asr检测成功 toast消失");
                        markAiOrFacePassed();
                        CLog.e("202203102153", "shezhi");
                        currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                        currentLittlePhase.setLittlePhaseResultMsg(message);
                        completeCurrentLittlePhase(identityNumber);
                    }
                });
            }

            @Override
            public void isAsrNegative(int resultCode, String message) {
                showConfirmDialog(getString(R.string.tip), "检测到否定回复，是否终止录制？", "终止", "继续", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                }, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        playNativeSoundAsrRetry(identityNumber);
                    }
                });
            }

            @Override
            public void isOutOfTime() {

            }
        });
    }

    /**
     * Saves the face crop and records "face,idCard" as one image entry. For ID type 0 it compares
     * the face with the ID photo, by paths when preparation before recording is configured and by
     * cached bitmap otherwise; any other ID type fails at once with next step offered. Callbacks
     * for a phase already left are ignored.
     */
    private void startFacePair(int identityNumber, Bitmap faceBitmap, String idCardPhotoName, String idCardPhotoPath) {
        if (identityNumber != currentLittlePhase.getIdentityNum()) {
            CLog.e("已进入下个环节，不处理上个环节的结果");
            return;
        }
        String facePhotoName = fileNameCache.putFacePhotoNameInList(currentLittlePhase.getIdCardNum(), currentLittlePhase.getExecuteTimes());
        saveBitmapToVideoDir(faceBitmap, facePhotoName);
        File facePhotoFile = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(usr, String.valueOf(order.getOrderRecordId()), videoIndex, facePhotoName);
        String facePhotoPath = null;
        if (facePhotoFile != null) {
            facePhotoPath = facePhotoFile.getAbsolutePath();
        }
        // The face and ID photo names are stored as one comma-separated entry.
        currentLittlePhase.addLittlePhaseImageNameToArray(facePhotoName + "," + idCardPhotoName);
        if (currentLittlePhase.getIdCardType() == 0) {
            FacePairHelper facePairHelper = FacePairHelper.config(this)
                    .addListener(new IFacePairListener() {
                        @Override
                        public void onFailure(long errorCode, String errorMsg) {
                            if (identityNumber != currentLittlePhase.getIdentityNum()) {
                                CLog.e("已进入下个环节，不处理上个环节的结果");
                            } else {
                                closeLoadingDialog();
                                CLog.e("人脸识别失败");
                                CLog.e("202203102153", "shezhi");
                                currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
                                facePairFailed(faceBitmap);
                            }
                        }

                        @Override
                        public void onStart() {
                            tvFacePairTip.setText("识别中，请稍后...");
                        }

                        @Override
                        public void onSuccess(boolean isCompair, String sourceFaceId, String message) {
                            if (identityNumber != currentLittlePhase.getIdentityNum()) {
                                CLog.e("已进入下个环节，不处理上个环节的结果");
                            } else {
                                closeLoadingDialog();
                                tvFacePairTip.setText("请确保您的人脸在框中");
                                if (isCompair) {
                                    hideAndDisAbleButtonOfNextStep();
                                    showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {
                                            CLog.e("人脸识别成功 toast出现");
                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            CLog.e("人脸识别成功 toast消失");
                                            restartTimes = 0;
                                            CLog.e("202203102153", "shezhi");
                                            currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                                            markAiOrFacePassed();
                                            completeCurrentLittlePhase(identityNumber);
                                        }
                                    });
                                } else {
                                    CLog.e("202203102153", "shezhi");
                                    currentLittlePhase.setLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
                                    facePairFailed(faceBitmap);
                                }
                            }
                        }

                        @Override
                        public void onLoginTimeout() {
                            if (identityNumber != currentLittlePhase.getIdentityNum()) {
                                CLog.e("已进入下个环节，不处理上个环节的结果");
                            } else {
                                closeLoadingDialog();
                                showLoginTimeoutDialog();
                            }
                        }
                    });
            if (MainApplication.getGlobalConfig().isNeedPreparationBeforeRecording()) {
                // Missing either path shows a toast and pairing is not started.
                if (idCardPhotoPath == null || facePhotoPath == null) {
                    StToastUtil.showShort(BaseAiOrderRecordActivity.this, "信息有误");
                    return;
                }
                facePairHelper.facePair(idCardPhotoPath, facePhotoPath, order.getOrderRecordId());
            } else {
                // Without preparation, the ID image is the one cached when this recording saved a
                // front-ID photo.
                Bitmap idCardBitmap = idCardBitmapMap.get(currentLittlePhase.getIdCardNum());
                if (idCardBitmap == null || faceBitmap == null) {
                    StToastUtil.showShort(BaseAiOrderRecordActivity.this, "信息有误");
                    return;
                }
                facePairHelper.facePair(idCardBitmap, faceBitmap, order.getOrderRecordId());
            }
        } else {
            tvClassifyHintAndResult.setVisibility(View.VISIBLE);
            tvClassifyHintAndResult.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(BaseAiOrderRecordActivity.this, R.drawable.ic_classify_failed_in_video_record), null, null);
            tvClassifyHintAndResult.setText(String.format("%s：%s", "人脸识别不通过", "非身份证"));
            clFacePairLittlePhase.setVisibility(View.INVISIBLE);
            saveBitmapToVideoDir(faceBitmap, fileNameCache.putFacePhotoFailureNameInList(currentLittlePhase.getIdCardNum()));
            restartTimes = 0;
            showAndEnableButtonOfNextStep();
        }
    }

    /**
     * Stops ASR only while it is running.
     */
    private void stopAsrService() {
        if (mAsrHelper.isAsring()) {
            mAsrHelper.stopAsrService();
        }
    }

    private void stopCountdown() {
        if (mCountdownHelper != null) {
            mCountdownHelper.cancel();
        }
    }

    /**
     * Cancels the record timer only while it runs and drops it.
     */
    private void stopTimer() {
        if (mTimerHelper != null && mTimerHelper.isRunning()) {
            mTimerHelper.cancel();
            mTimerHelper = null;
        }
    }

    /**
     * Landscape box for ID cards: ratio 276:166, 80 dp bottom margin, reset to the rejected style.
     */
    private void turnCardShowRecognitionBoxToHorizontal() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvCardShowRecognitionBox.getLayoutParams();
        layoutParams.bottomMargin = StDeviceInfoUtil.dip2px(this, 80);
        layoutParams.dimensionRatio = "276:166";
        tvCardShowRecognitionBox.setLayoutParams(layoutParams);
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_failed_in_video_record);
    }

    /**
     * Portrait box for licenses: ratio 182:217, 19 dp bottom margin, reset to the rejected style.
     */
    private void turnCardShowRecognitionBoxToVertical() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvCardShowRecognitionBox.getLayoutParams();
        layoutParams.bottomMargin = StDeviceInfoUtil.dip2px(this, 19);
        layoutParams.dimensionRatio = "182:217";
        tvCardShowRecognitionBox.setLayoutParams(layoutParams);
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_recognition_box_failed_in_video_record);
    }


    /**
     * Unpacks the zip into its own folder and then loads the ASR model; failure offers unzipping
     * again, and cancelling only closes the dialog.
     */
    final void unZipResourceFile(String zipFilePath) {
        File fileParent = new File(zipFilePath).getParentFile();
        assert fileParent != null;
        String resourceDirPath = fileParent.getAbsolutePath();
        UnZippingFileHelper.config(this)
                .addListener(new UnZippingFileHelper.IUnZippingFileListener() {
                    @Override
                    public void onFailure(long errorCode, String message) {
                        closeUploadOrDownloadDialog();
                        showBackToPrePageOrRetryConfirmDialog("资源包解压失败", new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                unZipResourceFile(zipFilePath);
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        showUploadOrDownloadDialog("资源包解压中...");
                    }

                    @Override
                    public void onProgress(int progress) {
                        updateUploadOrDownloadDialog(progress);
                    }

                    @Override
                    public void onSuccess() {
                        closeUploadOrDownloadDialog();
                        initAsrService();
                    }

                    @Override
                    public void onCancel() {
                        closeUploadOrDownloadDialog();
                    }
                }).unZipFile(zipFilePath, resourceDirPath);
    }

    /**
     * Central step that ends the current little phase and starts the next. Calls for another
     * identity number, or for a phase already at status 13, return at once, so duplicate
     * completions act only once. A phase at 12 becomes 13, and so does its big phase when it is
     * the last little one. It then saves photos, end times and failure names, stops countdown, ASR
     * and audio, settles the machine-pass flag, and either finishes all phases or advances through
     * the normal or the quality-test path.
     */
    protected void completeCurrentLittlePhase(int identityNumber) {
        synchronized (object) {
            if (currentLittlePhase.getIdentityNum() != identityNumber) return;
            CLog.e("202109151845", "当前小环节状态：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
            if (currentLittlePhase.getLittlePhaseStatus() == 13) return;
            if (currentLittlePhase.getLittlePhaseStatus() == 12) {
                currentLittlePhase.setLittlePhaseStatus(13);
                CLog.e("202109151845", "赋值后当前小环节状态：" + currentLittlePhase.getIdentityNum() + "//" + currentLittlePhase.getLittlePhaseStatus());
                // 当前大环节质检状态
                LittlePhase literPhaseStatus = mBigPhaseList.get(currentBigPhase.getBigPhaseSequence()).getLittlePhaseList().get(currentLittlePhase.getLittlePhaseSequence());
                literPhaseStatus.setLittlePhaseStatus(13);
                boolean isLittleLastOne = currentLittlePhase.isLastOne();
                if (isLittleLastOne) {
                    currentBigPhase.setBigPhaseStatus(13);
                    mBigPhaseList.get(currentBigPhase.getBigPhaseSequence()).setBigPhaseStatus(13);
                }
            }
            // Saving comes before advancing, because these methods read currentLittlePhase and
            // currentBigPhase.
            saveBitmapOfCurrentStep();
            saveEndTimeOfCurrentStep();
            saveRecognizeFailurePhotoNameOfCurrentStep();
            stopCountdown();
            stopAsrService();
            ktvAudioPlayer.stop();

            // Must run before the pointers move, since it clears the pass flag for the next phase.
            saveAiOrFaceDistinguishPassStatus();
            boolean isWhetherLastBigPhase = currentBigPhase.isLastOne();

            if (currentBigPhase.isAdditionalRecord()) {// 当前处于质检补录阶段
                // Quality-test mode: finish when no later flagged big phase remains and this is
                // its last little phase, now at 13; otherwise move to the next phase to redo.
                if ((checkQualityBigPhaseState() && (currentBigPhase.getBigPhaseStatus() == 13) && currentLittlePhase.isLastOne() && (currentLittlePhase.getLittlePhaseStatus() == 13))) {
                    allBigPhaseCompleted();
                    return;
                } else {
                    checkQualityTestNextPhase();
                    setLittlePhaseAiQualityTestResult();
                    executeQualityTestNextLittlePhase();
                }

            } else {
                //如果是最后一个大环节且其最后一个小环节已完成，则结束所有环节
                //否则跳转到下一个小环节
                if (isWhetherLastBigPhase && (currentBigPhase.getBigPhaseStatus() == 13) && currentLittlePhase.isLastOne() && (currentLittlePhase.getLittlePhaseStatus() == 13)) { // 是否最后一个大环节
                    allBigPhaseCompleted();
                    return;
                } else { // 否则跳转到下一个小环节
                    checkNextPhaseStep();
                    // The new phase gets its default result before it runs, so a phase that is
                    // never proven stays negative.
                    setLittlePhaseAiQualityTestResult();
                    executeNextLittlePhase();
                }
            }
        }
    }

    /**
     * 开始录制计时
     */
    protected void startRecordTimer() {
        // Cancels a running timer first, so only one timer drives the clock.
        stopTimer();
        mTimerHelper = StTimerHelper.config(this)
                .setMaxTime(MAX_RECORD_TIME)
                .addListener(new StTimerHelper.IStTimerListener() {
                    // Formats the value as hh:mm:ss: 3725 gives 1 hour, (3725 - 3600) / 60 = 2
                    // minutes and 125 % 60 = 5 seconds, shown as 01:02:05.
                    private void updateDuration(int remainingTime) {
                        curVideoRecordingTime = remainingTime;
                        int hour = remainingTime / 3600;
                        int minute = (remainingTime - hour * 3600) / 60;
                        int second = (remainingTime - hour * 3600) % 60;
                        tvTimer.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
                    }

                    @Override
                    public void onCompletion() {
                        // At the limit the clock shows MAX_RECORD_TIME and recording stops as if
                        // stop had been pressed.
                        updateDuration(MAX_RECORD_TIME);
                        readyToStopRecordVideo();
                    }

                    @Override
                    public void onProgress(int remainingTime) {
                        updateDuration(remainingTime);
                        refreshRecordingState();
                        // A snapshot is requested only while allowed and while some classifier
                        // type is set; onPictureTaken still drops it while another frame is being
                        // classified.
                        if (isReadToTakePicture && (MnnHelperManager.mnnHelperManager.getClassifierTypes() != null && MnnHelperManager.mnnHelperManager.getClassifierTypes().length > 0)) {
                            cameraView.takePictureSnapshot();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
        mTimerHelper.start();
    }

    /**
     * 开始执行第一个小环节
     */
    protected synchronized void executeFirstLittlePhase() {
        // An empty script, or an empty first big phase, shows an alert and closes instead of
        // starting.
        if (mBigPhaseList.size() > 0) {
            currentBigPhase = mBigPhaseList.get(0);
            if (currentBigPhase.getLittlePhaseList() != null && currentBigPhase.getLittlePhaseList().size() > 0) {
                currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
            } else {
                showAlertDialog("数据异常，请重新进入房间", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                });
                return;
            }

        } else {
            showAlertDialog("数据异常，请重新进入房间", new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    finish();
                }
            });
            return;
        }
        // Clears earlier playback, then gives the first phase its default result and runs it.
        stopCountdown();
        stopAsrService();
        ktvAudioPlayer.stop();

        setLittlePhaseAiQualityTestResult();
        executeNextLittlePhase();
    }

    /**
     * True if any little phase is a sign phase using offline signature method 1; preInitSign uses
     * it to choose the sign control.
     */
    public boolean existSignPhase() {
        for (BigPhase bigPhase : video.getBigPhaseList()) {
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                if ((LittlePhase.PHASE_TYPE.SIGN.getValue() == littlePhase.getLittlePhaseType()) && (littlePhase.getOfflineSignatureMethod() == 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts those phases; the count is sent to the signature board as the page's number of sign
     * phases.
     */
    public int getSignPhaseNum() {
        int num = 0;
        for (BigPhase bigPhase : video.getBigPhaseList()) {
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                if ((LittlePhase.PHASE_TYPE.SIGN.getValue() == littlePhase.getLittlePhaseType()) && (littlePhase.getOfflineSignatureMethod() == 1)) {
                    ++num;
                }
            }
        }
        return num;
    }

    /**
     * @describe 初始化数据
     */
    @Override
    protected void initDataAfterViews() {
        // The additional-recording listener is set later, when the quality list is shown.
        ivTitleLeft.setOnClickListener(mOnNonDoubleClickListener);

        btnNextStep.setOnClickListener(mOnNonDoubleClickListener);
        tvRecord.setOnClickListener(mOnNonDoubleClickListener);
        btnReTry.setOnClickListener(mOnNonDoubleClickListener);
        iv_sign.setOnClickListener(mOnNonDoubleClickListener);
        iv_check_quality_test_report.setOnClickListener(mOnNonDoubleClickListener);
        ivLienseBack.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * @param savedInstanceState
     * @describe 加载布局资源
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receiver registration and intent extras come before super.onCreate.
        registerScreenRecordBroadcastReceiver();
        ttsSpeed = getIntent().getIntExtra("rate", -1);
        order = (Order) getIntent().getSerializableExtra("order");
        // requestWindowFeature must run before any content view is set, so it precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Start with the phase UI hidden, then begin the setup chain and the camera listener.
        reset2PrepareState();
        initAiModelResource();
        initCameraViewManager();
    }

    /**
     * Unregisters both receivers, ignoring one that fails to unregister, releases the camera,
     * stops the timer and countdown, and removes queued camera messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myScreenRecordBroadcastReceiver != null) {
            try {
                unregisterReceiver(myScreenRecordBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        signatureAndCommentInitializationDispatcher = null;

        if (signatureAndCommentBroadcastReceiver != null) {
            try {
                unregisterReceiver(signatureAndCommentBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cameraViewManager.onDestroy();
        stopTimer();
        stopCountdown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resumes the camera after 1000 ms through RESUME_CAMERA, which skips the resume while the
     * floating service is active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(RESUME_CAMERA, 1000);
        } else if (!isFloatServiceActive) {
            isReadToTakePicture = true;
            cameraViewManager.onResume();
        }
    }

    /**
     * Stops snapshots, the camera and the countdown. Audio and the record timer keep running while
     * the floating service is active, so opening the signature board does not stop the recording
     * clock.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isReadToTakePicture = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cameraViewManager.onPause();
        stopCountdown();
        if (!isFloatServiceActive) {
            ktvAudioPlayer.stop();
            stopTimer();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * @describe 初始化视图控件
     */
    @Override
    protected void initViews() {
        ivTitleLeft = findViewById(R.id.iv_title_left);
        tvTimeCost = findViewById(R.id.tv_timeCost);
        tvTimer = findViewById(R.id.tv_timer);
        tvFacesInSameFrameDetectionResult = findViewById(R.id.tv_facesInSameFrameDetectionResult);
        cameraView = findViewById(R.id.cameraView);
        tvRecord = findViewById(R.id.tv_record);
        clAskLittlePhase = findViewById(R.id.cl_askLittlePhase);
        tvAskLittlePhaseTitle = findViewById(R.id.tv_askLittlePhaseTitle);
        svAskLittlePhaseTtsContent = findViewById(R.id.sv_askLittlePhaseTtsContent);
        tvAskLittlePhaseTtsContent = findViewById(R.id.tv_askLittlePhaseTtsContent);
        tvAskLittlePhaseHint = findViewById(R.id.tv_askLittlePhaseHint);
        clStateLittlePhase = findViewById(R.id.cl_stateLittlePhase);
        tvStateLittlePhaseTitle = findViewById(R.id.tv_stateLittlePhaseTitle);
        svStateLittlePhaseTtsContent = findViewById(R.id.sv_stateLittlePhaseTtsContent);
        tvStateLittlePhaseTtsContent = findViewById(R.id.tv_stateLittlePhaseTtsContent);
        clArtificialReadLittlePhase = findViewById(R.id.cl_artificialReadLittlePhase);
        tvArtificialReadLittlePhaseTitle = findViewById(R.id.tv_artificialReadLittlePhaseTitle);
        svArtificialReadLittlePhaseTtsContent = findViewById(R.id.sv_artificialReadLittlePhaseTtsContent);
        tvArtificialReadLittlePhaseTtsContent = findViewById(R.id.tv_artificialReadLittlePhaseTtsContent);
        clFileShowLittlePhase = findViewById(R.id.cl_fileShowLittlePhase);
        fileShowLittlePhaseGroup = findViewById(R.id.fileShowLittlePhaseGroup);
        tvFileShowLittlePhaseTtsContent = findViewById(R.id.tv_fileShowLittlePhaseTtsContent);
        tvFileShowRecognitionBox = findViewById(R.id.tv_fileShowRecognitionBox);
        clCardShowLittlePhase = findViewById(R.id.cl_cardShowLittlePhase);
        tvCardShowLittlePhaseTtsContent = findViewById(R.id.tv_cardShowLittlePhaseTtsContent);
        tvCardShowRecognitionBox = findViewById(R.id.tv_cardShowRecognitionBox);
        clCommonLittlePhase = findViewById(R.id.cl_commonLittlePhase);
        tvCommonLittlePhaseTtsContent = findViewById(R.id.tv_commonLittlePhaseTtsContent);
        clFacePairLittlePhase = findViewById(R.id.cl_facePairLittlePhase);
        tvFacePairLittlePhaseTtsContent = findViewById(R.id.tv_facePairLittlePhaseTtsContent);
        tvFacePairTip = findViewById(R.id.tv_facePairTip);
        ivFacePairHeadBox = findViewById(R.id.iv_facePairRecognitionBox);
        btnReTry = findViewById(R.id.btn_reTry);
        tvWarnInfo = findViewById(R.id.tv_warnInfo);
        tvCountdown = findViewById(R.id.tv_countdown);
        btnNextStep = findViewById(R.id.btn_nextStep);
        tvClassifyHintAndResult = findViewById(R.id.tv_classifyHintAndResult);
        iv_sign = findViewById(R.id.iv_sign);
        clSignatureLittlePhase = findViewById(R.id.cl_signatureLittlePhase);
        tvSignatureLittlePhaseTtsContent = findViewById(R.id.tv_signatureLittlePhaseTtsContent);
        v_black = findViewById(R.id.v_black);
        ll_quality_test_result = findViewById(R.id.ll_quality_test_result);
        tv_additional_recording = findViewById(R.id.tv_additional_recording);
        rcv_quality_test_root = findViewById(R.id.rcv_quality_test_root);
        iv_check_quality_test_report = findViewById(R.id.iv_check_quality_test_report);
        tv_quality_check_passed = findViewById(R.id.tv_quality_check_passed);
        ivLienseBack = findViewById(R.id.iv_liense_back);
    }

    /**
     * Exact file name match against picFileList; an empty list or an empty name gives false.
     */
    protected boolean isPdfFileDownloaded(String pdfFileName) {
        if (picFileList.isEmpty() || TextUtils.isEmpty(pdfFileName)) return false;
        for (File file : picFileList) {
            if (file.getName().equals(pdfFileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears both license flags so the next popup waits for its own delay and clips.
     */
    public void resetLicenseStatus() {
        isDelyComplete = false;
        isElecTtsComplete = false;
        btnLicensePopup.setVisibility(View.GONE);
    }

    /**
     * Shows a centred custom toast and attaches the listener to its view, so the detach callback
     * fires when the toast leaves the screen; callers continue their flow from there. Off the main
     * thread nothing is shown and the listener never fires.
     */
    public void showClassifySuccessToast(final CharSequence text, final View.OnAttachStateChangeListener listener) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            TextView toast = (TextView) View.inflate(this, R.layout.toast_classifier_success, null);

            if (toast != null) {
                Toast newToast = new Toast(this);
                newToast.setView(toast);
                newToast.setDuration(Toast.LENGTH_SHORT);
                newToast.setGravity(Gravity.CENTER, 0, 0);
                toast.setText(text);
                toast.addOnAttachStateChangeListener(listener);
                newToast.show();
            } else {
                // The fallback toast carries no listener, so no continuation runs from it.
                StToastUtil.showShort(this, text);
            }
        }
    }

    /**
     * Builds the signature request from the current phase and order, with temporary image paths in
     * the order folder. The custom-input type routes it to the sign control; otherwise a
     * dispatcher, built once from the configured third-party types, signs for signature type 1 and
     * copies for any other type.
     */
    public void showSignatureOrComment() {
        int signatureType = MainApplication.getGlobalConfig().getSignatureThirdPartType();
        int commentType = MainApplication.getGlobalConfig().getCommentThirdPartType();

        SignatureAndCommentDTO signatureAndCommentDTO = new SignatureAndCommentDTO();
        signatureAndCommentDTO
                .setFaceHash("")
                .setFullName(currentLittlePhase.getName())
                .setIdCardNum(currentLittlePhase.getIdCardNum())
                .setIdCardType(currentLittlePhase.getIdCardType())
                .setPolicyNumber(order.getPolicyNo())
                .setIdentifyNumber(currentLittlePhase.getIdentityNum())
                .setOrderRecordId(order.getOrderRecordId())
                .setSignatureObject(currentLittlePhase.getOfflineSignatureObject())
                .setSignaturePrompt(currentLittlePhase.getOfflineSignaturePrompt())
                .setSignatureRiskPrompt(currentLittlePhase.getOfflineSignatureRiskPrompt())
                .setSignatureType(currentLittlePhase.getOfflineSignatureType())
                .setUserRole(currentLittlePhase.getUserRole())
                .setIpNumber(currentLittlePhase.getIpNo())
                // 有签字位置信息时优先使用其中的businessId
                .setBusinessId(mGetSignPositionBean == null ? order.getPolicyNo() : mGetSignPositionBean.getBusinessId())
                .setChannel(mGetSignPositionBean == null ? "301333013" : mGetSignPositionBean.getChannel())
                // 获取系统来源
                .setSystemSource(order.getSystemSource())
                //页面签字环节数
                .setSignNum(getSignPhaseNum())
                // 有签字位置信息时优先使用其中的encryptionMode
                .setEncryptionMode(mGetSignPositionBean == null ? "RSA" : mGetSignPositionBean.getEncryptionMode());

        // Temporary files the board writes its signature and comment images to.
        File file = AiOrderFileManager.getInstance().addFileInOrderRootDir(usr, String.valueOf(order.getOrderRecordId()), "remoteSignatureTemporaryBitmap.png");
        assert file != null;
        signatureAndCommentDTO.setSignatureTemporaryFilePath(file.getAbsolutePath());

        file = AiOrderFileManager.getInstance().addFileInOrderRootDir(usr, String.valueOf(order.getOrderRecordId()), "remoteCommentTemporaryBitmap.png");
        assert file != null;
        signatureAndCommentDTO.setCommentTemporaryFilePath(file.getAbsolutePath());

        if (MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
            signCommentControl.startSignComment(signatureAndCommentDTO);
        } else {
            if (signatureAndCommentInitializationDispatcher == null) {
                signatureAndCommentInitializationDispatcher = new SignatureAndCommentInitializationDispatcher(this, signatureType, commentType);
            }

            if (mGetSignPositionBean != null) {
                signatureAndCommentDTO.setGetSignPositionBean(mGetSignPositionBean);
            }

            if (currentLittlePhase.getOfflineSignatureType() == 1) {
                signatureAndCommentInitializationDispatcher.sign(signatureAndCommentDTO);
            } else {
                signatureAndCommentInitializationDispatcher.copy(signatureAndCommentDTO);
            }
        }
    }

    //----------------------------------浮窗服务相关---------------------------------start
    private FloatCameraViewService.MyFloatViewServiceBinder myFloatViewServiceBinder;

    /**
     * Non-null while a bind is held; unBindFloatViewService clears it.
     */
    private MyFloatViewServiceConnection myFloatViewServiceConnection;

    /**
     * On connect, registers a callback the service runs when returning to this screen: it marks
     * the service inactive and resumes the camera and snapshots.
     */
    private class MyFloatViewServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myFloatViewServiceBinder = (FloatCameraViewService.MyFloatViewServiceBinder) service;
            myFloatViewServiceBinder.getService().setServiceCallback(() -> {
                //回到录制界面，恢复相机
                isFloatServiceActive = false;
                //恢复拍照
                isReadToTakePicture = true;
                cameraViewManager.onResume();
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CLog.e("onServiceDisconnected");
            myFloatViewServiceBinder = null;
        }
    }

    /**
     * Unbinds only a held connection and forgets it, so repeated calls do nothing.
     */
    protected void unBindFloatViewService() {
        if (myFloatViewServiceConnection != null) {
            unbindService(myFloatViewServiceConnection);
            myFloatViewServiceConnection = null;
        }
    }
    //----------------------------------浮窗服务相关---------------------------------end

    private class MyScreenRecordBroadcastReceiver extends BroadcastReceiver {
        /**
         * Screen-record failure broadcast: shows the reason and closes the page when dismissed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("record.screen.error")) {
                String errorMsg = intent.getStringExtra("errorMsg");
                showAlertDialog("录屏初始化失败，原因：" + (errorMsg) + "请重新录制", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Records that recognition, not a manual click, passed the phase; only file show, card show,
     * ask and recognize phases qualify.
     */
    protected void markAiOrFacePassed() {
        if (currentLittlePhase == null) return;
        if ((LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) || (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == currentLittlePhase.getLittlePhaseType()) ||
                (LittlePhase.PHASE_TYPE.ASK.getValue() == currentLittlePhase.getLittlePhaseType()) || (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == currentLittlePhase.getLittlePhaseType())) {
            isAiOrFaceDistinguishPassed = true;
        }
    }

    /**
     * Called when a file-show phase passes without recognition, either for an already downloaded
     * file or once a signed file is shown.
     */
    protected abstract void onFileShowPassed();

    /**
     * Called on every record timer progress update, after the clock has been updated.
     */
    protected abstract void refreshRecordingState();

    /**
     * Back does nothing; leaving goes through the title back button and its exit check.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Called with hideRecordingPanels and resetRecordingState whenever a phase starts, a file must
     * be shown or all phases end.
     */
    protected abstract void resetRecordingViews();

    protected abstract void resetRecordingState();

    /**
     * Called when the 3-unit pre-recording countdown ends.
     */
    protected abstract void startRecordVideo();

    /**
     * Called by readyToStopRecordVideo while recording; the camera's video callback then runs
     * recordCompletion.
     */
    protected abstract void stopRecordVideo();

    protected abstract void hideRecordingPanels();

    /**
     * Decides whether the record button stops or starts recording, and whether exiting asks for
     * confirmation.
     */
    protected abstract boolean isVideoRecording();

    /**
     * Called at the end of every stop request, whether or not recording was running.
     */
    protected abstract void finishRecordingUi();

    protected abstract void showSignedFile(boolean exist, String filePath);

    /**
     * Shows the sales license image from the URL while the camera is handed to the floating
     * service.
     */
    protected abstract void showLicenseImage(String url);

    protected abstract void setFileShowAutoPassed(boolean pass);

    private class SignatureAndCommentBroadcastReceiver extends BroadcastReceiver {
        /**
         * Handles the board's broadcasts. Result type 1 saves the returned image and, after the
         * toast, completes the phase with the identify number from the intent; types 2 and 3
         * re-enable the sign button and mark the service inactive, and 3 also shows the message.
         * The loading action disables the button, unbinds the service and shows a dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int identifyNumber = intent.getIntExtra("IDENTIFY_NUMBER", -1);
            if (action.equals("com.galravo.ergolife.action.signature.and.comment.result")) {
                unBindFloatViewService();
                int resultType = intent.getIntExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", -1);
                String signatureAndCommentResultResult = intent.getStringExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT");
                int signatureAndCommentResultCommentType = intent.getIntExtra("SIGNATURE_AND_COMMENT_TYPE", -1);
                switch (resultType) {
                    case 1:
                        // 签字/批注成功
                        iv_sign.setEnabled(false);
                        String signatureBitmapFilePath = intent.getStringExtra("SIGNATURE_BITMAP_FILE_PATH");
                        String commentBitmapFilePath = intent.getStringExtra("COMMENT_BITMAP_FILE_PATH");
                        // Comment type 1 saves the signature image, and 2 saves the comment image
                        // only when a path is given; both clear the phase's image list first.
                        switch (signatureAndCommentResultCommentType) {
                            case 1: {
                                currentLittlePhase.resetLittlePhaseImageNameArray();
                                String fileName = fileNameCache.putCaOfSignaturePhotoNameInList();
                                saveBitmapToVideoDir(StImageUtil.imagePath2Bitmap(signatureBitmapFilePath), fileName);
                                currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                            }
                            break;
                            case 2: {
                                currentLittlePhase.resetLittlePhaseImageNameArray();
                                if (commentBitmapFilePath != null && !commentBitmapFilePath.equals("")) {
                                    String fileName = fileNameCache.putCaOfCommentPhotoNameInList();
                                    saveBitmapToVideoDir(StImageUtil.imagePath2Bitmap(commentBitmapFilePath), fileName);
                                    currentLittlePhase.addLittlePhaseImageNameToArray(fileName);
                                }
                            }
                            break;
                            default: {
                                //nothing to do
                            }
                        }
                        showClassifySuccessToast(signatureAndCommentResultResult, new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                // Uses the number sent back, so a result for a phase already left
                                // is ignored by completeCurrentLittlePhase.
                                completeCurrentLittlePhase(identifyNumber);
                            }
                        });
                        break;
                    case 2:
                        //恢复签字按钮的可用性
                        iv_sign.setEnabled(true);
                        isFloatServiceActive = false;
                        break;
                    case 3:
                        //恢复签字按钮的可用性
                        iv_sign.setEnabled(true);
                        isFloatServiceActive = false;
                        //失败信息显示在提示文本框中
                        tvClassifyHintAndResult.setVisibility(View.VISIBLE);
                        tvClassifyHintAndResult.setText((signatureAndCommentResultResult == null ? "" : signatureAndCommentResultResult));
                        break;
                    default:
                        break;
                }
                closeLoadingDialog();
            } else if (action.equals("com.galravo.ergolife.action.show.loading.dialog")) {
                iv_sign.setEnabled(false);
                unBindFloatViewService();
                String loadingShowResult = intent.getStringExtra("SIGNATURE_AND_COMMENT_LOADING_RESULT");
                showLoadingDialog(loadingShowResult);
            }
        }
    }

    /**
     * Callback for a completed screenshot.
     */
    public interface ScreenShotListener {
        void screenShotSucessful();
    }
}
