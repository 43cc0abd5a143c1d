// Stand-in for the project's Tencent TRTC wrapper (rtc2): receives every video frame of every user in the room.
package com.galravo.rtc2.listener;

import com.tencent.trtc.TRTCCloudDef;

public interface IVideoRenderListener {
    /**
     * @param streamType 0 大画面
     */
    void onRenderVideoFrame(boolean isLocal, String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame);
}
