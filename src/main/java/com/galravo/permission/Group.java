package com.galravo.permission;

import android.Manifest;
import android.os.Build;

/**
 * 常用的权限组
 */
public final class Group {

    /**
     * 存储：Android 13 起读写外部存储改为按媒体类型申请（图片、视频）
     */
    public static final String[] STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Group() {
    }
}
