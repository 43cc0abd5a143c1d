/*
 * Runs the signature-confirmation little phase. On view creation it sets the title and hides the
 * answer hint. It puts a placeholder image in place and asks RemoteGetSignHelper for the signature
 * URL of the current order record. A loading dialog covers the request; on success Glide loads the
 * URL into the image, and on any other outcome the placeholder stays. If TTS is open, the sentence
 * clips play in order. At the first missing clip, a show-ASR-answer message is queued and the TTS
 * finish time is recorded. Without TTS, a 5-second countdown starts instead. Other code calls
 * showAsrAnswerInImageShowPhase to reveal the expected spoken replies.
 */
package com.galravo.module_remote.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galravo.app.R;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_remote.extension.RecordManager;
import com.galravo.module_remote.helper.RemoteGetSignHelper;
import com.galravo.module_remote.listener.IRemoteGetSignListener;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

public class SignConfirmFragment extends Fragment {

    private View rootView;

    /**
     * 远程图片展示（远程小阶段）的标题
     */
    private TextView tvImageShowLittlePhaseTitle;

    /**
     * 远程图片展示（远程小阶段）的图片
     */
    private ImageView ivImageShowLittlePhaseImage;

    /**
     * 远程图片展示（远程小阶段）的提问提示
     */
    private TextView tvImageShowLittlePhaseAskHint;

    /**
     * Shared coordinator from the constructor; it supplies the context, phase data, dialogs, audio
     * and the message queue.
     */
    private final RecordManager recordManager;

    public SignConfirmFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    /**
     * 签名展示
     */
    private void getSignImageAndShow() {
        // Shows the default image first, so the placeholder stays visible during loading and after
        // a failure.
        ivImageShowLittlePhaseImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_show_default, null));
        // Every callback except onStart closes the loading dialog that onStart opened.
        RemoteGetSignHelper.config(recordManager.getContext())
                .addListener(new IRemoteGetSignListener() {
                    @Override
                    public void onStart() {
                        recordManager.showLoadingDialog(getResources().getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess(String orderRecordSignUrl) {
                        recordManager.closeLoadingDialog();
                        // The cast requires the RecordManager's context to be an Activity. Glide
                        // then ties the image load to that Activity's lifecycle.
                        Glide.with((Activity) recordManager.getContext()).load(orderRecordSignUrl).into(ivImageShowLittlePhaseImage);
                    }

                    @Override
                    public void onFailure(long code, String message) {
                        // On failure only the dialog closes; the code and message are not used and
                        // the placeholder stays.
                        recordManager.closeLoadingDialog();
                    }

                    @Override
                    public void onLoginTimeout() {
                        recordManager.closeLoadingDialog();
                        // A login timeout also opens a dedicated dialog after the loading dialog
                        // closes.
                        recordManager.showLoginTimeoutDialog();
                    }
                })
                .getSign(recordManager.getOrderRecordId());
    }

    private void initView() {
        tvImageShowLittlePhaseTitle = rootView.findViewById(R.id.tv_imageShowLittlePhaseTitle);
        ivImageShowLittlePhaseImage = rootView.findViewById(R.id.iv_imageShowLittlePhaseImage);
        tvImageShowLittlePhaseAskHint = rootView.findViewById(R.id.tv_imageShowLittlePhaseHint);
    }

    private void initData() {

    }

    /**
     * 播放远程图片展示（远程小阶段）的tts
     *
     * @param index 分句的下标
     */
    private void playNativeSoundInImageShowLittlePhase(int index) {
        if (recordManager.isTtsOpened()) {
            String mp3FilePath = recordManager.getCurrentLittlePhaseMp3FilePath(index);
            // The end of the clip list queues a show-ASR-answer message with 1-based big and
            // little phase sequences, then records the finish time.
            if (mp3FilePath == null || StFileUtil.getInstance().getFileSize(new File(mp3FilePath)) <= 0) {
                recordManager.addMsgQueue(MsgFactory.createMsgWhenShowAsrAnswer(recordManager.getCurrentLittlePhaseIdentityNum(), recordManager.getCurrentBigPhaseSequence() + 1, recordManager.getCurrentLittlePhaseSequence() + 1));
                recordManager.setLittlePhaseTTsFinishTime();
                return;
            }
            // The playBGM callback recurses with index + 1 to play the next sentence clip.
            recordManager.playBGM(mp3FilePath, () -> playNativeSoundInImageShowLittlePhase(index + 1));
        }
    }

    public void initEvent() {
        //开始 tts 数据计数
        recordManager.setLittlePhaseTTsBeginTime();

        tvImageShowLittlePhaseTitle.setText(recordManager.getCurrentLittlePhaseTitle());
        // INVISIBLE keeps the hint's layout space, so revealing it later does not shift the other
        // views.
        tvImageShowLittlePhaseAskHint.setVisibility(View.INVISIBLE);

        // The signature request starts before audio or the countdown begins.
        getSignImageAndShow();
        //播放本地音频
        if (recordManager.isTtsOpened()) {
            playNativeSoundInImageShowLittlePhase(0);
        } else {
            recordManager.start5sCountdown();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.childview_sign_confirm_fragment_root, container, false);
        initView();
        initData();
        initEvent();
        return rootView;
    }

    /**
     * 显示远程图片展示（远程小阶段）的回复提示
     */
    public void showAsrAnswerInImageShowPhase() {
        // The code reads entries 0 and 1, so the answer array must hold at least two entries; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] asrAnswerArr = recordManager.getCurrentLittlePhaseAnswer();//话术（提示你回复“好的 / 没有问题”）

        tvImageShowLittlePhaseAskHint.setVisibility(View.VISIBLE);
        // Each answer is wrapped in big tags inside quotes. For example, answers "好的" and "没有问题"
        // render as 请回复“好的”或“没有问题”, with both answers enlarged.
        tvImageShowLittlePhaseAskHint.setText(Html.fromHtml("请回复<font><big>“" + asrAnswerArr[0] + "”</big></font>或<font><big>“" + asrAnswerArr[1] + "”</big></font>"));
    }
}
