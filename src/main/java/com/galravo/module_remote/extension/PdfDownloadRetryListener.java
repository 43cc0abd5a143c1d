package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class PdfDownloadRetryListener extends OnNonDoubleClickListener {
    final PdfDownloadListener owner;

    PdfDownloadRetryListener(PdfDownloadListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        // Downloads the same file and URL again. reTryNum was already raised before this dialog
        // appeared.
        owner.recordManager.downPdf(owner.pdfFile, owner.url);
    }
}
