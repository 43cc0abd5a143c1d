package com.galravo.module_videoRecordLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.Order;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.Devices;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.ShadowNullTextToast;
import com.galravo.testing.ShadowPlaceGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J21: the local recording screen, from the intent the prepare screen sends, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPlaceGeocoder.class, ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class})
public class RecordScreenJobTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(app).setToken(server.state().issueToken("agent01"));
        SharedPreferenceUtil.getInstance(app).setUsr("agent01");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        Devices.install();
        System.setProperty("robolectric.bindRealServices", "true");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.otaliastudios.cameraview.CameraLogger.setLogLevel(com.otaliastudios.cameraview.CameraLogger.LEVEL_VERBOSE);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    static String texts(View v) {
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

    static String screen(android.app.Activity a) {
        StringBuilder sb = new StringBuilder(texts(a.getWindow().getDecorView()));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append(" [").append(texts(d.getWindow().getDecorView())).append(']');
            }
        }
        return sb.append(" toast=").append(ShadowToast.getTextOfLatestToast()).toString();
    }

    static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void recordsTheOrdersPhasesAndFinishes() {
        Order order = PrepareRecordJobTest.order(10001, "");
        Intent intent = new Intent(app, AiOrderRecordScreenActivity.class).putExtra("order", order).putExtra("rate", 100)
                .putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        ActivityController<AiOrderRecordScreenActivity> c = Robolectric.buildActivity(AiOrderRecordScreenActivity.class, intent).setup();
        AiOrderRecordScreenActivity a = c.get();
        for (int i = 0; i < 8 && !a.findViewById(R.id.tv_record).isShown(); i++) {
            run(1000);
        }
        System.out.println("DBG start " + screen(a));
        Devices.hold(false);
        run(300);
        a.findViewById(R.id.tv_record).performClick();
        run(500);
        System.out.println("DBG upright " + screen(a));
        Devices.hold(true);
        run(1500);
        a.findViewById(R.id.tv_record).performClick();
        for (int i = 0; i < 10; i++) {
            run(1000);
            Intent next = shadowOf(a).peekNextStartedActivity();
            System.out.println("DBG " + i + " " + screen(a) + " next=" + next);
            if (next != null && next.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity")) {
                shadowOf(a).getNextStartedActivity();
                shadowOf(a).receiveResult(next, android.app.Activity.RESULT_OK, new Intent());
            }
        }
        for (int i = 0; i < 60; i++) {
            run(1000);
            System.out.println("DBG " + i + " " + screen(a));
            if (i % 3 == 0) {
                com.situdata.asr.AsrHelper.setNextAnswer("是的");
            }
            View next = a.findViewById(R.id.btn_nextStep);
            if (next.isShown() && next.isEnabled()) {
                next.performClick();
            }
        }
    }
}
