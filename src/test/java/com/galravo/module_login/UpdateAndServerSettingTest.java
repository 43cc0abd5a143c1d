package com.galravo.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.StMd5Util;
import com.galravo.module_base.database.ApkFileManager;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_orderShow.activity.MainActivity;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.App;
import com.galravo.testing.Backend;
import com.galravo.testing.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The forced update (download with progress, MD5, install through the FileProvider) and the server setting. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndServerSettingTest {

    private static final byte[] APK = "PK\u0003\u0004 app update 1.0.1".getBytes(StandardCharsets.ISO_8859_1);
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

    private LoginActivity tapLogin() {
        LoginActivity login = LoginScreenTest.openLogin();
        Screen.type(login, R.id.et_usr, "agent01");
        Screen.type(login, R.id.et_pwd, "Passw0rd1");
        Screen.tap(login, R.id.btn_login);
        return login;
    }

    /** Waits for the alert; returns the last text the loading dialog showed before it. */
    private String awaitAlertAfterLoading(String alert) {
        Backend.await(() -> alert.equals(Screen.dialogText()));
        String last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView loading = d.findViewById(R.id.tv_loading_content);
            if (loading != null) {
                last = loading.getText().toString();
            }
        }
        return last;
    }

    @Test
    public void newerVersionDownloadsIsCheckedAndInstallsThroughTheFileProvider() {
        server.state().publishAppUpdate(APK);
        LoginActivity login = tapLogin();
        // BaseActivity.showLoadingDialog keeps the text of a showing dialog, so "下载新版本:N%" never replaces it
        awaitAlertAfterLoading("发现新版本,请确认安装");
        File apk = ApkFileManager.getInstance().getApkFile();
        assertEquals(ServerState.md5Hex(APK), StMd5Util.getFileMd5(apk));

        Screen.tapDialog(R.id.btn_confirm);
        Intent install = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // a new task would hand the result back at once, as cancelled
        assertEquals(0, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.galravo.ergolife.STFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the login does not go on
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFileWithAnotherMd5IsRefusedAndNoUpdateLetsTheLoginGoOn() {
        server.state().publishAppUpdate(APK);
        server.state().updateApkMd5 = ServerState.md5Hex("another build".getBytes(StandardCharsets.UTF_8));
        LoginActivity login = tapLogin();
        awaitAlertAfterLoading("安装包校验失败,请重试");
        assertFalse(ApkFileManager.getInstance().getApkFile().exists());
        assertFalse(login.isFinishing());

        server.state().updateApkName = null;
        Screen.tapDialog(R.id.btn_confirm);
        Screen.tap(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Screen.nextScreen(login));
    }

    @Test
    public void longPressOnTheVersionLabelPointsTheAppAtAnotherServer() {
        StubServer other = StubServer.start(0);
        try {
            LoginActivity login = LoginScreenTest.openLogin();
            TextView version = login.findViewById(R.id.tv_environment);
            assertTrue(version.getText().toString().startsWith("测试版 "));
            version.performLongClick();
            Dialog input = Screen.dialog();
            EditText url = input.findViewById(R.id.et_input);
            assertEquals(server.baseUrl(), url.getText().toString());
            url.setText(" " + other.baseUrl() + " ");
            Screen.tap(input.findViewById(R.id.btn_confirm));
            assertEquals(other.baseUrl(), EnvironmentHelper.getUrl());

            // the next login goes to the other server: it alone now holds a token for agent01
            Screen.type(login, R.id.et_usr, "agent01");
            Screen.type(login, R.id.et_pwd, "Passw0rd1");
            Screen.tap(login, R.id.btn_login);
            Backend.await(login::isFinishing);
            assertFalse(other.state().tokens.isEmpty());
            assertTrue(server.state().tokens.isEmpty());
        } finally {
            other.stop();
        }
    }
}
