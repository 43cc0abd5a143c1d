/*
 * Sets up an activity window's status bar in one of three ways. It can be a solid color, with icon
 * contrast chosen from the color's luminance. It can be a transparent bar with content laid out
 * beneath it. Or it can be full-screen immersive mode with both system bars hidden. Each method
 * writes window flags and decor view system UI flags directly.
 */
package com.galravo.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * 状态栏工具
 */
public class StStatuBarUtils {

    /**
     * 设置状态栏颜色；浅色背景时状态栏图标改为深色
     */
    public static void barActivity(Activity activity, @ColorRes int colorRes) {
        Window window = activity.getWindow();
        int color = ContextCompat.getColor(activity, colorRes);
        // Translucent status must be cleared and system bar background drawing enabled; otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Luminance runs from 0 for black to 1 for white. Above 0.5, white for example, the
        // light-status-bar flag gives dark icons. Otherwise the flag is removed so icons turn
        // light again, and all other existing flags are kept.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方，状态栏图标为浅色
     */
    public static void transStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces every existing system UI flag, so a light-status-bar flag set earlier by
        // barActivity is dropped.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 隐藏状态栏和导航栏（全屏）
     */
    public static void hideBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again; the
        // layout flags keep content from shifting while they show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
