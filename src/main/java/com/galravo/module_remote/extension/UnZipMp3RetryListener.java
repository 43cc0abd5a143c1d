package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class UnZipMp3RetryListener extends OnNonDoubleClickListener {
    final UnZipMp3Listener owner;

    UnZipMp3RetryListener(UnZipMp3Listener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        // Reuses both paths from the failed attempt, so the downloaded zip must still be present.
        owner.recordManager.unZipMp3File(owner.zipPath, owner.unzipDir);
    }
}
