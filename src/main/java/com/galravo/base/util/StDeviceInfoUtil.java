/*
 * Static device queries: dp-to-pixel conversion from the display density, free and total space of
 * the data partition in whole megabytes, and mute and wired-headset checks through AudioManager.
 */
package com.galravo.base.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;

/**
 * 设备信息：尺寸换算、存储空间、音量与耳机状态
 */
public class StDeviceInfoUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return 内部存储可用空间（MB）
     */
    public static long getRomAvailableSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division drops the remainder: 1.5 GiB available reports 1536, and anything under
        // 1 MiB reports 0.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * @return 内部存储总空间（MB）
     */
    public static long getRomTotalSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() / (1024 * 1024);
    }

    /**
     * @return 媒体音量为 0 时返回 true
     */
    public static boolean checkIsMute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * @return 插着有线耳机时返回 true
     */
    public static boolean checkIsWired(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }
}
