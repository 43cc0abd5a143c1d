/*
 * Shows toasts through one shared static Toast, and each new message cancels the previous one
 * first, so only the latest stays on screen. The String and resource-id overloads route through
 * the private showLong/showShort. Those run show directly on the main thread, or hand the same
 * call to StAppUtil.runOnUiThread from any other thread. show then reaches toastFactory, which
 * builds the Toast from the application instance. The Context overloads build the Toast themselves
 * and do nothing when called off the main thread.
 */
package com.galravo.base.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galravo.base.CommonApplication;

/**
 * Toast 工具
 - 支持不同线程调用及避免重复弹出
 */
public class StToastUtil {

    /**
     * Last Toast shown; it is only touched on the main thread, where it is cancelled before being
     * replaced.
     */
    private static Toast toast;

    //弹出Toast提示（出现在不同线程调用 避免重复弹出）
    private static void show(@StringRes final int stringId, final String str, final int duration) {
        // Both branches forward unchanged; a null str tells toastFactory to use stringId instead.
        if (str == null) {
            toastFactory(stringId, null, duration);
        } else {
            toastFactory(stringId, str, duration);
        }
    }

    //长时间显示Toast提示
    public static void showLong(Context context, CharSequence text) {
        //是否是主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Reached only on the main thread; from any other thread this overload drops the call
            // without showing anything.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_LONG);
            toast.setText(text);
            toast.show();
        }
    }

    //短时间显示Toast提示
    public static void showShort(Context context, CharSequence text) {
        //是否是主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        }
    }

    //弹出Toast提示工厂
    private static void toastFactory(@StringRes int stringId, String str, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CommonApplication.getInstance(), null, duration);
        // str takes precedence and stringId is read only when str is null, so the -1 passed by the
        // String overloads is not used while str is non-null.
        if (str == null) {
            toast.setText(stringId);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    //---------------------------对外接口---------------------
    //长时间显示Toast提示
    public static void showLong(String str) {
        showLong(-1, str);
    }

    //短时间显示Toast提示
    public static void showShort(String str) {
        showShort(-1, str);
    }

    //长时间显示Toast提示
    public static void showLong(@StringRes final int stringId) {
        showLong(stringId, null);
    }

    //短时间显示Toast提示
    public static void showShort(final @StringRes int stringId) {
        showShort(stringId, null);
    }

    //长时间显示Toast提示（出现在不同线程调用 避免重复弹出）
    private static void showLong(@StringRes final int stringId, final String str) {
        //是否是主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            show(stringId, str, Toast.LENGTH_LONG);
        } else {
            StAppUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(stringId, str, Toast.LENGTH_LONG);
                }
            });
        }
    }

    //短时间显示Toast提示（出现在不同线程调用 避免重复弹出）
    private static void showShort(final @StringRes int stringId, final String str) {
        //是否是主线程
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            show(stringId, str, Toast.LENGTH_SHORT);
        } else {
            StAppUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(stringId, str, Toast.LENGTH_SHORT);
                }
            });
        }
    }

}
