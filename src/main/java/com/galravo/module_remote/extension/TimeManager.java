/*
 * Drives the timing of a recording session for the RecordManager it is built with. A 3-step
 * countdown reveals the recording widgets and starts screen recording. A 5-step countdown enables
 * the next-step button and picks classifiers for the current phase. A repeating heartbeat keeps
 * the agent alive, and a recording timer writes elapsed time to the screen. Every helper is built
 * from recordManager's context and reports back only through recordManager calls; both countdowns
 * share one helper field, so stopCountdown reaches only the countdown started last.
 */
package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.helper.StCountdownHelper;
import com.galravo.base.helper.StTimerHelper;
import com.galravo.base.util.StDateUtil;
import com.galravo.module_base.entity.LittlePhase;
import com.galravo.module_base.mnn.ClassifierType;

import java.util.Locale;

/**
 * 时间管理器
 * 职责：管理录制过程中各类定时器和倒计时
 *
 */
public class TimeManager {

    /**
     * Host that supplies the context and receives every UI update, recording command and status
     * call made from the helper callbacks.
     */
    private final RecordManager recordManager;

    // 计时器
    private StTimerHelper mTimerHelper;

    // 倒计时
    private StCountdownHelper mCountdownHelper;

    // 心跳计时器
    private StTimerHelper mHeartBeatTimer;

    // 录制超时时间
    private static final int MAX_RECORD_TIME = Integer.MAX_VALUE;

    // 当前录制时间
    private int curVideoRecordingTime;

    public TimeManager(RecordManager recordManager) {
        this.recordManager = recordManager;
    }

    /**
     * 获取当前录制时间
     */
    public int getCurrentVideoRecordTime() {
        // Holds the last value passed to the recording timer's updateDuration, including
        // MAX_RECORD_TIME on completion; it stays 0 until the timer first reports and stopTimer
        // does not reset it.
        return curVideoRecordingTime;
    }

    /**
     * 启动3秒倒计时
     */
    public void start3sCountdown() {
        // Every callback first checks recordManager.isFinishing(), so once the host is finishing
        // no view is touched and screen recording is not started. The new helper replaces
        // mCountdownHelper without cancelling any countdown already held there.
        mCountdownHelper = StCountdownHelper.config(recordManager.getContext())
                .setMaxTime(3)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @Override
                    public void onProgress(long progress) {
                        if (!recordManager.isFinishing()) {
                            // Progress is shown as plain text through %s, e.g. a progress of 2
                            // shows "2".
                            recordManager.setCountdownText(String.format(Locale.getDefault(), "%s", progress));
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!recordManager.isFinishing()) {
                            recordManager.setCountdownVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompletion() {
                        if (!recordManager.isFinishing()) {
                            recordManager.setCountdownVisibility(View.GONE);
                            // The timer and clock texts are blanked before being made visible, so
                            // no value from an earlier run shows before the recording timer first
                            // reports.
                            recordManager.setTimerText("");
                            recordManager.setTimeText("");
                            recordManager.setTimerVisibility(View.VISIBLE);
                            recordManager.setTimeVisibility(View.VISIBLE);
                            recordManager.setDoubleFaceDetectionResultVisibility(View.VISIBLE);
                            recordManager.startRecordScreen();
                        }
                    }
                }).start();
    }

