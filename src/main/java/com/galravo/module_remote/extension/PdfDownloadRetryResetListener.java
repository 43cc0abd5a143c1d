package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class PdfDownloadRetryResetListener extends OnNonDoubleClickListener {
    final PdfDownloadListener owner;

    PdfDownloadRetryResetListener(PdfDownloadListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        owner.recordManager.downPdf(owner.pdfFile, owner.url);
        // Zeroing the count gives three more plain retries before the next-step choice appears
        // again.
        owner.recordManager.reTryNum = 0;
    }
}
