/*
 * Downloads one file on a pool thread through HttpUtils.downloadFile and reports through
 * BaseHelper's message handler: START before the work, each progress value as PROGRESS, then
 * SUCCESS or FAILURE from the boolean result. addListener registers the listener twice, with the
 * base class for start and failure and here for progress and success.
 */
package com.galravo.module_base.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.module_base.net.HttpUtils;

import java.io.File;

/**
 * 单个文件下载（GET）
 */
public final class StFileDownloadHelper extends BaseHelper {
    private IStFileDownloadListener mFileDownloadListener;

    private StFileDownloadHelper(Context context) {
        super(context);
    }

    public static StFileDownloadHelper config(Context context) {
        return new StFileDownloadHelper(context);
    }

    public StFileDownloadHelper addListener(IStFileDownloadListener listener) {
        super.setListener(listener);
        mFileDownloadListener = listener;
        return this;
    }

    /**
     * @param filePath 保存路径
     * @param url      下载地址
     */
    public void download(String filePath, String url) {
        // When the owning page is finishing nothing is sent, not even a failure, so the listener
        // gets no callback at all.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                boolean downloadSuccess = new HttpUtils(context).downloadFile(new File(filePath), url,
                        progress -> handler.obtainMessage(BaseHandler.PROGRESS, progress).sendToTarget());
                if (downloadSuccess) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.FAILURE, "文件下载失败,请重试").sendToTarget();
                }
            });
        }
    }

    @Override
    public void onProgress(int progress) {
        if (mFileDownloadListener != null) {
            mFileDownloadListener.onProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        if (mFileDownloadListener != null) {
            mFileDownloadListener.onSuccess();
        }
    }
}
