/*
 * Compares a face photo with a name and ID number on the server. facePair posts START, then on the
 * shared thread pool compresses the Bitmap to base64 with StImageUtil. It sends that string with
 * the role, order record id, name and ID number through RemoteImpl.remoteFacePair. It posts
 * FAILURE for a null return or RESULT otherwise, and handleResult turns the result code into one
 * listener callback.
 */
package com.galravo.module_remote.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.galravo.base.util.StImageUtil;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IRemoteFacePairListener;
import com.galravo.module_remote.result.RemoteFacePairResult;

/**
 * 远程人脸比对(二要素)：人脸照片与姓名、证件号比对
 */
public final class RemoteFacePairHelper extends BaseHelper {
    private IRemoteFacePairListener listener;

    private RemoteFacePairHelper(Context context) {
        super(context);
    }

    public static RemoteFacePairHelper config(Context context) {
        return new RemoteFacePairHelper(context);
    }

    public RemoteFacePairHelper addListener(IRemoteFacePairListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        RemoteFacePairResult result = (RemoteFacePairResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // Code 0 only means the request completed. The comparison outcome is the
            // isVerifyResult() flag passed alongside the similarity, so onSuccess can carry a
            // failed match and callers must check that flag.
            listener.onSuccess(result.isVerifyResult(), result.getSimilarity(), result.getMsg());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param faceBitmap    人脸照片
     * @param role          角色类型
     * @param orderRecordId 订单记录 id
     * @param name          姓名
     * @param idCardNo      证件号
     */
    public void facePair(Bitmap faceBitmap, int role, long orderRecordId, String name, String idCardNo) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // Compression runs on the worker thread after facePair has returned, so the Bitmap
                // must stay usable until then.
                String faceImage = StImageUtil.compressImage2Base64(faceBitmap, true);
                RemoteFacePairResult result = new RemoteImpl(context).remoteFacePair(faceImage, role, orderRecordId, name, idCardNo);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
