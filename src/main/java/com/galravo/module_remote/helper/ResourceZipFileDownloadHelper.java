/*
 * Downloads the AI resource zip to a local file and reports progress and completion.
 * downloadResourceZipFile builds the URL and runs RemoteImpl.downloadResourceFile on the shared
 * thread pool, posting each progress value as a PROGRESS message. It then posts SUCCESS, or
 * FAILURE with a text message. The onProgress and onSuccess overrides pass those values on to the
 * listener when one is set.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IResourceZipFileDownloadListener;

import java.io.File;

/**
 * AI 资源包(ASR、识别模型)下载
 */
public final class ResourceZipFileDownloadHelper extends BaseHelper {
    /**
     * 资源包在服务器上的路径，拼在服务器地址后面
     */
    private static final String RESOURCE_ZIP_FILE_PATH = "files/resource.zip";

    private IResourceZipFileDownloadListener listener;

    private ResourceZipFileDownloadHelper(Context context) {
        super(context);
    }

    public static ResourceZipFileDownloadHelper config(Context context) {
        return new ResourceZipFileDownloadHelper(context);
    }

    public ResourceZipFileDownloadHelper addListener(IResourceZipFileDownloadListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * @param destFilePath 资源包保存路径
     */
    public void downloadResourceZipFile(String destFilePath) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // The path is appended directly to EnvironmentHelper.getUrl(), so that URL must
                // end with "/": a base ending in "/api/" yields ".../api/files/resource.zip".
                boolean success = new RemoteImpl(context).downloadResourceFile(new File(destFilePath),
                        EnvironmentHelper.getUrl() + RESOURCE_ZIP_FILE_PATH,
                        progress -> handler.obtainMessage(BaseHandler.PROGRESS, progress).sendToTarget());
                if (success) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    // Here failure carries a fixed text message instead of a server code, unlike
                    // the helpers that post a result object.
                    handler.obtainMessage(BaseHandler.FAILURE, "资源包下载失败").sendToTarget();
                }
            });
        }
    }
}
