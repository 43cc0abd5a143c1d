package com.galravo.module_videoRecordLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.sdk.encoder.MjpegAviReader;
import com.galravo.stub.server.ServerState;
import com.galravo.testing.Backend;
import com.galravo.testing.Devices;
import com.galravo.testing.RecordingTest;
import com.galravo.testing.ShadowCameraView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J21, J23, J26: the local recording screen, from the intent the prepare screen sends, to the finish screen and playback, against the stand-ins. */
public class RecordScreenJobTest extends RecordingTest {

    @Test
    public void startsOnlyWhenHeldSidewaysRunsEveryPhaseThenStopsAndTheFinishScreenKeepsAndPlaysTheRecording() throws Exception {
        Order order = PrepareRecordJobTest.order(10001, "");
        Intent intent = new Intent(app, AiOrderRecordScreenActivity.class).putExtra("order", order).putExtra("rate", 100)
                .putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderRecordScreenActivity a = Robolectric.buildActivity(AiOrderRecordScreenActivity.class, intent).setup().get();
        // resources, speech model, phases, TTS, noise/headset/volume checks, then the start button
        for (int i = 0; i < 15 && !a.findViewById(R.id.tv_record).isShown(); i++) {
            run(1000);
        }
        assertTrue(screen(a), screen(a).contains("请确保销售人员、投保人和被保人同框"));

        Devices.hold(false);
        run(300);
        a.findViewById(R.id.tv_record).performClick();
        run(300);
        assertEquals("请保持屏幕水平方向来录制视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, phaseNumber(a));

        Devices.hold(true);
        run(1500);
        a.findViewById(R.id.tv_record).performClick();
        // intro sound and countdown, then the screen-capture consent, granted
        shadowOf(a).receiveResult(consent(a), android.app.Activity.RESULT_OK, new Intent());
        // the STATE phase plays its clip and moves on; the card phase then asks for the ID card
        for (int i = 0; i < 15 && phaseNumber(a) < 2; i++) {
            run(1000);
        }
        assertEquals(2, phaseNumber(a));
        assertTrue(screen(a), screen(a).contains("请投保人出示身份证人像面。"));
        assertTrue(screen(a), screen(a).contains("投保人: 赵一"));

        // the applicant holds the ID card's portrait side to the camera: three snapshots in a row pass
        ShadowCameraView.see(picture("{\"cardFront\":{\"name\":\"赵一\",\"cardId\":\"110101198001011111\"}}"));
        for (int i = 0; i < 20 && phaseNumber(a) < 3; i++) {
            run(1000);
        }
        assertEquals(3, phaseNumber(a));

        // the salesman shows the notice on paper: the material's picture passes three snapshots in a row
        ShadowCameraView.see(picture("{\"file\":{\"name\":\"投保提示书\"}}"));
        for (int i = 0; i < 20 && phaseNumber(a) < 4; i++) {
            run(1000);
        }
        assertEquals(4, phaseNumber(a));
        ShadowCameraView.see(null);
        // the applicant answers the question (the speech stand-in hears "同意")
        com.situdata.asr.AsrHelper.setNextAnswer("同意");
        for (int i = 0; i < 20 && phaseNumber(a) < 5; i++) {
            run(1000);
        }
        assertEquals(5, phaseNumber(a));
        assertTrue(screen(a), screen(a).contains("请投保人在投保单上签字。"));
        // the sign icon hands the applicant over to the signing page
        run(3000);
        a.findViewById(R.id.iv_sign).performClick();
        run(3000);
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertTrue(String.valueOf(sign), sign.getComponent().getClassName().endsWith("ThirdPartWebViewShowSignatureAndCommentActivity1"));
        android.app.Activity page = Robolectric.buildActivity(
                Class.forName(sign.getComponent().getClassName()).asSubclass(android.app.Activity.class), sign).setup().get();
        // the sign page's script calls window.messageHandlers.onSignatureSuccess with the signature
        java.lang.reflect.Constructor<?> handlers = Class.forName(page.getClass().getName() + "$SignCommentSyncInterface")
                .getDeclaredConstructor(page.getClass());
        handlers.setAccessible(true);
        Object js = handlers.newInstance(page);
        java.lang.reflect.Method callback = js.getClass().getMethod("onSignatureSuccess", String.class);
        callback.setAccessible(true);
        callback.invoke(js, "{\"base64\":\""
                + android.util.Base64.encodeToString(picture("signed 赵一"), android.util.Base64.NO_WRAP) + "\"}");
        for (int i = 0; i < 20 && phaseNumber(a) < 6; i++) {
            run(1000);
        }
        // signed: the page closes and the sign-confirm phase follows
        assertTrue(page.isFinishing());
        assertEquals(6, phaseNumber(a));
        // the signed file opens: the applicant pages through it to the end and, after the 5 s reading time, confirms it
        android.view.View pdf = a.findViewById(R.id.pdfLocalView);
        androidx.recyclerview.widget.RecyclerView pages = pdf.findViewById(R.id.recyclerView);
        for (int i = 0; i < 10 && pages.getChildCount() == 0; i++) {
            run(500);
        }
        pages.scrollBy(0, pages.computeVerticalScrollRange());
        run(5500);
        TextView confirm = pdf.findViewById(R.id.btn_read);
        assertTrue(screen(a), confirm.isShown());
        assertEquals("已确认为本人签字", confirm.getText().toString());
        confirm.performClick();
        TextView record = a.findViewById(R.id.tv_record);
        for (int i = 0; i < 10 && !record.isShown(); i++) {
            run(500);
        }
        assertEquals("结束录制", record.getText().toString());

        // stop: the screen recording ends, its file is written and the finish screen opens with the video
        record.performClick();
        Intent finish = null;
        for (int i = 0; i < 10 && finish == null; i++) {
            run(300);
            for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(AiOrderFinishActivity.class.getName())) {
                    finish = next;
                }
            }
        }
        assertTrue(a.isFinishing());
        Video video = (Video) finish.getSerializableExtra("video");
        assertTrue(video.isVideoCompleted() && video.getVideoDuration() > 0);
        File file = AiOrderFileManager.getInstance().queryAiOrderVideoFile("agent01", "10001", video.getVideoIndex());
        assertTrue(Math.abs(new MjpegAviReader(file).getDurationMs() / 1000 - video.getVideoDuration()) <= 2);

        // the finish screen plays the file's last seconds, finds pictures in it and keeps it
        AiOrderFinishActivity done = Robolectric.buildActivity(AiOrderFinishActivity.class, finish).setup().get();
        for (int i = 0; i < 15 && !"视频保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            run(1000);
        }
        assertEquals("视频保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AiOrderFileManager.getInstance().queryAiOrderVideoTxtFile("agent01", "10001", video.getVideoIndex()).isFile());
        // its start and end were reported: the server counts the order as waiting to upload
        Backend.await(() -> ServerState.WAIT2UPLOAD.equals(server.state().orders.get(10001L).status));

        // J26: playback opens the player on that file
        done.findViewById(R.id.btn_playback).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        run(500);
        android.widget.VideoView view = player.findViewById(R.id.videoView_player);
        assertEquals(file.getAbsolutePath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
    }
}
