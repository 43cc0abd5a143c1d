/*
 * Retry button handler for a download failure: it re-downloads the mp3 zip through the owner's
 * record manager, reusing the owner's fileId.
 */
package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class Mp3DownloadFailureRetryListener extends OnNonDoubleClickListener {
    final Mp3DownloadListener owner;

    Mp3DownloadFailureRetryListener(Mp3DownloadListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        owner.recordManager.downloadMp3Zip(owner.fileId);
    }
}
