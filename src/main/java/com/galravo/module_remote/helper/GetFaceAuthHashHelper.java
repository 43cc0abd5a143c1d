/*
 * Sends a role's base64 face photo and an order record id to the server, and passes the returned
 * envId and face hash to the listener. A caller builds the helper with config, attaches a listener
 * with addListener, then calls getFaceAuthHash. The request runs on the shared thread pool. Its
 * outcome goes to the inherited handler as a START message, then either a FAILURE or a RESULT
 * message. handleResult then maps the result code to exactly one listener callback.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IGetFaceAuthHashListener;
import com.galravo.module_remote.result.FaceAuthHashResult;

/**
 * 上传角色人脸照片，换取签字用的 envId 与人脸哈希
 */
public final class GetFaceAuthHashHelper extends BaseHelper {
    /**
     * Typed copy of the listener, so handleResult can call onSuccess with the envId and hash; the
     * same object is also registered with the base class.
     */
    private IGetFaceAuthHashListener listener;

    private GetFaceAuthHashHelper(Context context) {
        super(context);
    }

    public static GetFaceAuthHashHelper config(Context context) {
        return new GetFaceAuthHashHelper(context);
    }

    public GetFaceAuthHashHelper addListener(IGetFaceAuthHashListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // With no listener the result is dropped, so addListener has to run before the request
        // finishes.
        if (listener == null) return;
        FaceAuthHashResult result = (FaceAuthHashResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess(result.getEnvId(), result.getFaceHash());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param role          角色类型
     * @param faceImage     人脸照片的 base64
     * @param orderRecordId 订单记录 id
     */
    public void getFaceAuthHash(int role, String faceImage, String orderRecordId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                FaceAuthHashResult result = new RemoteImpl(context).getFaceAuthHash(role, faceImage, orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
