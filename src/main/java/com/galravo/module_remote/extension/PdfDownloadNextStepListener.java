package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class PdfDownloadNextStepListener extends OnNonDoubleClickListener {
    final PdfDownloadListener owner;

    PdfDownloadNextStepListener(PdfDownloadListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        // Skips the signature and advances, using the identity number of the current little phase.
        owner.recordManager.executeClickButtonOfNextStep(owner.recordManager.currentLittlePhase.getIdentityNum());
    }
}
