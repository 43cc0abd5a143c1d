package com.galravo.module_videoRecordLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.module_base.entity.Video;
import com.galravo.module_finish.activity.AiOrderFinishActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.testing.Devices;
import com.galravo.testing.RecordingTest;
import com.galravo.testing.Screen;
import com.galravo.testing.ShadowCameraView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.situdata.asr.AsrHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The rules of the local recording screen: the checks before the start, leaving, a refused answer, the in-recording quality report. */
public class RecordScreenRulesTest extends RecordingTest {

    @Before
    public void setUp() {
        ShadowCameraView.see(null);
        // order 10001 records two big phases: the salesman's statement (STATE), then the applicant's question (ASK)
        JsonArray template = server.state().phaseTemplate;
        JsonArray phases = new JsonArray();
        for (int big = 0; big < 2; big++) {
            JsonObject phase = template.get(big).getAsJsonObject().deepCopy();
            JsonArray little = new JsonArray();
            little.add(phase.getAsJsonArray("littlePhaseList").get(0));
            phase.add("littlePhaseList", little);
            phases.add(phase);
        }
        server.state().orders.get(10001L).bigPhaseList = phases;
    }

    @After
    public void tearDown() {
        MainApplication.getGlobalConfig().setNeedQualityTestWhenRecordingInProgress(false);
        ShadowCameraView.see(null);
    }

    /** The screen as the prepare screen opens it, run until the pre-start checks are done or a dialog stops them. */
    private AiOrderRecordScreenActivity open() {
        Intent intent = new Intent(app, AiOrderRecordScreenActivity.class).putExtra("order", PrepareRecordJobTest.order(10001, ""))
                .putExtra("rate", 100).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderRecordScreenActivity a = Robolectric.buildActivity(AiOrderRecordScreenActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && !a.findViewById(R.id.tv_record).isShown() && Screen.dialogText() == null; i++) {
            run(1000);
        }
        return a;
    }

    /** Held sideways, the start button's countdown ends in the screen-capture consent; returns its intent. */
    private static Intent tapStart(AiOrderRecordScreenActivity a) {
        Devices.hold(true);
        run(1500);
        a.findViewById(R.id.tv_record).performClick();
        return consent(a);
    }

    /** Runs the screen until the phase with that number is on, or 20 s. */
    private static void awaitPhase(Activity a, int phase) throws Exception {
        for (int i = 0; i < 20 && phaseNumber(a) != phase; i++) {
            run(1000);
        }
        assertEquals(screen(a), phase, phaseNumber(a));
    }

    private static void awaitShown(Activity a, int id) {
        for (int i = 0; i < 20 && !a.findViewById(id).isShown(); i++) {
            run(500);
        }
        assertTrue(screen(a), a.findViewById(id).isShown());
    }

