/*
 * Runs the remote face-comparison little phase. When the view is created it binds the views, shows
 * the container, starts the head-box animation, shows the TTS text and sets getting-face on the
 * RecordManager. If TTS is on, it then plays the phase's sentence clips one after another from
 * index 0. At the first missing or empty clip, the classifier switches from double-face detection
 * to face recognition and the TTS finish time is recorded. All state lives in the RecordManager
 * passed to the constructor. The view fields stay null until onCreateView, so the public methods
 * must be called after it.
 */
package com.galravo.module_remote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.galravo.app.R;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_remote.extension.RecordManager;

import java.io.File;

public class FacePairFragment extends Fragment {

    private View rootView;

    /**
     * 子视图：人脸比对（远程小阶段）根视图
     */
    private ConstraintLayout clFacePairLittlePhase;

    /**
     * 人脸比对（远程小阶段）tts文本
     */
    private TextView tvFacePairLittlePhaseTtsContent;

    /**
     * 人脸比对（远程小阶段）人脸识别框（渐变的白框）
     */
    private ImageView ivFacePairHeadBox;

    /**
     * Shared coordinator injected through the constructor; every TTS, classifier and flag change
     * in this fragment goes through it.
     */
    private final RecordManager recordManager;

    public FacePairFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    /**
     * 隐藏所有视图
     */
    public void hideAllViews() {
        // GONE hides the container and frees its layout space; the animation is cleared separately
        // because hiding does not clear it.
        clFacePairLittlePhase.setVisibility(View.GONE);
        // The null check skips clearing when initEvent or restartFacePair has not started the
        // head-box animation.
        if (ivFacePairHeadBox.getAnimation() != null) {
            ivFacePairHeadBox.clearAnimation();
        }
    }

    /**
     * 显示所有视图
     */
    public void showAllViews() {
        clFacePairLittlePhase.setVisibility(View.VISIBLE);
    }

    private void initView() {
        clFacePairLittlePhase = rootView.findViewById(R.id.cl_facePairLittlePhase);
        tvFacePairLittlePhaseTtsContent = rootView.findViewById(R.id.tv_facePairLittlePhaseTtsContent);
        ivFacePairHeadBox = rootView.findViewById(R.id.iv_facePairRecognitionBox);
    }

    private void initData() {

    }

    /**
     * 播放人脸比对（远程小阶段）的tts
     *
     * @param index 分句的下标
     */
    private void playNativeSoundInFacePairLittlePhase(int index) {
        if (recordManager.isTtsOpened()) {
            String mp3FilePath = recordManager.getCurrentLittlePhaseMp3FilePath(index);
            // A null path or zero-size file ends the sentence list. For example, if clips exist
            // for indexes 0 and 1, index 2 takes this branch and ends the phase's audio.
            if (mp3FilePath == null || StFileUtil.getInstance().getFileSize(new File(mp3FilePath)) <= 0) {//没有文件，检测人脸，入库
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FACE_RECOGNIZE);//双人脸检测 -> 人脸检测
                recordManager.setLittlePhaseTTsFinishTime();
                return;
            }
            // The callback calls this method again with index + 1, so each clip chains to the next
            // until the branch above is reached.
            recordManager.playBGM(mp3FilePath, () -> playNativeSoundInFacePairLittlePhase(index + 1));
        }
    }

    public void initEvent() {
        // Recorded first so that setLittlePhaseTTsFinishTime at the end of the clip chain pairs
        // with this begin time.
        recordManager.setLittlePhaseTTsBeginTime();
        clFacePairLittlePhase.setVisibility(View.VISIBLE);
        ivFacePairHeadBox.startAnimation(AnimationUtils.loadAnimation(recordManager.getContext(), R.anim.anim_head_box));
        tvFacePairLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
        // Sets the getting-face flag before any audio plays, so face capture runs while the clips
        // play.
        recordManager.setGettingFace(true);
        //播放本地音频
        if (recordManager.isTtsOpened()) {
            playNativeSoundInFacePairLittlePhase(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.childview_face_pair_fragment_root, container, false);
        initView();
        initData();
        // The phase starts every time the view is created, so recreating the view restarts audio
        // and the begin time.
        initEvent();
        return rootView;
    }

    /**
     * 只执行 “人脸比对（远程小阶段）” 的业务流程的一部分
     */
    public void restartFacePair() {
        clFacePairLittlePhase.setVisibility(View.VISIBLE);
        ivFacePairHeadBox.startAnimation(AnimationUtils.loadAnimation(recordManager.getContext(), R.anim.anim_head_box));
        tvFacePairLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
        recordManager.setGettingFace(true);
        // Unlike initEvent, this restart keeps the original TTS begin time, plays no audio and
        // clears the RecordManager's message map.
        recordManager.clearMsgMap();
    }
}
