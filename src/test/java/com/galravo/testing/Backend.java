package com.galravo.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.stub.server.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free port and points the app's server setting at it. */
public final class Backend {

    private Backend() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start(0);
        EnvironmentHelper.setUrl(server.baseUrl());
        return server;
    }

    /** The stand-in started, with the user signed in on the app (its token and name kept as the login screen keeps them). */
    public static StubServer signedIn(String user) {
        StubServer server = start();
        SharedPreferenceUtil preferences = SharedPreferenceUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        preferences.setToken(server.state().issueToken(user));
        preferences.setUsr(user);
        return server;
    }

    /** Runs the main looper while helpers' threads work, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
