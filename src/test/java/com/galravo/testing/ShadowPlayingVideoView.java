package com.galravo.testing;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.galravo.sdk.encoder.MjpegAviReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * The phone's video player behind a VideoView (Robolectric's VideoView plays nothing): the file (a recording
 * of the encoder stand-in, MjpegAviReader) is opened in a MediaPlayer with its real length and prepared; seekTo, start and pause go to that
 * player, which plays on the clock; the view's listeners hear when it is prepared, fails and has played to
 * the end (an error after the call, as on a phone). A start before the player is prepared plays once it is, as
 * VideoView does.
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> getOnErrorListener() != null && getOnErrorListener().onError(mp, what, extra));
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo((int) new MjpegAviReader(new File(path)).getDurationMs(), 0));
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            MediaPlayer failed = player;
            release();
            // as on a phone, the error comes after the call, once the listeners are set
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getOnErrorListener() != null) {
                    getOnErrorListener().onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (player != null && prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (player != null && prepared) {
            player.seekTo(msec);
        }
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    @Override
    protected int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        release();
    }

    @Implementation
    @Override
    protected void suspend() {
        super.suspend();
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }
}
