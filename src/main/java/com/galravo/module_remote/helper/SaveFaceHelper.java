/*
 * Stores the photo and outcome of a signing face comparison on the server. saveFaceData posts
 * START and, on the shared thread pool, sends the ID number, order record id, base64 photo,
 * comparison status, similarity and failure reason through RemoteImpl. It posts FAILURE for a null
 * return or RESULT otherwise. handleResult maps the code to onSuccess, onLoginTimeout or
 * onFailure.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.ISaveFaceDataListener;
import com.galravo.module_remote.result.SaveFaceDataResult;

/**
 * 保存签字人脸比对的照片和结果
 */
public final class SaveFaceHelper extends BaseHelper {
    private ISaveFaceDataListener listener;

    private SaveFaceHelper(Context context) {
        super(context);
    }

    public static SaveFaceHelper config(Context context) {
        return new SaveFaceHelper(context);
    }

    public SaveFaceHelper addListener(ISaveFaceDataListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        SaveFaceDataResult result = (SaveFaceDataResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // Success carries no data; the listener only learns that the save was accepted.
            listener.onSuccess();
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param idCardNo      证件号
     * @param orderRecordId 订单记录 id
     * @param faceImage     人脸照片的 base64
     * @param isCompared    1 通过，2 未通过，3 非身份证
     * @param similarity    相似度
     * @param failReason    失败原因
     */
    public void saveFaceData(String idCardNo, long orderRecordId, String faceImage, int isCompared, String similarity, String failReason) {
        // The photo must already be base64 when passed in, because this helper does no image
        // compression.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // similarity is forwarded as the given string, with no parsing or range check.
                SaveFaceDataResult result = new RemoteImpl(context).saveFaceData(idCardNo, orderRecordId, faceImage, isCompared, similarity, failReason);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
