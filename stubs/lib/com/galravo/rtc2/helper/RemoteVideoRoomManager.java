// Stand-in for the project's Tencent TRTC/IM wrapper (rtc2): enters the local RemoteRoom instead of a TRTC room.
// Events and video frames are delivered on the main thread; the room's recorded audio is silent AAC.
package com.galravo.rtc2.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.galravo.rtc2.RemoteRoom;
import com.galravo.rtc2.entity.RemoteRoomInfo;
import com.galravo.rtc2.entity.RoleInfo;
import com.galravo.rtc2.listener.IRemoteVideoRoomListener;
import com.galravo.rtc2.listener.IVideoRenderListener;
import com.galravo.rtc2.widget.videolayout.TRTCVideoLayoutManager;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCCloudDef;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteVideoRoomManager {
    private static final String TAG = "RemoteVideoRoomManager";
    /** 视频帧间隔 */
    private static final long FRAME_INTERVAL_MS = 500;
    /** 一个 AAC 帧(1024 个采样，44.1kHz)的时长 */
    private static final double AAC_FRAME_MS = 1024 * 1000.0 / 44100;
    /** ADTS 头(AAC LC，44.1kHz，单声道，帧长 11)+ 一个静音的原始数据块 */
    private static final byte[] SILENT_AAC_FRAME = {
            (byte) 0xFF, (byte) 0xF1, (byte) 0x50, (byte) 0x40, (byte) 0x01, (byte) 0x7F, (byte) 0xFC,
            (byte) 0x01, (byte) 0x40, (byte) 0x20, (byte) 0x07};

    private static RemoteVideoRoomManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, RoleInfo> roleInfoMap = new HashMap<>();
    private RemoteRoomInfo remoteRoomInfo;
    private IRemoteVideoRoomListener listener;
    private IVideoRenderListener videoRenderListener;
    private boolean inRoom;
    private boolean takingVideo;
    private String audioPath;
    private long audioStartTime;
    private String currentUserId;

    private final Runnable framePump = new Runnable() {
        @Override
        public void run() {
            if (!inRoom) {
                return;
            }
            deliverFrames();
            mHandler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    private RemoteVideoRoomManager() {
    }

    public static synchronized RemoteVideoRoomManager getInstance() {
        if (instance == null) {
            instance = new RemoteVideoRoomManager();
        }
        return instance;
    }

    /**
     * 端上 ASR；房间里没有语音识别，只记日志
     */
    public void openAClientAsr(boolean open) {
        Log.i(TAG, "openAClientAsr " + open);
    }

    public void setVideoRenderListener(IVideoRenderListener videoRenderListener) {
        this.videoRenderListener = videoRenderListener;
    }

    public void initRemoteVideoRoom(Activity activity, boolean enableVideo, RemoteRoomInfo remoteRoomInfo, boolean enableBoard,
                                    TRTCVideoLayoutManager videoLayoutManager, IRemoteVideoRoomListener listener) {
        this.remoteRoomInfo = remoteRoomInfo;
        this.listener = listener;
    }

    public void enterRoom() {
        inRoom = true;
        RemoteRoom.attach(this);
        mHandler.post(() -> {
            listener.onEnterRoom(0);
            listener.onBoardInit();
        });
        for (String userId : RemoteRoom.memberIds()) {
            deliverUserEnter(userId);
        }
        mHandler.postDelayed(framePump, FRAME_INTERVAL_MS);
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        mHandler.removeCallbacks(framePump);
        RemoteRoom.detach(this);
        writeAudioFile();
        mHandler.post(() -> listener.onExitRoom(0));
    }

    public void onDestroy() {
        exitRoom();
        synchronized (RemoteVideoRoomManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public String getLocalUserId() {
        return remoteRoomInfo.getUserId();
    }

    public boolean isTakingVideo() {
        return takingVideo;
    }

    /**
     * 房间录音(写入 path，退出房间时写完)
     */
    public void startAudioRecording(String path) {
        this.audioPath = path;
        this.audioStartTime = SystemClock.uptimeMillis();
        this.takingVideo = true;
    }

    /**
     * 向房间播放一段音频；房间没有音频输出，播放即刻完成
     */
    public void playBGM(String path, OnCompletionListener onCompletionListener) {
        mHandler.post(onCompletionListener::onCompletion);
    }

    public void restartLocalView() {
        Log.i(TAG, "restartLocalView");
    }

    public void restartRemoteView(String userId) {
        Log.i(TAG, "restartRemoteView " + userId);
    }

    public void sendGroupMessage(String message) {
        RemoteRoom.onGroupMessageFromAgent(message);
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setRoleInfo(String userId, RoleInfo roleInfo) {
        roleInfoMap.put(userId, roleInfo);
    }

    //region RemoteRoom 送来的事件
    public void deliverUserEnter(String userId) {
        mHandler.post(() -> {
            if (inRoom) {
                listener.onUserEnter(userId);
                listener.onUserVideoAvailable(userId, true);
            }
        });
    }

    public void deliverUserExit(String userId) {
        mHandler.post(() -> {
            if (inRoom) {
                listener.onUserVideoAvailable(userId, false);
                listener.onUserExit(userId, 0);
            }
        });
    }

    public void deliverGroupMessage(String userId, String message) {
        mHandler.post(() -> {
            if (inRoom) {
                listener.onReceiveGroupTextMessage(userId, message);
            }
        });
    }

    public void deliverImage(String url) {
        // The real IM SDK's message objects are filled by its native core; here one image element
        // with one thumbnail carries the url, as a received image message does.
        TIMImage thumb = new TIMImage() {
            @Override
            public TIMImageType getType() {
                return TIMImageType.Thumb;
            }

            @Override
            public String getUrl() {
                return url;
            }
        };
        TIMImageElem elem = new TIMImageElem() {
            @Override
            public TIMElemType getType() {
                return TIMElemType.Image;
            }

            @Override
            public java.util.ArrayList<TIMImage> getImageList() {
                return new java.util.ArrayList<>(Collections.singletonList(thumb));
            }
        };
        TIMMessage timMessage = new TIMMessage() {
            @Override
            public int getElementCount() {
                return 1;
            }

            @Override
            public TIMElem getElement(int i) {
                return elem;
            }
        };
        mHandler.post(() -> {
            if (inRoom) {
                listener.onTICReceiveMessage(timMessage);
            }
        });
    }
    //endregion

    private void deliverFrames() {
        if (videoRenderListener == null) {
            return;
        }
        RemoteRoom.Picture local = RemoteRoom.localPicture();
        if (local != null) {
            videoRenderListener.onRenderVideoFrame(true, getLocalUserId(), 0, toFrame(local));
        }
        for (Map.Entry<String, RemoteRoom.Picture> entry : RemoteRoom.pictures().entrySet()) {
            videoRenderListener.onRenderVideoFrame(false, entry.getKey(), 0, toFrame(entry.getValue()));
        }
    }

    private static TRTCCloudDef.TRTCVideoFrame toFrame(RemoteRoom.Picture picture) {
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
        frame.data = picture.i420.clone();
        frame.width = picture.width;
        frame.height = picture.height;
        frame.rotation = 0;
        return frame;
    }

    /**
     * 录音期间房间里没有声音：写入与录音时长相同的静音 AAC(ADTS)
     */
    private void writeAudioFile() {
        if (audioPath == null) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - audioStartTime;
        int frames = (int) Math.ceil(duration / AAC_FRAME_MS);
        try (FileOutputStream out = new FileOutputStream(audioPath)) {
            for (int i = 0; i < frames; i++) {
                out.write(SILENT_AAC_FRAME);
            }
        } catch (IOException e) {
            Log.e(TAG, "录音文件写入失败", e);
        }
        audioPath = null;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
