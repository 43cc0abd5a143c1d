package com.galravo.base.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The network check pings the app's own server (127.0.0.1 here): fine where ping runs, worse where it can't. */
@RunWith(RobolectricTestRunner.class)
public class StNetworkQualityTestingHelperTest {

    @Test
    public void pingsTheServerHost() {
        StubServer server = Backend.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StringBuilder events = new StringBuilder();
            StNetworkQualityTestingHelper.config(activity).addListener(new StNetworkQualityTestingHelper.IStNetworkQualityTestingListener() {
                @Override
                public void onStart() {
                    events.append("start ");
                }

                @Override
                public void onNetFine() {
                    events.append("fine");
                }

                @Override
                public void onNetWorse() {
                    events.append("worse");
                }
            }).startSpeedTest();
            Backend.await(() -> events.length() > "start ".length());
            boolean canPing = false;
            for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
                canPing |= new File(dir, "ping").canExecute();
            }
            assertEquals(canPing ? "start fine" : "start worse", events.toString());
        } finally {
            server.stop();
        }
    }
}
