/*
 * Plays raw audio resources through one MediaPlayer held by the instance. play() first stops and
 * releases the previous player, so at most one sound plays per instance. stop() both halts and
 * releases, leaving the field null.
 */
package com.galravo.base.util;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

/**
 * 本地音频播放（raw 资源），播放完成后回调；同一时间只播放一个
 */
public class StAudioPlayer {

    private MediaPlayer mMediaPlayer;

    /**
     * 停止正在播放的音频后播放 resId
     *
     * @param onCompletion 正常播放完毕时在主线程回调；被 stop() 中断时不回调
     */
    public void play(Context context, @RawRes int resId, Runnable onCompletion) {
        stop();
        mMediaPlayer = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null when the resource can't be prepared; then nothing plays
        // and onCompletion never runs.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
            // Releasing before the callback lets the callback start a new sound with play() on
            // this same instance.
            stop();
            if (onCompletion != null) {
                onCompletion.run();
            }
        });
        mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
