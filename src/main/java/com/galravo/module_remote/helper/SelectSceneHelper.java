/*
 * Sends the chosen remote recording scene for an order record to the server. After config and
 * addListener, selectScene posts START and calls RemoteImpl.selectScene on the shared thread pool.
 * It posts FAILURE for a null return, or RESULT with the parsed result. handleResult then makes
 * one listener call based on the code.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.ISelectSceneListener;
import com.galravo.module_remote.result.SelectSceneResult;

/**
 * 通知服务器所选的远程录制场景
 */
public final class SelectSceneHelper extends BaseHelper {
    private ISelectSceneListener listener;

    private SelectSceneHelper(Context context) {
        super(context);
    }

    public static SelectSceneHelper config(Context context) {
        return new SelectSceneHelper(context);
    }

    public SelectSceneHelper addListener(ISelectSceneListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        SelectSceneResult result = (SelectSceneResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            listener.onSuccess();
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param orderRecordId 订单记录 id
     * @param scene         场景 2..5
     * @param forceCover    1 强制结束正在进行的双录
     */
    public void selectScene(long orderRecordId, int scene, int forceCover) {
        // Nothing happens when isReady() is false, so the listener gets no callback from this
        // call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // The order id goes out as its decimal string. scene and forceCover are sent
                // unchecked, so values outside 2..5, or other than 1, reach the server as given.
                SelectSceneResult result = new RemoteImpl(context).selectScene(String.valueOf(orderRecordId), scene, forceCover);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
