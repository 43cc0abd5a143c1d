/*
 * Downloads a list of files one after another on a single pool thread, reusing one HttpUtils, and
 * stops at the first failure. Progress counts files, not bytes: the worker posts a 1-based index
 * and onProgress pairs it with fileTotal.
 */
package com.galravo.module_base.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.entity.AiOrderFileInfo;
import com.galravo.module_base.listener.IStFileListDownloadListener;
import com.galravo.module_base.net.HttpUtils;

import java.util.List;

/**
 * 多个文件依次下载（GET），任何一个失败即停止
 */
public final class StFileListDownloadHelper extends BaseHelper {
    private IStFileListDownloadListener mFileListDownloadListener;
    private int fileTotal;

    private StFileListDownloadHelper(Context context) {
        super(context);
    }

    public static StFileListDownloadHelper config(Context context) {
        return new StFileListDownloadHelper(context);
    }

    public StFileListDownloadHelper addListener(IStFileListDownloadListener listener) {
        super.setListener(listener);
        mFileListDownloadListener = listener;
        return this;
    }

    public void download(List<AiOrderFileInfo> fileInfoList) {
        if (isReady()) {
            // Set on the calling thread before the task is queued, and read on the main thread
            // when progress arrives.
            fileTotal = fileInfoList.size();
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                HttpUtils httpUtils = new HttpUtils(context);
                for (int i = 0; i < fileInfoList.size(); i++) {
                    // 进度消息携带当前是第几个文件
                    handler.obtainMessage(BaseHandler.PROGRESS, i + 1).sendToTarget();
                    AiOrderFileInfo fileInfo = fileInfoList.get(i);
                    // A null progress callback means byte progress within a file is not reported.
                    if (!httpUtils.downloadFile(fileInfo.getFile(), fileInfo.getDownloadLink(), null)) {
                        handler.obtainMessage(BaseHandler.FAILURE, "文件下载失败,请重试").sendToTarget();
                        return;
                    }
                }
                handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
            });
        }
    }

    @Override
    public void onProgress(int currentIndex) {
        if (mFileListDownloadListener != null) {
            mFileListDownloadListener.onProgress(currentIndex, fileTotal);
        }
    }

    @Override
    public void onSuccess() {
        if (mFileListDownloadListener != null) {
            mFileListDownloadListener.onSuccess();
        }
    }
}
