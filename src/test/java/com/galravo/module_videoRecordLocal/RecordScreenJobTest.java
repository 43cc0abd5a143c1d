package com.galravo.module_videoRecordLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galravo.app.R;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.sdk.encoder.MjpegAviReader;
import com.galravo.testing.Devices;
import com.galravo.testing.RecordingTest;
import com.galravo.testing.ShadowCameraView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The local recording screen, from the intent the prepare screen sends, through every phase of order 10001 to the finish screen. */
public class RecordScreenJobTest extends RecordingTest {

    /** Runs the screen until the phase with that number is on, or 20 s. */
    private static void awaitPhase(Object a, int phase) {
        for (int i = 0; i < 20 && phaseNumber(a) < phase; i++) {
            run(1000);
        }
        assertEquals(phase, phaseNumber(a));
    }

    @Test
    public void everyPhaseIsRecordedAndTheFinishScreenGetsTheVideo() throws Exception {
        Intent intent = new Intent(app, AiOrderRecordScreenActivity.class).putExtra("order", PrepareRecordJobTest.order(10001, ""))
                .putExtra("rate", 100).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderRecordScreenActivity a = Robolectric.buildActivity(AiOrderRecordScreenActivity.class, intent).setup().get();
        // resources, speech model, phases, TTS and the pre-start checks, then the start button, tapped held sideways
        for (int i = 0; i < 15 && !a.findViewById(R.id.tv_record).isShown(); i++) {
            run(1000);
        }
        Devices.hold(true);
        run(1500);
        a.findViewById(R.id.tv_record).performClick();
        shadowOf(a).receiveResult(consent(a), android.app.Activity.RESULT_OK, new Intent());
        // the statement plays; the applicant shows the ID card's portrait side, the salesman the notice, the applicant answers
        awaitPhase(a, 2);
        ShadowCameraView.see(picture("{\"cardFront\":{\"name\":\"赵一\",\"cardId\":\"110101198001011128\"}}"));
        awaitPhase(a, 3);
        ShadowCameraView.see(picture("{\"file\":{\"name\":\"投保提示书\"}}"));
        awaitPhase(a, 4);
        ShadowCameraView.see(null);
        com.situdata.asr.AsrHelper.setNextAnswer("同意");
        awaitPhase(a, 5);
        // the sign icon opens the signing page, whose script hands the signature over; the page closes
        run(3000);
        a.findViewById(R.id.iv_sign).performClick();
        run(3000);
        Intent sign = shadowOf(a).getNextStartedActivity();
        android.app.Activity page = Robolectric.buildActivity(
                Class.forName(sign.getComponent().getClassName()).asSubclass(android.app.Activity.class), sign).setup().get();
        Object js = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView())
                .getJavascriptInterface("messageHandlers");
        java.lang.reflect.Method callback = js.getClass().getMethod("onSignatureSuccess", String.class);
        callback.setAccessible(true);
        callback.invoke(js, "{\"base64\":\"" + android.util.Base64.encodeToString(picture("signed 赵一"), android.util.Base64.NO_WRAP) + "\"}");
        awaitPhase(a, 6);
        assertTrue(page.isFinishing());
        // the signed file: paged to the end, read for 5 s and confirmed; the record button then stops the recording
        androidx.recyclerview.widget.RecyclerView pages = a.findViewById(R.id.pdfLocalView).findViewById(R.id.recyclerView);
        for (int i = 0; i < 10 && pages.getChildCount() == 0; i++) {
            run(500);
        }
        pages.scrollBy(0, pages.computeVerticalScrollRange());
        run(5500);
        a.findViewById(R.id.pdfLocalView).findViewById(R.id.btn_read).performClick();
        for (int i = 0; i < 10 && !a.findViewById(R.id.tv_record).isShown(); i++) {
            run(500);
        }
        a.findViewById(R.id.tv_record).performClick();

        // the screen recording's file is written and the finish screen opens with its video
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
    }
}
