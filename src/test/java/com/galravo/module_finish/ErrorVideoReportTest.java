package com.galravo.module_finish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The invalid-video report (order/video/invalid/report) and the validity check of a missing file. */
@RunWith(RobolectricTestRunner.class)
public class ErrorVideoReportTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
        SharedPreferenceUtil.getInstance(context).setToken(server.state().issueToken("agent01"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String report(String orderId) {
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
        Backend.await(() -> out.length() > 0);
        return out.toString();
    }

    @Test
    public void reportReachesTheOrder() {
        assertEquals("ok", report("DD202401001"));
        ServerState.OrderRecord record = server.state().order("agent01", 10001);
        assertEquals(1, record.invalidVideoReports.size());
        JsonObject sent = record.invalidVideoReports.get(0);
        assertEquals(125000L, sent.get("recordingTime").getAsLong());
        assertEquals("2024-01-05 10:00:00", sent.get("recordingBeginTime").getAsString());
        assertEquals("订单不存在", report("NO-SUCH-ORDER"));
    }

    @Test
    public void missingVideoIsInvalid() {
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
        }).check(new File(activity.getFilesDir(), "none.mp4"));
        assertEquals("start invalid", events.toString());
    }
}
