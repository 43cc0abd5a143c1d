package com.galravo.module_remote.activity;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;

/**
 * Retries with the same signature bean held by the listener, so the data is not collected again.
 */
class RetrySignUploadClickListener extends OnNonDoubleClickListener {
    final RemoteSignUploadListener signUploadListener;

    RetrySignUploadClickListener(RemoteSignUploadListener signUploadListener) {
        this.signUploadListener = signUploadListener;
    }

    @Override
    public void onNonDoubleClick(View v) {
        signUploadListener.activity.uploadSunSignComment(signUploadListener.signBean, true);
    }
}
