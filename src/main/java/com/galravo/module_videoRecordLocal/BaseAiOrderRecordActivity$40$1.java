package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.log.CLog;

/**
 * Completes a positive speech-recognition phase after the success toast detaches. The recognition
 * message is stored as the phase result.
 */
class BaseAiOrderRecordActivity$40$1 implements View.OnAttachStateChangeListener {
    final BaseAiOrderRecordActivity$40 this$1;
    final String val$message;

    BaseAiOrderRecordActivity$40$1(BaseAiOrderRecordActivity$40 outer, String message) {
        super();
        this.this$1 = outer;
        this.val$message = message;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        CLog.e("asr检测成功 toast出现");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        CLog.e("asr检测成功 toast消失");
        // The phase is marked passed with code 1 before completing the phase captured when
        // recognition started.
        this.this$1.this$0.markAiOrFacePassed();
        CLog.e("202203102153", "shezhi");
        this.this$1.this$0.currentLittlePhase.setLittlePhaseResultCode(1);
        this.this$1.this$0.currentLittlePhase.setLittlePhaseResultMsg(this.val$message);
        this.this$1.this$0.completeCurrentLittlePhase(this.this$1.val$phase);
    }
}
