/*
 * Gates android.util.Log output behind a static flag set by init(); each method does nothing until
 * init(true) is called.
 */
package com.galravo.base.log;

import android.util.Log;

/**
 * 日志工具：init(true) 之后才输出到 Android Log
 */
public class CLog {

    private static final String TAG = "CLog";

    private static boolean isEnabled = false;

    /**
     * @param enabled 是否允许输出 Log
     */
    public static void init(boolean enabled) {
        isEnabled = enabled;
    }

    public static void d(String msg) {
        if (isEnabled) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (isEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
