/*
 * Submits a recorded video's metadata once the video itself is on OSS: its URL, its video.txt file
 * and an optional screenshot zip. submitAiOrder posts START, then on a pool thread checks
 * isTaskInterrupted before calling the service, and posts FAILURE for a null result or RESULT
 * otherwise. handleResult maps code 0 to onSuccess, 2909 to onLoginTimeout, and other codes to
 * onFailure.
 */
package com.galravo.module_orderShow.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_orderShow.impl.OrderShowServiceImpl;
import com.galravo.module_orderShow.listener.IAiOrderSubmitListener;
import com.galravo.module_orderShow.result.AiOrderSubmitResult;

import java.io.File;

/**
 * 订单视频信息提交辅助类：视频上传 OSS 成功后，提交视频地址、视频信息文件与截图压缩包
 */
public final class AiOrderSubmitHelper extends BaseHelper {
    private IAiOrderSubmitListener mAiOrderSubmitListener;

    private AiOrderSubmitHelper(Context context) {
        super(context);
    }

    public static AiOrderSubmitHelper config(Context context) {
        return new AiOrderSubmitHelper(context);
    }

    public AiOrderSubmitHelper addListener(IAiOrderSubmitListener listener) {
        // The base class gets the listener as well, while the typed field drives onSuccess,
        // onLoginTimeout and onFailure.
        super.setListener(listener);
        this.mAiOrderSubmitListener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (mAiOrderSubmitListener == null) return;
        // The cast assumes the result is the AiOrderSubmitResult posted by submitAiOrder.
        AiOrderSubmitResult result = (AiOrderSubmitResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            mAiOrderSubmitListener.onSuccess();
        } else if (2909L == result.getCode()) {
            mAiOrderSubmitListener.onLoginTimeout();
        } else {
            mAiOrderSubmitListener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 提交订单视频信息
     *
     * @param videoTxtFile  本地视频信息文件
     * @param zipFile       截图压缩包，没有截图时为 null
     * @param videoUrl      视频在 OSS 上的路径
     * @param isRemote      是否远程视频
     * @param rciId         远程房间记录id
     * @param aStartTime    远程视频a端裁剪开始时间
     * @param bStartTime    远程视频b端裁剪开始时间
     * @param videoDuration 视频时长
     */
    public void submitAiOrder(File videoTxtFile, File zipFile, String videoUrl, boolean isRemote,
                              int rciId, int aStartTime, int bStartTime, long videoDuration) {
        // When the base class is not ready, nothing is posted and no submission happens.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // 取消上传后不再提交
                if (isTaskInterrupted()) {
                    // Returning here leaves START as the only message sent; no FAILURE or RESULT
                    // follows.
                    return;
                }
                // All eight arguments go to the service unchanged. A null return, such as when
                // video.txt cannot be read or parsed, becomes FAILURE.
                AiOrderSubmitResult result = new OrderShowServiceImpl(context).submitAiOrder(videoTxtFile, zipFile, videoUrl,
                        isRemote, rciId, aStartTime, bStartTime, videoDuration);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
