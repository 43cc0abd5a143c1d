/*
 * Asks the server to build this order's speech zip and downloads it into zipFile.
 * RemoteImpl.textToSpeechAndDownload runs on a pool thread. Each progress value it reports is
 * posted to the handler as a PROGRESS message, and the onProgress override passes progress on to
 * the listener. The final outcome skips the RESULT path: a Runnable posted to the handler calls
 * onDownloadSuccess or onDownloadFailure. Attach the listener before calling textToSpeech, or the
 * outcome is dropped.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_remote.extension.TextToSpeechDownloadListener;
import com.galravo.module_remote.impl.RemoteImpl;

import java.io.File;

/**
 * 远程双录话术转语音：服务器生成本单的 TTS 语音包(zip)，下载到指定文件
 */
public final class TextToSpeechHelper extends BaseHelper {
    private TextToSpeechDownloadListener listener;

    private TextToSpeechHelper(Context context) {
        super(context);
    }

    public static TextToSpeechHelper config(Context context) {
        return new TextToSpeechHelper(context);
    }

    public TextToSpeechHelper addListener(TextToSpeechDownloadListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    public void onProgress(int progress) {
        // Progress is dropped without error while no listener is set.
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * @param orderRecordId 订单记录 id
     * @param requestTime   录制开始时间，与环节详情查询一致
     * @param ttsSpeed      语速
     * @param zipFile       语音包保存文件
     */
    public void textToSpeech(long orderRecordId, long requestTime, int ttsSpeed, File zipFile) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // This call blocks the pool thread until generation and download both finish, and
                // it returns only a boolean.
                boolean success = new RemoteImpl(context).textToSpeechAndDownload(orderRecordId, requestTime, ttsSpeed, zipFile,
                        progress -> handler.obtainMessage(BaseHandler.PROGRESS, progress).sendToTarget());
                // 结果回到主线程
                handler.post(() -> {
                    // The listener is read when the Runnable runs, not when the download started.
                    if (listener == null) return;
                    if (success) {
                        listener.onDownloadSuccess();
                    } else {
                        // The boolean carries no server code or reason, so failure always reports
                        // ERROR_CODE_REQUEST_FAILED with a fixed message.
                        listener.onDownloadFailure(ERROR_CODE_REQUEST_FAILED, "语音文件下载失败");
                    }
                });
            });
        }
    }
}
