/*
 * Builds a two-second, single-colour MJPEG AVI recording, hands it to VideoInspectionHelper and
 * returns whichever outcome the helper's listener reports. The helper is set up on a fresh
 * activity and checks the file. If no outcome has arrived by the time check returns, play() drives
 * the helper's VideoView by hand: it prepares a MediaPlayer with the file's real duration, then
 * fires the view's prepared and completion listeners. The test then waits on Backend until a
 * callback has written the outcome, and compares that string with the expected reason.
 */
package com.galravo.module_finish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.galravo.module_finish.helper.VideoInspectionHelper;
import com.galravo.module_finish.listener.IVideoInspectionListener;
import com.galravo.sdk.encoder.MjpegAviReader;
import com.galravo.sdk.encoder.MjpegAviWriter;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowMjpegMetadataRetriever;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** VideoInspectionHelper on recorded files: played to the end, then two frames checked for black. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMjpegMetadataRetriever.class)
public class VideoInspectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 2 s, 10 fps recording as the recording stand-in writes it, every frame of that colour. */
    private File recording(String name, Color color) throws Exception {
        // One 160×120 RGB frame is filled with the colour and encoded to JPEG once. The same bytes
        // are then written 20 times at 10 fps, so the recording lasts 20 / 10 = 2 seconds and
        // every frame is identical.
        BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(frame, "jpg", jpeg);
        File file = tmp.newFile(name);
        MjpegAviWriter writer = new MjpegAviWriter(file, 160, 120, 10, true);
        for (int i = 0; i < 20; i++) {
            writer.writeFrame(jpeg.toByteArray());
        }
        writer.close();
        return file;
    }

    /** "valid" or the reason it is invalid, as the finish screen hears it. */
    private String inspect(File file) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener store its result, because a captured
        // local must be effectively final. If more than one callback fires, the last one
        // overwrites the earlier value.
        String[] outcome = {null};
        VideoInspectionHelper.config(activity).addListener(new IVideoInspectionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onVideoValid() {
                outcome[0] = "valid";
            }

            @Override
            public void onVideoInvalid(String reason) {
                outcome[0] = reason;
            }

            @Override
            public void onFailure(long code, String msg) {
                // The "failure " prefix keeps an error report distinguishable from an
                // invalid-video reason when the assertion fails.
                outcome[0] = "failure " + msg;
            }
        }).check(file);
        // Playback is only simulated when check has not already answered. The helper's VideoView
        // is taken as the first child of the activity's content frame, so this depends on the
        // helper having added it there.
        if (outcome[0] == null) {
            play((VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), file);
        }
        // Waits until one of the four callbacks has set the outcome.
        Backend.await(() -> outcome[0] != null);
        return outcome[0];
    }

    /**
     * What the phone's player does with the helper's video view (Robolectric's VideoView plays
     * nothing): prepares the file with its real length, then plays it to the end.
     */
    private static void play(VideoView view, File file) throws Exception {
        // Registers media info for this path so the shadow player can prepare it. The duration is
        // read from the AVI, which is 2000 ms for the 20-frame, 10 fps recording, and the
        // preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) new MjpegAviReader(file).getDurationMs(), 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getAbsolutePath());
        player.prepare();
        ShadowVideoView video = shadowOf(view);
        // Calls the listeners the helper installed on the view, prepared first and then
        // completion, in the order a real playback that runs to its end would produce.
        video.getOnPreparedListener().onPrepared(player);
        video.getOnCompletionListener().onCompletion(player);
    }

    @Test
    public void aBlackRecordingIsInvalid() throws Exception {
        // The expected text is the reason onVideoInvalid delivers for a recording whose frames are
        // all black.
        assertEquals("视频内容黑屏无效", inspect(recording("black.avi", Color.BLACK)));
    }
}
