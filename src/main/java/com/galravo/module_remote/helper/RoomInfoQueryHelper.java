/*
 * Fetches the data needed to join a remote room: the agent's room entry information, or a
 * signature for a temporary user in the same room. Both request methods post START and run
 * RemoteImpl on the shared thread pool. Each then posts FAILURE for a null return, or RESULT with
 * a RoomInfoQueryResult. handleResult calls one listener method for either request.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IRoomInfoQueryListener;
import com.galravo.module_remote.result.RoomInfoQueryResult;

/**
 * 远程房间信息查询：代理人进房信息，以及同一房间的临时用户签名
 */
public final class RoomInfoQueryHelper extends BaseHelper {
    private IRoomInfoQueryListener listener;

    private RoomInfoQueryHelper(Context context) {
        super(context);
    }

    public static RoomInfoQueryHelper config(Context context) {
        return new RoomInfoQueryHelper(context);
    }

    public RoomInfoQueryHelper addListener(IRoomInfoQueryListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        // Results are dropped while no listener is attached.
        if (listener == null) return;
        RoomInfoQueryResult result = (RoomInfoQueryResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // Both request methods deliver the same result type to this one callback with the same
            // six values, so the caller must keep track of which request it issued.
            listener.onSuccess(result.getRoomId(), result.getUniqueIdentifier(), result.getUserSig(), result.getPrivateMapKey(), result.getRciId(), result.getWeChatUrl());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * 代理人进房信息
     */
    public void queryRoomInfo(long orderRecordId) {
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                RoomInfoQueryResult result = new RemoteImpl(context).queryRoomInfo(orderRecordId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }

    /**
     * 同一房间的临时用户(签字同步用)的签名
     *
     * @param roomId 房间号
     */
    public void getRemoteUserSig(long orderRecordId, int roomId) {
        // If both methods are called on one instance before either finishes, both results go to
        // the same listener, each posted when its own request completes.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                RoomInfoQueryResult result = new RemoteImpl(context).getRemoteUserSig(orderRecordId, roomId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
