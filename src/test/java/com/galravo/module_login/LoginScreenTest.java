/*
 * Exercises LoginActivity's basic form against a stub server started before each test. A seeded
 * account with remember-password ticked reaches MainActivity, whose counts load from the server,
 * and a second login screen then comes prefilled. Empty fields produce toasts checked in order,
 * and a wrong password produces a dialog and stores no token. Two tests write the saved user,
 * password and savePwdTime straight into preferences to probe the 30-day limit from each side.
 */
package com.galravo.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** The login screen (basic form) from the splash's intent to MainActivity with its counts. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private StubServer server;

    @Before
    public void setUp() {
        App.freshPreferences();
        App.storage();
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Package-private so the other login tests reuse it. setup() takes the activity through
     * create, start and resume before it is returned.
     */
    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    @Test
    public void seededAccountReachesMainWithCountsAndIsRememberedNextTime() {
        LoginActivity login = openLogin();
        Screen.type(login, R.id.et_usr, "agent01");
        Screen.type(login, R.id.et_pwd, "Passw0rd1");
        // Ticking the box makes the login save the user and password; the second login screen
        // below reads them back.
        Screen.tap(login, R.id.cb_savePwd);
        Screen.tap(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView wait2Record = main.findViewById(R.id.tv_wait2RecordListCount);
        // The counts arrive after MainActivity starts, so the test waits for the first one (4)
        // before reading the second (1).
        Backend.await(() -> "4".equals(wait2Record.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_completedListCount)).getText().toString());

        // A new login screen in the same process is prefilled from the saved preferences, and its
        // box is ticked.
        LoginActivity again = openLogin();
        assertEquals("agent01", ((TextView) again.findViewById(R.id.et_usr)).getText().toString());
        assertEquals("Passw0rd1", ((TextView) again.findViewById(R.id.et_pwd)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_savePwd)).isChecked());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        // The user name is checked before the password. The first tap names the empty account, and
        // only once the account is typed does the toast name the empty password.
        Screen.tap(login, R.id.btn_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        Screen.type(login, R.id.et_usr, "agent01");
        Screen.tap(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        Screen.type(login, R.id.et_pwd, "nope");
        Screen.tap(login, R.id.btn_login);
        Backend.await(() -> "用户名或密码错误".equals(Screen.dialogText()));
        assertFalse(login.isFinishing());
        // After a refused login the saved token is the empty string.
        assertEquals("", SharedPreferenceUtil.getInstance(login).getToken());
    }

    @Test
    public void rememberedPasswordOlderThan30DaysIsRefused() {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUsr("agent01");
        prefs.setPwd("Passw0rd1");
        // 31×24×60×60 = 2,678,400 is still an int, and multiplying by 1000L makes the product a
        // long, 2,678,400,000 ms. Done in int, that product would overflow, because it exceeds
        // 2,147,483,647.
        prefs.setLong("savePwdTime", System.currentTimeMillis() - 31 * 24 * 60 * 60 * 1000L);

        LoginActivity login = openLogin();
        assertEquals("记住密码已过期，请重新输入密码", Screen.dialogText());
        assertEquals("agent01", ((TextView) login.findViewById(R.id.et_usr)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
        // On expiry the password field is emptied and the saved time is reset to 0, while the user
        // name is kept.
        assertEquals(0L, prefs.getLong("savePwdTime", 0L));
    }

    @Test
    public void rememberedPasswordOf29DaysFillsTheForm() {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUsr("agent01");
        prefs.setPwd("Passw0rd1");
        // 29 days is 2,505,600,000 ms, inside the limit, so the form is filled and no dialog
        // shows.
        prefs.setLong("savePwdTime", System.currentTimeMillis() - 29 * 24 * 60 * 60 * 1000L);

        LoginActivity login = openLogin();
        assertNull(Screen.dialogText());
        assertEquals("Passw0rd1", ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
    }
}
