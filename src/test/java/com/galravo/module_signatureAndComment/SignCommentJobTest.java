/*
 * Runs each signing path end to end through the recording screen. signPhaseFirst rewrites order
 * 10001 on the test server into one big phase: a SIGN little phase followed by a closing
 * statement. recordToSignAndTap then records up to that phase and taps the sign button, so the
 * config preset and the phase must be set before it is called. Each test drives the screen or CA
 * pad the config picked, reads what the server stored through held(), and waits with awaitPhase
 * for the recording to move from phase 1 to phase 2.
 */
package com.galravo.module_signatureAndComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.ca.CaSignPad;
import com.galravo.constants.GlobalConfig;
import com.galravo.module_launcher.app.ConfigJsonModel;
import com.galravo.module_videoRecordLocal.AiOrderRecordScreenActivity;
import com.galravo.module_videoRecordLocal.PrepareRecordJobTest;
import com.galravo.testing.App;
import com.galravo.testing.Backend;
import com.galravo.testing.Devices;
import com.galravo.testing.RecordingTest;
import com.galravo.testing.Screen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing per path: the recording screen reaches a SIGN phase, iv_sign starts the path the config selects, the person
 * signs or copies the risk statement, the upload reaches the stand-in and the result broadcast moves the recording on.
 */
public class SignCommentJobTest extends RecordingTest {

    /**
     * This is the risk statement written into the phase. It is expected back as the CA pad's
     * prompt when copying, and shown one character at a time on the copy screen.
     */
    static final String RISK = "本人已知晓风险";

    /**
     * Looks up ConfigJsonModel's get<name>GlobalConfig by reflection. For example, preset("X")
     * calls getXGlobalConfig(), and a name with no such method throws NoSuchMethodException at run
     * time.
     */
    static GlobalConfig preset(String name) throws Exception {
        return (GlobalConfig) ConfigJsonModel.class.getMethod("get" + name + "GlobalConfig").invoke(new ConfigJsonModel());
    }

    /**
     * Order 10001 records one big phase: the applicant's SIGN phase of the given signature type (1 sign, 2 copy the
     * risk statement), then a closing statement.
     */
    private void signPhaseFirst(int signatureType) {
        // offlineSignaturePrompt is the text the CA pad shows when signing (the CA signature test
        // expects it). When copying, the pad shows offlineSignatureRiskPrompt instead.
        JsonObject sign = JsonParser.parseString("{\"littlePhaseType\": 8, \"littlePhaseTitle\": \"投保人签字\","
                + "\"littlePhaseTtsContent\": \"请投保人签字。\", \"littlePhaseMp3Name\": \"s1_1\", \"littlePhaseAnswer\": \"同意/不同意\","
                + "\"userRole\": 2, \"productCode\": \"L1001\", \"littlePhaseFileType\": 2, \"offlineSignatureMethod\": 1,"
                + "\"offlineSignatureObject\": 2, \"offlineSignaturePrompt\": \"投保人\", \"filePopup\": 0, \"oslpId\": \"9001\", \"osbpId\": \"900\"}")
                .getAsJsonObject();
        // The type and the risk prompt are added after parsing, so one template serves both
        // signing and copying.
        sign.addProperty("offlineSignatureType", signatureType);
        sign.addProperty("offlineSignatureRiskPrompt", RISK);
        // The closing statement after the SIGN phase gives the recording a phase 2 to reach, and
        // awaitPhase waits for that.
        JsonObject end = JsonParser.parseString("{\"littlePhaseType\": 2, \"littlePhaseTitle\": \"结束语\","
                + "\"littlePhaseTtsContent\": \"本次双录到此结束。\", \"littlePhaseMp3Name\": \"s1_2\", \"littlePhaseAnswer\": \"同意/不同意\","
                + "\"userRole\": 1, \"filePopup\": 0, \"oslpId\": \"9002\", \"osbpId\": \"900\"}").getAsJsonObject();
        JsonObject big = JsonParser.parseString("{\"bigPhaseBeginTime\": 0, \"bigPhaseEndTime\": 0, \"isAdditionalRecord\": false,"
                + "\"rectifyFlag\": 0}").getAsJsonObject();
        JsonArray littles = new JsonArray();
        littles.add(sign);
        littles.add(end);
        big.add("littlePhaseList", littles);
        JsonArray phases = new JsonArray();
        phases.add(big);
        // Replaces the order's phase list in the server state. Every test calls this before
        // recordToSignAndTap builds the recording screen.
        server.state().orders.get(10001L).bigPhaseList = phases;
    }

