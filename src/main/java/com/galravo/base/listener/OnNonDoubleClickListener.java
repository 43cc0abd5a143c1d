/*
 * Throttles clicks per listener instance: onClick passes a click to onNonDoubleClick only when at
 * least one second has gone by since the last accepted click, and sets mContext from the clicked
 * view just before that call.
 */
package com.galravo.base.listener;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击的点击监听：同一个监听在间隔时间内的再次点击被忽略
 */
public abstract class OnNonDoubleClickListener implements View.OnClickListener {

    // 两次有效点击之间的最小间隔（毫秒）
    private static final long MIN_CLICK_DELAY_TIME = 1000L;

    /**
     * Starting one interval in the past lets the first click pass even when elapsedRealtime is
     * below 1000, e.g. 500 - (-1000) = 1500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 被点击 View 的 Context，在 onNonDoubleClick 之前赋值
     */
    protected Context mContext;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Ignored clicks leave lastClickTime unchanged: clicks at 5000, 5600 and 6100 ms pass,
        // drop, then pass (6100 - 5000 = 1100). One instance shared by several views throttles
        // them together.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            mContext = v.getContext();
            onNonDoubleClick(v);
        }
    }

    public abstract void onNonDoubleClick(View v);
}
