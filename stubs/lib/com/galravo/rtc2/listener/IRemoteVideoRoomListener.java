// Stand-in for the project's Tencent TRTC wrapper (rtc2): room events, all delivered on the main thread.
package com.galravo.rtc2.listener;

import android.graphics.Bitmap;

import com.tencent.imsdk.TIMMessage;

public interface IRemoteVideoRoomListener {
    void onEnterRoom(long costTime);

    void onExitRoom(int reason);

    void onError(int errorCode, String errorMsg);

    void onUserEnter(String userId);

    void onUserExit(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onGoToPage(int page, int total);

    void onReceiveGroupTextMessage(String userId, String message);

    void onBoardInit();

    void onSnapshotLocalView(Bitmap bitmap);

    void onSnapshotRemoteView(Bitmap bitmap);

    void onTICReceiveMessage(TIMMessage timMessage);

    void onReceiveCustomCmdMsg(String userId, int cmdId, int seq, String message);

    void onReceiveSEIMsg(String userId, String message);
}
