package com.galravo.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galravo.base.util.PermissionInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 运行时权限申请：已授予的直接回调，其余向系统申请，结果回到 OnPermissionCallback。
 */
public class StPermission {

    private static final AtomicInteger sRequestIndex = new AtomicInteger();

    /**
     * 检查并申请权限
     *
     * @param activity    发起申请的界面
     * @param interceptor 申请拦截器，可为 null
     * @param callback    结果回调
     * @param permissions 要申请的权限
     */
    public static void checkPermission(ComponentActivity activity, PermissionInterceptor interceptor,
                                       OnPermissionCallback callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }

        // 结果由界面的 ActivityResultRegistry 分发（内部走 ActivityCompat.requestPermissions），
        // 界面不用自己转发 onRequestPermissionsResult；每次申请用一个新 key，回调后注销
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "StPermission#" + sRequestIndex.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> grantedList = new ArrayList<>();
                    List<String> deniedList = new ArrayList<>();
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                                || Boolean.TRUE.equals(result.get(permission))) {
                            grantedList.add(permission);
                        } else {
                            deniedList.add(permission);
                        }
                    }
                    if (!grantedList.isEmpty()) {
                        callback.onGranted(grantedList, deniedList.isEmpty());
                    }
                    if (!deniedList.isEmpty()) {
                        // 拒绝后系统不再要求解释原因，说明已勾选“不再询问”
                        boolean never = false;
                        for (String permission : deniedList) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                never = true;
                                break;
                            }
                        }
                        callback.onDenied(deniedList, never);
                    }
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }
}
