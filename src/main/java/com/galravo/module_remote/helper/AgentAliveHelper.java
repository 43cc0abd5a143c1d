/*
 * Sends one agent heartbeat per agentAlive call. It posts START, runs RemoteImpl.agentAlive on the
 * shared thread pool, then posts FAILURE for a null result or RESULT carrying it. handleResult
 * maps the response code to the listener and passes the isForce flag on success. Instances come
 * from config, and addListener should run first, because handleResult ignores results while no
 * listener is set.
 */
package com.galravo.module_remote.helper;

import android.content.Context;

import com.galravo.base.util.StThreadPoolUtil;
import com.galravo.module_base.helper.BaseHelper;
import com.galravo.module_base.result.RootResult;
import com.galravo.module_remote.impl.RemoteImpl;
import com.galravo.module_remote.listener.IAgentAliveListener;
import com.galravo.module_remote.result.AgentAliveResult;

import java.util.ArrayList;

/**
 * 代理人心跳：定时告诉服务器代理人仍在房间
 */
public final class AgentAliveHelper extends BaseHelper {
    private IAgentAliveListener listener;

    private AgentAliveHelper(Context context) {
        super(context);
    }

    public static AgentAliveHelper config(Context context) {
        return new AgentAliveHelper(context);
    }

    /**
     * Registers the listener with the base class and keeps a typed copy, because handleResult
     * needs the IAgentAliveListener methods.
     */
    public AgentAliveHelper addListener(IAgentAliveListener listener) {
        super.setListener(listener);
        this.listener = listener;
        return this;
    }

    @Override
    protected void handleResult(RootResult rootResult) {
        if (listener == null) return;
        // The cast only holds for AgentAliveResult objects, which is what agentAlive posts.
        AgentAliveResult result = (AgentAliveResult) rootResult;
        // 0 成功，2909 登录超时，其余为失败
        if (0L == result.getCode()) {
            // The force flag from the response is handed to the listener as is.
            listener.onSuccess(result.isForce());
        } else if (2909L == result.getCode()) {
            listener.onLoginTimeout();
        } else {
            listener.onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * @param rciId         远程双录记录 id
     * @param orderRecordId 订单记录 id
     * @param roles         房间内各端的角色类型
     * @param roomId        房间号
     */
    public void agentAlive(int rciId, long orderRecordId, ArrayList<Integer> roles, int roomId) {
        // When isReady() is false, no message is posted and no callback fires for this call.
        if (isReady()) {
            handler.obtainMessage(BaseHandler.START).sendToTarget();
            StThreadPoolUtil.getInstance().execute(() -> {
                // A new RemoteImpl is built for each call and runs off the calling thread; the
                // result returns only through handler messages.
                AgentAliveResult result = new RemoteImpl(context).agentAlive(rciId, orderRecordId, roles, roomId);
                if (null == result) {
                    handler.obtainMessage(BaseHandler.FAILURE).sendToTarget();
                } else {
                    handler.obtainMessage(BaseHandler.RESULT, result).sendToTarget();
                }
            });
        }
    }
}
