/*
 * Runs LoginActivity under a multichannel preset from ConfigJsonModel. In that preset the form has
 * a channel picker, organisation code, channel code, user code and password. pickChannel opens the
 * picker dialog, finds its WheelView and its confirm button by walking the dialog's view tree,
 * selects the matching item and confirms. One test is refused on a mismatched channel, then logs
 * in on another channel and checks what is saved and restored. The other taps login after filling
 * each field and checks that the validation toasts come in a fixed order.
 */
package com.galravo.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_launcher.app.ConfigJsonModel;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_orderShow.activity.MainActivity;
import com.galravo.stpickerview.view.WheelView;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.App;
import com.galravo.testing.Backend;
import com.galravo.testing.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Multichannel login (a preset with isBaseLogin false): channel picker, organisation and agent codes. */
@RunWith(RobolectricTestRunner.class)
public class MultichannelLoginTest {

    private StubServer server;

    @Before
    public void setUp() {
        App.freshPreferences();
        App.storage();
        // The preset is applied before the server starts, so every login screen opened in these
        // tests uses the multichannel form.
        App.useConfig(new ConfigJsonModel().getAVIVACOFCOGlobalConfig());
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the channel picker, turns the wheel to the channel and confirms. */
    private static void pickChannel(LoginActivity login, String channel) {
        Screen.tap(login, R.id.tv_channel);
        Dialog picker = Screen.dialog();
        WheelView wheel = find(picker.getWindow().getDecorView(), WheelView.class);
        // Scans every item. If the name appears more than once the last match wins. If it is
        // absent, the wheel keeps its current item and confirm picks that.
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            if (channel.equals(wheel.getAdapter().getItem(i))) {
                wheel.setCurrentItem(i);
            }
        }
        // The confirm button is found by its exact label, including the space between the two
        // characters.
        Screen.tap(findText(picker.getWindow().getDecorView(), "确 定"));
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order. It returns
     * the first view of the class, or null if none is found.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        // The loop condition tests for ViewGroup on every pass, so a leaf view ends the loop
        // without being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first search, matching a TextView whose text equals the string exactly.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void loginGives(LoginActivity login, String toast) {
        Screen.tap(login, R.id.btn_login);
        // Validation messages are toasts raised during the tap itself, so no wait is needed.
        // Server-side refusals, by contrast, come as dialogs and are awaited.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokerChannelLogsInWithOrganisationAndAgentCode() {
        LoginActivity login = LoginScreenTest.openLogin();
        // The channel-code row is hidden until a channel that needs it is picked.
        assertEquals(View.GONE, login.findViewById(R.id.ll_channel_code).getVisibility());
        pickChannel(login, "经代");
        assertEquals("经代", ((TextView) login.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_channel_code).getVisibility());
        Screen.type(login, R.id.et_organization_code, "101");
        Screen.type(login, R.id.et_channel_code, "JD001");
        Screen.type(login, R.id.et_user_code, "agent01");
        Screen.type(login, R.id.et_password, "Passw0rd1");
        Screen.tap(login, R.id.cb_savePwd);
        Screen.tap(login, R.id.btn_login);
        // agent01 is an AG (个代) account: the stand-in refuses the 经代 channel code
        Backend.await(() -> "渠道与账号不符".equals(Screen.dialogText()));
        Screen.tapDialog(R.id.btn_confirm);

        pickChannel(login, "个代");
        // Switching channel empties the channel-code field.
        assertEquals("", ((TextView) login.findViewById(R.id.et_channel_code)).getText().toString());
        Screen.tap(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Screen.nextScreen(login));
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(login);
        // On success the channel name and organisation code are stored under these preference
        // keys, and the next login screen reads them back into the form.
        assertEquals("个代", prefs.getString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME", ""));
        assertEquals("101", prefs.getString("ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE", ""));

        LoginActivity again = LoginScreenTest.openLogin();
        assertEquals("个代", ((TextView) again.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals("101", ((TextView) again.findViewById(R.id.et_organization_code)).getText().toString());
    }

    @Test
    public void eachEmptyOrShortFieldHasItsMessageInOrder() {
        LoginActivity login = LoginScreenTest.openLogin();
        // The toasts show the checking order: channel, organisation code, its length, channel
        // code, account, then password.
        loginGives(login, "渠道不能为空");
        pickChannel(login, "经代");
        loginGives(login, "机构代码不能为空");
        Screen.type(login, R.id.et_organization_code, "10");
        // Both "10" and "1010" give the length message, so the organisation code must be exactly 3
        // characters.
        loginGives(login, "机构代码为3位字符");
        Screen.type(login, R.id.et_organization_code, "1010");
        loginGives(login, "机构代码为3位字符");
        Screen.type(login, R.id.et_organization_code, "101");
        loginGives(login, "经代代码不能为空");
        Screen.type(login, R.id.et_channel_code, "JD001");
        loginGives(login, "账号不能为空");
        Screen.type(login, R.id.et_user_code, "agent01");
        loginGives(login, "密码不能为空");
        // Nothing has passed validation yet, so the screen is still open.
        assertTrue(!login.isFinishing());
        // 银保 needs no agent code
        pickChannel(login, "银保");
        // On this channel the channel-code row is hidden and validation skips it, so the first
        // missing field is the password.
        assertEquals(View.GONE, login.findViewById(R.id.ll_channel_code).getVisibility());
        loginGives(login, "密码不能为空");
    }
}
