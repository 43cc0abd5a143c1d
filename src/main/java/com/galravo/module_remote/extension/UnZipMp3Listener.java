package com.galravo.module_remote.extension;

import com.galravo.module_base.helper.UnZippingFileHelper;

/**
 * Unzips the audio package. This is the last step before prepareCompletedBeforeRecord.
 */
class UnZipMp3Listener implements UnZippingFileHelper.IUnZippingFileListener {
    final RecordManager recordManager;
    final String zipPath;
    final String unzipDir;

    public UnZipMp3Listener(RecordManager recordManager, String zipPath, String unzipDir) {
        this.recordManager = recordManager;
        this.zipPath = zipPath;
        this.unzipDir = unzipDir;
    }

    @Override
    public void onStart() {
        recordManager.showUploadOrDownloadDialog("音频包解压中...");
    }

    @Override
    public void onSuccess() {
        // Closing the shared dialog here ends the download-and-unzip sequence before recording
        // preparation runs.
        recordManager.closeUploadOrDownloadDialog();
        recordManager.prepareCompletedBeforeRecord();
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
        // Retry unzips the existing archive again rather than downloading it.
        recordManager.showBackToPrePageOrRetryConfirmDialog("音频解压失败", new UnZipMp3RetryListener(this));
    }
}
