package com.galravo.module_videoRecordLocal;

import com.situdata.asr.IAsrResultListener;
import com.galravo.app.R;

/**
 * Speech-recognition callback for one phase. Phase and sound id are captured so that later toasts
 * and dialogs act on the requesting phase.
 */
class BaseAiOrderRecordActivity$40 implements IAsrResultListener {
    final BaseAiOrderRecordActivity this$0;
    final int val$phase;
    final int val$soundId;

    BaseAiOrderRecordActivity$40(BaseAiOrderRecordActivity activity, int phase, int soundId) {
        this.this$0 = activity;
        this.val$phase = phase;
        this.val$soundId = soundId;
    }

    @Override
    public void isOutOfTime() {
    }

    @Override
    public void isAsrPositive(int resultCode, String message) {
        this.this$0.hideAndDisAbleButtonOfNextStep();
        this.this$0.showClassifySuccessToast("识别通过", new BaseAiOrderRecordActivity$40$1(this, message));
    }

    @Override
    public void isAsrNegative(int resultCode, String message) {
        // A negative reply does not fail the phase. The user chooses to stop recording or hear the
        // retry sound.
        this.this$0.showConfirmDialog(this.this$0.getString(R.string.tip), "检测到否定回复，是否终止录制？", "终止", "继续", new BaseAiOrderRecordActivity$40$2(this), new BaseAiOrderRecordActivity$40$3(this));
    }

    @Override
    public void onError() {
    }
}
