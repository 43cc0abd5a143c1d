// Stand-in for the project's Tencent TRTC wrapper (rtc2): the latest video frame of one user in the room.
package com.galravo.rtc2;

public class SurfaceViewData {
    private final boolean isLocal;
    /** I420 数据 */
    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotation;
    private final int streamType;

    public SurfaceViewData(boolean isLocal, byte[] data, int width, int height, int rotation, int streamType) {
        this.isLocal = isLocal;
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.streamType = streamType;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
