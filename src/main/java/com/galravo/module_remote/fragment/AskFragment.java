/*
 * Shows the current little phase's title and TTS text for a question step, with the scroll reset
 * and the answer hint hidden. With TTS on it plays the phase's audio clips one after another
 * through the shared RecordManager; with TTS off it starts the 5s countdown. The playback chain
 * walks clip indexes from 0 through playBGM callbacks. The first index with no path or an empty
 * file ends the chain: it queues the show-ASR-answer message and stamps the TTS finish time.
 */
package com.galravo.module_remote.fragment;

import android.os.Bundle;
import android.text.Html;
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
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

public class AskFragment extends Fragment {
    private final RecordManager recordManager;
    private View rootView;
    private TextView tvAskLittlePhaseTitle;
    private ScrollView svAskLittlePhaseTtsContent;
    private TextView tvAskLittlePhaseTtsContent;
    private TextView tvAskLittlePhaseHint;

    public AskFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself; the views
        // must exist before initView looks them up.
        rootView = inflater.inflate(R.layout.childview_ask_fragment_root, container, false);
        // initView must run first: it binds the view fields that initEvent writes to immediately.
        initView();
        initData();
        initEvent();
        return rootView;
    }

    private void initData() {
    }

    private void initView() {
        tvAskLittlePhaseTitle = rootView.findViewById(R.id.tv_askLittlePhaseTitle);
        svAskLittlePhaseTtsContent = rootView.findViewById(R.id.sv_askLittlePhaseTtsContent);
        tvAskLittlePhaseTtsContent = rootView.findViewById(R.id.tv_askLittlePhaseTtsContent);
        tvAskLittlePhaseHint = rootView.findViewById(R.id.tv_askLittlePhaseHint);
    }

    /**
     * Public, so it can run again after onCreateView; each call stamps a new begin time, scrolls
     * back to the top and hides any hint left by showAskHint.
     */
    public void initEvent() {
        // 事件打点：环节TTS开始播报时
        recordManager.setLittlePhaseTTsBeginTime();

        tvAskLittlePhaseTitle.setText(recordManager.getCurrentLittlePhaseTitle());
        svAskLittlePhaseTtsContent.scrollTo(0, 0);
        tvAskLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
        tvAskLittlePhaseHint.setVisibility(View.GONE);

        //播报环节
        if (this.recordManager.isTtsOpened()) {
            playNativeSoundInAskLittlePhase(0);
        } else {
            recordManager.start5sCountdown();
        }
    }

    /**
     * Plays clip i, and the callback given to playBGM plays clip i+1. If only indexes 0 and 1 have
     * non-empty files, it plays 0, then 1, and index 2 ends the chain. TTS is checked again at
     * every step, so if it is switched off mid-chain the chain stops without sending the end
     * message.
     */
    private void playNativeSoundInAskLittlePhase(int i) {
        if (this.recordManager.isTtsOpened()) {
            String ttsFileUrl = this.recordManager.getCurrentLittlePhaseMp3FilePath(i);
            if (ttsFileUrl != null && StFileUtil.getInstance().getFileSize(new File(ttsFileUrl)) > 0) {
                this.recordManager.playBGM(ttsFileUrl, () -> this.playNativeSoundInAskLittlePhase(i + 1));
            } else {
                // The manager's sequences are 0-based and are sent 1-based, e.g. big phase 0 and
                // little phase 2 go out as 1 and 3.
                recordManager.addMsgQueue(
                        MsgFactory.createMsgWhenShowAsrAnswer(
                                recordManager.getCurrentLittlePhaseIdentityNum(),
                                (recordManager.getCurrentBigPhaseSequence() + 1),
                                (recordManager.getCurrentLittlePhaseSequence() + 1)
                        )
                );
                // 事件打点：环节TTS播报结束时
                recordManager.setLittlePhaseTTsFinishTime();
            }
        }
    }

    /**
     * Requires the answer array to have at least two entries: only index 0 and 1 are shown, each
     * quoted and wrapped in big tags, and Html.fromHtml renders those tags.
     */
    public void showAskHint() {
        String[] answerText = recordManager.getCurrentLittlePhaseAnswer();
        tvAskLittlePhaseHint.setVisibility(View.VISIBLE);
        tvAskLittlePhaseHint.setText(
                Html.fromHtml("请回复" +
                        "<font><big>“" + answerText[0] + "”</big></font>" +
                        "或" +
                        "<font><big>“" + answerText[1] + "”</big></font>"
                )
        );
    }
}
