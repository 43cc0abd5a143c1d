package com.galravo.module_finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_videoPlay.activity.VideoPlayerActivity;
import com.galravo.module_videoRecordLocal.PrepareRecordJobTest;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.ShadowNullTextToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J23/J26: the finish screen as the recording screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class})
public class FinishScreenJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRecordingWithNoFileIsReportedAndPlaybackOpensThePlayerForTheOrdersVideo() {
        SharedPreferenceUtil.getInstance(app).setUsr("agent01");
        StubServer server = Backend.start();
        // the order as the wait-to-record list gives it, with its latest video
        Order order = Order.json2Order(server.state().orderJson(server.state().order("agent01", 10001)).toString());
        server.stop();
        Video video = new Video().setOrderRecordId(10001).setVideoIndex(1);
        Intent intent = new Intent(app, AiOrderFinishActivity.class).putExtra("order", order).putExtra("video", video)
                .putExtra("remoteVideo", false).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderFinishActivity a = Robolectric.buildActivity(AiOrderFinishActivity.class, intent).setup().get();
        Backend.await(() -> PrepareRecordJobTest.dialogText().contains("视频保存失败"));
        assertTrue(PrepareRecordJobTest.dialogText(), PrepareRecordJobTest.dialogText().contains("无法有效上传，请重新录制。"));

        a.findViewById(R.id.btn_playback).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    }
}
