/*
 * Extracts a zip archive on a pool thread with StZipUtil.unZipFile and turns its boolean result
 * into SUCCESS or FAILURE, after posting START. The listener is stored both in the base class,
 * which handles start and failure, and here, where onSuccess forwards to it.
 */
package com.galravo.module_base.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.base.util.StZipUtil;

/**
 * 解压 zip 文件到指定目录
 */
public final class UnZippingFileHelper extends BaseHelper {
    /**
     * Typed with the package listener interface rather than the nested one of the same simple
     * name, so addListener accepts either.
     */
    private com.galravo.module_base.listener.IUnZippingFileListener mUnZippingFileListener;

    private UnZippingFileHelper(Context context) {
        super(context);
    }

    public static UnZippingFileHelper config(Context context) {
        return new UnZippingFileHelper(context);
    }

    public UnZippingFileHelper addListener(com.galravo.module_base.listener.IUnZippingFileListener listener) {
        super.setListener(listener);
        mUnZippingFileListener = listener;
        return this;
    }

    /**
     * @param zipPath   zip 文件路径
     * @param targetDir 解压目录
     */
    public void unZipFile(String zipPath, String targetDir) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                if (StZipUtil.unZipFile(zipPath, targetDir)) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.FAILURE, "文件解压失败,请重试").sendToTarget();
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        if (mUnZippingFileListener != null) {
            mUnZippingFileListener.onSuccess();
        }
    }

    /**
     * 完整的解压监听：开始、进度、成功、失败、取消都需实现
     */
    public interface IUnZippingFileListener extends com.galravo.module_base.listener.IUnZippingFileListener {
        @Override
        void onStart();

        @Override
        void onProgress(int progress);

        @Override
        void onCancel();
    }
}
