/*
 * Runs the remote file-show little phase. On view creation it shows the TTS text, turns the
 * recognition box red and picks one of three displays. For a sign-show phase under the ERGOLIFE
 * input type, the result of showSignByPdfFile decides whether a PDF or the box is shown. If the
 * phase has no remote file, the box is shown. Otherwise the remote file's pages load into the
 * board container and a show-confirm message goes to the group. The sentence clips then play from
 * index 0 without checking whether TTS is open. When they run out, the Next button appears, the
 * classifier moves from double-face detection to file show, and the finish time is recorded. Other
 * code calls the two box-colour methods to report pass or reject.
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
import com.galravo.constants.STConstants;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_remote.extension.RecordManager;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

public class FileShowFragment extends Fragment {

    private View rootView;

    /**
     * 话术TTS文本
     */
    private TextView tvFileShowLittlePhaseTtsContent;

    /**
     * 识别框
     */
    private TextView tvFileShowRecognitionBox;

    /**
     * Shared coordinator from the constructor; phase data, board container, messages and audio are
     * all reached through it.
     */
    private final RecordManager recordManager;

    public FileShowFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    /**
     * 识别框，通过时
     */
    public void fileShowRecognitionBoxWhenPassed() {
        // Has no null guard, unlike the reject variant, so it must only be called after
        // onCreateView has bound the box.
        tvFileShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_green);
    }

    /**
     * 识别框，不通过时
     */
    public void fileShowRecognitionBoxWhenRejected() {
        // The null guard lets this run before the view is bound; in that case it does nothing.
        if (tvFileShowRecognitionBox != null)
            tvFileShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_red);
    }


    private void initView() {
        tvFileShowLittlePhaseTtsContent = rootView.findViewById(R.id.tv_fileShowLittlePhaseTtsContent);
        tvFileShowRecognitionBox = rootView.findViewById(R.id.tv_fileShowRecognitionBox);
    }

    private void initData() {

    }

    /**
     * 播放文件展示（远程小阶段）的tts
     *
     * @param index 分句的下标
     */
    private void playNativeSoundInFileShowLittlePhase(int index) {
        String mp3FilePath = recordManager.getCurrentLittlePhaseMp3FilePath(index);
        // A null path or zero-size file marks the end of the clip list. When that happens, Next is
        // enabled and file-show recognition takes over.
        if (mp3FilePath == null || StFileUtil.getInstance().getFileSize(new File(mp3FilePath)) <= 0) {
            recordManager.showAndEnableButtonOfNextStep();//显示并启用"下一步"按钮
            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FILE_SHOW);//双人脸检测 -> 文件展示
            recordManager.setLittlePhaseTTsFinishTime();
            return;
        }
        // Recurses with index + 1 through the playBGM callback, so clips play in index order.
        recordManager.playBGM(mp3FilePath, () -> playNativeSoundInFileShowLittlePhase(index + 1));
    }

    public void initEvent() {
        recordManager.setLittlePhaseTTsBeginTime();
        tvFileShowLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
        // Every phase starts in the rejected (red) state until pass is reported.
        fileShowRecognitionBoxWhenRejected();
        //签名展示 & Pdf展示
        if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == recordManager.getCurrentLittlePhaseType()
                && MainApplication.getGlobalConfig().getCustomInputInformationType() == STConstants.CUSTOMER_INPUT_INFORMATION_TYPE_ERGOLIFE) {
            // Only a sign-show phase under the ERGOLIFE input type reaches this branch. The
            // boolean from showSignByPdfFile chooses between the PDF view and the recognition box.
            showPdf(recordManager.showSignByPdfFile());
        } else if (recordManager.getCurrentLittlePhaseRemoteFileInfo() == null) {
            // With no remote file info, recognition uses the on-screen box.
            tvFileShowRecognitionBox.setVisibility(View.VISIBLE);
        } else {
            // A remote file is present, so the box is hidden and the file is shown in the board
            // container instead. After the pages load, a show-confirm message is sent with 1-based
            // sequence numbers.
            tvFileShowRecognitionBox.setVisibility(View.GONE);
            // Resets the passed-by-machine state, passing 0 for false.
            recordManager.setCurrentLittlePhasePassedByMachine(0);//是否处于“已被机器识别通过”状态，赋为false
            //远程文件不为空
            recordManager.setBoardContainerVisibility(View.VISIBLE);
            // Only the local role can interact with the board; the read-note view below follows
            // the same rule.
            recordManager.setBoardContainerEnable(recordManager.isRoleInLocal());
            // Loads the pages from the remote file's total page count and URL.
            recordManager.addBoardContainerPdfImageFiles(recordManager.getCurrentLittlePhaseRemoteFileInfo().getTotalPages(), recordManager.getCurrentLittlePhaseRemoteFileInfo().getUrl());
            recordManager.setBoardContainerIfShowReadNoteView(recordManager.isRoleInLocal());

            //展示完成
            recordManager.sendGroupMessage(MsgFactory.createMsgShowConfirm(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
        }

        //播放本地音频
        playNativeSoundInFileShowLittlePhase(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.childview_file_show_fragment_root, container, false);
        initView();
        initData();
        initEvent();
        return rootView;
    }

    /**
     * The true branch hides both the box and the double-face result. It then queues a show-confirm
     * message through addMsgQueue rather than sending it to the group at once. The sequence
     * numbers are made 1-based, so a zero-based big phase 0 is sent as 1.
     */
    private void showPdf(boolean showSignByPdfFile) {
        if (showSignByPdfFile) {
            tvFileShowRecognitionBox.setVisibility(View.GONE);
            recordManager.setDoubleFaceDetectionResultVisibility(View.GONE);

            //展示完成
            recordManager.addMsgQueue(MsgFactory.createMsgShowConfirm(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
        } else {
            // Without a PDF the phase falls back to box recognition.
            tvFileShowRecognitionBox.setVisibility(View.VISIBLE);
        }
    }
}
