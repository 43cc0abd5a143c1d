/*
 * Retry button handler shown when a download completes without a zip file or unzip directory; it
 * calls downloadMp3Zip again with the owner's fileId.
 */
package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class Mp3DownloadRetryListener extends OnNonDoubleClickListener {
    final Mp3DownloadListener owner;

    Mp3DownloadRetryListener(Mp3DownloadListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        owner.recordManager.downloadMp3Zip(owner.fileId);
    }
}
