package com.galravo.module_remote.extension;

import com.galravo.module_base.helper.UnZippingFileHelper;

/**
 * Unzips the resource package. On success it goes on to load the speech model, which reuses the
 * same progress dialog.
 */
class UnZipResourceListener implements UnZippingFileHelper.IUnZippingFileListener {
    final RecordManager recordManager;
    final String zipPath;

    public UnZipResourceListener(RecordManager recordManager, String zipPath) {
        this.recordManager = recordManager;
        this.zipPath = zipPath;
    }

    @Override
    public void onStart() {
        recordManager.showUploadOrDownloadDialog("资源包解压中...");
    }

    @Override
    public void onSuccess() {
        // The dialog is left open here so the model-loading callbacks can show their own progress
        // in it.
        recordManager.asrManager.initAsrService();
    }

    @Override
    public void onCancel() {
        recordManager.closeUploadOrDownloadDialog();
    }

    @Override
    public void onProgress(int progress) {
        recordManager.updateUploadOrDownloadDialog(progress);
    }

    @Override
    public void onFailure(long error, String message) {
        recordManager.closeUploadOrDownloadDialog();
        // Retry unzips the same archive path again.
        recordManager.activity.showBackToPrePageOrRetryConfirmDialog("资源包解压失败", new UnZipResourceRetryListener(this));
    }
}
