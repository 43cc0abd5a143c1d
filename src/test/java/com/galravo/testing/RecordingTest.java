package com.galravo.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.module_videoRecordLocal.BaseAiOrderRecordActivity;
import com.galravo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Base of the recording-screen tests: the backend stand-in with agent01 signed in, a phone ready to record, and what
 * the tests read off the recording screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPlaceGeocoder.class, ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class, ShadowCameraView.class,
        ShadowDecodeFile.class, ShadowPlayingVideoView.class})
public abstract class RecordingTest {

    protected StubServer server;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInAndGetReadyToRecord() {
        server = Backend.signedIn("agent01");
        Devices.readyToRecord();
    }

    @After
    public void stopTheBackend() {
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static String screen(android.app.Activity a) {
        StringBuilder sb = new StringBuilder(texts(a.getWindow().getDecorView()));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append(" [").append(texts(d.getWindow().getDecorView())).append(']');
            }
        }
        return sb.append(" toast=").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    /** Runs the main looper for ms of device time, in 50 ms steps, giving the helpers' threads real time between them. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The screen-capture consent the recording screen asks for once its start button is tapped (a second or more later). */
    public static Intent consent(Activity a) {
        Intent consent = null;
        for (int i = 0; i < 10 && consent == null; i++) {
            run(500);
            consent = shadowOf(a).getNextStartedActivity();
        }
        assertTrue(String.valueOf(consent), consent.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity"));
        return consent;
    }

    /** The identity number of the little phase the screen is on. */
    public static int phaseNumber(Object activity) {
        try {
            java.lang.reflect.Field f = BaseAiOrderRecordActivity.class.getDeclaredField("currentLittlePhase");
            f.setAccessible(true);
            com.galravo.module_base.entity.LittlePhase p = (com.galravo.module_base.entity.LittlePhase) f.get(activity);
            return p == null ? 0 : p.getIdentityNum();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture (PNG bytes) of a card carrying a QR code with the given text, as the card classifier reads it. */
    public static byte[] picture(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE,
                480, 480, java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(m.getWidth(), m.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
