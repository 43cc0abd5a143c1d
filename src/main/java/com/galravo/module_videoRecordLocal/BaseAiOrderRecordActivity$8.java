package com.galravo.module_videoRecordLocal;

import com.galravo.module_base.helper.UnZippingFileHelper;

/**
 * Tracks unpacking of the resource package that speech recognition needs.
 */
class BaseAiOrderRecordActivity$8 implements UnZippingFileHelper.IUnZippingFileListener {
    final BaseAiOrderRecordActivity this$0;
    final String val$zipPath;

    BaseAiOrderRecordActivity$8(BaseAiOrderRecordActivity activity, String zipPath) {
        this.this$0 = activity;
        this.val$zipPath = zipPath;
    }

    @Override
    public void onSuccess() {
        // The speech service starts only after the resource package is fully unpacked.
        this.this$0.initAsrService();
    }

    @Override
    public void onStart() {
        this.this$0.showUploadOrDownloadDialog("资源包解压中...");
    }

    @Override
    public void onProgress(int progress) {
        this.this$0.updateUploadOrDownloadDialog(progress);
    }

    @Override
    public void onFailure(long errorCode, String message) {
        this.this$0.closeUploadOrDownloadDialog();
        this.this$0.showBackToPrePageOrRetryConfirmDialog("资源包解压失败", new BaseAiOrderRecordActivity$8$1(this));
    }

    @Override
    public void onCancel() {
        // Cancel only closes the progress dialog. Unlike failure, it offers no retry.
        this.this$0.closeUploadOrDownloadDialog();
    }
}
