/*
 * Keeps a camera preview on screen in an overlay while the recording page is covered. The float
 * view and its camera are created when a client binds. On unbind the float camera is released
 * first and then the registered ServiceCallback is told, once, to restore its own camera.
 * floatView doubles as the "shown" flag, so show and remove are each safe to repeat. onDestroy
 * removes the view as well, in case the service ends without an unbind.
 */
package com.galravo.module_base.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.galravo.app.R;
import com.galravo.module_videoRecordBase.util.CameraViewManager;

/**
 * 悬浮窗摄像头服务：录制页显示签字板、电子执业证等界面时，把前置摄像头画面放到悬浮窗里继续显示，
 * 录屏因此仍能录到人像。绑定时打开悬浮窗，解绑（回到录制界面）时关闭悬浮窗并通知录制页恢复相机。
 */
public class FloatCameraViewService extends Service {
    private final MyFloatViewServiceBinder binder = new MyFloatViewServiceBinder();
    private final CameraViewManager cameraViewManager = new CameraViewManager();
    private WindowManager windowManager;
    private View floatView;
    private ServiceCallback serviceCallback;

    @Override
    public IBinder onBind(Intent intent) {
        // Shown on every onBind; the floatView guard in showFloatView prevents a second overlay.
        showFloatView();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 先释放悬浮窗里的摄像头，录制页才能重新打开它
        removeFloatView();
        if (serviceCallback != null) {
            // Called after removeFloatView so the recording page reopens the camera only once the
            // overlay has let go of it.
            serviceCallback.onBackToRecordScreen();
            // Cleared so the callback fires at most once per registration; the client must set it
            // again after the next bind.
            serviceCallback = null;
        }
        // Returning false tells the system not to call onRebind for later binds.
        return false;
    }

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }

    public void setServiceCallback(ServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    private void showFloatView() {
        // Already shown: adding the same view to WindowManager twice would throw.
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_float_camera_view, null);
        CameraView cameraView = floatView.findViewById(R.id.float_cameraView);
        // The empty listener means this preview reacts to no camera events; it only displays.
        cameraViewManager.initVideoMode(cameraView, new CameraListener() {
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // From Android O onward, app overlays must use TYPE_APPLICATION_OVERLAY; earlier versions
        // use TYPE_PHONE, and both need the overlay permission.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // 悬浮窗不抢焦点，下面界面的输入不受影响
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Pins the preview to the top end corner, which is the top right in left-to-right layouts.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.rec_float_camera_width);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.rec_float_camera_height);
        windowManager.addView(floatView, layoutParams);
        // The camera is resumed only after the view is attached to the window.
        cameraViewManager.onResume();
    }

    private void removeFloatView() {
        // The camera is released before the view is removed, even when no view is showing.
        cameraViewManager.onDestroy();
        if (floatView != null) {
            // The view is detached before the field is cleared, so a later show builds a fresh
            // one.
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public class MyFloatViewServiceBinder extends Binder {
        public FloatCameraViewService getService() {
            return FloatCameraViewService.this;
        }
    }

    /**
     * 回到录制界面时回调，录制页据此恢复自己的相机
     */
    public interface ServiceCallback {
        void onBackToRecordScreen();
    }
}