    /** Records order 10001 up to its SIGN phase and taps iv_sign; returns the recording screen. */
    private AiOrderRecordScreenActivity recordToSignAndTap() {
        // The order comes from PrepareRecordJobTest with an empty second argument. The extras set
        // rate 100 and mark this as a first recording that is not a re-record after rejection.
        Intent intent = new Intent(app, AiOrderRecordScreenActivity.class).putExtra("order", PrepareRecordJobTest.order(10001, ""))
                .putExtra("rate", 100).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        AiOrderRecordScreenActivity a = Robolectric.buildActivity(AiOrderRecordScreenActivity.class, intent).setup().get();
        // Runs device time one second at a time, up to 15 s, and stops as soon as the record
        // button shows. A screen that never gets there is caught by the phase assertion further
        // on.
        for (int i = 0; i < 15 && !a.findViewById(R.id.tv_record).isShown(); i++) {
            run(1000);
        }
        Devices.hold(true);
        run(1500);
        a.findViewById(R.id.tv_record).performClick();
        // Tapping record starts an activity for a result. Answering it with RESULT_OK lets the
        // recording begin.
        shadowOf(a).receiveResult(consent(a), Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 15 && !a.findViewById(R.id.iv_sign).isShown(); i++) {
            run(1000);
        }
        // The SIGN phase is the first little phase, so once the sign button shows, the screen must
        // be on phase 1.
        assertEquals(1, phaseNumber(a));
        run(3000);
        a.findViewById(R.id.iv_sign).performClick();
        run(1000);
        return a;
    }

