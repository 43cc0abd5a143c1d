/*
 * Callbacks for the room-entered notice, covering a login timeout or plain success.
 */
package com.galravo.module_remote.listener;

import com.galravo.base.listener.IStBaseListener;

/**
 * 通知服务器已进入房间的回调
 */
public interface IEnterRoomSuccessListener extends IStBaseListener {
    void onLoginTimeout();

    void onSuccess();
}
