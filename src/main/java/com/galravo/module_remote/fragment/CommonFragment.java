/*
 * Shows the TTS text of a normal or signing little phase and either plays its clips in order
 * through the shared RecordManager or, when TTS is off, starts the 5s countdown. Signing phases
 * first hide the next-step button and mark the result positive. For remote signature method 1 they
 * show the sign button when the phase's user role is local, and the CA board otherwise. When a
 * chain ends, the next-step button returns for normal phases and for signing methods other than 1.
 * Both chains then switch to double-face detection and stamp the TTS finish time.
 */
package com.galravo.module_remote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galravo.app.R;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_remote.extension.RecordManager;

import java.io.File;

/**
 * 普通环节及签署环节片段
 */
public class CommonFragment extends Fragment {

    private final RecordManager recordManager;
    private View rootView;
    private TextView tvCommonLittlePhaseTtsContent;

    public CommonFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.childview_common_fragment_root, container, false);
        initView();
        initData();
        initEvent();
        return rootView;
    }

    private void initData() {
    }

    private void initView() {

        tvCommonLittlePhaseTtsContent = rootView.findViewById(R.id.tv_commonLittlePhaseTtsContent);
    }

    /**
     * Same chain as the other fragments: clip i plays and its playBGM callback plays i+1 until an
     * index has no path or an empty file.
     */
    private void playNativeSoundInCommonLittlePhase(int i)  {

        if (this.recordManager.isTtsOpened()) {
            //播报1、2、3
            String ttsFileUrl = this.recordManager.getCurrentLittlePhaseMp3FilePath(i);
            if (ttsFileUrl != null && StFileUtil.getInstance().getFileSize(new File(ttsFileUrl)) > 0) {
                this.recordManager.playBGM(ttsFileUrl, () -> this.playNativeSoundInCommonLittlePhase(i + 1));
            } else {
                //播报结束
                this.recordManager.showAndEnableButtonOfNextStep();
                //设置双人脸模式
                this.recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                // 事件打点：环节TTS播报结束时
                this.recordManager.setLittlePhaseTTsFinishTime();
            }
        }
    }

    /**
     * Runs only from the signing branch of initEvent.
     */
    private void playNativeSoundInSignLittlePhase(int i) {

        if (this.recordManager.isTtsOpened()) {
            //播报1、2、3
            String ttsFileUrl = this.recordManager.getCurrentLittlePhaseMp3FilePath(i);
            if (ttsFileUrl != null && StFileUtil.getInstance().getFileSize(new File(ttsFileUrl)) > 0) {
                this.recordManager.playBGM(ttsFileUrl, () -> this.playNativeSoundInSignLittlePhase(i + 1));
            } else {
                //播报结束

                if (recordManager.getCurrentLittlePhaseRemoteSignatureMethod() != 1) {
                    this.recordManager.showAndEnableButtonOfNextStep();
                }
                // Rechecked at the end because the current little phase is read from the manager
                // again after playback and may no longer be a signing phase.
                if (recordManager.getCurrentLittlePhaseType() != LittlePhase.PHASE_TYPE.SIGN.getValue()) {
                    this.recordManager.hideAndDisableButtonOfNextStep();
                }
                //设置双人脸模式
                this.recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                // 事件打点：环节TTS播报结束时
                this.recordManager.setLittlePhaseTTsFinishTime();
            }
        }
    }

    public void initEvent() {
        // 事件打点：环节TTS开始播报时
        this.recordManager.setLittlePhaseTTsBeginTime();

        // Stamped before the branch, so both normal and signing phases record their begin time.
        if (this.recordManager.getCurrentLittlePhaseType() == LittlePhase.PHASE_TYPE.SIGN.getValue()) {
            //签署环节

            this.recordManager.hideAndDisableButtonOfNextStep();
            tvCommonLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
            // Method 1 shows signing on screen; any other value hides the sign image instead. Both
            // paths mark the result positive.
            if (recordManager.getCurrentLittlePhaseRemoteSignatureMethod() == 1) {
                //显示签署
                this.recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                // The local-role check uses the phase's own user role, so on this device either
                // the sign button or the CA board appears, never both.
                if (this.recordManager.isRoleInLocal(
                        this.recordManager.getCurrentLittlePhaseUserRole())) {
                    this.recordManager.showAndEnableSignButton();
                } else {
                    recordManager.showCaBoard();
                }
            } else {
                this.recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
                this.recordManager.setIvSignVisibility(View.GONE);
            }

            // Narration starts only after the signing controls are set up, and the button state is
            // adjusted again when the chain ends.
            if (this.recordManager.isTtsOpened()) {
                this.playNativeSoundInSignLittlePhase(0);
            } else {
                recordManager.start5sCountdown();
            }

        } else {
            //普通环节
            tvCommonLittlePhaseTtsContent.setText(this.recordManager.getCurrentLittlePhaseTtsContent());
            // With TTS off, nothing here shows the next-step button or sets the classifier; only
            // the countdown is started.
            if (this.recordManager.isTtsOpened()) {
                this.playNativeSoundInCommonLittlePhase(0);
            } else {
                recordManager.start5sCountdown();
            }
        }
    }
}
