package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

/**
 * Terminate choice in the negative-reply dialog. It closes the recording activity.
 */
class BaseAiOrderRecordActivity$40$2 extends OnNonDoubleClickListener {
    final BaseAiOrderRecordActivity$40 this$1;

    BaseAiOrderRecordActivity$40$2(BaseAiOrderRecordActivity$40 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onNonDoubleClick(View v) {
        this.this$1.this$0.finish();
    }
}
