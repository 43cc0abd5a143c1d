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
 * VideoView for tests and the phone runner: plays its file through a MediaPlayer (Robolectric's, on the device
 * clock) and tells the view's listeners what a phone's VideoView tells them — prepared, seek complete on the
 * player, completion at the end, error when the player cannot open the file — where Robolectric's own view
 * only keeps the listeners. A Motion-JPEG AVI of the recording stand-ins plays for its real length.
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    private MediaPlayer player;
    private boolean prepared;

    @Override
    @Implementation
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        release();
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo((int) new MjpegAviReader(new File(path)).getDurationMs(), 0));
        } catch (IOException e) {
            // not a stand-in recording: the player knows it or not
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> getOnErrorListener() != null && getOnErrorListener().onError(mp, what, extra));
        try {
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

    @Override
    @Implementation
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        if (prepared) {
            player.start();
        }
    }

    @Override
    @Implementation
    protected void pause() {
        super.pause();
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    @Implementation
    protected void stopPlayback() {
        super.stopPlayback();
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
