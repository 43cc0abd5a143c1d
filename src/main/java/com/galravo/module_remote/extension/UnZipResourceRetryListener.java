package com.galravo.module_remote.extension;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

class UnZipResourceRetryListener extends OnNonDoubleClickListener {
    final UnZipResourceListener owner;

    UnZipResourceRetryListener(UnZipResourceListener base) {
        this.owner = base;
    }

    @Override
    public void onNonDoubleClick(View v) {
        // Runs the unzip again with the path kept from the failed attempt.
        owner.recordManager.unZipResourceFile(owner.zipPath);
    }
}
