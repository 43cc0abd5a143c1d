/*
 * Tests the finish screen that follows a recording, opened with an order from the local test
 * server and a video record for it. Each test reads order 10001 from the server, stops it, and
 * builds the screen with the same extras. Where a video file exists, the screen plays it in a
 * VideoView to inspect it; play acts out the phone's player with a chosen length, and the outcome
 * appears as a dialog or a toast. The remaining steps tap the screen's buttons and check the next
 * screen and its request code, building a started screen by hand when its own content matters.
 */
package com.galravo.module_finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_finish.activity.AiOrderPreQualityCheckActivity;
import com.galravo.module_orderShow.activity.AiOrderListWaitToUploadActivity;
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;
import com.galravo.module_videoRecordLocal.PrepareRecordJobTest;
import com.galravo.sdk.encoder.MjpegAviReader;
import com.galravo.sdk.encoder.MjpegAviWriter;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.Screen;
import com.galravo.testing.ShadowNullTextToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The finish screen as the recording screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class})
public class FinishScreenJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRecordingWithNoFileIsReportedAndPlaybackOpensThePlayerForTheOrdersVideo() {
        // The user name decides the directories video files are looked up in.
        SharedPreferenceUtil.getInstance(app).setUsr("agent01");
        StubServer server = Backend.start();
        // the order as the wait-to-record list gives it, with its latest video
        Order order = Order.json2Order(server.state().orderJson(server.state().order("agent01", 10001)).toString());
        // The server is only needed for the order's JSON and is stopped before the screen opens.
        server.stop();
        // No file is written for video index 1, so the screen finds none and shows the
        // save-failure dialog.
        Video video = new Video().setOrderRecordId(10001).setVideoIndex(1);
        Intent intent = new Intent(app, AiOrderFinishActivity.class).putExtra("order", order).putExtra("video", video)
                .putExtra("remoteVideo", false).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderFinishActivity a = Robolectric.buildActivity(AiOrderFinishActivity.class, intent).setup().get();
        // Waits until the dialog shows, then checks its whole message.
        Backend.await(() -> PrepareRecordJobTest.dialogText().contains("视频保存失败"));
        assertTrue(PrepareRecordJobTest.dialogText(), PrepareRecordJobTest.dialogText().contains("视频保存失败：文件不存在,无法有效上传，请重新录制。"));

        a.findViewById(R.id.btn_playback).performClick();
        // Playback opens the player with a plain start, not for a result.
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    /** Order 10001 as the wait-to-record list gives it (with its latest video's phases), and the finish screen's intent for that recording. */
    private Intent finishIntent(long videoIndex) {
        // videoIndex is the number the caller also used to name the video file, so the screen
        // finds that file.
        SharedPreferenceUtil.getInstance(app).setUsr("agent01");
        StubServer server = Backend.start();
        Order order = Order.json2Order(server.state().orderJson(server.state().order("agent01", 10001)).toString());
        server.stop();
        // Starts from the order's latest video so its phase list comes along.
        Video video = order.getLatestVideo().setOrderRecordId(10001).setVideoIndex(videoIndex).setVideoDuration(12);
        return new Intent(app, AiOrderFinishActivity.class).putExtra("order", order).putExtra("video", video)
                .putExtra("remoteVideo", false).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
    }

    /** What the phone's player does with the inspection's video view: prepares the file at that length, then plays it to the end. */
    private static void play(Activity screen, File file, int durationMs) throws Exception {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The inspection's video view is taken as the content's last child, the one added most
        // recently.
        VideoView view = (VideoView) content.getChildAt(content.getChildCount() - 1);
        // The player shadow reports durationMs for this file once prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(file.getAbsolutePath());
        player.prepare();
        ShadowVideoView video = shadowOf(view);
        video.getOnPreparedListener().onPrepared(player);
        // Completion is sent only for lengths above 0 and up to 130 minutes (7,800,000 ms); the
        // 131-minute case is judged on prepare alone.
        if (durationMs > 0 && durationMs <= 130 * 60 * 1000) {
            video.getOnCompletionListener().onCompletion(player);
        }
    }

