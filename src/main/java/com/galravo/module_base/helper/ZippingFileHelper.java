/*
 * Compresses a directory into a zip file on a pool thread and reports a single outcome: cancel,
 * success or failure. Cancellation uses the base class's taskInterrupted flag, which is checked
 * both before and after zipping.
 */
package com.galravo.module_base.helper;

import android.content.Context;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.base.util.StZipUtil;

import java.io.File;

/**
 * 把目录压缩成 zip 文件；任务被中断时回调 onCancel
 */
public final class ZippingFileHelper extends BaseHelper {
    private IZippingFileListener mZippingFileListener;

    private ZippingFileHelper(Context context) {
        super(context);
    }

    public static ZippingFileHelper config(Context context) {
        return new ZippingFileHelper(context);
    }

    public ZippingFileHelper addListener(IZippingFileListener listener) {
        super.setListener(listener);
        mZippingFileListener = listener;
        return this;
    }

    /**
     * @param srcDir  需要压缩的目录
     * @param zipFile 生成的 zip 文件
     */
    public void zippingFile(File srcDir, File zipFile) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // If the task is already interrupted, zipping is skipped entirely.
                boolean zipSuccess = !isTaskInterrupted()
                        && StZipUtil.zipFile(srcDir.getAbsolutePath(), zipFile.getAbsolutePath());
                // This check, not zipSuccess, decides the outcome: an interrupt set while zipFile
                // runs turns even a finished zip into onCancel. The flag is never cleared here, so
                // later calls on the same instance cancel at once unless it is set back to false.
                if (isTaskInterrupted()) {
                    // Posted as a Runnable, so it runs on the main thread but skips BaseHandler's
                    // check for a collected context.
                    handler.post(() -> {
                        if (mZippingFileListener != null) {
                            mZippingFileListener.onCancel();
                        }
                    });
                } else if (zipSuccess) {
                    handler.obtainMessage(BaseHandler.SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.FAILURE, "文件压缩失败,请重试").sendToTarget();
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        if (mZippingFileListener != null) {
            mZippingFileListener.onSuccess();
        }
    }

    public interface IZippingFileListener extends IStBaseListener {
        void onProgress(int progress);

        void onSuccess();

        void onCancel();
    }
}