    /** The screen the recording screen started, built from its intent. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        // Takes the next started intent off the queue, so each call uses up one start. It asserts
        // the expected class, then builds and sets up that screen from the intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A finger's stroke across the view, from (x1,y1) to (x2,y2) of its size. */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        // Coordinates are fractions of the view's size. For example, on a 1000×400 view, (0.2,
        // 0.7) starts the stroke at pixel (200, 280).
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * w, y1 * h, 0));
        // Sends four MOVEs at 20 ms steps along the straight line, and an UP in place of the
        // fifth, at the end point.
        for (int i = 1; i <= 5; i++) {
            float f = i / 5f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0));
        }
    }

    /** What the user writes on the CA pad: a few strokes. */
    static Bitmap handwriting() {
        Bitmap b = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setStrokeWidth(6);
        c.drawLine(20, 90, 120, 30, p);
        c.drawLine(120, 30, 260, 80, p);
        return b;
    }

    /** The signatures the stand-in holds for order 10001 as "role/signType/hasSignImage/hasCommentImage". */
    private String held() {
        StringBuilder sb = new StringBuilder();
        // Adds one entry per stored signature, each ending with ';'. An empty list gives "", and
        // one applicant signature gives, for example, "2/1/true/false;": role 2, sign type 1, a
        // sign image and no comment image.
        for (JsonObject s : server.state().orders.get(10001L).signatures) {
            sb.append(s.get("userRole").getAsInt()).append('/').append(s.get("signType").getAsInt()).append('/')
                    .append(!s.get("signImage").getAsString().isEmpty()).append('/')
                    .append(!s.get("commentImage").getAsString().isEmpty()).append(';');
        }
        return sb.toString();
    }

    private void awaitPhase(Activity a, int number) {
        // Runs up to 15 s of device time and stops once the phase number reaches the target. The
        // assertion message includes screen(a), so a timeout shows what the screen was showing.
        for (int i = 0; i < 15 && phaseNumber(a) < number; i++) {
            run(1000);
        }
        assertEquals(screen(a), number, phaseNumber(a));
    }

    @Test
    public void selfDevelopedSignatureIsDrawnUploadedAndTheRecordingMovesOn() throws Exception {
        App.useConfig(preset("HRHBBX"));
        signPhaseFirst(1);
        AiOrderRecordScreenActivity a = recordToSignAndTap();
        com.galravo.module_signatureAndComment.activity.SignatureIndependentDevelopmentActivity pad =
                started(a, com.galravo.module_signatureAndComment.activity.SignatureIndependentDevelopmentActivity.class);
        assertEquals("请投保人签字", ((TextView) pad.findViewById(R.id.tv_sign)).getText().toString());

        // confirm on an empty pad
        pad.findViewById(R.id.btn_confirm).performClick();
        // Confirming an empty pad only toasts, and the screen stays open for the signature.
        assertEquals("请输入签名信息", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());

        View board = pad.findViewById(R.id.idsbv_root);
        // Two joined strokes give the board ink, so the second confirm is accepted and uploads.
        stroke(board, 0.2f, 0.7f, 0.4f, 0.3f);
        stroke(board, 0.4f, 0.3f, 0.8f, 0.6f);
        pad.findViewById(R.id.btn_confirm).performClick();
        Backend.await(pad::isFinishing);
        assertEquals("2/1/true/false;", held());
        awaitPhase(a, 2);
    }

    @Test
    public void selfDevelopedCommentCopiesTheRiskStatementCharacterByCharacter() throws Exception {
        App.useConfig(preset("HRHBBX"));
        signPhaseFirst(2);
        AiOrderRecordScreenActivity a = recordToSignAndTap();
        com.galravo.module_signatureAndComment.activity.CommentIndependentDevelopmentActivity board =
                started(a, com.galravo.module_signatureAndComment.activity.CommentIndependentDevelopmentActivity.class);
        View pad = board.findViewById(R.id.idcbv_root);
        TextView single = board.findViewById(R.id.tv_single_comment);
        // One pass per character of RISK: check it is shown alone, write a stroke, tap next. After
        // the last character the button reads "完成" rather than moving to another character.
        for (int i = 0; i < RISK.length(); i++) {
            // the character to copy is shown on its own
            assertEquals(String.valueOf(RISK.charAt(i)), single.getText().toString());
            stroke(pad, 0.3f, 0.3f, 0.7f, 0.7f);
            Screen.tap(board, R.id.btn_next);
        }
        Button next = board.findViewById(R.id.btn_next);
        assertEquals("完成", next.getText().toString());
        Screen.tap(next);
        Backend.await(board::isFinishing);
        // A copied statement is stored as a comment image with no sign image, under sign type 2.
        assertEquals("2/2/false/true;", held());
        awaitPhase(a, 2);
    }

    @Test
    public void bjcaSignatureOnTheCaPadIsUploadedAndTheRecordingMovesOn() throws Exception {
        App.useConfig(preset("AVIVACOFCO"));
        signPhaseFirst(1);
        AiOrderRecordScreenActivity a = recordToSignAndTap();
        // the CA SDK's pad asks the applicant to sign where the stand-in's position data says
        assertTrue(CaSignPad.isShowing());
        assertEquals("投保人", CaSignPad.getPrompt());
        // Writing the handwriting on the pad hands it to the CA flow, which uploads it and moves
        // the recording on.
        CaSignPad.write(handwriting());
        awaitPhase(a, 2);
        assertEquals("2/1/true/false;", held());
        // The CA path also stores a non-empty signStr with the signature image.
        assertFalse(server.state().orders.get(10001L).signatures.get(0).get("signStr").getAsString().isEmpty());
    }

    @Test
    public void bjcaCommentOnTheCaPadIsUploadedAndTheRecordingMovesOn() throws Exception {
        App.useConfig(preset("OLDMUTUAL"));
        signPhaseFirst(2);
        AiOrderRecordScreenActivity a = recordToSignAndTap();
        assertTrue(CaSignPad.isShowing());
        assertEquals(RISK, CaSignPad.getPrompt());
        // a touch without a stroke is refused: the pad closes and the sign button opens it again
        CaSignPad.write(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888));
        run(1000);
        assertTrue(a.findViewById(R.id.iv_sign).isEnabled()); // no upload started
        a.findViewById(R.id.iv_sign).performClick();
        run(1000);
        assertTrue(CaSignPad.isShowing());
        // Only this second, inked write is uploaded, so the server holds exactly one comment
        // entry.
        CaSignPad.write(handwriting());
        awaitPhase(a, 2);
        assertEquals("2/2/false/true;", held());
    }

    /**
     * The web page uploads through the process's one UploadSignsHelper, which the 温馨提示 screen configures first: it
     * works while that screen is open and, in a second recording, after it has closed.
     */
    @Test
    public void webPageSignsInASecondRecordingAfterThePrepareScreenThatFirstSharedTheUploadClosed() throws Exception {
        // UploadSignsHelper keeps one process-wide instance in its static field mInstance.
        // Clearing that field leaves the prepare screen built next as the first thing to configure
        // it.
        java.lang.reflect.Field shared = com.galravo.module_signatureAndComment.helper.UploadSignsHelper.class.getDeclaredField("mInstance");
        shared.setAccessible(true);
        shared.set(null, null); // as after the app's start
        Activity prepare = Robolectric.buildActivity(com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity.class,
                new Intent(app, com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity.class)
                        .putExtra("order", PrepareRecordJobTest.order(10001, ""))).setup().get();
        signPhaseFirst(1);
        // Two recordings share that instance. Finishing the prepare screen at the end of the first
        // round means the second upload runs after that screen has closed.
        for (int recording = 1; recording <= 2; recording++) {
            AiOrderRecordScreenActivity a = recordToSignAndTap();
            Activity page = started(a, com.galravo.module_signatureAndComment.activity.ThirdPartWebViewShowSignatureAndCommentActivity1.class);
            Object js = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView())
                    .getJavascriptInterface("messageHandlers");
            java.lang.reflect.Method signed = js.getClass().getMethod("onSignatureSuccess", String.class);
            signed.setAccessible(true);
            // Calls the page's JavaScript handler directly with a base64 image, as the page's
            // script would call onSignatureSuccess.
            signed.invoke(js, "{\"base64\":\"" + android.util.Base64.encodeToString(picture("signed"), android.util.Base64.NO_WRAP) + "\"}");
            Backend.await(page::isFinishing);
            awaitPhase(a, 2);
            a.finish();
            prepare.finish();
        }
    }

    @Test
    public void fddSigningOpensTheWebPageWhichHasNoAddress() throws Exception {
        GlobalConfig config = preset("HRHBBX");
        // Third-party type 13 makes the sign button open the web page. With no address to load,
        // the page toasts and finishes at once.
        config.setSignatureThirdPartType(13);
        App.useConfig(config);
        signPhaseFirst(1);
        AiOrderRecordScreenActivity a = recordToSignAndTap();
        Activity page = started(a, com.galravo.module_signatureAndComment.activity.ThirdPartWebViewShowSignatureAndCommentActivity1.class);
        assertEquals("地址无效请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // nothing is signed: the recording stays on the SIGN phase with the sign button ready
        run(2000);
        // After 2 s the screen is still on phase 1 and the sign button is usable, so the user can
        // try again.
        assertEquals(1, phaseNumber(a));
        assertTrue(a.findViewById(R.id.iv_sign).isEnabled());
        assertEquals("", held());
    }
}
