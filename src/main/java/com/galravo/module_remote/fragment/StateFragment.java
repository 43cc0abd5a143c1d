/*
 * Runs the script-display little phase. It shows the title, resets the scroll position and shows
 * the TTS text. If TTS is open and sound is requested, it plays the sentence clips in order.
 * Otherwise it starts a 5-second countdown. When the clips run out, it shows Next, resets the
 * classifier, records the finish time and clicks Next for the phase identity captured when
 * playback began. The constructor flag isNeedTts is applied on view creation, and the public
 * initEvent can be called again with a different flag.
 */
package com.galravo.module_remote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galravo.app.R;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_remote.extension.RecordManager;

import java.io.File;

/**
 * 话术展示Fragment
 * <p>
 * tvStateLittlePhaseTitle：标题
 * svStateLittlePhaseTtsContent：文本显示内容：tvStateLittlePhaseTtsContent
 */

public class StateFragment extends Fragment {

    private View rootView;

    /**
     * 话术展示（远程小阶段）的标题
     */
    private TextView tvStateLittlePhaseTitle;

    /**
     * 显示话术TTS文本的滚动视图
     */
    private ScrollView svStateLittlePhaseTtsContent;

    private TextView tvStateLittlePhaseTtsContent;

    /**
     * 是否本地播放tts
     * 为false时不播放tts，执行5秒倒计时
     */
    private final boolean isNeedTts;

    /**
     * Shared coordinator from the constructor; phase text, audio, the countdown and next-step
     * handling all go through it.
     */
    private final RecordManager recordManager;

    /**
     * isNeedTts is fixed for this instance and used only for the initEvent call made during view
     * creation.
     */
    public StateFragment(RecordManager recordManager, boolean isNeedTts) {
        this.recordManager = recordManager;
        this.isNeedTts = isNeedTts;
    }

    private void initView() {
        tvStateLittlePhaseTitle = rootView.findViewById(R.id.tv_stateLittlePhaseTitle);
        svStateLittlePhaseTtsContent = rootView.findViewById(R.id.sv_stateLittlePhaseTtsContent);
        tvStateLittlePhaseTtsContent = rootView.findViewById(R.id.tv_stateLittlePhaseTtsContent);
    }

    private void initData() {

    }

    /**
     * 播放话术展示（远程小阶段）的tts
     *
     * @param index       分句的下标
     * @param identityNum 播放结束后执行“下一步”所用的小阶段标识
     */
    private void playNativeSoundInStateLittlePhase(int index, int identityNum) {
        // If TTS is found closed at any step, the chain stops with no next-step call and no finish
        // time.
        if (recordManager.isTtsOpened()) {
            String mp3FilePath = recordManager.getCurrentLittlePhaseMp3FilePath(index);
            // A null path or zero-size file ends the list, and the phase then advances by itself.
            // For example, after clips 0 and 1, index 2 lands here.
            if (mp3FilePath == null || StFileUtil.getInstance().getFileSize(new File(mp3FilePath)) <= 0) {
                recordManager.showAndEnableButtonOfNextStep();//显示并启用"下一步"按钮
                recordManager.initClassifierType();
                recordManager.setLittlePhaseTTsFinishTime();
                // Passes the identity captured when playback began, not the value that is current
                // at this point.
                recordManager.executeClickButtonOfNextStep(identityNum);
                return;
            }
            // Each playBGM callback carries the same identityNum forward while the index goes up
            // by one.
            recordManager.playBGM(mp3FilePath, () -> playNativeSoundInStateLittlePhase(index + 1, identityNum));
        }
    }

    /**
     * 初始化view
     *
     * @param isNeedPlaySound true表示播放本地音频，false表示执行5s倒数计时
     */
    public void initEvent(boolean isNeedPlaySound) {
        //开始 tts 数据计数
        recordManager.setLittlePhaseTTsBeginTime();

        tvStateLittlePhaseTitle.setText(recordManager.getCurrentLittlePhaseTitle());
        // Scrolls to the top so text from a longer previous phase is not shown part-way down.
        svStateLittlePhaseTtsContent.scrollTo(0, 0);//初始化，清空上次可能的滚动位置
        tvStateLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());

        // 是否需要播放本地音频
        if (recordManager.isTtsOpened() && isNeedPlaySound) {
            // Starts the clip chain at index 0 with the identity of the phase being shown.
            playNativeSoundInStateLittlePhase(0, recordManager.getCurrentLittlePhaseIdentityNum());
        } else {
            // 5s 倒数计时
            recordManager.start5sCountdown();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.childview_state_fragment_root, container, false);
        initView();
        initData();
        // The constructor flag decides on creation whether the clips play or the countdown runs.
        initEvent(isNeedTts);
        return rootView;
    }
}
