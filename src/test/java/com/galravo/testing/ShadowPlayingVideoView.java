package com.galravo.testing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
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
 * VideoView does. The view shows what the phone's video surface shows: black, with the file's frame at the player's
 * position fitted in.
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private MjpegAviReader frames;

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
            frames = new MjpegAviReader(new File(path));
            realView.setForeground(new SurfaceDrawable());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) frames.getDurationMs(), 0));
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

    /** The video surface: black, and once prepared the frame at the player's position, fitted in and centred. */
    private final class SurfaceDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            Paint black = new Paint();
            black.setColor(Color.BLACK);
            canvas.drawRect(getBounds(), black);
            try {
                byte[] jpeg = player != null && prepared ? frames.getFrameAtTime(player.getCurrentPosition() * 1000L) : null;
                Bitmap frame = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                if (frame != null) {
                    Matrix fit = new Matrix();
                    fit.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()), new RectF(getBounds()), Matrix.ScaleToFit.CENTER);
                    canvas.drawBitmap(frame, fit, null);
                }
            } catch (IOException e) {
                // the file changed under the player: the surface stays black
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