    /** What the camera sees: people (skin-coloured faces) side by side on a dark wall. */
    private static byte[] people(int faces) {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(30, 30, 60));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 150));
        for (int i = 0; i < faces; i++) {
            c.drawRect(80 + i * 320, 120, 200 + i * 320, 280, skin);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A noisy room, a headset plugged in and the media volume at 0: each check warns in turn, and the start is still offered. */
    @Test
    public void preStartChecksWarnOfNoiseHeadsetAndMutedVolumeInTurn() {
        Devices.noise(70);
        Devices.headset(true);
        Devices.volume(0);

        AiOrderRecordScreenActivity a = open();
        assertEquals("外部环境过于嘈杂，请移步安静环境录制，否则可能影响录制质量", Screen.dialogText());
        assertFalse(a.findViewById(R.id.tv_record).isShown());
        Screen.tapDialog(R.id.btn_confirm);
        assertEquals("请不要佩戴耳机，保持手机外放畅通，否则可能导致质检驳回", Screen.dialogText());
        Screen.tapDialog(R.id.btn_confirm);
        assertEquals("请将手机音量调大一些，声音太小可能导致质检驳回", Screen.dialogText());
        Screen.tapDialog(R.id.btn_confirm);
        run(500);
        assertTrue(screen(a), a.findViewById(R.id.tv_record).isShown());
    }

    /** A room at the limit of 60 dB is not too noisy: no warning, and the start is offered. */
    @Test
    public void aRoomAtTheNoiseLimitGivesNoWarning() {
        Devices.noise(60);

        AiOrderRecordScreenActivity a = open();
        assertNull(Screen.dialogText());
        assertTrue(screen(a), a.findViewById(R.id.tv_record).isShown());
    }

    /** A refused screen capture is asked for again; once recording, leaving after 5 s asks first, and only confirming ends the screen. */
    @Test
    public void refusedScreenCaptureIsAskedAgainAndLeavingARecordingAsksToConfirm() {
        AiOrderRecordScreenActivity a = open();
        Intent refused = tapStart(a);
        shadowOf(a).receiveResult(refused, Activity.RESULT_CANCELED, null);
        assertEquals("录屏权限未打开", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(consent(a), Activity.RESULT_OK, new Intent());
        run(6000);

        Screen.tap(a, R.id.iv_title_left);
        assertEquals("当前录制还未完成，退出后视频将不会保存，您确定要终止视频录制吗？", Screen.dialogText());
        Screen.tapDialog(R.id.btn_cancel);
        assertFalse(a.isFinishing());
        Screen.tap(a, R.id.iv_title_left);
        Screen.tapDialog(R.id.btn_confirm);
        assertTrue(a.isFinishing());
    }

    /** "不同意" to the question asks whether to stop: "继续" plays the retry prompt and listens again, "终止" ends the screen. */
    @Test
    public void aRefusedAnswerAsksWhetherToStop() throws Exception {
        AiOrderRecordScreenActivity a = open();
        shadowOf(a).receiveResult(tapStart(a), Activity.RESULT_OK, new Intent());
        // the statement plays and moves on to the question
        awaitPhase(a, 2);

        AsrHelper.setNextAnswer("不同意");
        for (int i = 0; i < 20 && Screen.dialogText() == null; i++) {
            run(500);
        }
        assertEquals("检测到否定回复，是否终止录制？", Screen.dialogText());
        Screen.tapDialog(R.id.btn_confirm); // 继续
        run(2000);
        AsrHelper.setNextAnswer("不同意");
        for (int i = 0; i < 20 && Screen.dialogText() == null; i++) {
            run(500);
        }
        assertEquals("检测到否定回复，是否终止录制？", Screen.dialogText());
        assertEquals(2, phaseNumber(a));
        Screen.tapDialog(R.id.btn_cancel); // 终止
        assertTrue(a.isFinishing());
    }

    /**
     * With in-progress quality testing: a skipped question fails its big phase, the report offers "补录" of it, the
     * answered re-take passes; the video handed to the finish screen carries the passed result and when the
     * two people were in the frame together.
     */
    @Test
    public void qualityReportOffersSupplementaryRecordingAndTheVideoCarriesSameFrameDetection() throws Exception {
        MainApplication.getGlobalConfig().setNeedQualityTestWhenRecordingInProgress(true);
        AiOrderRecordScreenActivity a = open();
        shadowOf(a).receiveResult(tapStart(a), Activity.RESULT_OK, new Intent());
        awaitPhase(a, 2);
        // after the question, the camera watches whether salesman and applicant share the frame
        ShadowCameraView.see(people(2));
        TextView sameFrame = a.findViewById(R.id.tv_facesInSameFrameDetectionResult);
        for (int i = 0; i < 20 && !"同框中".contentEquals(sameFrame.getText()); i++) {
            run(500);
        }
        assertEquals("同框中", sameFrame.getText().toString());
        // the applicant buys for themselves (order 10001), so one person would still count: both step away
        ShadowCameraView.see(people(0));
        for (int i = 0; i < 10 && !"未同框".contentEquals(sameFrame.getText()); i++) {
            run(500);
        }
        assertEquals("未同框", sameFrame.getText().toString());
        ShadowCameraView.see(null);
        // the question is skipped with "下一步" instead of answered
        awaitShown(a, R.id.btn_nextStep);
        Screen.tap(a, R.id.btn_nextStep);
        awaitShown(a, R.id.iv_check_quality_test_report);

        Screen.tap(a, R.id.iv_check_quality_test_report);
        assertTrue(screen(a), a.findViewById(R.id.tv_additional_recording).isShown());
        assertFalse(a.findViewById(R.id.tv_quality_check_passed).isShown());
        Screen.tap(a, R.id.tv_additional_recording);
        assertEquals(2, phaseNumber(a));
        AsrHelper.setNextAnswer("同意");
        awaitShown(a, R.id.iv_check_quality_test_report);
        Screen.tap(a, R.id.iv_check_quality_test_report);
        assertTrue(screen(a), a.findViewById(R.id.tv_quality_check_passed).isShown());
        assertFalse(a.findViewById(R.id.tv_additional_recording).isShown());

        Screen.tap(a, R.id.tv_record); // 结束录制
        run(2000);
        Intent finish = shadowOf(a).getNextStartedActivity();
        assertEquals(AiOrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        Video video = (Video) finish.getSerializableExtra("video");
        assertEquals(1, video.getAiAuditResult());
        assertEquals(2, video.getDoubleFaceDetectionList().size());
        assertTrue(video.getDoubleFaceDetectionList().toString(), video.getDoubleFaceDetectionList().get(0).equals("0-1")
                && video.getDoubleFaceDetectionList().get(1).endsWith("-0"));
    }

    /** Held upright, the start button only asks to turn the phone sideways. */
    @Test
    public void heldUprightTheStartOnlyAsksToTurnThePhone() {
        AiOrderRecordScreenActivity a = open();
        Devices.hold(false);
        run(300);
        a.findViewById(R.id.tv_record).performClick();
        run(300);
        assertEquals("请保持屏幕水平方向来录制视频", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.tv_record).isShown());
    }
}
