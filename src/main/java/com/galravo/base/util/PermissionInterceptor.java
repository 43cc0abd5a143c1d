package com.galravo.base.util;

/**
 * 权限申请拦截器：由开屏页传给 StPermission.checkPermission(..)
 * （调用方只创建它，不调用任何方法）
 */
public class PermissionInterceptor {
}
