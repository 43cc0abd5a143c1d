/*
 * Drives the account-activation and password-reset screens against a stub server that is started
 * before each test and stopped after it, with fresh preferences and storage. sendSms types the
 * phone number and taps send, then copies the expected captcha from the StGraphicVerificationCode
 * singleton. It waits for the success toast and returns the SMS code the server recorded for that
 * phone. fillPasswords then fills the SMS code and both password fields, and each test confirms
 * and waits for the result dialog. Where activation or a forced reset succeeds, a login with the
 * new password must reach MainActivity.
 */
package com.galravo.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.StGraphicVerificationCode;
import com.galravo.constants.GlobalConfig;
import com.galravo.module_launcher.app.ConfigJsonModel;
import com.galravo.module_login.activity.AccountActivationActivity;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_login.activity.RetrievePwdActivity;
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

import java.time.Duration;

/** Account activation and forgotten / forced password reset: captcha, SMS code, countdown, password rules. */
@RunWith(RobolectricTestRunner.class)
public class ActivateAndResetTest {

    /**
     * Started in setUp and stopped in tearDown, so every test runs against its own server
     * instance.
     */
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

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** An inline hint's text while it shows, else null. */
    private static String hint(TextView view) {
        // Returns null when the hint is INVISIBLE or GONE, so assertNull checks that the hint is
        // hidden even if it still holds old text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Send code → graphic captcha (read off the picture) → SMS sent by the stand-in; returns the SMS code. */
    private String sendSms(Activity screen, String phone) {
        Screen.type(screen, R.id.et_phoneNum, phone);
        Screen.tap(screen, R.id.btn_sendSmsVerificationCode);
        // The captcha is read from the generator singleton rather than from the picture, and typed
        // into the dialog's input field.
        Dialog captcha = Screen.dialog();
        ((EditText) captcha.findViewById(R.id.et_graphicVerificationCode)).setText(
                StGraphicVerificationCode.getInstance().getCode());
        Screen.tap(captcha.findViewById(R.id.btn_confirm));
        // The SMS code is fetched only after the success toast, because the server has only
        // recorded a code once the send request has reached it.
        Backend.await(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.state().smsCode(phone);
    }

    private static void fillPasswords(Activity screen, String sms, String pwd, String again) {
        Screen.type(screen, R.id.et_smsVerificationCode, sms);
        Screen.type(screen, R.id.et_pwd, pwd);
        Screen.type(screen, R.id.et_pwdAgain, again);
    }

    @Test
    public void activationWithCaptchaAndSmsCodeThenTheAccountLogsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivationActivity.class);
        AccountActivationActivity screen = open(AccountActivationActivity.class, intent);
        assertEquals("立即激活", ((Button) screen.findViewById(R.id.btn_confirm)).getText().toString());
        Screen.type(screen, R.id.et_usr, "A0002");
        String sms = sendSms(screen, "13800000002");
        assertNotNull(sms);
        // The same password is typed twice. It has no run of three consecutive or equal
        // characters, so it passes the password rule.
        fillPasswords(screen, sms, "Qw8#Lm2z", "Qw8#Lm2z");
        Screen.tap(screen, R.id.btn_confirm);
        Backend.await(() -> "账号激活成功".equals(Screen.dialogText()));
        Screen.tapDialog(R.id.btn_confirm);
        // Confirming the success dialog closes the activation screen.
        assertTrue(screen.isFinishing());

        // A new login screen then signs in with the freshly set password for agent02, which shows
        // the server now accepts that password.
        LoginActivity login = LoginScreenTest.openLogin();
        Screen.type(login, R.id.et_usr, "agent02");
        Screen.type(login, R.id.et_pwd, "Qw8#Lm2z");
        Screen.tap(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Screen.nextScreen(login));
    }

