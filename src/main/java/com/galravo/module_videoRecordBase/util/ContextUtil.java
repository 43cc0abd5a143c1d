/*
 * Unwraps ContextWrapper layers until it reaches an Activity or a non-wrapper base context, then
 * reports whether that Activity can still be used.
 */
package com.galravo.module_videoRecordBase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context 工具
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    /**
     * 页面未关闭、未销毁时返回 true；非页面的 Context 视为可用
     */
    public static boolean isAlive(Context context) {
        // A themed wrapper around an Activity unwraps to that Activity. An Application context
        // unwraps to its base context and returns true. A null context skips the loop and returns
        // false.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
