/*
 * Runs one remote recording session: it loads the order's script of big phases and their little
 * phases, prepares TTS audio and ASR resources, then walks the phases, switching views, running
 * face pairing, signature and document steps, and saving times and photos. currentBigPhase and
 * currentLittlePhase hold the position. executeClickButtonOfNextStep finishes a phase, moves the
 * position and queues a position or end message, while handleReceivedMsg starts phases and reacts
 * to received messages. Timing, messaging, views, classification and ASR go to sub-managers built
 * with a reference to this object. queryAiOrderRecordDetail must fill the script before
 * confirmPhase picks the first phase.
 */
package com.galravo.module_remote.extension;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.galravo.ai.IAiInitListener;
import com.galravo.ai.StAi;
import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.AsyncLogger;
import com.galravo.base.log.CLog;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.base.util.StToastUtil;
import com.galravo.constants.STConstants;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.database.AiResourceFileManager;
import com.galravo.module_base.entity.BigPhase;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.entity.Video;
import com.galravo.module_base.helper.StFileDownloadHelper;
import com.galravo.module_base.helper.UnZippingFileHelper;
import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_remote.activity.RecordBaseActivity;
import com.galravo.module_remote.entity.RemoteCAInfo;
import com.galravo.module_remote.entity.RemoteFileInfo;
import com.galravo.module_remote.helper.AiOrderRecordDetailQueryHelper;
import com.galravo.module_remote.helper.EnterRoomSuccessHelper;
import com.galravo.module_remote.helper.InitSignHelper;
import com.galravo.module_remote.helper.RemoteFacePairHelper;
import com.galravo.module_remote.helper.ResourceZipFileDownloadHelper;
import com.galravo.module_remote.helper.SaveFaceHelper;
import com.galravo.module_remote.helper.SignatureGetFileHelper;
import com.galravo.module_remote.helper.TextToSpeechHelper;
import com.galravo.module_remote.listener.IAiOrderRecordDetailQueryListener;
import com.galravo.module_remote.listener.IEnterRoomSuccessListener;
import com.galravo.module_remote.listener.IRemoteFacePairListener;
import com.galravo.module_remote.listener.IResourceZipFileDownloadListener;
import com.galravo.module_remote.listener.ISaveFaceDataListener;
import com.galravo.module_remote.listener.ISignatureGetFileHelper;
import com.galravo.module_remote.result.SignatureUploadResult;
import com.galravo.module_remote.service.RecordActivityResponseService;
import com.galravo.module_signatureAndComment.bean.GetSignPositionBean;
import com.galravo.module_signatureAndComment.core.SignCommentBaseControl;
import com.galravo.module_signatureAndComment.core.SignCommentControl;
import com.galravo.module_signatureAndComment.core.SignatureAndCommentInitializationDispatcher;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.SignConfirmHelper;
import com.galravo.module_signatureAndComment.listener.ISignConfirmListener;
import com.galravo.module_videoRecordBase.helper.FacePairHelper;
import com.galravo.module_videoRecordBase.listener.IFacePairListener;
import com.galravo.module_videoRecordBase.util.FileNameCache;
import com.galravo.rtc2.SurfaceViewData;
import com.galravo.rtc2.entity.RemoteRoomInfo;
import com.galravo.rtc2.entity.RoleInfo;
import com.galravo.rtc2.helper.RemoteVideoRoomManager;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 这个类为录像过程的管理类
 */

public class RecordManager implements RecordActivityResponseService {

    /**
     * Host activity. Nearly every UI call is forwarded to it, and it also serves as the Context
     * handed to the helper classes.
     */
    final RecordBaseActivity activity;
    private final MessageManager messageManager;
    private final TimeManager timeManager;
    final ViewSwitchManager viewSwitchManager;
    private final MnnManager mnnManager;
    final AsrManager asrManager;
    /**
     * Ordered script for the session. A big phase's position in this list must equal its big-phase
     * sequence, because checkNextPhaseStep and executeClickButtonOfNextStep look phases up by
     * sequence number as an index. Each successful record query appends to it, and getBigPhaseList
     * hands out this same list.
     */
    private final List<BigPhase> mBigPhaseList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Logged-in user name, read once from shared preferences. Together with orderRecordId it
     * locates the order's folders through AiOrderFileManager.
     */
    private final String currentUser;
    private final Order order;
    private final long orderRecordId;
    private final int ttsSpeed;
    /**
     * Signing control built in the constructor. It serves the remote sign-comment path, the
     * special customer-input path of showSignatureOrComment, and initSign.
     */
    private SignCommentBaseControl signCommentControl;
    /**
     * Current position in the script. It is set by confirmPhase, the quality-test helpers,
     * checkNextPhaseStep or the public setters. Most getters below dereference the little phase
     * without a null check.
     */
    private BigPhase currentBigPhase;
    LittlePhase currentLittlePhase;
    private Video mVideo;
    private final RemoteRoomInfo remoteRoomInfo;
    /**
     * Copied from the loaded Video in queryAiOrderRecordDetail and stays false before that.
     */
    private boolean isTtsOpened;
    /**
     * Kept in a field so the scanner callbacks in refreshAlbum can reach the connection they
     * belong to.
     */
    private MediaScannerConnection mediaScannerConnection;
    /**
     * Created lazily by showSignatureOrComment and set back to null by release.
     */
    private SignatureAndCommentInitializationDispatcher signatureAndCommentInitializationDispatcher;
    /**
     * ID-card front bitmap cached per ID-card number. saveBitmapToVideoDir fills it when the saved
     * image name marks an ID-card front photo, and the face-pairing paths read it.
     */
    private final HashMap<String, Bitmap> idCardBitmapMap = new HashMap<>();
    /**
     * Face-pairing retry count for the current phase. Only restartTimeSelfIncreasing raises it. It
     * is cleared on success, on the fallback after repeated failure, on the non-ID-card path and
     * after a successful face-data upload.
     */
    private int restartTimes = 0;
    /**
     * Flag that is only stored and returned here.
     */
    private boolean isGettingFace;
    /**
     * Retry counter shared by downloadSignShowPdf and downPdf. Each gives three plain retries
     * before its dialog also offers skipping the phase.
     */
    int reTryNum = 0;//重新获取次数

    /**
     * Each sub-manager receives this object and calls back into it. The order stays fixed for the
     * session, and its record id is copied so requests and file paths can use it directly.
     */
    public RecordManager(RecordBaseActivity activity, RemoteRoomInfo remoteRoomInfo, @NonNull Order order, int ttsSpeed) {
        this.activity = activity;
        this.remoteRoomInfo = remoteRoomInfo;
        this.messageManager = new MessageManager(this);
        this.timeManager = new TimeManager(this);
        this.viewSwitchManager = new ViewSwitchManager(this);
        this.mnnManager = new MnnManager(this);
        this.asrManager = new AsrManager(this);
        this.currentUser = SharedPreferenceUtil.getInstance(activity).getUsr();
        this.order = order;
        this.orderRecordId = order.getOrderRecordId();
        this.ttsSpeed = ttsSpeed;
        this.signCommentControl = new SignCommentControl(activity, true);
    }

    /**
     * 下一步检查
     */
    private void checkNextPhaseStep() {
        // At the last little phase, the next big phase is looked up by its next-phase sequence and
        // the session starts at that phase's first little phase. Otherwise the next little phase
        // is taken from the same big phase by its next sequence. Both lookups use sequences as
        // list indexes. Example: in big phase 0, little phase 2 is marked last and the next
        // sequence is 1, so the session moves to big phase 1, little phase 0.
        if (currentLittlePhase.isLastOne()) {
            currentBigPhase = mBigPhaseList.get(currentBigPhase.getNextPhaseSequence());
            currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
        } else {
            currentLittlePhase = currentBigPhase.getLittlePhaseList().get(currentLittlePhase.getNextPhaseSequence());

        }
    }

