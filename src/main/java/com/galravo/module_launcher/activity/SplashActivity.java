/*
 * Splash screen that hides the status bar, registers the app with the WeChat SDK and asks for the
 * storage permission group. Once every requested permission is granted, it opens the login screen
 * after a short delay. When the global config allows it, four launch parameters are copied onto
 * the login intent. They come from the launching intent's extras or, failing that, from the query
 * of its data URI.
 */
package com.galravo.module_launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.galravo.app.R;
import com.galravo.base.util.PermissionInterceptor;
import com.galravo.base.util.StStatuBarUtils;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.permission.Group;
import com.galravo.permission.OnPermissionCallback;
import com.galravo.permission.StPermission;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * 开屏页界面
 *
 */
public class SplashActivity extends RxAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StStatuBarUtils.hideBar(this);

        initWeChat();

        checkEffectivePermission();
    }

    // 注册应用到微信
    private void initWeChat() {
        // The same app id is passed both when creating the API object and when registering it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void checkEffectivePermission() {
        StPermission.checkPermission(this, new PermissionInterceptor(), new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only a full grant moves on; a partial grant or a denial leaves the splash screen
                // shown with no navigation.
                if (all) {
                    jumpToLoginPage(checkIncomingInformation());
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial is passed to the interface's default handling.
                OnPermissionCallback.super.onDenied(permissions, never);
            }
        }, Group.STORAGE);
    }

    /**
     * The four parameters are copied only when all four are present, so partial input yields a
     * login intent with no extras.
     */
    private Intent checkIncomingInformation() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // Incoming parameters are looked for only when the app's config turns this on.
        if (MainApplication.getGlobalConfig().isSupportIncomingInformation()) {
            // 判断是否有传入参数
            Intent intentF = getIntent();
            // Extras take precedence; the URI query is read only when any of the four extras is
            // missing.
            if (intentF.hasExtra("systemSource") && intentF.hasExtra("data") && intentF.hasExtra("agentNo") && intentF.hasExtra("orderSource")) {
                String systemSource = intentF.getStringExtra("systemSource");
                String data = intentF.getStringExtra("data");
                String agentNo = intentF.getStringExtra("agentNo");
                String orderSource = intentF.getStringExtra("orderSource");

                loginIntent.putExtra("systemSource", systemSource);
                loginIntent.putExtra("data", data);
                loginIntent.putExtra("agentNo", agentNo);
                loginIntent.putExtra("orderSource", orderSource);
            } else {
                Uri uri = intentF.getData();
                if (uri != null) {
                    String systemSource = uri.getQueryParameter("systemSource");
                    String data = uri.getQueryParameter("data");
                    String agentNo = uri.getQueryParameter("agentNo");
                    String orderSource = uri.getQueryParameter("orderSource");

                    // For example, a URI with systemSource, data and agentNo but no orderSource
                    // passes none of them on.
                    if (systemSource != null && data != null && agentNo != null && orderSource != null) {
                        loginIntent.putExtra("systemSource", systemSource);
                        loginIntent.putExtra("data", data);
                        loginIntent.putExtra("agentNo", agentNo);
                        loginIntent.putExtra("orderSource", orderSource);
                    }
                }
            }
        }
        return loginIntent;
    }

    public void jumpToLoginPage(Intent loginIntent) {
        // A Handler built without a Looper argument binds to the looper of the calling thread.
        Handler handler = new Handler();
        Runnable runnable = () -> {
            startActivity(loginIntent);
            finish();
        };
        // The login screen opens 500 ms later; finish removes the splash so Back does not return
        // to it.
        handler.postDelayed(runnable, 500);
    }
}
