package com.galravo.permission;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface OnPermissionCallback {

    /**
     * 有权限被授予时回调
     *
     * @param permissions 已授予的权限
     * @param all         申请的权限是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝时回调，默认不处理
     *
     * @param permissions 被拒绝的权限
     * @param never       是否被永久拒绝（不再询问），此时只能去设置页打开
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
