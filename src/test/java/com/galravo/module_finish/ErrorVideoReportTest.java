/*
 * Tests two finish-module helpers against a local test server that setUp starts and signs a token
 * into preferences for. The report helper sends an invalid-video record for an order and answers
 * through a listener; the test blocks until the listener writes an outcome and then reads what the
 * server stored. The validity check plays a file in a VideoView it adds to the activity's content;
 * the test plays the media player's part through Robolectric's shadows, preparing the file at a
 * chosen length and then completing playback if that was still needed.
 */
package com.galravo.module_finish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_finish.helper.ErrorVideoInfoReportHelper;
import com.galravo.module_finish.helper.StVideoValidityCheckHelper;
import com.galravo.module_finish.listener.IErrorVideoInfoReportListener;
import com.galravo.module_finish.listener.IStVideoValidityCheckListener;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The invalid-video report (order/video/invalid/report) and the video validity check. */
@RunWith(RobolectricTestRunner.class)
public class ErrorVideoReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        // Requests need a token the server issued for agent01, whose orders the report is matched
        // against.
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String report(String orderId) {
        // Holds the single outcome: "ok", "timeout", or the server's failure message.
        StringBuilder out = new StringBuilder();
        ErrorVideoInfoReportHelper.config(context).addListener(new IErrorVideoInfoReportListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                out.append("ok");
            }

            @Override
            public void onLoginTimeout() {
                out.append("timeout");
            }

            @Override
            public void onFailure(long code, String msg) {
                out.append(msg);
            }
        }).reportErrorVideoInfo(orderId, 125000L, "2024-01-05 10:00:00", "Pixel", "14", "1.0.0");
        // Waits until one of the outcome callbacks has written something.
        Backend.await(() -> out.length() > 0);
        return out.toString();
    }

    @Test
    public void reportReachesTheOrder() {
        // The order id names order 10001 of agent01 on the server, where the report is stored.
        assertEquals("ok", report("DD202401001"));
        ServerState.OrderRecord record = server.state().order("agent01", 10001);
        assertEquals(1, record.invalidVideoReports.size());
        JsonObject sent = record.invalidVideoReports.get(0);
        // The 125000 ms passed above arrives as recordingTime and the time string as
        // recordingBeginTime.
        assertEquals(125000L, sent.get("recordingTime").getAsLong());
        assertEquals("2024-01-05 10:00:00", sent.get("recordingBeginTime").getAsString());
        // An unknown order id fails with the server's own message, handed to onFailure.
        assertEquals("订单不存在", report("NO-SUCH-ORDER"));
    }

    /** The validity check's outcome for a file the phone's player gives that length (ms), played to the end. */
    private String checkVideo(File file, int durationMs) throws Exception {
        // A fresh activity for each call, so its content holds only what this check adds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder events = new StringBuilder();
        StVideoValidityCheckHelper.config(activity).addListener(new IStVideoValidityCheckListener() {
            @Override
            public void onStart() {
                events.append("start ");
            }

            @Override
            public void onFailure(long code, String msg) {
                events.append("failure");
            }

            @Override
            public void onVideoInvalid() {
                events.append("invalid");
            }

            @Override
            public void onVideoValid() {
                events.append("valid");
            }
        }).check(file);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only when the helper has added its video view is there any playback to act out.
        if (content.getChildCount() > 0) {
            // what the phone's player does with the helper's video view: prepare, then play to the end
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            // The helper's view is taken as the content's first child.
            ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
            video.getOnPreparedListener().onPrepared(player);
            // If preparing already settled the outcome, for instance a length over the limit,
            // completion is not sent.
            if (events.toString().equals("start ")) {
                video.getOnCompletionListener().onCompletion(player);
            }
            // Whatever the outcome, the helper takes its video view back off the screen.
            assertEquals(0, content.getChildCount());
        }
        return events.toString();
    }

    @Test
    public void videoValidity() throws Exception {
        File video = tmp.newFile("v.mp4");
        // 8000 ms, well within range, passes.
        assertEquals("start valid", checkVideo(video, 8000));
        // Two hours plus one millisecond is judged invalid.
        assertEquals("start invalid", checkVideo(video, 2 * 60 * 60 * 1000 + 1));
        // A file that does not exist is invalid too.
        assertEquals("start invalid", checkVideo(new File(tmp.getRoot(), "none.mp4"), 0));
    }
}
