package com.galravo.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_login.helper.LoginHelper;
import com.galravo.module_login.listener.ILoginListener;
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

/** Log in through LoginHelper and LoginServiceImpl against the backend stand-in. */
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

    /** [token or null, salesman, failure code, failure message] */
    private Object[] login(String usr, String pwd) {
        Object[] out = new Object[4];
        boolean[] done = {false};
        LoginHelper.config(context).addListener(new ILoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String token, SalesmanInfo salesmanInfo) {
                out[0] = token;
                out[1] = salesmanInfo;
                done[0] = true;
            }

            @Override
            public void onFailure(long code, String msg) {
                out[2] = code;
                out[3] = msg;
                done[0] = true;
            }
        }).login(usr, pwd, "device-1");
        Backend.await(() -> done[0]);
        return out;
    }

    @Test
    public void rightPasswordGivesTokenAndSalesman() {
        Object[] r = login("agent01", "Passw0rd1");
        assertNotNull(r[0]);
        assertEquals("张明", ((SalesmanInfo) r[1]).getName());
    }

    @Test
    public void wrongPasswordFailsWithTheServerMessage() {
        Object[] r = login("agent01", "nope");
        assertNull(r[0]);
        assertNotNull(r[3]);
        assertEquals(false, ((Long) r[2]) == 0L);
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
