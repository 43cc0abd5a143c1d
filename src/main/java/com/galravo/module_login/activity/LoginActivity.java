/*
 * Runs the login screen: it shows one of two login fragments, checks for an app update before
 * every login attempt, and sends the signed-in user onward. A fragment's toLogin call goes to
 * checkUpdate. If an update exists, the flow goes to download, MD5 check and install, and no login
 * happens. Otherwise login stores the token, salesman and credentials, then opens MainActivity or
 * the forwarded intent. expectedApkMd5 is set in haveUpdate and read by installApk and
 * downloadApkFromNet. isFromIncomingInfo and incomingInfoIntent are filled in initListeners before
 * parseFragment reads them.
 */
package com.galravo.module_login.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.galravo.app.R;
import com.galravo.base.activity.BaseActivity;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StMd5Util;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.StUuidFactory;
import com.galravo.base.util.event.StEventBusUtils;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_base.database.ApkFileManager;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_base.helper.StFileDownloadHelper;
import com.galravo.module_base.listener.IStFileDownloadListener;
import com.galravo.module_base.statistics.StatisticsHelper;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.fragment.FundamentalLoginFragment;
import com.galravo.module_login.fragment.MultichannelLoginFragment;
import com.galravo.module_login.helper.LoginHelper;
import com.galravo.module_login.helper.VersionUpdateHelper;
import com.galravo.module_login.listener.ILoginEventListener;
import com.galravo.module_login.listener.ILoginListener;
import com.galravo.module_login.listener.IVersionUpdateListener;
import com.galravo.module_orderShow.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * @describe 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Created lazily in parseFragment; at most one of the two is ever added, depending on
     * isBaseLogin.
     */
    private FundamentalLoginFragment fundamentalLoginFragment;
    private MultichannelLoginFragment multichannelLoginFragment;
    /**
     * Built only when all four forwarded extras are present, and launched instead of MainActivity
     * after a successful login.
     */
    private Intent incomingInfoIntent;
    private TextView tvEnvironment;
    /**
     * Reset to false on every initListeners call, so a launch without the extras falls back to the
     * normal flow.
     */
    private boolean isFromIncomingInfo;
    /**
     * MD5 reported by the update check; an empty or null value makes both verification paths
     * reject the APK.
     */
    private String expectedApkMd5;

    public static void startActivity(Context c) {
        c.startActivity(new Intent(c, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 matches the installer launch in installApk, so only a confirmed install
        // result closes this screen.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Bound here because showEnvironment and the long-press listener both use this view.
        tvEnvironment = findViewById(R.id.tv_environment);
    }

    @Override
    protected void initListeners() {
        hideTitleLayout();
        showEnvironment();

        isFromIncomingInfo = false;
        // Forwarded data is only honoured when the global config enables it; otherwise
        // isFromIncomingInfo stays false.
        if (MainApplication.getGlobalConfig().isSupportIncomingInformation()) {
            final Intent intent = getIntent();
            // All four extras are required; if any one is missing, nothing is forwarded and
            // auto-login stays off.
            if (
                    intent.hasExtra("systemSource") &&
                            intent.hasExtra("data") &&
                            intent.hasExtra("agentNo") &&
                            intent.hasExtra("orderSource")
            ) {
                String systemSource = intent.getStringExtra("systemSource");
                String data = intent.getStringExtra("data");
                String agentNo = intent.getStringExtra("agentNo");
                String orderSource = intent.getStringExtra("orderSource");

                incomingInfoIntent = new Intent(this, MainActivity.class);
                incomingInfoIntent.putExtra("systemSource", systemSource);
                incomingInfoIntent.putExtra("data", data);
                incomingInfoIntent.putExtra("agentNo", agentNo);
                incomingInfoIntent.putExtra("orderSource", orderSource);

                isFromIncomingInfo = true;
            }
        }

        // Must come after isFromIncomingInfo is set, because the new fragment takes it as its
        // auto-login flag.
        parseFragment();
    }

    @Override
    protected void initViews() {
        tvEnvironment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only non-online environments let the URL be changed; the long click is consumed
                // (returns true) either way.
                if (!EnvironmentHelper.isOnline()) {
                    showInputConfirmDialog(
                            "请输入新域名",
                            "请输入您想连接的域名",
                            EnvironmentHelper.getUrl(),
                            getString(R.string.cancel),
                            getString(R.string.confirm),
                            R.color.main_theme_color,
                            R.color.main_theme_color,
                            null,
                            new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View v) {
                            // The confirm view carries the entered domain as its tag; the label is
                            // then refreshed to show the new state.
                            String url = (String) v.getTag();
                            EnvironmentHelper.setUrl(url);
                            showEnvironment();
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Adds and wires the chosen fragment on first call and only shows it on later calls.
     * Fundamental login passes loginType 0 and multichannel passes 1 to checkUpdate and
     * dealWithExpiredPwd, which later picks the login overload and decides whether channel prefs
     * are touched.
     */
    private void parseFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (MainApplication.getGlobalConfig().isBaseLogin()) {
            if (fundamentalLoginFragment == null) {
                fundamentalLoginFragment = new FundamentalLoginFragment();
                transaction.add(R.id.fl_root, fundamentalLoginFragment);

                fundamentalLoginFragment.setSupportAutomaticLogIn(isFromIncomingInfo);

                fundamentalLoginFragment.setiLoginEventListener(new ILoginEventListener() {
                    @Override
                    public void toLogin(String usr, String pwd, String channelName, String channelSign, String organizationCode, String channelCode, boolean needToRememberPwd) {
                        checkUpdate(usr, pwd, channelName, channelSign, organizationCode, channelCode, 0, needToRememberPwd);
                    }

                    @Override
                    public void passwordExpired() {
                        dealWithExpiredPwd(0);
                    }
                });
            } else {
                transaction.show(fundamentalLoginFragment);
            }
        } else {
            if (multichannelLoginFragment == null) {
                multichannelLoginFragment = new MultichannelLoginFragment();
                transaction.add(R.id.fl_root, multichannelLoginFragment);

                multichannelLoginFragment.setSupportAutomaticLogIn(isFromIncomingInfo);

                multichannelLoginFragment.setiLoginEventListener(new ILoginEventListener() {
                    @Override
                    public void toLogin(String usr, String pwd, String channelName, String channelSign, String organizationCode, String channelCode, boolean needToRememberPwd) {
                        checkUpdate(usr, pwd, channelName, channelSign, organizationCode, channelCode, 1, needToRememberPwd);
                    }

                    @Override
                    public void passwordExpired() {
                        dealWithExpiredPwd(1);
                    }
                });
            } else {
                transaction.show(multichannelLoginFragment);
            }
        }

        transaction.commit();
    }

    /**
     * The credentials are captured for the listener but reach login only through noUpdate; when an
     * update exists the attempt is dropped and the user must log in again after installing.
     */
    private void checkUpdate(String usr, String pwd, String channelName, String channelSign, String orgCode, String channelCode,
                             int loginType, boolean needToRememberPwd) {
        final String v_usr = usr;
        final String v_pwd = pwd;
        final String v_channelSign = channelSign;
        final String v_organizationCode = orgCode;
        final String v_channelCode = channelCode;
        final String v_channelName = channelName;
        VersionUpdateHelper.config(this).addListener(new IVersionUpdateListener() {
            @Override
            public void haveUpdate(String updateUrl, final String md5) {
                closeLoadingDialog();
                // Stored before any branch so a later installApk call can re-verify the file
                // against it.
                expectedApkMd5 = md5;

                File apkFile = ApkFileManager.getInstance().getApkFile();
                // A null APK location is shown as a retry toast rather than an error dialog.
                if (apkFile == null) {
                    StToastUtil.showShort(LoginActivity.this, "您的网络不太好,请点击重试");
                } else {
                    // An already-downloaded file whose MD5 matches is offered for install
                    // directly; a missing or mismatched file is downloaded again to the same path.
                    if (apkFile.exists() && TextUtils.equals(md5, StMd5Util.getFileMd5(apkFile))) {
                        LoginActivity.this.showAlertDialog(
                                "发现新版本,请确认安装",
                                R.color.main_theme_color,
                                new OnNonDoubleClickListener() {
                                    @Override
                                    public void onNonDoubleClick(View v) {
                                        LoginActivity.this.installApk();
                                    }
                                });
                    } else {
                        LoginActivity.this.downloadApkFromNet(apkFile, updateUrl);
                    }
                }
            }

            @Override
            public void noUpdate() {
                // With no update, any leftover APK is deleted. The loading dialog from onStart
                // stays open until login's callbacks close it.
                ApkFileManager.getInstance().deleteApkFile();
                LoginActivity.this.login(v_usr, v_pwd, v_channelName, v_channelSign, v_organizationCode, v_channelCode, loginType, needToRememberPwd);
            }

            @Override
            public void onFailure(long code, String msg) {
                // Event 2001 is posted on both update-check and login failures so subscribers can
                // react to a failed attempt.
                StEventBusUtils.post(new StMsgEvent<>(2001));

                LoginActivity.this.closeLoadingDialog();

                LoginActivity.this.showAlertDialog(msg, R.color.main_theme_color, null);
            }

            @Override
            public void onStart() {
                LoginActivity.this.showLoadingDialog(null);
            }
        }).checkUpdate(new StUuidFactory(this).getDeviceUuid().toString());
    }


    /**
     * Re-checks existence and MD5 at the moment of install, because the file may have changed
     * since the confirmation dialog was shown. A failed check deletes the file so the next attempt
     * downloads it fresh.
     */
    private void installApk() {
        File apkFile = ApkFileManager.getInstance().getApkFile();
        if (apkFile == null) {
            showAlertDialog("安装包路径异常,请重试", R.color.main_theme_color, null);
            return;
        }
        if (!apkFile.exists() || TextUtils.isEmpty(expectedApkMd5)
                || !TextUtils.equals(expectedApkMd5, StMd5Util.getFileMd5(apkFile))) {
            ApkFileManager.getInstance().deleteApkFile();
            showAlertDialog("安装包校验失败,请重试", R.color.main_theme_color, null);
            return;
        }
        // Makes the file world-readable for the installer on file-URI paths. start() does not wait
        // for the process, and an IOException is swallowed.
        String[] command = {"chmod", "644", apkFile.getPath()};
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            builder.start();
        } catch (IOException e) {
            // a failed chmod is ignored; installation is attempted anyway
        }

        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // Asks the installer to return a result, which onActivityResult uses to finish this screen
        // on success.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //24
            uri = FileProvider.getUriForFile(this, "com.galravo.ergolife.STFileProvider", apkFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivityForResult(intent, 9);
    }


    /**
     * Downloads into the path ApkFileManager supplied, so installApk later finds the same file. On
     * success the MD5 is checked before the install prompt is shown.
     */
    private void downloadApkFromNet(final File saveFile, String updateUrl) {
        StFileDownloadHelper.config(this).addListener(new IStFileDownloadListener() {
            @Override
            public void onSuccess() {
                LoginActivity.this.closeLoadingDialog();

                // Same rule as installApk: missing file, empty expected hash or mismatch deletes
                // the file and reports a verification failure.
                if (!saveFile.exists() || TextUtils.isEmpty(expectedApkMd5)
                        || !TextUtils.equals(expectedApkMd5, StMd5Util.getFileMd5(saveFile))) {
                    ApkFileManager.getInstance().deleteApkFile();
                    LoginActivity.this.showAlertDialog("安装包校验失败,请重试", R.color.main_theme_color, null);
                    return;
                }

                LoginActivity.this.showAlertDialog(
                        "发现新版本,请确认安装",
                        R.color.main_theme_color,
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                LoginActivity.this.installApk();
                            }
                        });
            }

            @Override
            public void onStart() {
                LoginActivity.this.showLoadingDialog(null);
            }

            @Override
            public void onFailure(long code, String msg) {
                LoginActivity.this.closeLoadingDialog();

                LoginActivity.this.showAlertDialog(msg, R.color.main_theme_color, null);
            }

            @Override
            public void onProgress(int progress) {
                // Reuses the loading dialog as a progress display, e.g. progress 42 becomes
                // "下载新版本:42%".
                LoginActivity.this.showLoadingDialog(String.format(Locale.getDefault(), "下载新版本:%s", progress + "%"));
            }
        }).download(saveFile.getAbsolutePath(), updateUrl);

    }


    /**
     * Login callbacks: onStart is empty because the loading dialog opened during the update check
     * is still showing. Success and failure both close it.
     */
    public void login(final String usr, final String pwd, final String channelName, final String channelSign, String organizationCode, String channelCode,
                      final int loginType, final boolean rememberPassword) {
        LoginHelper helper = LoginHelper.config(this).addListener(new ILoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String token, SalesmanInfo salesmanInfo) {
                LoginActivity.this.closeLoadingDialog();

                // A value of 3 combined with salesmanInfo.getReset() == 1 forces the
                // reset-password screen. In that branch no token or credentials are stored and
                // this activity is not finished.
                int passwordAutoResetAfterFirstLogin = MainApplication.getGlobalConfig().getCustomInputInformationType();
                if (
                        salesmanInfo.getReset() == 1 &&
                                passwordAutoResetAfterFirstLogin == 3 //判断是否需要在首次登陆成功后强制要求重置密码
                ) {
                    RetrievePwdActivity.startActivity(LoginActivity.this, true);
                } else {
                    // Normal success path: records the login, stores the token and salesman
                    // string, then the credentials, then navigates.
                    StatisticsHelper.config(LoginActivity.this).login(usr);
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setToken(token);
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setSalesman(salesmanInfo.toString());
                    saveUsrAndPwd();
                    if (isFromIncomingInfo) {
                        // A forwarded launch goes to the prepared MainActivity intent carrying the
                        // four extras instead of the plain main screen.
                        launchIntentAndFinish(incomingInfoIntent);
                    } else {
                        navigateToMain();
                    }
                }
            }

            @Override
            public void onFailure(long code, String msg) {
                StEventBusUtils.post(new StMsgEvent<>(2001));

                LoginActivity.this.closeLoadingDialog();

                LoginActivity.this.showAlertDialog(msg, R.color.main_theme_color, null);
            }

            // The account is always saved. With remember on, the password and the current time are
            // stored. Otherwise both are cleared to "" and 0, and 0 is what dealWithExpiredPwd
            // treats as nothing saved. Channel prefs are only touched for multichannel (loginType
            // 1).
            private void saveUsrAndPwd() {
                saveAccount(usr);
                if (rememberPassword) {
                    savePassword(pwd, System.currentTimeMillis());

                    if (loginType == 1) {
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME", channelName);
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE", organizationCode);
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE", channelCode);
                    }
                } else {
                    savePassword("", 0L);

                    if (loginType == 1) {
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME", "");
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE", "");
                        SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE", "");
                    }
                }
            }
        });

        // loginType 0 sends only user, password and device UUID. Any other value also sends the
        // channel sign, organization code and channel code.
        if (loginType == 0) {
            helper.login(
                    usr,
                    pwd,
                    new StUuidFactory(this).getDeviceUuid().toString()
            );
        } else {
            helper.login(
                    usr,
                    pwd,
                    channelSign,
                    organizationCode,
                    channelCode,
                    new StUuidFactory(this).getDeviceUuid().toString()
            );
        }
    }

    /**
     * Clears a remembered password once it is 30 days old: 30*24*60*60 = 2,592,000 in int, then
     * times 1000L gives 2,592,000,000 ms as a long. This avoids int overflow past 2,147,483,647. A
     * stored time of 0 means no password is saved, so nothing happens.
     */
    private void dealWithExpiredPwd(int loginType) {
        long savePwdTime = SharedPreferenceUtil.getInstance(this).getLong("savePwdTime", 0L);
        if (savePwdTime != 0L) {
            if (System.currentTimeMillis() - savePwdTime >= 30 * 24 * 60 * 60 * 1000L) {
                showAlertDialog("记住密码已过期，请重新输入密码", R.color.main_theme_color, null);

                savePassword("", 0L);
                if (loginType == 1) {
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_NAME", "");
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_ORGANIZATION_CODE", "");
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setString("ST_MULTI_CHANNEL_SUPPORT_CHANNEL_CODE", "");
                }
            }
        }
    }

    private void saveAccount(String account) {
        SharedPreferenceUtil.getInstance(this).setUsr(account);
    }

    /**
     * Password and its save time are always written together, so the expiry check never sees a
     * timestamp without its password.
     */
    private void savePassword(String password, long time) {
        SharedPreferenceUtil.getInstance(this).setPwd(password);
        SharedPreferenceUtil.getInstance(this).setLong("savePwdTime", time);
    }

    /**
     * Label shows the environment name, a space, then the app version; it is refreshed after the
     * domain is changed.
     */
    private void showEnvironment() {
        String version = StAppUtil.getVersion(this);
        tvEnvironment.setText(EnvironmentHelper.isOnline() ? "正式版" : "测试版");
        tvEnvironment.append(" ");
        tvEnvironment.append(version);
    }

    /**
     * Finishing removes the login screen so Back from the main screen does not return here.
     */
    protected void navigateToMain() {
        MainActivity.startActivity(this);
        finish();
    }

    protected void launchIntentAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }
}
