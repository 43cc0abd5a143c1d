package com.galravo.module_remote.activity;

import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.AsyncLogger;

/**
 * Calls exitRoom before finish, so giving up after a failed signature upload also leaves the room.
 */
class ExitRecordClickListener extends OnNonDoubleClickListener {
    final RemoteSignUploadListener signUploadListener;

    ExitRecordClickListener(RemoteSignUploadListener signUploadListener) {
        this.signUploadListener = signUploadListener;
    }

    @Override
    public void onNonDoubleClick(View v) {
        signUploadListener.activity.exitRoom();
        AsyncLogger.Logging("远程双录", "签字失败点击退出录制按钮");
        signUploadListener.activity.finish();
    }
}
