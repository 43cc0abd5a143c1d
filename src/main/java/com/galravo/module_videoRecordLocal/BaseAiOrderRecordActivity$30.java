package com.galravo.module_videoRecordLocal;

import com.galravo.module_base.listener.IStFileListDownloadListener;

class BaseAiOrderRecordActivity$30 implements IStFileListDownloadListener {
    final BaseAiOrderRecordActivity this$0;
    final long val$fileId;

    BaseAiOrderRecordActivity$30(BaseAiOrderRecordActivity activity, long fileId) {
        this.this$0 = activity;
        this.val$fileId = fileId;
    }

    @Override
    public void onStart() {
        this.this$0.showUploadOrDownloadDialog("话术下载中...");
    }

    @Override
    public void onProgress(int finished, int total) {
        // Float division keeps the fraction. For example, 3 of 8 is 37.5, which truncates to 37.
        int progress = (int)((float)finished / (float)total * 100.0F);
        this.this$0.updateUploadOrDownloadDialog(progress);
    }

    @Override
    public void onSuccess() {
        this.this$0.closeUploadOrDownloadDialog();
        // The noise check starts only after the script file has downloaded.
        this.this$0.DeviceNoiseEnvironmentCheck();
    }

    @Override
    public void onFailure(long errorCode, String message) {
        this.this$0.closeUploadOrDownloadDialog();
        // The progress dialog closes before the back-or-retry dialog opens. Retry reruns the
        // download for this file id.
        this.this$0.showBackToPrePageOrRetryConfirmDialog("话术文件下载失败", new BaseAiOrderRecordActivity$30$1(this));
    }
}
