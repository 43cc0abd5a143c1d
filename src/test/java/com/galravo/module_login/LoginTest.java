package com.galravo.module_login;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_orderShow.helper.AiOrderListCountQueryHelper;
import com.galravo.module_orderShow.listener.IAiOrderListCountQueryListener;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call with a token the server no longer knows (2909) ends in the helpers' login timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void callsWithAStaleTokenEndInLoginTimeout() {
        SharedPreferenceUtil.getInstance(context).setToken("stale");
        boolean[] timedOut = {false};
        AiOrderListCountQueryHelper.config(context).addListener(new IAiOrderListCountQueryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int a, int b, int c, int d, int e, int f) {
            }

            @Override
            public void onLoginTimeout() {
                timedOut[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
            }
        }).queryAiOrderListCount();
        Backend.await(() -> timedOut[0]);
    }
}
