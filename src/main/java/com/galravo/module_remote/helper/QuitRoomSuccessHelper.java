/*
 * Tells the server that the agent has left a room, sending the remote record id, exit type and
 * room number. quitRoomSuccess posts START and runs the call on the shared thread pool. It then
 * posts FAILURE for a null return, or RESULT with the parsed result. handleResult reports only
 * non-zero codes to the listener.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.listener.IStBaseListener;
import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.result.QuitRoomSuccessResult;

/**
 * 通知服务器代理人已退出房间；调用方不关心结果时监听可为 null
 */
public final class QuitRoomSuccessHelper extends BaseHelper {
    private IStBaseListener listener;

    private QuitRoomSuccessHelper(Context context) {
        super(context);
    }

    public static QuitRoomSuccessHelper config(Context context) {
        return new QuitRoomSuccessHelper(context);
    }

    public QuitRoomSuccessHelper addListener(IStBaseListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // A null listener, which the class comment allows, turns every result into a no-op.
        if (listener == null) return;
        QuitRoomSuccessResult result = (QuitRoomSuccessResult) rootResult;
        // Success gives no callback at all. There is no separate 2909 branch, so a login timeout
        // arrives as onFailure(2909, msg).
        if (0L != result.getCode()) {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param rciId  远程双录记录 id
     * @param type   1 录制中退出，2 未录制时退出，3 录制成功结束后退出
     * @param roomId 房间号
     */
    public void quitRoomSuccess(int rciId, int type, int roomId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                QuitRoomSuccessResult result = new RemoteImpl(context).quitRoomSuccess(rciId, type, roomId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