    /** A recording longer than 130 minutes is deleted and reported; "重新录制" goes back to the prepare screen. */
    @Test
    public void anOverlongRecordingIsDeletedAndReRecordOpensThePrepareScreen() throws Exception {
        // The current time as the index gives the file a name no earlier run has used.
        long videoIndex = System.currentTimeMillis();
        File file = AiOrderFileManager.getInstance().addAiOrderVideoFile("agent01", "10001", videoIndex);
        // 64 KiB of zeros: the file exists, and its length comes only from the player shadow.
        Files.write(file.toPath(), new byte[64 * 1024]);
        AiOrderFinishActivity a = Robolectric.buildActivity(AiOrderFinishActivity.class, finishIntent(videoIndex)).setup().get();
        // 131 minutes is 7,860,000 ms, over the 130-minute limit.
        play(a, file, 131 * 60 * 1000);
        assertEquals("视频保存失败：录制时间超过最大时长,无法有效上传，请重新录制。", Screen.dialogText());
        // The overlong file is deleted from disk.
        assertFalse(file.exists());

        Screen.tapDialog(R.id.btn_confirm); // 重新录制
        // Re-recording opens the prepare screen and closes this one.
        assertEquals(AiOrderPrepareRecordActivity.class.getName(), Screen.nextScreen(a));
        assertTrue(a.isFinishing());
    }

    /** A good recording is kept ("视频保存成功", its size in video.txt); the quality link opens the report after 3 s, the upload button the list. */
    @Test
    public void aGoodRecordingIsKeptAndTheQualityLinkOpensTheReport() throws Exception {
        long videoIndex = System.currentTimeMillis();
        File file = AiOrderFileManager.getInstance().addAiOrderVideoFile("agent01", "10001", videoIndex);
        // A 160 by 120 frame in one flat colour, written twenty times into an MJPEG AVI file so
        // the screen has a real recording to keep.
        BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setColor(new Color(90, 140, 200));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(frame, "jpg", jpeg);
        MjpegAviWriter writer = new MjpegAviWriter(file, 160, 120, 10, true);
        for (int i = 0; i < 20; i++) {
            writer.writeFrame(jpeg.toByteArray());
        }
        writer.close();
        // The second big phase is then marked as an additional recording before the screen is
        // built from the intent.
        Intent intent = finishIntent(videoIndex);
        ((Video) intent.getSerializableExtra("video")).getBigPhaseList().get(1).setAdditionalRecord(true);
        AiOrderFinishActivity a = Robolectric.buildActivity(AiOrderFinishActivity.class, intent).setup().get();
        // The player is given the length the reader computes from the written file.
        play(a, file, (int) new MjpegAviReader(file).getDurationMs());
        Backend.await(() -> "视频保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.exists());
        Video saved = new com.google.gson.Gson().fromJson(new String(Files.readAllBytes(
                AiOrderFileManager.getInstance().queryAiOrderVideoTxtFile("agent01", "10001", videoIndex).toPath()), "UTF-8"), Video.class);
        // Size in MB to two decimals: 1,572,864 bytes is 1572864 / 1048576 = 1.50.
        assertEquals(String.format("%.2f", file.length() / (1024f * 1024f)), saved.getVideoSize());

        Screen.tap(a, R.id.tv_checkQuality);
        // Tapping the quality link first shows this waiting dialog and starts nothing.
        assertTrue(PrepareRecordJobTest.dialogText(), PrepareRecordJobTest.dialogText().contains("正在生成报告，\n请稍后..."));
        assertNull(Screen.nextScreen(a));
        // After three seconds of main-looper time the report screen starts.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(AiOrderPreQualityCheckActivity.class.getName(), report.getComponent().getClassName());
        AiOrderPreQualityCheckActivity r = Robolectric.buildActivity(AiOrderPreQualityCheckActivity.class, report).setup().get();
        // The report screen is built from that intent to check its summary line.
        assertEquals("有环节未通过质检，建议重新录制", ((TextView) r.findViewById(R.id.tv_preQualityCheckSummary)).getText().toString());

        Screen.tap(a, R.id.btn_enterWait2UploadList);
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AiOrderListWaitToUploadActivity.class.getName(), list.intent.getComponent().getClassName());
        // The upload list opens for a result with request code 4, and the finish screen closes.
        assertEquals(4, list.requestCode);
        assertTrue(a.isFinishing());
    }
}
