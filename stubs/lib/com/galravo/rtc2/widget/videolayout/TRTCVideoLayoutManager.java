// Stand-in for the project's Tencent TRTC wrapper (rtc2): the grid of room members' video windows; here one label for the "reloading" hint.
package com.galravo.rtc2.widget.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TRTCVideoLayoutManager extends FrameLayout {

    private final TextView tvReLoading;
    private int maxUserNum;
    private int logoResId;
    private OnUserSelectedListener userSelectedListener;

    public TRTCVideoLayoutManager(Context context) {
        this(context, null);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvReLoading = new TextView(context);
        tvReLoading.setGravity(Gravity.CENTER);
        tvReLoading.setVisibility(View.GONE);
        addView(tvReLoading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param maxUserNum 最多视频窗口数
     * @param logoResId  无画面时显示的图标
     */
    public void setMaxUserNum(Context context, int maxUserNum, int logoResId) {
        // This stub ignores the context and only stores both values; nothing in it reads them, so
        // no video windows are made.
        this.maxUserNum = maxUserNum;
        this.logoResId = logoResId;
    }

    public void setUserSelectedListener(OnUserSelectedListener userSelectedListener) {
        this.userSelectedListener = userSelectedListener;
    }

    public void showReLoading(String text) {
        tvReLoading.setText(text);
        tvReLoading.setVisibility(View.VISIBLE);
    }

    /**
     * This stub ignores userId and hides the one shared label, whichever user is named.
     */
    public void dismissReLoading(String userId) {
        tvReLoading.setVisibility(View.GONE);
    }

    public interface OnUserSelectedListener {
        void onUserSelected(String userId);
    }
}