    /**
     * 录取大环节检查
     */
    private boolean checkQualityBigPhaseState() {
        // Returns true when no big phase with a higher sequence is still flagged for additional
        // recording, meaning the quality-test pass has nothing left after the current phase. The
        // result depends on sequence numbers, not on list order.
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
     * Downloads the signature PDF into file and, on success, shows it in the file-show fragment.
     * It then queues the PDF-download message and then the start-phase message, both carrying
     * 1-based big and little positions.
     */
    final void downPdf(File file, String downloadUrl) {
        StFileDownloadHelper.config(activity).addListener(new IStFileDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                closeLoadingDialog();

                setSignConfirmPdfUrl(file.getAbsolutePath());
                viewSwitchManager.showFileShowFragment();

                // 发送msg_sign_pdf_download消息
                String msgSignPdfDownload = MsgFactory.createSignPdfDownload(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1);
                addMsgQueue(msgSignPdfDownload);

                // 发送msg_start_phase消息
                String msgStartPhase = MsgFactory.createMsgStartPhase(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1);
                addMsgQueue(msgStartPhase);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(long error, String message) {
                closeLoadingDialog();
                // While reTryNum is below 3, a failure shows a plain retry dialog and counts it.
                // Example: starting at 0, failures one to three move the counter to 3, and the
                // fourth failure shows the confirm dialog with retry and next-step choices
                // instead.
                if (reTryNum < 3) {
                    reTryNum++;
                    activity.showAlertDialog("签字获取失败，请点击重试", "重试", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            downPdf(file, downloadUrl);
                        }
                    });
                } else {
                    activity.showConfirmDialog("温馨提示", "签字获取失败", "重试", "下一步",
                            new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    downPdf(file, downloadUrl);
                                    // Resetting the counter after this retry gives the next round
                                    // three plain retries again.
                                    reTryNum = 0;
                                }
                            },
                            new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    // Skipping ends the phase through the normal next-step path,
                                    // using the current phase's identity number.
                                    executeClickButtonOfNextStep(currentLittlePhase.getIdentityNum());
                                }
                            });
                }
            }
        }).download(file.getAbsolutePath(), downloadUrl);
    }

    /**
     * Fetches the CA signature file for the order record. There is no retry limit: every failure
     * offers another full attempt.
     */
    private void downloadCaPicture() {
        SignatureGetFileHelper.config(getContext()).addListener(new ISignatureGetFileHelper() {

            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                activity.showAlertDialog("合同文件获取失败，请点击重试", "重试", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        downloadCaPicture();
                    }
                });
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog("合同文件获取中，请稍后");
            }

            @Override
            public void onSuccess(SignatureUploadResult data) {
                closeLoadingDialog();
                int userRole = getCurrentLittlePhaseUserRole();
                // If this device handles the current phase's role, the file is shown with the
                // board enabled and no start message is queued. Otherwise the file is shown
                // read-only and a start-phase message with 1-based positions is queued for the
                // other side. A null result or path skips the display but, for a remote role,
                // still sends the message.
                if (isRoleInLocal(userRole)) {
                    //TIP : 自己 自己不需要给自己发送消息
                    if (data != null && data.getFilePath() != null) {
                        showCaFileInBoardContainer(data, true);
                    }
                } else {
                    //TIP : 别人 需要发送消息给对方 对方拿到消息时直接处理
                    if (data != null && data.getFilePath() != null) {
                        showCaFileInBoardContainer(data, false);
                    }
                    String msg = MsgFactory.createMsgStartPhase(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1);
                    addMsgQueue(msg);
                }
            }
        }).getSignatureFile(orderRecordId);
    }

    /**
     * Requests TTS audio for the order at the configured speed into a zip in the order folder,
     * then unzips it into the mp3 directory. Retries reuse the same requestTime, so every attempt
     * sends the time that queryAiOrderRecordDetail used for its query.
     */
    final void downloadMp3Zip(long requestTime) {
        File zipFile = AiOrderFileManager.getInstance().addMp3ZipFile(currentUser, String.valueOf(orderRecordId));
        File mp3Dir = AiOrderFileManager.getInstance().addMp3Dir(currentUser, String.valueOf(orderRecordId));
        TextToSpeechHelper.config(getContext()).addListener(new TextToSpeechDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The dialog is shown at 100 and closed at once, before unZipMp3File opens its own
                // extraction dialog.
                showUploadOrDownloadDialog("语音资源加载中...");
                updateUploadOrDownloadDialog(100);
                closeUploadOrDownloadDialog();
                unZipMp3File(zipFile.getAbsolutePath(), mp3Dir.getAbsolutePath());
            }

            @Override
            public void onDownloadFailure(long code, String msg) {
                showBackToPrePageOrRetryConfirmDialog(msg, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        downloadMp3Zip(requestTime);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                updateUploadOrDownloadDialog(progress);
            }

            @Override
            public void onStart() {
                showUploadOrDownloadDialog("语音资源下载中...");
            }

            @Override
            public void onSuccess() {
                // Both onSuccess and onFailure close the dialog and continue to
                // prepareCompletedBeforeRecord, so either of these outcomes lets recording
                // preparation finish.
                closeUploadOrDownloadDialog();
                prepareCompletedBeforeRecord();
            }

            @Override
            public void onFailure(long code, String msg) {
                closeUploadOrDownloadDialog();
                prepareCompletedBeforeRecord();
            }
        }).textToSpeech(orderRecordId, requestTime, ttsSpeed, zipFile);
    }

    /**
     * Asks for the signature PDF matching this order, and the product code and file type of the
     * current little phase, then hands the returned URL to downPdf. Failures here share reTryNum
     * with downPdf.
     */
    private void downloadSignShowPdf() {
        SignConfirmHelper.config(getContext()).addListener(new ISignConfirmListener() {
            @Override
            public void onStart() {
                showLoadingDialog("签字文件获取中，请稍后...");
            }

            @Override
            public void onSuccess(String fileUrl, String fileName, int totalPageNum) {
                closeLoadingDialog();
                // Cleared before downPdf runs so the file download gets its own three plain
                // retries.
                reTryNum = 0;
                //TIP : 获取到签字书PDF文件后本地下载
                File pdf = AiOrderFileManager.getInstance().addFileInAiOrderFileDir(SharedPreferenceUtil.getInstance(activity).getUsr(), String.valueOf(order.getOrderRecordId()), fileName);
                // A null file means the local path could not be created. It is routed into
                // onFailure as a request failure, so the same retry dialogs apply.
                if (pdf == null) {
                    onFailure(BaseHelper.ERROR_CODE_REQUEST_FAILED, null);
                    return;
                }
                downPdf(pdf, fileUrl);
            }

            @Override
            public void onFailure(long code, String msg) {
                closeLoadingDialog();
                if (reTryNum < 3) {
                    reTryNum++;
                    activity.showAlertDialog("签字文件获取失败，请点击重试", "重试", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            downloadSignShowPdf();
                        }
                    });
                } else {
                    activity.showConfirmDialog("温馨提示", "签字文件获取失败", "重试", "下一步", new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            downloadSignShowPdf();
                            reTryNum = 0;
                        }
                    }, new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            executeClickButtonOfNextStep(currentLittlePhase.getIdentityNum());
                        }
                    });
                }
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).getSignatureFile(orderRecordId, order.getOrderId(), currentLittlePhase.getProductCode(), currentLittlePhase.getLittlePhaseFileType());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void facePairFail(int identityNum, Bitmap bitmap, String similarity, String errMsg) {
        addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(identityNum, getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1, 2, errMsg));
        CLog.e("人脸识别失败");
        AsyncLogger.getInstance().Log("", "人脸识别失败");
        setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
        setTvClassifyHintAndResultVisibility(View.VISIBLE);
        setTvClassifyHintAndResultText(String.format("%s：%s", "人脸识别不通过", errMsg));
        setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(null, R.drawable.ic_ai_record_classify_failure, null, null);
        //TIP: 多次识别失败，跳下一步
        if (restartTimes >= 2) {
            restartTimes = 0;
            saveFaceData(bitmap, 2, similarity, errMsg);
            saveBitmapToVideoDir(idCardBitmapMap.get(getCurrentLittlePhaseIdCardNumber()), getFileNameCache().getIdCardFrontPhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseUserRole(), getCurrentLittlePhaseExecuteTimes()));
            saveBitmapToVideoDir(bitmap, getFileNameCache().putFacePhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseExecuteTimes()));
            showAndEnableButtonOfNextStep();
        } else {
            setButtonRetryVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues an AI-result message with result 1, then does the rest only when the success toast
     * detaches from the window. Saving and advancing therefore happen after the toast is gone.
     */
    private void facePairSuc(int identityNum, Bitmap bitmap, String similarity, String errMsg) {
        addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(getCurrentLittlePhaseIdentityNum(),
                getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1,
                1, " "));
        showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                CLog.e("人脸识别成功 toast出现");
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onViewDetachedFromWindow(View v) {
                restartTimes = 0;
                CLog.e("人脸识别成功 toast消失");
                saveFaceData(bitmap, 1, similarity, errMsg);
                saveBitmapToVideoDir(idCardBitmapMap.get(getCurrentLittlePhaseIdCardNumber()), getFileNameCache().getIdCardFrontPhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseUserRole(), getCurrentLittlePhaseExecuteTimes()));
                saveBitmapToVideoDir(bitmap, getFileNameCache().putFacePhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseExecuteTimes()));
                // The phase is recorded with passed-by-machine 0 and a positive result before the
                // step is requested.
                setCurrentLittlePhasePassedByMachine(0);
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                int userRole = getCurrentLittlePhaseUserRole();
                // A role handled on this device advances directly. For a remote role a
                // signature-params message is queued instead; when this message type is received,
                // handleReceivedMsg calls executeClickButtonOfNextStep.
                if (isRoleInLocal(userRole)) {
                    executeClickButtonOfNextStep(identityNum);
                } else {
                    addMsgQueue(MsgFactory.createMsgSignatureParams(identityNum, getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1, userRole, " ", " "));
                }
            }
        });
    }

    /**
     * 获取录取环节检查 大环节状态
     */
    private BigPhase findNextQualityTestBigPhase() {
        // Returns the first big phase in list order that has a higher sequence and is flagged for
        // additional recording, and sets its rectify flag to 1. If none is found, it returns
        // currentBigPhase and sets no flag.
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.getBigPhaseSequence() > currentBigPhase.getBigPhaseSequence()) {
                if (bigPhase.isAdditionalRecord()) {
                    bigPhase.setRectifyFlag(1);
                    CLog.e("202203141731", "大环节整改表示：" + bigPhase.getBigPhaseSequence());
                    return bigPhase;
                }
            }
        }

        return currentBigPhase;
    }

    /**
     * Forwarded to the activity once the script and, when TTS is on, its audio are ready.
     */
    final void prepareCompletedBeforeRecord() {
        activity.prepareCompletedBeforeRecord();
    }

    /**
     * 取第一个大环节的第一个小环节作为当前环节
     */
    public boolean confirmPhase() {
        // Starts at little phase 0 of big phase 0 and presets that phase's result code. Returns
        // false and leaves the position untouched when the list is empty or the first big phase
        // has no little phases.
        if (mBigPhaseList.size() > 0) {
            currentBigPhase = mBigPhaseList.get(0);
            if (currentBigPhase.getLittlePhaseList() != null && currentBigPhase.getLittlePhaseList().size() > 0) {
                currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
                setLittlePhaseAiQualityTestResult();
                return true;
            }
        }
        return false;
    }

    /**
     * 启动录制子环节
     */
    public void dispatchLittlePhaseEvent() {
        // Shows the view for the current little phase type. The state fragment serves both
        // statements and reading; reading passes false for the double-face result view. A type
        // matching no branch shows nothing beyond the face-detection result view.
        setDoubleFaceDetectionResultVisibility(View.VISIBLE);
        int type = getCurrentLittlePhaseType();
        if (LittlePhase.PHASE_TYPE.ASK.getValue() == type) {
            //TIP: 问答题
            showAskFragment();

        } else if (LittlePhase.PHASE_TYPE.STATE.getValue() == type) {
            //TIP: 声明题
            showStateFragment(true);

        } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == type) {
            //TIP: 文件展示题
            showFileShowFragment();

        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == type) {
            //TIP: 卡证展示
            showCardShowFragment();

        } else if (LittlePhase.PHASE_TYPE.COMMON.getValue() == type) {
            //TIP : 普通录制
            showCommonFragment();

        } else if (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == type) {
            //TIP : 拍照识别
            showFacePairFragment();

        } else if (LittlePhase.PHASE_TYPE.READ.getValue() == type) {
            //TIP : 朗读
            showStateFragment(false);

        } else if (LittlePhase.PHASE_TYPE.SIGN.getValue() == type) {
            //TIP : 签字
            hideAndDisableButtonOfNextStep();
            // For signing, the next-step button is hidden and the phase is marked
            // passed-by-machine 0 before the common fragment is shown.
            setCurrentLittlePhasePassedByMachine(0);
            showCommonFragment();

        } else if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == type) {
            //TIP : 签字展示
            if (MainApplication.getGlobalConfig().getSignShowType() == 0) {
                // 显示签字确认 Fragment
                showSignConfirmFragment();
            } else {
                // When the configured sign-show type is not 0, the phase is preset as
                // passed-by-machine 1 with a negative result before the file is fetched.
                setCurrentLittlePhasePassedByMachine(1);
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
                // 下载展示文件
                if (MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
                    // Reset so downloadSignShowPdf starts a fresh round of three plain retries.
                    reTryNum = 0;
                    downloadSignShowPdf();
                } else {
                    // Other customer-input configurations fetch the CA signature file instead.
                    downloadCaPicture();
                }
            }
        }
    }

    /**
     * Unzips the TTS archive into the mp3 directory. Success finishes preparation, failure offers
     * a retry with the same paths, and cancel only closes the dialog.
     */
    final void unZipMp3File(String oldPath, String newPath) {
        UnZippingFileHelper.config(getContext()).addListener(new UnZippingFileHelper.IUnZippingFileListener() {
            @Override
            public void onStart() {
                showUploadOrDownloadDialog("音频包解压中...");
            }

            @Override
            public void onSuccess() {
                closeUploadOrDownloadDialog();
                prepareCompletedBeforeRecord();
            }

            @Override
            public void onCancel() {
                closeUploadOrDownloadDialog();
            }

            @Override
            public void onProgress(int progress) {
                updateUploadOrDownloadDialog(progress);
            }

            @Override
            public void onFailure(long error, String message) {
                closeUploadOrDownloadDialog();
                showBackToPrePageOrRetryConfirmDialog("音频解压失败", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        unZipMp3File(oldPath, newPath);
                    }
                });
            }
        }).unZipFile(oldPath, newPath);
    }

    /**
     * Extracts the resource zip into its own parent directory. Success goes straight on to ASR
     * initialisation.
     */
    final void unZipResourceFile(String oldPath) {
        File newFile = new File(oldPath).getParentFile();
        // A path with no parent directory fails here with a NullPointerException, before any
        // dialog is shown.
        Objects.requireNonNull(newFile);

        String newPath = newFile.getAbsolutePath();
        UnZippingFileHelper.config(getContext()).addListener(new UnZippingFileHelper.IUnZippingFileListener() {
            @Override
            public void onStart() {
                showUploadOrDownloadDialog("资源包解压中...");
            }

            @Override
            public void onSuccess() {
                asrManager.initAsrService();
            }

            @Override
            public void onCancel() {
                closeUploadOrDownloadDialog();
            }

            @Override
            public void onProgress(int progress) {
                updateUploadOrDownloadDialog(progress);
            }

            @Override
            public void onFailure(long error, String message) {
                closeUploadOrDownloadDialog();
                activity.showBackToPrePageOrRetryConfirmDialog("资源包解压失败", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        unZipResourceFile(oldPath);
                    }
                });
            }
        }).unZipFile(oldPath, newPath);
    }

    /**
     * 刷新相册，使得所添加的相册出现到相册文件里面
     */
    private void refreshAlbum(final String filePath) {
        // The sequence is connect, then scan the JPEG once connected, then disconnect when
        // scanning completes. The field is assigned before connect() is called, so the callbacks
        // see this connection.
        mediaScannerConnection = new MediaScannerConnection(getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (mediaScannerConnection.isConnected()) {
                    mediaScannerConnection.scanFile(filePath, "image/jpeg");
                } else {
                    CLog.e("无法更新图库");
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                CLog.e("扫描完毕：" + path);
                mediaScannerConnection.disconnect();
            }
        });
        mediaScannerConnection.connect();
    }

    private void saveFaceData(Bitmap bitmap, int result, String similarity, String errMsg) {
        //TIP : 获取照片base64编码
        String base64 = StBase64Util.bitmap2Base64(bitmap);
        SaveFaceHelper.config(getContext()).addListener(new ISaveFaceDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                restartTimes = 0;
            }

            @Override
            public void onFailure(long code, String msg) {
                activity.showAlertDialog(msg, null);
            }

            @Override
            public void onLoginTimeout() {

            }
        }).saveFaceData(getCurrentLittlePhaseIdCardNumber(), orderRecordId, base64, result, similarity, errMsg);
    }

    private void showCaFileInBoardContainer(SignatureUploadResult data, boolean isSelf) {
        // Shows the file-show fragment with the rejected recognition box, then fills the board
        // with the CA file's page count and URL. isSelf decides both whether the board accepts
        // input and whether the read-note view appears. A show-confirm message with 1-based
        // positions is queued in either case.
        viewSwitchManager.showFileShowFragment();

        fileShowRecognitionBoxWhenRejected();

        setBoardContainerVisibility(View.VISIBLE);
        setBoardContainerSignShowOperation(true);
        setBoardContainerEnable(isSelf);
        addBoardContainerPdfImageFiles(data.getLittlePhaseFileInfoBO().getTotal(), data.getLittlePhaseFileInfoBO().getUrl());
        setBoardContainerIfShowReadNoteView(isSelf);

        //TIP : 显示确认按钮
        addMsgQueue(MsgFactory.createMsgShowConfirm(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1));
    }

    private void startNativeFacePair(int identityNum, Bitmap bitmap) {
        // Compares the cached ID-card front image with the new face image locally. The identity
        // number is checked before the call and again in every callback, so a result that arrives
        // after the session has moved to another phase is dropped.
        if (identityNum != getCurrentLittlePhaseIdentityNum()) {
            CLog.e("已进入下个环节，不处理上个环节的结果");
            return;
        }

        // Taken from idCardBitmapMap, which is filled when the ID-card front photo for this
        // ID-card number was saved.
        Bitmap idCardBitmap = idCardBitmapMap.get(getCurrentLittlePhaseIdCardNumber());
        FacePairHelper.config(getContext()).addListener(new IFacePairListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean isPass, String similarity, String errMsg) {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                viewSwitchManager.startFacePairAndHideView();
                CLog.e("人脸识别相似度" + similarity);
                if (isPass) {
                    facePairSuc(identityNum, bitmap, similarity, errMsg);
                } else {
                    facePairFail(identityNum, bitmap, similarity, errMsg);
                }
            }

            @Override
            public void onFailure(long code, String msg) {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                viewSwitchManager.startFacePairAndHideView();
                // A request failure counts as a failed match with an empty similarity.
                facePairFail(identityNum, bitmap, "", msg);
            }

            @Override
            public void onLoginTimeout() {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).facePair(idCardBitmap, bitmap, orderRecordId);
    }

    private void startTwoElementsFacePair(int identityNum, Bitmap bitmap) {
        // Remote variant: it sends the face image with the current phase's role, name and ID-card
        // number instead of a stored ID-card image. Results go through the same stale-identity
        // guard and pass/fail handling as the local path.
        String idCardNumber = getCurrentLittlePhaseIdCardNumber();
        String name = getCurrentLittlePhaseUserFullName();
        RemoteFacePairHelper.config(getContext()).addListener(new IRemoteFacePairListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean isPass, String similarity, String errMsg) {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                viewSwitchManager.startFacePairAndHideView();
                if (isPass) {
                    facePairSuc(identityNum, bitmap, similarity, errMsg);
                } else {
                    facePairFail(identityNum, bitmap, similarity, errMsg);
                }
            }

            @Override
            public void onFailure(long code, String msg) {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                viewSwitchManager.startFacePairAndHideView();
                facePairFail(identityNum, bitmap, "", msg);
            }

            @Override
            public void onLoginTimeout() {
                if (getCurrentLittlePhaseIdentityNum() != identityNum) {
                    CLog.e("已进入下个环节，不处理上个环节的结果");
                    return;
                }
                showLoginTimeoutDialog();
            }
        }).facePair(bitmap, getCurrentLittlePhaseUserRole(), orderRecordId, name, idCardNumber);
    }

    public void AsyncLoggerMsg(String msg) {
        // Writes the same line to both CLog and AsyncLogger, prefixed with this side's room user
        // id.
        CLog.e("A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
        AsyncLogger.getInstance().Log("", "A端:" + remoteRoomInfo.getUserId() + " 发送消息：" + msg);
    }

    @Override
    public void addBoardContainerPdfImageFiles(int total, String url) {
        activity.addBoardContainerPdfImageFiles(total, url);
    }

    /**
     * 把照片名字添加到当前小环节的照片名字数组
     */
    public void addCurrentLittlePhaseImageNameToArray(String imageName) {
        // Names collected here form the string that the screenshot and photo helpers search to
        // avoid saving the same name twice.
        currentLittlePhase.addLittlePhaseImageNameToArray(imageName);
    }

    public void addMsgQueue(String msg) {
        // Outgoing messages go through MessageManager's queue rather than directly to the
        // activity.
        messageManager.addMsgQueue(msg);
    }

    public SignatureAndCommentDTO buildDto(GetSignPositionBean getSignPositionBean) {
        // Collects the current little phase's signer data and order fields into a signature DTO.
        // With a null bean, the business id falls back to the policy number, the channel to a
        // fixed literal and the encryption mode to RSA; otherwise all three come from the bean.
        // The sign count comes from getSignPhaseNum.
        SignatureAndCommentDTO signatureAndCommentDTO = new SignatureAndCommentDTO();
        signatureAndCommentDTO.setFaceHash("")
                .setFullName(getCurrentLittlePhaseUserFullName())
                .setIdCardNum(getCurrentLittlePhaseIdCardNumber())
                .setIdCardType(getCurrentLittlePhaseLittlePhaseIdCardType())
                .setPolicyNumber(order.getPolicyNo())
                .setIdentifyNumber(getCurrentLittlePhaseIdentityNum())
                .setOrderRecordId(orderRecordId)
                .setSignatureObject(getCurrentLittlePhaseRemoteSignatureObject())
                .setSignaturePrompt(getCurrentLittlePhaseRemoteSignaturePrompt())
                .setSignatureRiskPrompt(getCurrentLittlePhaseRemoteSignatureRiskPrompt())
                .setSignatureType(getCurrentLittlePhaseRemoteSignatureType())
                .setUserRole(getCurrentLittlePhaseUserRole())
                .setIpNumber(getCurrentLittlePhaseRemoteIpNo())
                .setBusinessId(getSignPositionBean == null ? order.getPolicyNo() : getSignPositionBean.getBusinessId())
                .setChannel(getSignPositionBean == null ? "301333013" : getSignPositionBean.getChannel())
                .setSystemSource(order.getSystemSource())
                .setRemoteRoomInfo(remoteRoomInfo.getTempInfo())
                .setSignNum(getSignPhaseNum())
                .setEncryptionMode(getSignPositionBean == null ? "RSA" : getSignPositionBean.getEncryptionMode())
        ;
        // Both temporary PNG paths are fixed names in the order root, so every call reuses the
        // same two files. requireNonNull turns a failed file creation into an immediate
        // NullPointerException.
        File temporaryBitmapFile = AiOrderFileManager.getInstance().addFileInOrderRootDir(currentUser, String.valueOf(orderRecordId), "remoteSignatureTemporaryBitmap.png");
        Objects.requireNonNull(temporaryBitmapFile);
        signatureAndCommentDTO.setSignatureTemporaryFilePath(temporaryBitmapFile.getAbsolutePath());

        File commentTemporaryBitmapFile = AiOrderFileManager.getInstance().addFileInOrderRootDir(currentUser, String.valueOf(orderRecordId), "remoteCommentTemporaryBitmap.png");
        Objects.requireNonNull(commentTemporaryBitmapFile);
        signatureAndCommentDTO.setCommentTemporaryFilePath(commentTemporaryBitmapFile.getAbsolutePath());
        return signatureAndCommentDTO;
    }

    public void cardShowRecognitionBoxWhenPassed() {
        viewSwitchManager.cardShowRecognitionBoxWhenPassed();
    }

    public void cardShowRecognitionBoxWhenRejected() {
        viewSwitchManager.cardShowRecognitionBoxWhenRejected();
    }

    public void checkQualityTestFirstPhase() {
        // Begins the quality-test pass at the first big phase flagged for additional recording,
        // sets its rectify flag to 1, and puts each of its little phases back to status 11. With
        // no flagged phase, currentBigPhase is left null. With a null or empty little-phase list,
        // currentLittlePhase is not moved.
        currentBigPhase = null;
        for (BigPhase bigPhase : mBigPhaseList) {
            if (bigPhase.isAdditionalRecord()) {
                bigPhase.setRectifyFlag(1);
                CLog.e("202203141731", "大环节整改表示：" + bigPhase.getBigPhaseSequence());
                currentBigPhase = bigPhase;
                break;
            }
        }

        if (currentBigPhase == null) {
            return;
        }

        //TIP: 小环节设置为 未执行
        if (currentBigPhase.getLittlePhaseList() == null || currentBigPhase.getLittlePhaseList().size() <= 0) {
            return;
        }
        for (LittlePhase littlePhase : currentBigPhase.getLittlePhaseList()) {
            littlePhase.setLittlePhaseStatus(11);
            // executeTimes is passed into the photo names requested from FileNameCache, so names
            // for the new attempt carry the higher count.
            littlePhase.setExecuteTimes(littlePhase.getExecuteTimes() + 1);
        }

        currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
    }

    public void checkQualityTestNextPhase() {
        // At the last little phase, the session jumps to the next flagged big phase, or stays in
        // the current one when none is flagged after it. That phase's little phases are reset to
        // status 11 with one more executeTimes, and the session starts at the first of them.
        // Otherwise it moves to the next little phase by sequence within the same big phase.
        if (currentLittlePhase.isLastOne()) {
            currentBigPhase = findNextQualityTestBigPhase();
            if (currentBigPhase.getLittlePhaseList() == null) {
                return;
            }

            //TIP: 小环节设置为 未执行
            for (LittlePhase littlePhase : currentBigPhase.getLittlePhaseList()) {
                littlePhase.setLittlePhaseStatus(11);
                littlePhase.setExecuteTimes(littlePhase.getExecuteTimes() + 1);
            }

            currentLittlePhase = currentBigPhase.getLittlePhaseList().get(0);
        } else {
            int nextPhaseSequence = currentLittlePhase.getNextPhaseSequence();
            currentLittlePhase = currentBigPhase.getLittlePhaseList().get(nextPhaseSequence);
        }
    }

    public void classifyBitmap(int time, Map<String, RoleInfo> roleInfoMap, Map<String, SurfaceViewData> surfaceViewData) {
        // Forwards the frame-classification request, with the role and surface maps, to
        // MnnManager.
        mnnManager.classifyBitmap(time, roleInfoMap, surfaceViewData);
    }

    @Override
    public void clearMsgMap() {
        activity.clearMsgMap();
    }

    public void closeLoadingDialog() {
        activity.closeLoadingDialog();
    }

    public void closeUploadOrDownloadDialog() {
        activity.closeUploadOrDownloadDialog();
    }

    /**
     * 下载邀请二维码图片并保存到相册
     */
    public void downLoadWeChatImage() {
        // Builds the folder under the public Pictures directory, creating each level with mkdir.
        // It deletes any earlier copy so the download writes a fresh file. On success, a toast is
        // shown and the media scanner is asked to index the file; a failed download is silent.
        File weChat = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        if (!weChat.exists()) {
            weChat.mkdir();
        }
        File picFolder = new File(weChat, "CloudSail");
        if (!picFolder.exists()) {
            picFolder.mkdir();
        }
        final File imageFile = new File(picFolder, "云帆场景智能面签.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        StFileDownloadHelper.config(getContext()).addListener(new IStFileDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {
                StToastUtil.showShort(getContext(), "邀请二维码图片保存相册成功，请进入相册分享");
                refreshAlbum(imageFile.getAbsolutePath());
            }

            @Override
            public void onFailure(long code, String msg) {

            }
        }).download(imageFile.getAbsolutePath(), remoteRoomInfo.getWeChatUrl());
    }

    public void downloadResourceZipFile() {
        // The resource zip is downloaded only when the stored file is missing or its MD5 differs
        // from the fixed expected digest. In that case the whole resource directory is deleted
        // first. A matching file goes straight to ASR initialisation, and a fresh download reaches
        // the same point after unzipping.
        File destFile = AiResourceFileManager.getInstance().queryAsrFileInFileDir();
        //TIP : 需要强校验md5
        if (destFile == null || !destFile.exists() || !TextUtils.equals("4343b32d16f148ba151bdf4b1df99d3f", StMd5Util.getFileMd5(destFile))) {
            AiResourceFileManager.getInstance().deleteResourceDir();
            File dest = AiResourceFileManager.getInstance().addResourceZipFileInFileDir();
            // dest is null when the zip file could not be created. The dialog then lets the user
            // rerun the whole check.
            if (dest != null) {
                ResourceZipFileDownloadHelper.config(getContext()).addListener(new IResourceZipFileDownloadListener() {
                    @Override
                    public void onStart() {
                        showUploadOrDownloadDialog("资源包下载中...");
                    }

                    @Override
                    public void onProgress(int current) {
                        updateUploadOrDownloadDialog(current);
                    }

                    @Override
                    public void onSuccess() {
                        unZipResourceFile(dest.getAbsolutePath());
                    }

                    @Override
                    public void onFailure(long code, String msg) {
                        closeUploadOrDownloadDialog();
                        showBackToPrePageOrRetryConfirmDialog(msg, new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                downloadResourceZipFile();
                            }
                        });
                    }
                }).downloadResourceZipFile(dest.getAbsolutePath());
            } else {
                showBackToPrePageOrRetryConfirmDialog("资源包文件创建失败", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        downloadResourceZipFile();
                    }
                });
            }
        } else {
            asrManager.initAsrService();
        }
    }

    public void enterRoomSuccess() {
        // Reports room entry for this room id. Only success has an effect, which is starting the
        // heartbeat timer.
        EnterRoomSuccessHelper.config(getContext()).addListener(new IEnterRoomSuccessListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                startHeartBeatTimer();
            }

            @Override
            public void onFailure(long code, String msg) {

            }

            @Override
            public void onLoginTimeout() {

            }
        }).enterRoomSuccess(remoteRoomInfo.getRciId());
    }

    /**
     * 结束当前环节并跳转到下一个环节
     */
    @Override
    public synchronized void executeClickButtonOfNextStep(int identityNum) {
        // Synchronized because toast callbacks, dialogs and received messages can all request the
        // step. A request for another identity number, or for a phase already at status 13,
        // returns at once, so the same phase cannot advance twice.
        if (getCurrentLittlePhaseIdentityNum() != identityNum) {
            return;
        }
        if (getCurrentLittlePhaseStatus() == 13) {
            return;
        }
        //TIP: 更新小环节状态为完成 &&& 更新大环节状态为完成
        if (getCurrentLittlePhaseStatus() == 12) {
            // Only a phase at status 12, the value handleReceivedMsg sets when a phase starts, is
            // moved to 13 here. The entry in mBigPhaseList at the same sequence positions is
            // updated too. A phase still at 11 skips this marking, so the end checks below cannot
            // pass for it.
            currentLittlePhase.setLittlePhaseStatus(13);
            mBigPhaseList.get(getCurrentBigPhaseSequence()).getLittlePhaseList().get(getCurrentLittlePhaseSequence()).setLittlePhaseStatus(13);
            if (currentLittlePhase.isLastOne()) {
                //TIP: 大环节做结束
                currentBigPhase.setBigPhaseStatus(13);
                mBigPhaseList.get(getCurrentBigPhaseSequence()).setBigPhaseStatus(13);
            }
        }

        hideAndDisableButtonOfNextStep();  //TIP: 隐藏下一题按钮

        // Runs before the position changes, so the saved frame belongs to the phase being
        // finished.
        mnnManager.saveBitmapOfCurrentStep();  //TIP: 保存口型bitmap

        // End times come from the running video record time. The big phase gets an end time only
        // when this is its last little phase.
        currentLittlePhase.setLittlePhaseEndTime(getCurrentVideoRecordTime()); //TIP: 记录本单元的结束时间
        if (currentLittlePhase.isLastOne()) {
            currentBigPhase.setBigPhaseEndTime(getCurrentVideoRecordTime());
        }

        stopCountdown();  //TIP: 停止环节倒计时

        stopAsrService(); //TIP: 停止asr检测

        CLog.e("202203111227", currentBigPhase.isAdditionalRecord());
        // In the quality-test branch, the end message is sent only when no later big phase is
        // flagged and the current big and little phases are both at 13 with the little phase last.
        // Otherwise the session advances with checkQualityTestNextPhase, presets the new phase's
        // result and announces its position.
        if (currentBigPhase.isAdditionalRecord()) {
            //quality test
            if (checkQualityBigPhaseState() && currentBigPhase.getBigPhaseStatus() == 13 && currentLittlePhase.isLastOne() && currentLittlePhase.getLittlePhaseStatus() == 13) {
                //排查是否有没录取的环节,没有的话就跳到全景环节
                addMsgQueue(MsgFactory.createMsgWhenJumpToEndPhase(getCurrentLittlePhaseIdentityNum()));

            } else {
                // For a reading phase, the TTS finish time is stamped before the position moves,
                // so it is recorded on the phase being left.
                if (LittlePhase.PHASE_TYPE.READ.getValue() == getCurrentLittlePhaseType()) {
                    setLittlePhaseTTsFinishTime();
                }
                checkQualityTestNextPhase();//走下一个环节
                setLittlePhaseAiQualityTestResult();
                CLog.e("202203111227", new Gson().toJson(currentBigPhase));
                CLog.e("202203111227", new Gson().toJson(currentLittlePhase));
                executeQualityTestNextLittlePhase();
            }
        } else {
            // In the normal branch, the end message needs the last big phase and last little
            // phase, both at 13. Otherwise the position moves locally, the next phase's result is
            // preset, and a jump message carries 1-based positions; for example, big index 1 and
            // little index 0 are sent as 2 and 1.
            if (currentBigPhase.isLastOne() && currentBigPhase.getBigPhaseStatus() == 13 && currentLittlePhase.isLastOne() && currentLittlePhase.getLittlePhaseStatus() == 13) {
                //排查是否有没录取的环节,没有的话就跳到全景环节
                addMsgQueue(MsgFactory.createMsgWhenJumpToEndPhase(getCurrentLittlePhaseIdentityNum()));

            } else {
                if (LittlePhase.PHASE_TYPE.READ.getValue() == getCurrentLittlePhaseType()) {
                    setLittlePhaseTTsFinishTime();
                }
                checkNextPhaseStep();  //检验下环节

                setLittlePhaseAiQualityTestResult();
                addMsgQueue(MsgFactory.createMsgWhenJumpToSpecifiedPhase(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1));
            }
        }
    }

    public void executeNextLittlePhase() {
        // Prepares and shows the current little phase, saving its begin time last, after the view
        // has been dispatched. handleReceivedMsg calls this when a phase-action message starts a
        // phase at status 11.
        activity.setCurrentUserId();
        initClassifierType();//切换环节时候初始化类型
        activity.hideAllLittlePhaseView();
        hideAndDisableButtonOfNextStep();
        dispatchLittlePhaseEvent();//显示子环节类型界面
        saveBeginTimeOfCurrentStep();//设置单元开始时间
    }

    /**
     * 录取环节执行下一步
     */
    public void executeQualityTestNextLittlePhase() {
        CLog.e("202203111227", new Gson().toJson(currentBigPhase));
        CLog.e("202203111227", new Gson().toJson(currentLittlePhase));
        // Sends the jump message for the position that checkQualityTestNextPhase already chose; it
        // does not move the position itself.
        addMsgQueue(MsgFactory.createMsgWhenJumpToSpecifiedPhase(getCurrentLittlePhaseIdentityNum(), getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1));
    }

    /**
     * 是否存在签字环节
     */
    public boolean existSignPhase() {
        // Scans the loaded Video rather than mBigPhaseList for any SIGN little phase whose remote
        // signature method is 1. mVideo must already be set by queryAiOrderRecordDetail.
        for (BigPhase bigPhase : mVideo.getBigPhaseList()) {
            List<LittlePhase> littlePhaseList = bigPhase.getLittlePhaseList();
            for (LittlePhase littlePhase : littlePhaseList) {
                if (LittlePhase.PHASE_TYPE.SIGN.getValue() == littlePhase.getLittlePhaseType() && littlePhase.getRemoteSignatureMethod() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * file show recognize when passed
     */
    public void fileShowRecognitionBoxWhenPassed() {
        viewSwitchManager.fileShowRecognitionBoxWhenPassed();
    }

    /**
     * file show recognize when rejected
     */
    public void fileShowRecognitionBoxWhenRejected() {
        viewSwitchManager.fileShowRecognitionBoxWhenRejected();
    }

    public List<BigPhase> getBigPhaseList() {
        // Returns the live synchronized list itself, so the caller's changes affect this session's
        // script.
        return mBigPhaseList;
    }

    public ClassifierType[] getClassifierTypes() {
        return mnnManager.getClassifierTypes();
    }

    public Activity getContext() {
        return this.activity;
    }

    public int getCurrentBigPhaseSequence() {
        return currentBigPhase.getBigPhaseSequence();
    }

    public String[] getCurrentLittlePhaseAnswer() {
        // Splits the stored answer on '/'; for example, yes/ok becomes two accepted answers, which
        // showAsrAnswer passes to ASR.
        return currentLittlePhase.getLittlePhaseAnswer().split("/");
    }

    public String getCurrentLittlePhaseApplicantIdCard() {
        return currentLittlePhase.getApplicantIdCard();
    }

    public int getCurrentLittlePhaseApplicantIdCardType() {
        return currentLittlePhase.getApplicantIdCardType();
    }

    public String getCurrentLittlePhaseApplicantName() {
        return currentLittlePhase.getApplicantName();
    }

    public int getCurrentLittlePhaseExecuteTimes() {
        return currentLittlePhase.getExecuteTimes();
    }

    public String getCurrentLittlePhaseIdCardNumber() {
        return currentLittlePhase.getIdCardNum();
    }

    public int getCurrentLittlePhaseIdCardType() {
        return currentLittlePhase.getIdCardType();
    }

    public int getCurrentLittlePhaseIdentityNum() {
        // The only current-phase getter that accepts a null phase. It returns 0 before any phase
        // is chosen, and the stale-result checks compare against this value.
        return currentLittlePhase == null ? 0 : currentLittlePhase.getIdentityNum();
    }

    public String getCurrentLittlePhaseImageNameArray() {
        return currentLittlePhase.getLittlePhaseImageNameArray();
    }

    public int getCurrentLittlePhaseLittlePhaseIdCardType() {
        return currentLittlePhase.getLittlePhaseIdCardType();
    }

    public String getCurrentLittlePhaseMp3FilePath(int times) {
        // The file name is the phase's mp3 name, an underscore and the index; for example, name q3
        // with times 2 gives q3_2.
        return AiOrderFileManager.getInstance().getMp3FilePath(currentUser, String.valueOf(orderRecordId), currentLittlePhase.getLittlePhaseMp3Name() + "_" + times);
    }

    public String getCurrentLittlePhaseMp3Name() {
        return currentLittlePhase.getLittlePhaseMp3Name();
    }

    public String getCurrentLittlePhaseProductCode() {
        return currentLittlePhase.getProductCode();
    }

    public RemoteCAInfo getCurrentLittlePhaseRemoteCAInfo() {
        return currentLittlePhase.getRemoteCAInfo();
    }

    public RemoteFileInfo getCurrentLittlePhaseRemoteFileInfo() {
        return currentLittlePhase.getRemoteFileInfo();
    }

    public String getCurrentLittlePhaseRemoteIpNo() {
        return currentLittlePhase.getIpNo();
    }

    public int getCurrentLittlePhaseRemoteSignatureMethod() {
        return currentLittlePhase.getRemoteSignatureMethod();
    }

    public int getCurrentLittlePhaseRemoteSignatureObject() {
        return currentLittlePhase.getRemoteSignatureObject();
    }

    public String getCurrentLittlePhaseRemoteSignaturePrompt() {
        return currentLittlePhase.getRemoteSignaturePrompt();
    }

    public String getCurrentLittlePhaseRemoteSignatureRiskPrompt() {
        return currentLittlePhase.getRemoteSignatureRiskPrompt();
    }

    public int getCurrentLittlePhaseRemoteSignatureType() {
        return currentLittlePhase.getRemoteSignatureType();
    }

    public int getCurrentLittlePhaseRemoteVerificationMethod() {
        return currentLittlePhase.getRemoteVerificationMethod();
    }

    public int getCurrentLittlePhaseResultCode() {
        return currentLittlePhase.getLittlePhaseResultCode();
    }

    public int getCurrentLittlePhaseSequence() {
        return currentLittlePhase.getLittlePhaseSequence();
    }

    public int getCurrentLittlePhaseStatus() {
        return currentLittlePhase.getLittlePhaseStatus();
    }

    public String getCurrentLittlePhaseTitle() {
        return currentLittlePhase.getLittlePhaseTitle();
    }

    public String getCurrentLittlePhaseTtsContent() {
        return currentLittlePhase.getLittlePhaseTtsContent();
    }

    public int getCurrentLittlePhaseType() {
        return currentLittlePhase.getLittlePhaseType();
    }

    public String getCurrentLittlePhaseUserFullName() {
        return currentLittlePhase.getName();
    }

    public int getCurrentLittlePhaseUserRole() {
        return currentLittlePhase.getUserRole();
    }

    public int getCurrentVideoRecordTime() {
        return timeManager.getCurrentVideoRecordTime();
    }

    @Override
    public void getFaceAuthHash(int identityNum) {
        activity.getFaceAuthHash(identityNum);
    }

    @Override
    public FileNameCache getFileNameCache() {
        return activity.getFileNameCache();
    }

    public long getOrderRecordId() {
        return orderRecordId;
    }

    public Bitmap getRecentBitmap() {
        return mnnManager.getRecentBitmap();
    }

    @Override
    public Bitmap getRemoteAppletCaBitmap() {
        // Falls back to the most recent classifier frame when the activity holds no CA bitmap.
        return activity.getRemoteAppletCaBitmap() == null ? mnnManager.getRecentBitmap() : activity.getRemoteAppletCaBitmap();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public String getSalesLicenseUrl() {
        return currentLittlePhase.getSalesLicenseUrl();
    }

    public int getSignPhaseNum() {
        // Counts SIGN little phases whose offline signature method is 1 across the loaded Video.
        // For example, three SIGN phases with methods 1, 0 and 1 give 2. buildDto sends this value
        // as the sign count.
        int signPhaseNum = 0;
        for (BigPhase bigPhase : mVideo.getBigPhaseList()) {
            List<LittlePhase> littlePhaseList = bigPhase.getLittlePhaseList();
            for (LittlePhase littlePhase : littlePhaseList) {
                if (LittlePhase.PHASE_TYPE.SIGN.getValue() == littlePhase.getLittlePhaseType() && littlePhase.getOfflineSignatureMethod() == 1) {
                    signPhaseNum++;
                }
            }
        }
        return signPhaseNum;
    }

    public FragmentManager getSupportFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public Video getVideo() {
        return mVideo;
    }

    /**
     * 处理收到的消息
     */
    public synchronized void handleReceivedMsg(String msg) {
        // Synchronized with executeClickButtonOfNextStep, so message handling and step changes
        // never interleave. The branches form an else-if chain: a message is handled only by the
        // first predicate that matches.
        CLog.e("202203141500", "处理msg：" + msg);
        //开启录屏
        if (MsgFactory.isMsgStartRecord(msg)) {
            activity.askScreenRecordPermission();
        }

        //开启环节
        else if (MsgFactory.isMsgPhaseAction(msg)) {
            // A phase-action message starts the phase only from status 11 and moves it to 12.
            // Repeated messages for a phase that has already started are ignored.
            if (getCurrentLittlePhaseStatus() != 11) {
                return;
            }
            if (getCurrentLittlePhaseStatus() == 11) {
                currentLittlePhase.setLittlePhaseStatus(12);
            }
            executeNextLittlePhase();
        }

        //标注asr回复
        else if (MsgFactory.isMsgPhaseShowAsrAnswer(msg)) {
            int bigPhase = MsgFactory.getBigPhaseStep(msg);
            int littlePhase = MsgFactory.getLittlePhaseStep(msg);
            // Positions in messages are 1-based. The answer is shown only when both positions
            // match the current phase, so a late message for an earlier phase is dropped.
            if ((getCurrentBigPhaseSequence() + 1 == bigPhase) && (getCurrentLittlePhaseSequence() + 1 == littlePhase)) {
                // Sign-show phases take a screenshot and use the image-phase hint; other types use
                // the plain ask hint.
                if (getCurrentLittlePhaseType() == LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue()) {
                    showAsrAnswerInImageShowPhase(getCurrentLittlePhaseIdentityNum());
                } else {
                    showAsrAnswer(getCurrentLittlePhaseIdentityNum());
                }
            }
        }

        //ai同步
        else if (MsgFactory.isMsgAiResultSynchronize(msg) && !activity.isMsgMapContainsKey(MsgFactory.getMsgAiResultSynchronizeMsg(msg))) {
            // The extracted key goes into the activity's message map before any toast is shown, so
            // a repeated sync message with the same key fails the check above and is skipped.
            String aiResultSynchronizeMsg = MsgFactory.getMsgAiResultSynchronizeMsg(msg);
            activity.putMsgIntoMsgMap(aiResultSynchronizeMsg, null);
            if (MsgFactory.isMsgSignResultSuccess(msg)) {
                //CA签字成功返回监听
                showClassifySuccessToast("签字完成", new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            } else if (MsgFactory.isMsgSignResultFailure(msg)) {
                showClassifyFailureToast("签字失败", new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
            }
        }

        //显示pdf文件：不处理
        else if (MsgFactory.isMsgShowPdfFile(msg)) {
        }

        //隐藏pdf文件：不处理
        else if (MsgFactory.isMsgHidePdfFile(msg)) {
        }

        //跳转到指定页码的pdf文件：不处理
        else if (MsgFactory.isMsgJumpToPageInPdfFile(msg)) {
        }

        //全景环节跳转
        else if (MsgFactory.isMsgEndPhaseAction(msg)) {
            // An end-phase message hands control to the activity to finish all big phases.
            activity.allBigPhaseCompleted();
        }

        //右侧人脸识别标识 重拍
        else if (MsgFactory.isMsgPhaseRestartFacePair(msg)) {
            restartFacePair();
        }

        //签字信息点击下一步
        else if (MsgFactory.isMsgSignatureParams(msg)) {
            // Signature params end the current phase through the normal next-step path.
            executeClickButtonOfNextStep(getCurrentLittlePhaseIdentityNum());
        }

        //隐藏view
        else if (MsgFactory.isMsgStopPhase(msg)) {
            // A stop message hides the board before ending the phase.
            activity.hideBoardContainerView();
            executeClickButtonOfNextStep(getCurrentLittlePhaseIdentityNum());
        }

        //CA签字开始：不处理
        else if (MsgFactory.isMsgStartPhase(msg)) {
        }

        //接收CA签字结果的回调
        else if (MsgFactory.isMsgShowConfirm(msg)) {
            CLog.e("小程序已正确显示提交按钮");
        }
    }

    public void hideAllFragment() {
        viewSwitchManager.hideAllFragment();
    }

    @Override
    public void hideAndDisableButtonOfNextStep() {
        activity.hideAndDisableButtonOfNextStep();
    }

    public void hideLicense() {
        if (viewSwitchManager != null) {
            viewSwitchManager.hideLicense();
        }
    }

    public void identify(int time, final Bitmap bitmap, final int state) {
        // Forwards the frame, time and state to MnnManager for identification.
        mnnManager.identify(time, bitmap, state);
    }

    /**
     * 初始化ai模型资源
     */
    public void initAiModelResource() {
        // Initialises the AI library. On success MnnManager loads its models; on failure the user
        // may retry the whole initialisation.
        StAi.config(getContext()).addListener(new IAiInitListener() {
            @Override
            public void onStart() {
                showUploadOrDownloadDialog("资源初始化中...");
            }

            @Override
            public void onSuccess() {
                mnnManager.initAll();
            }

            @Override
            public void onFailure(long code, String msg) {
                closeUploadOrDownloadDialog();
                showBackToPrePageOrRetryConfirmDialog(msg, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        initAiModelResource();
                    }
                });
            }
        }).init();
    }

    public void initClassifierType() {
        mnnManager.initClassifierType();
    }

    public void initSign(Order order, Video video, InitSignHelper initSignHelper) {
        if (this.signCommentControl != null) {
            this.signCommentControl.initSign(order, video, initSignHelper);
        }
    }

    public boolean isClassifyCompleted() {
        return mnnManager.isClassifyCompleted();
    }

    public boolean isCurrentLittlePhaseInsuredPersonAdult() {
        return currentLittlePhase.isInsuredPersonAdult();
    }

    public int isCurrentLittlePhasePassedByMachine() {
        return currentLittlePhase.isPassedByMachine();
    }

    public boolean isFinishing() {
        return activity.isFinishing();
    }

    public boolean isGettingFace() {
        return isGettingFace;
    }

    @Override
    public boolean isRoleInLocal(int userRole) {
        return activity.isRoleInLocal(userRole);
    }

    public boolean isTtsOpened() {
        return isTtsOpened;
    }

    public void keepAgentAlive() {
        activity.keepAgentAlive();
    }

    /**
     * pdf文件显示截图
     */
    public void pdfFileShowScreenShot() {
        // Works only in a file-show phase. It asks FileNameCache for a screenshot name, then takes
        // the screenshot and records the name unless the phase's image-name string already
        // contains it. A null file skips both steps.
        if (currentLittlePhase == null) {
            return;
        }
        if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == getCurrentLittlePhaseType()) {
            String pdfFileShowScreenShotPhotoName = getFileNameCache().putFileShowScreenShotPhotoNameInList(getCurrentBigPhaseSequence(), getCurrentLittlePhaseIdentityNum(), getCurrentLittlePhaseExecuteTimes());
            if (!getCurrentLittlePhaseImageNameArray().contains(pdfFileShowScreenShotPhotoName)) {
                File file = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(currentUser, String.valueOf(orderRecordId), activity.getVideoIndex(), pdfFileShowScreenShotPhotoName);
                String filePath = file != null ? file.getAbsolutePath() : null;
                if (file != null) {
                    activity.recordScreenShot(filePath);
                    addCurrentLittlePhaseImageNameToArray(pdfFileShowScreenShotPhotoName);
                }
            }
        }
    }

    @Override
    public void playBGM(String path, RemoteVideoRoomManager.OnCompletionListener onCompletionListener) {
        activity.playBGM(path, onCompletionListener);
    }

    /**
     * 轮询消息
     */
    public void pollMessage() {
        messageManager.pollMessage();
    }

    /**
     * 查询录音录像信息
     */
    public void queryAiOrderRecordDetail() {
        // Taken once and passed to both the record query and downloadMp3Zip.
        long requestTime = System.currentTimeMillis();
        AiOrderRecordDetailQueryHelper.config(getContext()).addListener(new IAiOrderRecordDetailQueryListener() {
            @Override
            public void onStart() {
                showUploadOrDownloadDialog("话术准备中...");
            }

            @Override
            public void onSuccess(Video video) {
                updateUploadOrDownloadDialog(100);
                // mVideo must be set before existSignPhase, getSignPhaseNum or
                // saveBeginTimeOfCurrentStep are used. Each successful response appends its big
                // phases to mBigPhaseList.
                mVideo = video;
                isTtsOpened = mVideo.isTtsOpened();
                mBigPhaseList.addAll(mVideo.getBigPhaseList());  //存储录制环节
                // With TTS on, preparation completes after the audio step; with it off, it
                // completes at once.
                if (mVideo.isTtsOpened()) {
                    downloadMp3Zip(requestTime);  //下载TTS语音
                } else {
                    closeUploadOrDownloadDialog();
                    prepareCompletedBeforeRecord();
                }
            }

            @Override
            public void onFailure(long code, String msg) {
                closeUploadOrDownloadDialog();
                showBackToPrePageOrRetryConfirmDialog(msg, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        queryAiOrderRecordDetail();
                    }
                });
            }

            @Override
            public void onLoginTimeout() {
                closeUploadOrDownloadDialog();
                activity.showLoginTimeoutDialog();
            }
        }).queryAiOrderRecordDetail(orderRecordId, requestTime, false);
    }

    public void release() {
        // Drops the lazily built sign dispatcher so the next showSignatureOrComment builds a new
        // one, then releases each sub-manager.
        signatureAndCommentInitializationDispatcher = null;
        mnnManager.release();
        messageManager.release();
        timeManager.release();
        viewSwitchManager.release();
        asrManager.release();
    }

    public void resetAllBigPhaseAdditionalRecordStatus() {
        // Flags each big phase for additional recording when any of its little phases has a
        // negative result. Example: positive, artificial and negative flags the phase, while
        // positive and artificial alone clear the flag. Each big phase must have a non-null
        // little-phase list.
        for (BigPhase bigPhase : mBigPhaseList) {
            boolean allSuccess = true;
            List<LittlePhase> littlePhaseList = bigPhase.getLittlePhaseList();
            for (LittlePhase littlePhase : littlePhaseList) {
                if (littlePhase.getLittlePhaseResultCode() == LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE) {
                    allSuccess = false;
                    break;
                }
            }
            bigPhase.setAdditionalRecord(!allSuccess);
        }
    }

    /**
     * 重置小环节的照片名字数组
     */
    public void resetCurrentLittlePhaseImageNameArray() {
        currentLittlePhase.resetLittlePhaseImageNameArray();
    }

    public void restartFacePair() {
        viewSwitchManager.restartFacePair();
    }

    public void restartTimeSelfIncreasing() {
        // This is the only place restartTimes grows. facePairFail reads it to choose between
        // retrying and moving on.
        restartTimes++;
    }

    /**
     * 保存小环节开始时间
     */
    public void saveBeginTimeOfCurrentStep() {
        // The big phase's begin time is stamped only when its first little phase, sequence 0,
        // starts.
        if (getCurrentLittlePhaseSequence() == 0) {
            currentBigPhase.setBigPhaseBeginTime(timeManager.getCurrentVideoRecordTime());
        }
        currentLittlePhase.setLittlePhaseBeginTime(timeManager.getCurrentVideoRecordTime());
        //TIP : 不开启tts语音时确定环节播放语音结束时间
        if (!mVideo.isTtsOpened()) {
            // Without TTS no audio plays, so the TTS finish time equals the begin time. mVideo
            // must already be loaded.
            currentLittlePhase.setLittlePhaseTTsFinishTime(timeManager.getCurrentVideoRecordTime());
        }
    }

    /**
     * 保存照片到录像的图片目录
     */
    public void saveBitmapToVideoDir(Bitmap bitmap, String imageName) {
        // An existing file of the same name is deleted and recreated, so the JPEG is written over
        // a fresh empty file.
        File frontIdCard = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(currentUser, String.valueOf(orderRecordId), activity.getVideoIndex(), imageName);
        if (frontIdCard != null && !frontIdCard.isDirectory() && frontIdCard.exists()) {
            frontIdCard.delete();
            try {
                frontIdCard.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Nothing is recorded when the file could not be created or the save returned false.
        boolean isBitmapSaved =
                frontIdCard != null && StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, frontIdCard.getAbsolutePath());
        if (isBitmapSaved) {
            addCurrentLittlePhaseImageNameToArray(imageName);
            currentLittlePhase.setLittlePhasePhotoSaveTime(timeManager.getCurrentVideoRecordTime());
            // ID-card front photos are cached by ID-card number for later local face pairing.
            if (imageName.contains("idCardFrontPhoto")) {
                idCardBitmapMap.put(getCurrentLittlePhaseIdCardNumber(), bitmap);
                AsyncLogger.getInstance().Log("", imageName + "保存成功");
            }
        }
    }

    @Override
    public void saveDoubleFaceDetectionResult(int currentTime, boolean isFaceDetectionPassed) {
        activity.saveDoubleFaceDetectionResult(currentTime, isFaceDetectionPassed);
    }

    public void saveElecertBitmap(Bitmap bitmap) {
        if (currentLittlePhase == null) {
            return;
        }
        // Saves the electronic license photo only once per name. A null file or a null bitmap
        // skips both the save and the name entry.
        String elecertPhotoName = getFileNameCache().putElecLicensePhotoNameInList(getCurrentBigPhaseSequence(), getCurrentLittlePhaseIdentityNum(), getCurrentLittlePhaseExecuteTimes());
        if (!getCurrentLittlePhaseImageNameArray().contains(elecertPhotoName)) {
            File file = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(currentUser, String.valueOf(orderRecordId), activity.getVideoIndex(), elecertPhotoName);
            String filePath = file != null ? file.getAbsolutePath() : null;
            if (file != null && bitmap != null) {
                StFileUtil.getInstance().saveBitmapToJPEGFile(bitmap, filePath);
                addCurrentLittlePhaseImageNameToArray(elecertPhotoName);
            }
        }
    }

    public void saveSignShowScreenShot() {
        // The name comes from MnnManager. Like pdfFileShowScreenShot, it records one screenshot
        // per name, but it needs currentLittlePhase to be set.
        String signShowScreenShotPhotoName = mnnManager.putSignShowScreenShotPhotoNameInList(getCurrentLittlePhaseIdentityNum(), getCurrentLittlePhaseExecuteTimes());
        if (!currentLittlePhase.getLittlePhaseImageNameArray().contains(signShowScreenShotPhotoName)) {
            File file = AiOrderFileManager.getInstance().addPicFileInAiOrderPicDir(currentUser, String.valueOf(orderRecordId), activity.getVideoIndex(), signShowScreenShotPhotoName);
            String filePath = file != null ? file.getAbsolutePath() : null;
            if (file != null) {
                activity.recordScreenShot(filePath);
                addCurrentLittlePhaseImageNameToArray(signShowScreenShotPhotoName);
            }
        }
    }

    @Override
    public void sendGroupMessage(String msg) {
        activity.sendGroupMessage(msg);
    }

    @Override
    public void setBoardContainerEnable(boolean enable) {
        activity.setBoardContainerEnable(enable);
    }

    @Override
    public void setBoardContainerIfShowReadNoteView(boolean isShow) {
        activity.setBoardContainerIfShowReadNoteView(isShow);
    }

    @Override
    public void setBoardContainerSignShowOperation(boolean isSignShow) {
        activity.setBoardContainerSignShowOperation(isSignShow);
    }

    @Override
    public void setBoardContainerVisibility(int isVisible) {
        activity.setBoardContainerVisibility(isVisible);
    }

    @Override
    public void setButtonRetryVisibility(int visibility) {
        activity.setButtonRetryVisibility(visibility);
    }

    public void setClassifierType(ClassifierType... type) {
        mnnManager.setClassifierType(type);
    }

    public void setClassifyCompleted(boolean isClassifyCompleted) {
        mnnManager.setClassifyCompleted(isClassifyCompleted);
    }

    @Override
    public void setCountdownText(String countdown) {
        activity.setCountdownText(countdown);
    }

    @Override
    public void setCountdownVisibility(int countdownVisibility) {
        activity.setCountdownVisibility(countdownVisibility);
    }

    public void setCurrentBigPhase(BigPhase currentBigPhase) {
        this.currentBigPhase = currentBigPhase;
    }

    public void setCurrentLittlePhase(LittlePhase currentLittlePhase) {
        this.currentLittlePhase = currentLittlePhase;
    }


    public void setCurrentLittlePhasePassedByMachine(int passed) {
        currentLittlePhase.setPassedByMachine(passed);
    }

    public void setCurrentLittlePhaseResultCode(int code) {
        currentLittlePhase.setLittlePhaseResultCode(code);
    }

    public void setCurrentLittlePhaseResultMsg(String msg) {
        currentLittlePhase.setLittlePhaseResultMsg(msg);
    }


    public void setCurrentLittlePhaseTtsEndTime() {
        // Stamped from the running video record time, like the other phase timestamps here.
        currentLittlePhase.setLittlePhaseTtsEndTime(timeManager.getCurrentVideoRecordTime());
    }

    @Override
    public void setDoubleFaceDetectionResultText(String str) {
        activity.setDoubleFaceDetectionResultText(str);
    }

    @Override
    public void setDoubleFaceDetectionResultTextColor(int color) {
        activity.setDoubleFaceDetectionResultTextColor(color);
    }

    @Override
    public void setDoubleFaceDetectionResultVisibility(int visibility) {
        activity.setDoubleFaceDetectionResultVisibility(visibility);
    }

    public void setGettingFace(boolean gettingFace) {
        isGettingFace = gettingFace;
    }

    @Override
    public void setIvSignVisibility(int visibility) {
        activity.setIvSignVisibility(visibility);
    }

    public void setLittlePhaseAiQualityTestResult() {
        // Presets the result code before the phase runs, by phase type. Ask, file show, recognize
        // and the five listed card types start negative. State, common and read start as
        // artificial. Sign and sign show start positive, and file show is also marked
        // passed-by-machine 1. An unlisted card type or phase type keeps its previous code.
        if (currentLittlePhase == null) {
            return;
        }
        int littlePhaseType = getCurrentLittlePhaseType();
        CLog.e("202203141500", "当前类型：" + littlePhaseType);
        if (littlePhaseType == LittlePhase.PHASE_TYPE.ASK.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.STATE.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.FILE_SHOW.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            setCurrentLittlePhasePassedByMachine(1);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.CARD_SHOW.getValue()) {
            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == currentLittlePhase.getLittlePhaseIdCardType()) {
                setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            }
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.COMMON.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.RECOGNIZE.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.READ.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_ARTIFICIAL);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.SIGN.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
        } else if (littlePhaseType == LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue()) {
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
        }
    }

    public void setLittlePhaseTTsBeginTime() {
        currentLittlePhase.setLittlePhaseTtsBeginTime(timeManager.getCurrentVideoRecordTime());
    }

    public void setLittlePhaseTTsFinishTime() {
        currentLittlePhase.setLittlePhaseTTsFinishTime(timeManager.getCurrentVideoRecordTime());
    }

    @Override
    public void setSignConfirmPdfUrl(String url) {
        activity.setSignConfirmPdfUrl(url);
    }

    @Override
    public void setTimeCostText(String start) {
        activity.setTimeCostText(start);
    }

    @Override
    public void setTimeText(String time) {
        activity.setTimeText(time);
    }

    @Override
    public void setTimeVisibility(int visibility) {
        activity.setTimeVisibility(visibility);
    }

    @Override
    public void setTimerText(String time) {
        activity.setTimerText(time);
    }

    @Override
    public void setTimerVisibility(int visibility) {
        activity.setTimerVisibility(visibility);
    }

    @Override
    public void setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(Drawable left, int top, Drawable right, Drawable bottom) {
        activity.setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setTvClassifyHintAndResultText(String str) {
        activity.setTvClassifyHintAndResultText(str);
    }

    @Override
    public void setTvClassifyHintAndResultVisibility(int visibility) {
        activity.setTvClassifyHintAndResultVisibility(visibility);
    }

    @Override
    public void setTvDoubleFaceDetectionResultCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        activity.setTvDoubleFaceDetectionResultCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void showAndEnableButtonOfNextStep() {
        activity.showAndEnableButtonOfNextStep();
    }

    @Override
    public void showAndEnableSignButton() {
        activity.showAndEnableSignButton();
    }

    /**
     * 显示问答界面
     */
    public void showAskFragment() {
        viewSwitchManager.showAskFragment();
    }

    /**
     * 显示ASR答案
     */
    public void showAsrAnswer(int identityNum) {
        // Shows the answer hint and starts ASR with the accepted answers for this identity number.
        // It then enables the next button, stamps the TTS end time and narrows classification to
        // double-face detection.
        viewSwitchManager.showAskHint();
        asrManager.startAsrService(getCurrentLittlePhaseAnswer(), identityNum);
        showAndEnableButtonOfNextStep();
        setCurrentLittlePhaseTtsEndTime();//记录tts结束时间
        mnnManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
    }

    /**
     * 显示ASR问答界面（针对IMAGE界面的环节【目前是签字显示环节】）
     */
    public void showAsrAnswerInImageShowPhase(int identityNum) {
        // Same steps as showAsrAnswer, but it takes the sign-show screenshot first and uses the
        // image-phase hint.
        saveSignShowScreenShot();
        viewSwitchManager.showAsrAnswerInImageShowPhase();
        asrManager.startAsrService(getCurrentLittlePhaseAnswer(), identityNum);
        showAndEnableButtonOfNextStep();
        setCurrentLittlePhaseTtsEndTime();//记录tts结束时间
        mnnManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
    }

    /**
     * 显示返回前一页或者重试确认Dialog
     */
    @Override
    public void showBackToPrePageOrRetryConfirmDialog(String message, final OnNonDoubleClickListener retryListener) {
        activity.showBackToPrePageOrRetryConfirmDialog(message, retryListener);
    }

    @Override
    public void showCaBoard() {
        activity.showCaBoard();
    }

    /**
     * 显示卡证展示界面
     */
    public void showCardShowFragment() {
        viewSwitchManager.showCardShowFragment();
    }

    @Override
    public void showClassifyFailureToast(CharSequence errorText, View.OnAttachStateChangeListener onAttachStateChangeListener) {
        activity.showClassifyFailureToast(errorText, onAttachStateChangeListener);
    }

    /**
     * 识别通过后设置环节结果并进入下一步
     */
    public void showClassifySuccessToast(int littlePhaseIdentityNum, int littlePhaseResultCode, String littlePhaseResultMsg) {
        // The result is stored and the step requested only after the toast leaves the window.
        // Passing the identity number lets executeClickButtonOfNextStep drop the request if the
        // phase has changed in the meantime.
        activity.showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                CLog.e("asr检测成功 toast出现");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                CLog.e("asr检测成功 toast消失");
                //TIP : 设置当前的环节信息
                setCurrentLittlePhaseResultCode(littlePhaseResultCode);
                setCurrentLittlePhaseResultMsg(littlePhaseResultMsg);
                executeClickButtonOfNextStep(littlePhaseIdentityNum);
            }
        });
    }

    @Override
    public void showClassifySuccessToast(CharSequence text, View.OnAttachStateChangeListener onAttachStateChangeListener) {
        activity.showClassifySuccessToast(text, onAttachStateChangeListener);
    }

    /**
     * 显示普通录制界面
     */
    public void showCommonFragment() {
        viewSwitchManager.showCommonFragment();
    }

    @Override
    public void showDialogWhenGestureDownOrExit() {
        activity.showDialogWhenGestureDownOrExit();
    }

    /**
     * 显示人脸识别界面
     */
    public void showFacePairFragment() {
        viewSwitchManager.showFacePairFragment();
    }

    /**
     * pdf文件展示界面
     */
    public void showFileShowFragment() {
        viewSwitchManager.showFileShowFragment();
    }

    /**
     * 显示加载dialog
     */
    public void showLoadingDialog(String msg) {
        activity.showLoadingDialog(msg);
    }

    /**
     * 登录超时弹框
     */
    public void showLoginTimeoutDialog() {
        activity.showLoginTimeoutDialog();
    }

    /**
     * 显示pdf签字
     */
    @Override
    public boolean showSignByPdfFile() {
        return activity.showSignByPdfFile();
    }

    /**
     * 显示签字确认界面
     */
    public void showSignConfirmFragment() {
        viewSwitchManager.showSignConfirmFragment();
    }

    public void showSignatureOrComment(GetSignPositionBean getSignPositionBean) {
        // The config types are read on each call, but they only take effect when the dispatcher is
        // first built; later calls reuse it until release.
        int signatureThirdPartType = MainApplication.getGlobalConfig().getSignatureThirdPartType();
        int commentThirdPartType = MainApplication.getGlobalConfig().getCommentThirdPartType();
        SignatureAndCommentDTO signatureAndCommentDTO = buildDto(getSignPositionBean);

        //TIP : 笔记方案
        if (MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
            // In this customer-input configuration, the DTO goes to signCommentControl and the
            // dispatcher path is skipped.
            signCommentControl.startSignComment(signatureAndCommentDTO);
            return;
        }
        if (signatureAndCommentInitializationDispatcher == null) {
            signatureAndCommentInitializationDispatcher = new SignatureAndCommentInitializationDispatcher(activity, signatureThirdPartType, commentThirdPartType);
        }
        if (getSignPositionBean != null) {
            signatureAndCommentDTO.setGetSignPositionBean(getSignPositionBean);
        }
        // Signature type 1 signs; any other value goes to copy.
        if (getCurrentLittlePhaseRemoteSignatureType() == 1) {
            signatureAndCommentInitializationDispatcher.sign(signatureAndCommentDTO);
        } else {
            signatureAndCommentInitializationDispatcher.copy(signatureAndCommentDTO);
        }
    }

    /**
     * 显示声明界面
     */
    public void showStateFragment(boolean shouldShowDoubleFaceDetectionResultView) {
        viewSwitchManager.showStateFragment(shouldShowDoubleFaceDetectionResultView);
    }

    /**
     * 显示上传/下载Dialog
     */
    public void showUploadOrDownloadDialog(String dialogContent) {
        activity.showUploadOrDownloadDialog(dialogContent);
    }

    /**
     * 开启3秒倒计时
     */
    public void start3sCountdown() {
        timeManager.start3sCountdown();
    }

    /**
     * 环节开始五秒倒计时
     */
    public void start5sCountdown() {
        timeManager.start5sCountdown();
    }

    /**
     * 开启人脸识别
     */
    public void startFacePair(Bitmap bitmap, int identityNum) {
        //TIP: 收集数据，收集每一次的拍照
        addCurrentLittlePhaseImageNameToArray(getFileNameCache().putFacePhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseExecuteTimes()) + "," + getFileNameCache().getIdCardFrontPhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseUserRole(), getCurrentLittlePhaseExecuteTimes()));
        // This attempt's photo names are stored as one entry, face name then ID-card name,
        // separated by a comma, before any comparison. ID-card type 0 goes to the remote
        // two-element check when the verification method is 1, and to local comparison otherwise.
        if (getCurrentLittlePhaseIdCardType() == 0) {
            if (getCurrentLittlePhaseRemoteVerificationMethod() == 1) {
                //TIP: 二要素人脸识别
                startTwoElementsFacePair(identityNum, bitmap);
            } else {
                //TIP: 本地人脸比对
                startNativeFacePair(identityNum, bitmap);
            }
        } else {
            // Any other ID-card type is rejected at once. Retries reset, a result-2 message with
            // the text 非身份证 is queued, both images are saved, the failure hint is shown, the next
            // button is enabled, and the upload reports result 3 with empty similarity and
            // message.
            restartTimes = 0;
            addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(identityNum, getCurrentBigPhaseSequence() + 1, getCurrentLittlePhaseSequence() + 1, 2, "非身份证"));
            saveBitmapToVideoDir(idCardBitmapMap.get(getCurrentLittlePhaseIdCardNumber()), getFileNameCache().getIdCardFrontPhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseUserRole(), getCurrentLittlePhaseExecuteTimes()));
            saveBitmapToVideoDir(bitmap, getFileNameCache().putFacePhotoNameInList(getCurrentLittlePhaseIdCardNumber(), getCurrentLittlePhaseExecuteTimes()));
            viewSwitchManager.startFacePairAndHideView();
            setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
            setTvClassifyHintAndResultVisibility(View.VISIBLE);
            setTvClassifyHintAndResultText(String.format("%s：%s", "人脸识别不通过", "非身份证"));
            setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(null, R.drawable.ic_ai_record_classify_failure, null, null);
            showAndEnableButtonOfNextStep();
            saveFaceData(bitmap, 3, "", "");
        }
    }

    public void startHeartBeatTimer() {
        timeManager.startHeartBeatTimer();
    }

    /**
     * 开启循环
     */
    public void startLoop() {
        messageManager.startLoop();
    }

    @Override
    public void startRecordScreen() {
        activity.startRecordScreen();
    }

    /**
     * 开启远程笔记
     */
    public String startRemoteSignComment() {
        // Builds the DTO with the null-bean defaults and returns whatever signCommentControl gives
        // back.
        SignatureAndCommentDTO signatureAndCommentDTO = buildDto(null);
        return signCommentControl.startRemoteSignComment(signatureAndCommentDTO);
    }

    /**
     * 开启计时器
     */
    public void startTimer() {
        timeManager.startTimer();
    }

    /**
     * 停止asr检测
     */
    public void stopAsrService() {
        asrManager.stopAsrService();
    }

    /**
     * 停止环节倒计时
     */
    public void stopCountdown() {
        timeManager.stopCountdown();
    }

    public void stopHeartBeatTimer() {
        timeManager.stopHeartBeatTimer();
    }

    /**
     * 停止循环
     */
    public void stopLoop() {
        messageManager.stopLoop();
    }

    @Override
    public void stopRecordVideo() {
        activity.stopRecordVideo();
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        timeManager.stopTimer();
    }

    public void updateUploadOrDownloadDialog(int progress) {
        activity.updateUploadOrDownloadDialog(progress);
    }

    @Override
    public void updateUsersStatus() {
        activity.updateUsersStatus();
    }

    public boolean isRoleInLocal() {
        // Convenience form that uses the current little phase's role.
        return isRoleInLocal(getCurrentLittlePhaseUserRole());
    }

    public void saveDoubleFaceDetectionResult(boolean isFaceDetectionPassed) {
        // Stamps the detection result with the current video record time before forwarding it.
        saveDoubleFaceDetectionResult(timeManager.getCurrentVideoRecordTime(), isFaceDetectionPassed);
    }

}
