package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.log.CLog;

/**
 * Finishes a passed face-match phase when the success toast leaves the window, not when it
 * appears.
 */
class BaseAiOrderRecordActivity$28$1 implements View.OnAttachStateChangeListener {
    final BaseAiOrderRecordActivity$28 this$1;

    BaseAiOrderRecordActivity$28$1(BaseAiOrderRecordActivity$28 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        CLog.e("人脸识别成功 toast出现");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        CLog.e("人脸识别成功 toast消失");
        // Retries are reset before the phase is marked passed with result code 1.
        this.this$1.this$0.restartTimes = 0;
        CLog.e("202203102153", "shezhi");
        this.this$1.this$0.currentLittlePhase.setLittlePhaseResultCode(1);
        this.this$1.this$0.markAiOrFacePassed();
        this.this$1.this$0.completeCurrentLittlePhase(this.this$1.val$identityNum);
    }
}
