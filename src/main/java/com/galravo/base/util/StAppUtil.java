/*
 * Static helpers for the app's version name, for running work on the main thread, and for creating
 * and dismissing loading dialogs. One Handler on the main Looper serves every off-thread
 * runOnUiThread call.
 */
package com.galravo.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.galravo.base.widget.dialog.StLoadingDialog;

/**
 * 应用工具：版本号、主线程执行、加载框
 */
public class StAppUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * @return 版本名（versionName），取不到时为空字符串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 在主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static StLoadingDialog getLoadingDialog(Activity activity) {
        return new StLoadingDialog(activity);
    }

    /**
     * 关闭对话框；Activity 已销毁时不再操作其窗口
     */
    public static void closeDialog(Activity activity, Dialog dialog) {
        // A destroyed Activity no longer has a window to dismiss from, so that case and null
        // arguments just return.
        if (activity == null || activity.isDestroyed() || dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
