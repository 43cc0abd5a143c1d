/*
 * Shows the remote video in an overlay while a client is bound. onBind adds a MyTextureView to the
 * window, and the returned binder lets the client push frames into it or stop rendering. Unbinding
 * or destroying the service stops rendering and removes the view. floatView being non-null marks
 * the overlay as shown.
 */
package com.galravo.module_base.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.galravo.app.R;
import com.galravo.rtc2.render.MyTextureView;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 远程双录签字时的悬浮窗：绑定期间在其他页面上方显示当前选中用户的视频画面
 */
public class FloatViewService extends Service {

    private WindowManager windowManager;
    private MyTextureView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        showFloatView();
        // A new binder is returned per bind; each one reaches this service's current floatView.
        return new MyFloatViewServiceBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        removeFloatView();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }

    private void showFloatView() {
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 悬浮窗权限在进入房间前已申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is required for app overlays from Android O; older versions
            // fall back to TYPE_PHONE.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Together the flags make the overlay neither focusable nor touchable, so all input passes
        // to the screen underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.TOP | Gravity.END;
        params.width = getResources().getDimensionPixelSize(R.dimen.remote_float_view_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.remote_float_view_height);
        // With TOP|END gravity, x and y are offsets from the end and top edges, so the view sits
        // one margin in from that corner.
        params.x = getResources().getDimensionPixelSize(R.dimen.remote_float_view_margin);
        params.y = getResources().getDimensionPixelSize(R.dimen.remote_float_view_margin);
        floatView = new MyTextureView(this);
        // The view is created only after the layout params are ready and is attached straight
        // away.
        windowManager.addView(floatView, params);
    }

    private void removeFloatView() {
        if (floatView != null && windowManager != null) {
            // Rendering stops before the view leaves the window.
            floatView.stopRender();
            windowManager.removeView(floatView);
        }
        // Cleared even when windowManager was null, so the next bind always starts a fresh view.
        floatView = null;
    }

    public class MyFloatViewServiceBinder extends Binder {

        /**
         * 与主画面同步渲染一帧
         */
        public void updateSurface(boolean isLocal, TRTCCloudDef.TRTCVideoFrame frame) {
            // The field is read once, so the null check and the render use the same view even if
            // removeFloatView clears the field in between.
            MyTextureView view = floatView;
            if (view != null) {
                view.render(isLocal, frame);
            }
        }

        /**
         * Stops drawing but keeps the overlay attached; only unbind or destroy removes it.
         */
        public void stopRender() {
            if (floatView != null) {
                floatView.stopRender();
            }
        }
    }
}
