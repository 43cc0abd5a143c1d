/*
 * Wraps a speech recognition helper for the recording flow and reports every event back through
 * the shared RecordManager. initAsrService must run before startAsrService or stopAsrService,
 * because both use the helper it builds. Loading the model drives a progress dialog. On success it
 * moves on to querying the order record detail, and on failure it offers a retry that rebuilds the
 * helper. Positive and negative recognition results become queued group messages plus updates to
 * the current little phase and its hint text.
 */
package com.galravo.module_remote.extension;

import android.view.View;

import com.situdata.asr.AsrHelper;
import com.situdata.asr.IAsrLoadListener;
import com.situdata.asr.IAsrResultListener;
import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_base.database.AiResourceFileManager;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

public class AsrManager {

    private final RecordManager recordManager;
    /**
     * Null until initAsrService runs; startAsrService and stopAsrService dereference it without a
     * check.
     */
    private AsrHelper mAsrHelper;

    public AsrManager(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    // 初始化语音组件
    public void initAsrService() {
        // The file returned here is handed to AsrHelper.config as the model to load.
        File file = AiResourceFileManager.getInstance().queryAsrFileInFileDir();
        // Reassigned on every call, including retries from the failure dialog.
        mAsrHelper =
                AsrHelper.config(recordManager.getContext(), file)
                        .addAsrLoadListener(new IAsrLoadListener() {
                            @Override
                            public void asrLoadingProgress(int progress) {
                                // The loader's progress value goes straight to the dialog with no
                                // scaling.
                                recordManager.updateUploadOrDownloadDialog(progress);
                            }


                            @Override
                            public void isAsrLoadStart() {
                                recordManager.showUploadOrDownloadDialog("语音模型加载中...");
                            }

                            @Override
                            public void isAsrLoadSuccess() {
                                // Sets the dialog to 100 on success instead of relying on the last
                                // progress callback.
                                recordManager.updateUploadOrDownloadDialog(100);
                                // The record detail is queried only after the model has loaded, so
                                // that step waits for ASR to be ready.
                                recordManager.queryAiOrderRecordDetail();
                            }

                            @Override
                            public void isAsrLoadFailed() {
                                recordManager.closeUploadOrDownloadDialog();
                                // The dialog is closed before the confirm dialog is shown; its
                                // retry button calls initAsrService again, which builds a fresh
                                // helper with the same listeners.
                                recordManager.showBackToPrePageOrRetryConfirmDialog("语音模型加载失败，请重试", new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        initAsrService();
                                    }
                                });
                            }
                        });
    }

    // 开始语音识别
    public void startAsrService(String[] negativeText, final int resultResId) {
        // negativeText needs at least two entries, and only [0] and [1] are passed on; a shorter
        // array throws ArrayIndexOutOfBoundsException here.
        mAsrHelper.startAsrService(negativeText[0], negativeText[1], new IAsrResultListener() {
            @Override
            public void isAsrPositive(int confidence, String text) {
                // Hides the next-step button on a positive result; the negative branch leaves it
                // unchanged.
                recordManager.hideAndDisableButtonOfNextStep();
                // 发送msg_ai_has_a_result消息
                recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(),
                        recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 1, " "));
                recordManager.showClassifySuccessToast(resultResId, confidence, text);
                // Passes 0 to setCurrentLittlePhasePassedByMachine; the negative branch does not
                // call it.
                recordManager.setCurrentLittlePhasePassedByMachine(0);
                recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
            }

            @Override
            public void isAsrNegative(int confidence, String text) {
                // Same message as the positive branch, with result 2 for negative.
                recordManager.addMsgQueue(MsgFactory.createMsgWhenAiHasAResult(recordManager.getCurrentLittlePhaseIdentityNum(),
                        recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1, 2, " "));
                recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_NEGATIVE);
                // Only the negative branch stores the recognized text as the phase result message.
                recordManager.setCurrentLittlePhaseResultMsg(text);
                recordManager.setTvClassifyHintAndResultVisibility(View.VISIBLE);
                recordManager.setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(null, R.drawable.ic_ai_record_classify_failure, null, null);
                // Shows the failure icon on the left of the hint and asks the sales staff to
                // verify the reply.
                recordManager.setTvClassifyHintAndResultText("检测到否定答复\n请销售人员核实");
            }

            @Override
            public void isOutOfTime() {
            }

            @Override
            public void onError() {
            }
        });

    }

    // 结束语音识别
    public void stopAsrService() {
        // Stops only when TTS is opened and the helper reports that recognition is running;
        // otherwise the call does nothing.
        if (recordManager.isTtsOpened() && mAsrHelper.isAsring()) {
            mAsrHelper.stopAsrService();
        }
    }

    public void release() {
    }
}
