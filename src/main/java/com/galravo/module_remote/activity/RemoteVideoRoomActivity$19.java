package com.galravo.module_remote.activity;

import com.galravo.module_signatureAndComment.bean.SignCommentDataBean;
import com.galravo.module_signatureAndComment.listener.ISunlifeSignAndCommentsListener;
import com.galravo.module_signatureAndComment.result.UploadSignAndCommentDataResult;

 /**
  * Handles one signature upload. Both onLittlePhaseFinish and onSuccess continue with
  * afterRemoteSign, but only onSuccess closes the loading dialog first. A failure offers exit or
  * retry, and retry can repeat any number of times.
  */
 class RemoteSignUploadListener implements ISunlifeSignAndCommentsListener {
        final RemoteVideoRoomActivity activity;
        final SignCommentDataBean signBean;

        RemoteSignUploadListener(RemoteVideoRoomActivity activity, SignCommentDataBean signBean) {
            this.activity = activity;
            this.signBean = signBean;
        }

        @Override
        public void onLittlePhaseFinish() {
            activity.afterRemoteSign();
        }

        @Override
        public void onStart() {
            activity.showLoadingDialog("签字提交中请稍候...");
        }

        @Override
        public void onSuccess(UploadSignAndCommentDataResult bean) {
            activity.closeLoadingDialog();
            activity.afterRemoteSign();
        }

        @Override
        public void onFailure(long errorCode, String errorMessage) {
            activity.closeLoadingDialog();
            activity.showConfirmDialog("温馨提示", errorMessage, "退出录制", "重试", new ExitRecordClickListener(this), new RetrySignUploadClickListener(this));
        }
    }