    /**
     * 启动5秒倒计时
     */
    public void start5sCountdown() {
        // Unlike the 3-step countdown, these callbacks do not check isFinishing, and only
        // onCompletion does any work.
        mCountdownHelper = StCountdownHelper.config(recordManager.getContext())
                .setMaxTime(5)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @Override
                    public void onProgress(long progress) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompletion() {
                        // 显示下一步按钮
                        recordManager.showAndEnableButtonOfNextStep();
                        // Every branch but SIGN_SHOW turns on DOUBLE_FACE_DETECTION, adding a
                        // second classifier for FILE_SHOW, CARD_SHOW and RECOGNIZE; a phase type
                        // matching none of the branches changes no classifier.
                        int type = recordManager.getCurrentLittlePhaseType();
                        if (LittlePhase.PHASE_TYPE.ASK.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.STATE.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.FILE_SHOW.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FILE_SHOW);
                        } else if (LittlePhase.PHASE_TYPE.CARD_SHOW.getValue() == type) {
                            // For a card phase the second classifier follows the id type, e.g.
                            // LICENSE_BACK gives DOUBLE_FACE_DETECTION plus LICENSE_BACK; an id
                            // type outside the four listed sets no classifier at all.
                            int idType = recordManager.getCurrentLittlePhaseLittlePhaseIdCardType();
                            if (LittlePhase.ID_TYPE.ID_CARD_FRONT.getValue() == idType) {
                                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_FRONT);
                            } else if (LittlePhase.ID_TYPE.ID_CARD_BACK.getValue() == idType) {
                                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.ID_CARD_BACK);
                            } else if (LittlePhase.ID_TYPE.LICENSE_FRONT.getValue() == idType) {
                                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_FRONT);
                            } else if (LittlePhase.ID_TYPE.LICENSE_BACK.getValue() == idType) {
                                recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.LICENSE_BACK);
                            }
                        } else if (LittlePhase.PHASE_TYPE.COMMON.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.RECOGNIZE.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION, ClassifierType.FACE_RECOGNIZE);
                        } else if (LittlePhase.PHASE_TYPE.READ.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.SIGN.getValue() == type) {
                            recordManager.setClassifierType(ClassifierType.DOUBLE_FACE_DETECTION);
                        } else if (LittlePhase.PHASE_TYPE.SIGN_SHOW.getValue() == type) {
                            // The sign-show phase sets no classifier here and only saves a
                            // screenshot.
                            recordManager.saveSignShowScreenShot();
                        }
                    }
                }).start();
    }

    /**
     * 启动心跳计时器
     */
    public void startHeartBeatTimer() {
        // The timer runs up to Integer.MAX_VALUE steps with 5000 passed to setUnit, and each
        // progress tick calls keepAgentAlive. Calling this again overwrites mHeartBeatTimer
        // without cancelling the previous timer.
        mHeartBeatTimer = StTimerHelper.config(recordManager.getContext())
                .setMaxTime(Integer.MAX_VALUE)
                .setUnit(5000L)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onProgress(int progress) {
                        recordManager.keepAgentAlive();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompletion() {
                    }
                }).start();
    }

    /**
     * 启动录制计时器
     */
    public void startTimer() {
        // Cancels a running recording timer first so two timers never write the duration text at
        // once.
        stopTimer();
        mTimerHelper = StTimerHelper.config(recordManager.getContext())
                .setMaxTime(MAX_RECORD_TIME)
                .addListener(new StTimerHelper.IStTimerListener() {
                    @Override
                    public void onProgress(int progress) {
                        updateDuration(progress);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompletion() {
                        // When the timer reaches its limit, the display is set from
                        // MAX_RECORD_TIME and video recording is stopped.
                        updateDuration(MAX_RECORD_TIME);
                        recordManager.stopRecordVideo();
                    }

                    private void updateDuration(int progress) {
                        curVideoRecordingTime = progress;
                        // Progress is split into minutes and seconds, e.g. 125 gives "02:05"; %02d
                        // only pads, so 6000 gives "100:00".
                        recordManager.setTimerText(String.format(Locale.getDefault(), "%02d:%02d", progress / 60, progress % 60));
                        recordManager.setTimeText(StDateUtil.getCurrentTime());
                        recordManager.updateUsersStatus();
                    }
                })
                .start();
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        // The helper is cancelled but the field keeps its reference.
        if (mCountdownHelper != null) {
            mCountdownHelper.cancel();
        }
    }

    /**
     * 停止心跳计时器
     */
    public void stopHeartBeatTimer() {
        // The field is cleared only when the timer is running; a timer that exists but is not
        // running keeps its reference.
        if (mHeartBeatTimer != null && mHeartBeatTimer.isRunning()) {
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
    }

    /**
     * 停止录制计时器
     */
    public void stopTimer() {
        // Same rule as the heartbeat: only a running timer is cancelled and cleared, which lets
        // startTimer call this when no timer has been created yet.
        if (mTimerHelper != null && mTimerHelper.isRunning()) {
            mTimerHelper.cancel();
            mTimerHelper = null;
        }
    }

    public void release() {
    }
}
