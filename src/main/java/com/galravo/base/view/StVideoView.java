/*
 * Extends VideoView so that an IllegalStateException thrown while the player reports it is
 * prepared is logged instead of propagating. At construction it reads VideoView's private surface
 * callback by reflection and swaps it for a delegate that forwards every surface event. After each
 * surfaceCreated it reads the private MediaPlayer and prepared listener and wraps that listener in
 * a try/catch. When a private field cannot be read, the view behaves as a plain VideoView.
 */
package com.galravo.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.galravo.base.log.CLog;

import java.lang.reflect.Field;

public class StVideoView extends VideoView {

    public StVideoView(Context context) {
        super(context);
        init();
    }

    public StVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 通过反射读取 VideoView 的私有字段，失败时返回 null
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    private <T> T getPrivateVar(String varName, Class<T> clazz) {
        try {
            Field field = VideoView.class.getDeclaredField(varName);
            field.setAccessible(true);
            // Reads the field from this instance; clazz.cast turns a field of another type into
            // the caught ClassCastException, so callers only see the value or null.
            Object result = field.get(this);
            field.setAccessible(false);
            return clazz.cast(result);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return null;
        }
    }

    private void init() {
        SurfaceHolder.Callback videoViewCallback = getPrivateVar("mSHCallback", SurfaceHolder.Callback.class);
        if (videoViewCallback == null) return;
        SurfaceHolder.Callback delegatingCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoViewCallback.surfaceCreated(holder);
                // Runs after the original callback; if the player or listener is still null at
                // that point, nothing is wrapped.
                wrapPreparedListener();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                videoViewCallback.surfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                videoViewCallback.surfaceDestroyed(holder);
            }
        };
        // Removing the original before adding the delegate keeps each surface event from reaching
        // VideoView's callback twice.
        getHolder().removeCallback(videoViewCallback);
        getHolder().addCallback(delegatingCallback);
    }

    /**
     * 包装 MediaPlayer 的准备监听，捕获 IllegalStateException
     */
    protected void wrapPreparedListener() {
        MediaPlayer mediaPlayer = getPrivateVar("mMediaPlayer", MediaPlayer.class);
        MediaPlayer.OnPreparedListener onPreparedListener = getPrivateVar("mPreparedListener", MediaPlayer.OnPreparedListener.class);
        if (onPreparedListener == null || mediaPlayer == null) return;
        mediaPlayer.setOnPreparedListener(player -> {
                  try {
                      // Probe call: a player in an invalid state throws here, before the original
                      // listener runs.
                      player.getVideoWidth();
                      onPreparedListener.onPrepared(player);
                  } catch (IllegalStateException e) {
                      CLog.e("由于视频原因，捕获到异常");
                  }
              }
        );
    }

}
