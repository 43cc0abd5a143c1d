/*
 * Drives the card-showing step. It picks a flow from the current little phase's ID type and shapes
 * the recognition box: wide for ID cards, tall for licenses. It then plays the phase's TTS clips
 * in order and afterwards sets the classifier to double-face detection plus that card's OCR type;
 * with TTS off it sets the same classifier at once and starts the 5s countdown. For the electronic
 * license it loads an image from the sales license URL into a popup. It falls back to the
 * license-front flow when the URL is empty or the load fails. The popup's confirm button appears
 * only after both the popup TTS chain and a delay timer have finished.
 */
package com.galravo.module_remote.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.galravo.app.R;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StDeviceInfoUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_base.util.glide.GlideUtils;
import com.galravo.module_base.view.ZoomImageView;
import com.galravo.module_remote.extension.RecordManager;
import com.galravo.rtc2.utils.MsgFactory;

import java.io.File;

public class CardShowFragment extends Fragment {

    private final RecordManager recordManager;
    private View rootView;
    private TextView tvCardShowLittlePhaseTtsContent;
    private TextView tvCardShowRecognitionBox;
    private ConstraintLayout clCardShowLittlePhase;
    private ConstraintLayout clLicensePopup;
    private ZoomImageView ivLicense;
    private StTimerHelper mViewDelayTimerHelper;
    private Button btnLicenseConfirm;
    /**
     * Set when the popup TTS chain ends; whichever of this and isDelyComplete becomes true second
     * makes the confirm button visible. hideLicense clears both.
     */
    private boolean isElecTtsComplete = false;
    private boolean isDelyComplete = false;
    /**
     * Only btnLicenseConfirm is given this listener (in initView), so the id check matches just
     * that button.
     */
    private final View.OnClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View view) {

            if (view.getId() == R.id.btnLicenseConfirm) {
                /**
                 * 把识别通过的结果告诉服务器
                 */
                recordManager.addMsgQueue(
                        MsgFactory.createMsgWhenAiHasAResult(
                                recordManager.getCurrentLittlePhaseIdentityNum(),
                                (recordManager.getCurrentBigPhaseSequence() + 1),
                                (recordManager.getCurrentLittlePhaseSequence() + 1),
                                1,
                                "识别通过"
                        )
                );

                //弹出识别通过提示
                recordManager.showClassifySuccessToast("识别通过", new View.OnAttachStateChangeListener() {

                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    // The stop-phase message is queued only once the toast leaves the window, so
                    // the popup stays until then. hideLicense runs first, resetting both flags and
                    // marking the result positive.
                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        hideLicense();
                        recordManager.addMsgQueue(
                                MsgFactory.createMsgStopPhase(
                                        recordManager.getCurrentLittlePhaseIdentityNum(),
                                        recordManager.getCurrentBigPhaseSequence() + 1,
                                        recordManager.getCurrentLittlePhaseSequence() + 1)
                        );
                    }
                });

            }
        }
    };

    public CardShowFragment(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.childview_card_show_fragment_root, container, false);
        initView();
        initEvent();
        return rootView;
    }

    /**
     * true shows the card layout and hides the popup; false does the reverse. It stamps the TTS
     * begin time on every call, so a failed electronic-license load stamps it a second time
     * through showLicenseFront.
     */
    private void cardShowView(boolean isVisible) {
        // 事件打点：环节TTS开始播报时
        recordManager.setLittlePhaseTTsBeginTime();
        clCardShowLittlePhase.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        clLicensePopup.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tvCardShowLittlePhaseTtsContent.setText(recordManager.getCurrentLittlePhaseTtsContent());
        // This calls the manager's method of the same name, not this fragment's; the box is then
        // made visible in either layout.
        recordManager.cardShowRecognitionBoxWhenRejected();
        tvCardShowRecognitionBox.setVisibility(View.VISIBLE);
    }

    private void initView() {
        tvCardShowLittlePhaseTtsContent = rootView.findViewById(R.id.tv_cardShowLittlePhaseTtsContent);
        tvCardShowRecognitionBox = rootView.findViewById(R.id.tv_cardShowRecognitionBox);

        clCardShowLittlePhase = rootView.findViewById(R.id.clCardShow);
        clLicensePopup = rootView.findViewById(R.id.clElecPopShow);
        ivLicense = rootView.findViewById(R.id.ivLicense);
        btnLicenseConfirm = rootView.findViewById(R.id.btnLicenseConfirm);
        btnLicenseConfirm.setOnClickListener(mOnNonDoubleClickListener);
    }

    /**
     * The classifierType is passed unchanged down the chain and used only at the end. At that
     * point the next-step button is shown and double-face detection is paired with that card type.
     */
    private void playNativeSoundInCardShowLittlePhase(int i, ClassifierType classifierType) {
        if (recordManager.isTtsOpened()) {
            //播报1、2、3
            String ttsFileUrl = recordManager.getCurrentLittlePhaseMp3FilePath(i);
            if (ttsFileUrl != null && StFileUtil.getInstance().getFileSize(new File(ttsFileUrl)) > 0) {
                recordManager.playBGM(ttsFileUrl, () -> {
                    playNativeSoundInCardShowLittlePhase(i + 1, classifierType);
                });
            } else {
                //播报结束
                recordManager.showAndEnableButtonOfNextStep();
                //设置OCR模式
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, classifierType);
                // 事件打点：环节TTS播报结束时
                recordManager.setLittlePhaseTTsFinishTime();
            }
        }
    }

    /**
     * Unlike the card chain, the end here sets only double-face detection and shows the confirm
     * button just if the delay timer has already completed.
     */
    private void playNativeSoundInLicensePopupLittlePhase(int i) {
        if (recordManager.isTtsOpened()) {
            //播报1、2、3
            String ttsFileUrl = recordManager.getCurrentLittlePhaseMp3FilePath(i);
            if (ttsFileUrl != null && StFileUtil.getInstance().getFileSize(new File(ttsFileUrl)) > 0) {
                recordManager.playBGM(ttsFileUrl, () -> {
                    playNativeSoundInLicensePopupLittlePhase(i + 1);
                });
            } else {
                //播报结束
                isElecTtsComplete = true;
                if (isDelyComplete) {
                    btnLicenseConfirm.setVisibility(View.VISIBLE);
                }
                //设置双人脸模式
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);

                // 事件打点：环节TTS播报结束时
                recordManager.setLittlePhaseTTsFinishTime();
            }
        }
    }

    /**
     * 延迟设置view的显示
     *
     * @param view  目标view
     * @param delay 延迟时间
     */
    private void setViewVisibleDelay(View view, int delay, int visible) {
        // Any running timer is cancelled and dropped first, so only one delayed show is ever
        // pending.
        if (mViewDelayTimerHelper != null && mViewDelayTimerHelper.isRunning()) {
            mViewDelayTimerHelper.cancel();
            mViewDelayTimerHelper = null;
        }
        // delay goes to setMaxTime, in whatever unit StTimerHelper uses.
        mViewDelayTimerHelper = StTimerHelper.config(recordManager.getContext())
                .setMaxTime(delay)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompletion() {
                        // The flag is set even when TTS is still playing; in that case the TTS
                        // chain's end shows btnLicenseConfirm instead of this callback.
                        isDelyComplete = true;
                        if (isElecTtsComplete) {
                            view.setVisibility(visible);
                        }

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
        mViewDelayTimerHelper.start();
    }

    private void showLicense() {
        String url = recordManager.getSalesLicenseUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so either goes straight to the
        // license-front flow.
        if (TextUtils.isEmpty(url)) {
            //显示销售执照正面
            showLicenseFront();
        } else {

            // The popup is shown before the image arrives; a load failure switches back to the
            // card layout via showLicenseFront.
            this.cardShowView(false);
            GlideUtils.loadForBitmap(recordManager.getContext(), url, ivLicense, new GlideUtils.LoadImgListener() {
                @Override
                public void onLoadFailed() {
                    //显示销售执照正面
                    showLicenseFront();
                }

                @Override
                public void onResourceReady(File resource) {

                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    //播报电子营业执照TTS
                    playNativeSoundInLicensePopupLittlePhase(0);
                    ivLicense.setImageBitmap(resource);
                    recordManager.saveElecertBitmap(resource);

                    // The delay timer starts only when isRoleInLocal() is true; otherwise
                    // isDelyComplete stays false and the confirm button stays hidden.
                    if (recordManager.isRoleInLocal()) {
                        setViewVisibleDelay(btnLicenseConfirm, 3, View.VISIBLE);
                    }
                }
            });
        }

    }


    private void showLicenseFront() {

        // Also used as the fallback from showLicense, so it must fully reset the layout to the
        // card view.
        this.cardShowView(true);
        turnCardShowRecognitionBoxToVertical();

        //播报TTS
        if (recordManager.isTtsOpened()) {
            playNativeSoundInCardShowLittlePhase(0, ClassifierType.LICENSE_FRONT);
        } else {
            //设置OCR模式
            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_FRONT);
            //开启5秒定时器
            recordManager.start5sCountdown();
        }
    }

    public void cardShowRecognitionBoxWhenPassed() {

        // Public hooks that recolour the box: green on a pass, red on a rejection.
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_green);
    }

    public void cardShowRecognitionBoxWhenRejected() {

        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_red);
    }

    public void hideLicense() {
        // Both flags are cleared so the next popup again has to wait for both TTS and the timer;
        // the result is marked positive.
        isDelyComplete = false;
        isElecTtsComplete = false;
        btnLicenseConfirm.setVisibility(View.GONE);
        recordManager.setCurrentLittlePhaseResultCode(LittlePhase.LITTLE_PHASE_RESULT_CODE_POSITIVE);
    }

    public void initEvent() {
        // Compared against LittlePhase.ID_TYPE values; a value matching none of the five branches
        // changes no view and starts neither TTS nor the countdown.
        int phaseTypeLittleType = recordManager.getCurrentLittlePhaseLittlePhaseIdCardType();
        //身份证正面
        if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == phaseTypeLittleType) {
            cardShowView(true);
            turnCardShowRecognitionBoxToHorizontal();

            //播报TTS
            if (recordManager.isTtsOpened()) {
                playNativeSoundInCardShowLittlePhase(0, ClassifierType.ID_CARD_FRONT);
            } else {
                //设置OCR模式
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_FRONT);
                //开启5秒定时器
                recordManager.start5sCountdown();
            }
        } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == phaseTypeLittleType) {
            cardShowView(true);
            turnCardShowRecognitionBoxToHorizontal();

            //播报TTS
            if (recordManager.isTtsOpened()) {
                playNativeSoundInCardShowLittlePhase(0, ClassifierType.ID_CARD_BACK);
            } else {
                //设置OCR模式
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_BACK);
                //开启5秒定时器
                recordManager.start5sCountdown();
            }
        } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == phaseTypeLittleType) {
            //显示销售执照正面
            showLicenseFront();
        } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == phaseTypeLittleType) {
            //显示销售执照反面
            cardShowView(true);
            turnCardShowRecognitionBoxToVertical();

            //播报TTS
            if (recordManager.isTtsOpened()) {
                playNativeSoundInCardShowLittlePhase(0, ClassifierType.LICENSE_BACK);
            } else {
                //设置OCR模式
                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_BACK);
                //开启5秒定时器
                recordManager.start5sCountdown();
            }
        } else if (LittlePhase.ID_TYPE.LICENSE_ELEC.getValue() == phaseTypeLittleType) {//电子销售执照
            showLicense();
        }
    }

    public void turnCardShowRecognitionBoxToHorizontal() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvCardShowRecognitionBox.getLayoutParams();
        // dip2px turns 90dp into pixels for this device. The ratio "257:161" is width to height,
        // about 1.6:1, a wide box. The background is reset to red so a previous green pass does
        // not carry over.
        lp.bottomMargin = StDeviceInfoUtil.dip2px(recordManager.getContext(), 90.0F);
        lp.dimensionRatio = "257:161";
        tvCardShowRecognitionBox.setLayoutParams(lp);
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_red);
    }

    public void turnCardShowRecognitionBoxToVertical() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvCardShowRecognitionBox.getLayoutParams();
        // A 65dp bottom margin and a ratio of "152:188" give a box taller than it is wide, also
        // reset to red.
        lp.bottomMargin = StDeviceInfoUtil.dip2px(recordManager.getContext(), 65.0F);
        lp.dimensionRatio = "152:188";
        tvCardShowRecognitionBox.setLayoutParams(lp);
        tvCardShowRecognitionBox.setBackgroundResource(R.drawable.bg_ai_record_recognition_box_red);
    }
}
