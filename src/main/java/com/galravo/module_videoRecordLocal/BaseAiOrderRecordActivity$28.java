package com.galravo.module_videoRecordLocal;

import android.graphics.Bitmap;

import com.galravo.base.log.CLog;
import com.galravo.module_videoRecordBase.listener.IFacePairListener;

/**
 * Face-pair callback tied to one phase by the identity number captured when the request was made.
 * Results for an earlier phase are logged and ignored.
 */
class BaseAiOrderRecordActivity$28 implements IFacePairListener {
    final BaseAiOrderRecordActivity this$0;
    final int val$identityNum;
    final Bitmap val$bitmap;

    BaseAiOrderRecordActivity$28(BaseAiOrderRecordActivity activity, int identityNum, Bitmap bitmap) {
        this.this$0 = activity;
        this.val$identityNum = identityNum;
        this.val$bitmap = bitmap;
    }

    @Override
    public void onSuccess(boolean isCompair, String sourceFaceId, String message) {
        // The result can arrive after recording has moved to the next phase, so compare with the
        // current phase.
        if (this.val$identityNum != this.this$0.currentLittlePhase.getIdentityNum()) {
            CLog.e("已进入下个环节，不处理上个环节的结果");
        } else {
            if (isCompair) {
                // Hide the next-step button while the toast shows. The phase completes in the
                // toast's detach listener.
                this.this$0.hideAndDisAbleButtonOfNextStep();
                this.this$0.showClassifySuccessToast("识别通过", new BaseAiOrderRecordActivity$28$1(this));
            } else {
                CLog.e("202203102153", "shezhi");
                this.this$0.currentLittlePhase.setLittlePhaseResultCode(2);
                this.this$0.facePairFailed(this.val$bitmap);
            }

        }
    }

    @Override
    public void onFailure(long code, String message) {
        if (this.val$identityNum != this.this$0.currentLittlePhase.getIdentityNum()) {
            CLog.e("已进入下个环节，不处理上个环节的结果");
        } else {
            CLog.e("人脸识别失败");
            CLog.e("202203102153", "shezhi");
            // A request failure is handled like a mismatch: result code 2, then facePairFailed
            // with the captured bitmap.
            this.this$0.currentLittlePhase.setLittlePhaseResultCode(2);
            this.this$0.facePairFailed(this.val$bitmap);
        }
    }

    @Override
    public void onStart() {
        this.this$0.tvFacePairTip.setText("识别中，请稍后...");
    }

    @Override
    public void onLoginTimeout() {
        if (this.val$identityNum != this.this$0.currentLittlePhase.getIdentityNum()) {
            CLog.e("已进入下个环节，不处理上个环节的结果");
        } else {
            this.this$0.closeLoadingDialog();
            this.this$0.showLoginTimeoutDialog();
        }
    }
}
