package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

/**
 * Continue choice in the negative-reply dialog. It replays the retry sound for the same sound id.
 */
class BaseAiOrderRecordActivity$40$3 extends OnNonDoubleClickListener {
    final BaseAiOrderRecordActivity$40 this$1;

    BaseAiOrderRecordActivity$40$3(BaseAiOrderRecordActivity$40 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onNonDoubleClick(View v) {
        this.this$1.this$0.playNativeSoundAsrRetry(this.this$1.val$soundId);
    }
}
