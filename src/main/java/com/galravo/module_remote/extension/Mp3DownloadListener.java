/*
 * Reacts to an mp3 zip download. It shows a dialog on start, forwards progress, unzips on
 * completion and offers a retry when something goes wrong. Both retry listeners restart
 * downloadMp3Zip with the same fileId.
 */
package com.galravo.module_remote.extension;

import com.galravo.module_remote.listener.ITextToSpeechListener;

import java.io.File;

class Mp3DownloadListener implements ITextToSpeechListener {
    final RecordManager recordManager;
    /**
     * If either file is null, completion is handled as a failure.
     */
    final File zipFile;
    final File unzipDir;
    final long fileId;

    public Mp3DownloadListener(RecordManager recordManager, File zipFile, File unzipDir, long fileId) {
        this.recordManager = recordManager;
        this.zipFile = zipFile;
        this.unzipDir = unzipDir;
        this.fileId = fileId;
    }

    @Override
    public void onStart() {
        recordManager.showUploadOrDownloadDialog("话术下载中...");
    }

    @Override
    public void onProgress(int progress) {
        recordManager.updateUploadOrDownloadDialog(progress);
    }

    @Override
    public void onCompletion() {
        if (zipFile != null && unzipDir != null) {
            // Passes absolute paths, so the unzip step gets the zip location and the target
            // directory as strings.
            recordManager.unZipMp3File(zipFile.getAbsolutePath(), unzipDir.getAbsolutePath());
        } else {
            recordManager.closeUploadOrDownloadDialog();
            recordManager.showBackToPrePageOrRetryConfirmDialog("话术下载失败，请重试", new Mp3DownloadRetryListener(this));
        }
    }

    @Override
    public void onFailure(long errCode, String errorMsg) {
        recordManager.closeUploadOrDownloadDialog();
        // The downloader's errorMsg is shown as-is in the retry dialog.
        recordManager.showBackToPrePageOrRetryConfirmDialog(errorMsg, new Mp3DownloadFailureRetryListener(this));
    }
}
