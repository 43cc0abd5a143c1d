package com.galravo.module_videoRecordLocal;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

/**
 * Retry choice after an unzip failure. It unzips the same archive path again.
 */
class BaseAiOrderRecordActivity$8$1 extends OnNonDoubleClickListener {
    final BaseAiOrderRecordActivity$8 this$1;

    BaseAiOrderRecordActivity$8$1(BaseAiOrderRecordActivity$8 outer) {
        super();
        this.this$1 = outer;
    }

    @Override
    public void onNonDoubleClick(View v) {
        this.this$1.this$0.unZipResourceFile(this.this$1.val$zipPath);
    }
}