    @Test
    public void captchaCountdownAndInlineHints() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivationActivity.class);
        AccountActivationActivity screen = open(AccountActivationActivity.class, intent);
        Button send = screen.findViewById(R.id.btn_sendSmsVerificationCode);
        Screen.type(screen, R.id.et_usr, "A0002");
        // an invalid phone: inline hint, and send does nothing
        Screen.type(screen, R.id.et_phoneNum, "1380000");
        assertEquals("请输入正确的11位手机号", hint(screen.findViewById(R.id.tv_phoneNumError)));
        Screen.tap(send);
        // No captcha dialog opens while the phone number is invalid.
        assertNull(Screen.dialog());

        // a wrong captcha: error shown, a new picture, the dialog stays
        Screen.type(screen, R.id.et_phoneNum, "13800000002");
        assertNull(hint(screen.findViewById(R.id.tv_phoneNumError)));
        Screen.tap(send);
        Dialog captcha = Screen.dialog();
        String first = StGraphicVerificationCode.getInstance().getCode();
        ((EditText) captcha.findViewById(R.id.et_graphicVerificationCode)).setText("zz" + first);
        Screen.tap(captcha.findViewById(R.id.btn_confirm));
        assertTrue(captcha.isShowing());
        assertEquals("验证码错误,请按新图片重新输入", hint(captcha.findViewById(R.id.tv_graphicVerificationCodeError)));
        // A wrong entry regenerates the captcha, so the first code no longer applies.
        assertFalse(first.equals(StGraphicVerificationCode.getInstance().getCode()));
        // the right one, in other case: the SMS goes out and the 60 s countdown runs
        ((EditText) captcha.findViewById(R.id.et_graphicVerificationCode)).setText(
                StGraphicVerificationCode.getInstance().getCode().toUpperCase());
        Screen.tap(captcha.findViewById(R.id.btn_confirm));
        Backend.await(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isEnabled());
        // 30 s of looper time leaves the send button disabled. A further 31 s (61 s in total)
        // passes the 60 s countdown, so the button is enabled again and its label is restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        // a weak password (a run like "123"), then a mismatch: inline hints, confirm does nothing
        String sms = server.state().smsCode("13800000002");
        // "xy123z" contains the ascending run "123", so the weak-password hint shows and confirm
        // opens no dialog.
        fillPasswords(screen, sms, "xy123z", "xy123z");
        assertEquals("密码不能含有3位连续或相同的字符,如123、cba、aaa", hint(screen.findViewById(R.id.tv_pwdError)));
        Screen.tap(screen, R.id.btn_confirm);
        assertNull(Screen.dialog());
        // The two passwords differ only in their last character, so the password hint clears and
        // only the mismatch hint shows.
        fillPasswords(screen, sms, "Qw8#Lm2z", "Qw8#Lm2y");
        assertNull(hint(screen.findViewById(R.id.tv_pwdError)));
        assertEquals("两次输入的密码不一致", hint(screen.findViewById(R.id.tv_pwdAgainError)));
        Screen.tap(screen, R.id.btn_confirm);
        assertNull(Screen.dialog());

        // a wrong SMS code: the stand-in's message, the screen stays
        fillPasswords(screen, "000000".equals(sms) ? "111111" : "000000", "Qw8#Lm2z", "Qw8#Lm2z");
        Screen.tap(screen, R.id.btn_confirm);
        Backend.await(() -> "验证码错误".equals(Screen.dialogText()));
        Screen.tapDialog(R.id.btn_confirm);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordFromTheLoginLink() {
        // Uses a preset from ConfigJsonModel. The forget-password link is only tapped when the
        // preset shows it, and the reset screen is opened directly either way with isResetPassword
        // false.
        GlobalConfig config = new ConfigJsonModel().getOLDMUTUALGlobalConfig();
        App.useConfig(config);
        LoginActivity login = LoginScreenTest.openLogin();
        if (config.isNeedShowForgetPassword()) {
            Screen.tap(login, R.id.tv_forget_password);
            assertEquals(RetrievePwdActivity.class.getName(), Screen.nextScreen(login));
        }
        RetrievePwdActivity screen = open(RetrievePwdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RetrievePwdActivity.class).putExtra("isResetPassword", false));
        // In forgot-password mode the title reads "忘记密码" and no dialog greets the user, unlike the
        // forced reset below.
        assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.tv_title_content)).getText().toString());
        assertNull(Screen.dialog());
        Screen.type(screen, R.id.et_usr, "agent01");
        String sms = sendSms(screen, "13800000001");
        fillPasswords(screen, sms, "Nw5!Pq8r", "Nw5!Pq8r");
        Screen.tap(screen, R.id.btn_confirm);
        Backend.await(() -> "重置密码成功".equals(Screen.dialogText()));
        Screen.tapDialog(R.id.btn_confirm);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstLoginWithResetFlagForcesAReset() {
        GlobalConfig config = new ConfigJsonModel().getOLDMUTUALGlobalConfig();
        // Checks that the preset's custom input information type is 3.
        assertEquals(3, config.getCustomInputInformationType());
        App.useConfig(config);
        LoginActivity login = LoginScreenTest.openLogin();
        Screen.type(login, R.id.et_usr, "agent03");
        Screen.type(login, R.id.et_pwd, "Init1234");
        Screen.tap(login, R.id.btn_login);
        // The initial password for agent03 makes the login start RetrievePwdActivity rather than
        // MainActivity, and the login screen stays open.
        Backend.await(() -> Screen.nextScreen(login) != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RetrievePwdActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(login.isFinishing());

        // The screen is opened with the login's own intent, so the extras the login set put it in
        // reset mode, with the title "重置密码" and a prompt dialog.
        RetrievePwdActivity screen = open(RetrievePwdActivity.class, next);
        assertEquals("重置密码", ((TextView) screen.findViewById(R.id.tv_title_content)).getText().toString());
        assertEquals("初次使用，请您重置密码！", Screen.dialogText());
        Screen.tapDialog(R.id.btn_confirm);
        Screen.type(screen, R.id.et_usr, "agent03");
        String sms = sendSms(screen, "13800000003");
        fillPasswords(screen, sms, "Nw5!Pq8r", "Nw5!Pq8r");
        Screen.tap(screen, R.id.btn_confirm);
        Backend.await(() -> "重置密码成功".equals(Screen.dialogText()));
        Screen.tapDialog(R.id.btn_confirm);
        assertTrue(screen.isFinishing());

        // The login screen is still open and its user field still holds agent03, so only the
        // password is retyped before logging in again.
        Screen.type(login, R.id.et_pwd, "Nw5!Pq8r");
        Screen.tap(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Screen.nextScreen(login));
    }
}
