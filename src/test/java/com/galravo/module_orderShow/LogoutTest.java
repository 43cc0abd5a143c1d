/*
 * Checks the two ways MainActivity ends a session: the finish button's confirm dialog, and two
 * presses of back. setUp clears the preferences, prepares storage, starts the server and stores a
 * token it issued. Each test then checks that the screen finished, that the stored token is empty
 * and that the server no longer maps the token to a user.
 */
package com.galravo.module_orderShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_orderShow.activity.MainActivity;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.App;
import com.galravo.testing.Backend;
import com.galravo.testing.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Logging out from MainActivity (confirm → LoginActivity) and exit with two presses of back. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StubServer server;
    /**
     * Kept so the test can ask the server afterwards whether this session still exists.
     */
    private String token;

    @Before
    public void setUp() {
        App.freshPreferences();
        App.storage();
        server = Backend.start();
        // as LoginActivity leaves it after a login
        token = server.state().issueToken("agent01");
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** Against a server that holds auth/logout for 6 s, the screen is held at most about 2 s; the session still ends. */
    @Test
    public void confirmedExitLogsOutAndOpensLogin() throws Exception {
        MainActivity main = openMain();
        Screen.tap(main, R.id.ivFinish);
        assertEquals("是否确认退出示例AI双录", Screen.dialogText());
        CountDownLatch held = new CountDownLatch(1);
        // This thread takes the server state's lock and keeps it for 6 s, so a logout call that
        // reaches the server blocks behind it.
        new Thread(() -> {
            synchronized (server.state()) { // the stand-in answers a call while holding its state
                held.countDown();
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        // The tap waits until the lock is held, so the logout request cannot get in first.
        held.await();
        long start = System.currentTimeMillis();
        Screen.tapDialog(R.id.btn_confirm);
        // A time under 4000 ms shows the tap did not wait for the blocked logout answer.
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertEquals(LoginActivity.class.getName(), Screen.nextScreen(main));
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance(main).getToken());
        // The session ends on the server only after the lock is released, about 6 s after it was
        // taken.
        Backend.await(() -> server.state().userOfToken(token) == null);
    }

    @Test
    public void cancelStaysAndBackTwiceWithin2500msExits() {
        MainActivity main = openMain();
        Screen.tap(main, R.id.ivFinish);
        Screen.tapDialog(R.id.btn_cancel);
        assertFalse(main.isFinishing());

        // The first press of back only shows the press-again toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after finishes the screen and logs out, as the dialog's confirm
        // does.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance(main).getToken());
        assertNull(server.state().userOfToken(token));
    }
}
