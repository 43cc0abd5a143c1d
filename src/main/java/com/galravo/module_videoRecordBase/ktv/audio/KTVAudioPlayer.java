/*
 * Wraps one MediaPlayer that is replaced on every play call, and each play first stops and
 * releases the previous player. A raw resource is loaded and started at once, while a path is
 * prepared asynchronously so that the prepared callback starts it. The listener receives the
 * duration when the player is prepared and a completion after the player has been released. pause
 * and start do nothing and isPlaying returns false when no player exists; getMp3Duration uses its
 * own short-lived player.
 */
package com.galravo.module_videoRecordBase.ktv.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 可以播放res/raw目录下的音频资源，也可以播放网络或本地音频文件
 */
public class KTVAudioPlayer {
    private MediaPlayer mMediaPlayer;
    private int duration;

    /**
     * MediaPlayer.create hands back a player that is already prepared, so playback is started here
     * directly instead of waiting for the prepared callback.
     */
    private void onPrepared( MediaPlayer mediaPlayer) {
        mMediaPlayer.start();

        mMediaPlayer.setLooping(false);
    }

    /**
     * Must run after mMediaPlayer is assigned, since the callbacks go on that instance; on
     * completion the player is stopped and released before the listener is told.
     */
    private void setOnStateChangedListener( final OnStateChangedListener listener) {
        mMediaPlayer.setOnPreparedListener((MediaPlayer mediaPlayer) -> {
            duration = mediaPlayer.getDuration();
            if (listener != null) {
                listener.onPrepare(duration);
            }
            mMediaPlayer.start();
            mMediaPlayer.setLooping(false);
        });
        // Returning false from onError makes MediaPlayer call the completion listener, which
        // releases the player and notifies the listener.
        mMediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> KTVAudioPlayer.this.onError(mediaPlayer, what, extra));

        mMediaPlayer.setOnCompletionListener((mediaPlayer) -> {
            stop();
            if (listener != null) {
                listener.onCompletion();
            }
        });
    }

    /**
     * 获取音频文件的播放时长（毫秒）
     *
     * @param path 文件的地址
     * @return 播放时长
     */
    public int getMp3Duration( String path) {
        // A separate player leaves the current playback untouched; finally releases it on both
        // paths, and 0 is returned when the source can't be read.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            int duration = player.getDuration();
            return duration;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return 0;
    }


    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 播放res/raw目录下的音频资源
     *
     * @param resId    音频资源id
     * @param listener 播放的状态回调监听
     */
    public void play( Context context,  int resId,  OnStateChangedListener listener) {
        // Releases any earlier player before the new one replaces it.
        stop();

        mMediaPlayer = MediaPlayer.create(context,resId);
        setOnStateChangedListener(listener);
        onPrepared(mMediaPlayer);
    }

    /**
     * 播放、同时后续有暂停时，实现继续播放
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // An IllegalStateException from stop or release is printed and swallowed.
        try {
            if (mMediaPlayer != null) {
                if (isPlaying()) {
                    mMediaPlayer.stop();
                }

                // Release runs even when not playing, so paused or still-preparing players are
                // freed; the null makes later calls no-ops.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * 播放网络或本地音频文件
     *
     * @param path     音频文件的完整地址，可以是直接地址或者本地地址
     * @param listener 播放的状态回调监听
     */
    public void play( String path,  OnStateChangedListener listener) {
        stop();

        try {
            mMediaPlayer = new MediaPlayer();

            setOnStateChangedListener(listener);
            mMediaPlayer.setDataSource(path);

            // Returns at once; playback begins in the prepared callback set above.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On a bad path the half-set player is released and the listener gets onCompletion
            // without any onPrepare.
            stop();
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public interface OnStateChangedListener {
        void onPrepare(int duration);
        void onCompletion();
    }
}
