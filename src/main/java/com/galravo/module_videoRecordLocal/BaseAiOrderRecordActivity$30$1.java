package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

/**
 * Retry choice that queries and downloads the same file id again.
 */
class BaseAiOrderRecordActivity$30$1 extends OnNonDoubleClickListener {
    final BaseAiOrderRecordActivity$30 this$1;

    BaseAiOrderRecordActivity$30$1(BaseAiOrderRecordActivity$30 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onNonDoubleClick(View v) {
        this.this$1.this$0.queryAndDownloadMp3File(this.this$1.val$fileId);
    }
}
