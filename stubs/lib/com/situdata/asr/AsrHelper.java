// Stand-in for the situdata on-device speech-recognition library (com.situdata.asr), which no
// package registry serves. There is no microphone or model here: "loading" succeeds when the model
// file exists, and what the user says comes from the test hook setNextAnswer(String) (the phone
// runner's spoken answer). The helper compares that text with the agreeing and refusing phrases
// passed to startAsrService, as the real recogniser does, and reports on the main thread.
package com.situdata.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AsrHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** the helper that is listening now, if any */
    private static AsrHelper sListening;
    /** an answer given while nobody was listening; heard by the next startAsrService */
    private static String sPendingAnswer;

    private final File modelFile;
    private boolean asring = false;
    private String agreeText;
    private String disagreeText;
    private IAsrResultListener resultListener;
    private IAsrListener asrListener;

    private AsrHelper(Context context, File modelFile) {
        this.modelFile = modelFile;
    }

    public static AsrHelper config(Context context, File modelFile) {
        return new AsrHelper(context, modelFile);
    }

    /**
     * Starts loading the model; the listener hears start, progress and success (model file
     * present) or failure, posted to the main thread.
     */
    public AsrHelper addAsrLoadListener(IAsrLoadListener listener) {
        MAIN.post(() -> {
            listener.isAsrLoadStart();
            if (modelFile != null && modelFile.exists()) {
                listener.asrLoadingProgress(50);
                listener.isAsrLoadSuccess();
            } else {
                listener.isAsrLoadFailed();
            }
        });
        return this;
    }

    public void startAsrService(String agree, String disagree, IAsrResultListener listener) {
        start(agree, disagree, listener, null);
    }

    public void startAsrService(String agree, String disagree, IAsrListener listener) {
        start(agree, disagree, null, listener);
    }

    private synchronized void start(String agree, String disagree, IAsrResultListener resultListener, IAsrListener asrListener) {
        this.agreeText = agree;
        this.disagreeText = disagree;
        this.resultListener = resultListener;
        this.asrListener = asrListener;
        this.asring = true;
        synchronized (AsrHelper.class) {
            sListening = this;
            if (sPendingAnswer != null) {
                String answer = sPendingAnswer;
                sPendingAnswer = null;
                MAIN.post(() -> hear(answer));
            }
        }
    }

    public synchronized void stopAsrService() {
        asring = false;
        synchronized (AsrHelper.class) {
            if (sListening == this) {
                sListening = null;
            }
        }
    }

    public synchronized boolean isAsring() {
        return asring;
    }

    /**
     * Test hook: the user says {@code text}. The listening helper hears it on the main thread; with
     * none listening it is kept for the next startAsrService.
     */
    public static void setNextAnswer(String text) {
        synchronized (AsrHelper.class) {
            AsrHelper listening = sListening;
            if (listening != null) {
                MAIN.post(() -> listening.hear(text));
            } else {
                sPendingAnswer = text;
            }
        }
    }

    private void hear(String text) {
        IAsrResultListener resultListener;
        IAsrListener asrListener;
        int status;
        int confidence;
        synchronized (this) {
            if (!asring) {
                return;
            }
            String heard = text == null ? "" : text.trim();
            boolean agree = agreeText != null && !agreeText.isEmpty() && heard.contains(agreeText);
            boolean disagree = disagreeText != null && !disagreeText.isEmpty() && heard.contains(disagreeText);
            if (agree && disagree) {
                // one phrase contains the other (同意 / 不同意): the longer one is what was said
                if (disagreeText.length() >= agreeText.length()) {
                    agree = false;
                } else {
                    disagree = false;
                }
            }
            status = agree ? AsrConstants.RESULT_AGREE : disagree ? AsrConstants.RESULT_DISAGREE : AsrConstants.RESULT_UNKNOWN;
            String matched = agree ? agreeText : disagree ? disagreeText : "";
            confidence = heard.isEmpty() ? 0 : Math.min(100, 100 * matched.length() / heard.length());
            resultListener = this.resultListener;
            asrListener = this.asrListener;
            if (status != AsrConstants.RESULT_UNKNOWN) {
                // a decided answer ends this round of listening
                stopAsrService();
            }
        }
        String heard = text == null ? "" : text.trim();
        if (asrListener != null) {
            asrListener.asrResult(new ASRResultEntity(status));
        }
        if (resultListener != null) {
            if (status == AsrConstants.RESULT_AGREE) {
                resultListener.isAsrPositive(confidence, heard);
            } else if (status == AsrConstants.RESULT_DISAGREE) {
                resultListener.isAsrNegative(confidence, heard);
            }
        }
    }
}
