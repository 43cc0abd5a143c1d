/*
 * Shows a username and password login form, fills it from saved credentials and passes validated
 * input to an ILoginEventListener. initView finds the views that loadData and setListener use, so
 * it must run first. loadData shows or hides the two links from the global config, then
 * refreshUsrAndPwd fills the fields. When auto-login is on and both values are present, it hides
 * the form and submits. The listener and the auto-login flag must be set before loadData, or that
 * first pass ignores them.
 */
package com.galravo.module_login.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.galravo.app.R;
import com.galravo.base.fragment.LazyLoadFragment;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.event.StMsgEvent;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.activity.AccountActivationActivity;
import com.galravo.module_login.activity.RetrievePwdActivity;
import com.galravo.module_login.listener.ILoginEventListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本登入功能
 *
 * <p>包含：账号密码输入框，登入按钮，记住密码选项</p>
 */
public class FundamentalLoginFragment extends LazyLoadFragment {
    private EditText etUsr;
    /**
     * 密碼
     */
    private EditText etPwd;
    private Button btnLogin;

    /**
     * Wraps the whole form. It is made INVISIBLE during an auto-login attempt and made VISIBLE
     * again on a validation failure, when auto-login does not apply, or on event 2001.
     */
    private NestedScrollView scrollView;

    private boolean isSupportAutomaticLogIn;//实现自动登陆功能，前提是传过来登陆的句柄
    /**
     * When this is null, the fields are still filled and validated, but nothing is submitted.
     */
    private ILoginEventListener iLoginEventListener;

    // 账号激活
    private TextView tv_account_activation;
    // 忘记密码
    private TextView tv_forget_password;

    private CheckBox cbSavePwd;

    /**
     * Holds the last credentials read, either from preferences in refreshUsrAndPwd or from the
     * fields at login; each of those calls overwrites them.
     */
    private String account;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_login;
    }

    @Override
    public void initView(Bundle bundle) {
        scrollView = (NestedScrollView) findView(com.galravo.ai.R.id.scrollView);
        etUsr = (EditText) findView(R.id.et_usr);
        etPwd = (EditText) findView(R.id.et_pwd);
        btnLogin = (Button) findView(R.id.btn_login);
        cbSavePwd = (CheckBox) findView(R.id.cb_savePwd);
        tv_account_activation = (TextView) findView(R.id.tv_account_activation);
        tv_forget_password = (TextView) findView(R.id.tv_forget_password);
    }

    @Override
    public void loadData() {
        // The click handler checks the same config flags again before it starts an activity.
        if (MainApplication.getGlobalConfig().isNeedShowAccountActivation()) {
            tv_account_activation.setVisibility(View.VISIBLE);
        } else {
            tv_account_activation.setVisibility(View.GONE);
        }
        if (MainApplication.getGlobalConfig().isNeedShowForgetPassword()) {
            tv_forget_password.setVisibility(View.VISIBLE);
        } else {
            tv_forget_password.setVisibility(View.GONE);
        }
        //支持自动登录且账号密码都不为空时，实现自动登陆
        refreshUsrAndPwd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StMsgEvent stMsgEvent) {
        // 2001：重新显示登录界面
        if (stMsgEvent.getType() == 2001) {
            if (scrollView != null)
                scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void setListener() {
        // Both fields share one watcher, which reads both fields on every change, so editing
        // either field refreshes both icons.
        etUsr.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
        btnLogin.setOnClickListener(nonDoubleClickListener);
        tv_account_activation.setOnClickListener(nonDoubleClickListener);
        tv_forget_password.setOnClickListener(nonDoubleClickListener);
    }

    /**
     * 輸入框的內容改變時，改變各自所對應的圖標
     *
     * @param sequenceUsr 用戶名
     * @param sequencePwd 密碼
     */
    private void changeAllIconWhenInputContentChanged(CharSequence sequenceUsr, CharSequence sequencePwd) {
        // An empty value picks the _off icon and any other value picks _on; callers pass trimmed
        // text, so "   " counts as empty.
        Drawable inputUsrDrawable = ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(sequenceUsr) ? R.drawable.ic_login_work_number_off : R.drawable.ic_login_work_number_on, null);
        Drawable inputPwdDrawable = ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(sequencePwd) ? R.drawable.ic_login_password_off : R.drawable.ic_login_password_on, null);

        // Each icon goes into the left slot at its intrinsic size, and the top, right and bottom
        // slots are cleared.
        etUsr.setCompoundDrawablesWithIntrinsicBounds(inputUsrDrawable, null, null, null);
        etPwd.setCompoundDrawablesWithIntrinsicBounds(inputPwdDrawable, null, null, null);
    }

    /**
     * 帳號和密碼輸入框的內容變化監聽器
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //改變icon
            changeAllIconWhenInputContentChanged(etUsr.getText().toString().trim(), etPwd.getText().toString().trim());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 用户名或密码检测通过后，进行登入
     */
    private void loginAfterVerifyUsrAndPwd() {
        // Trimming means a whitespace-only entry fails the empty checks below.
        account = etUsr.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        // A failure makes the form visible again, because an auto-login attempt hid it, then shows
        // a toast and stops. The account is checked before the password, so only the first problem
        // is reported.
        if (TextUtils.isEmpty(account)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            scrollView.setVisibility(View.VISIBLE);
            StToastUtil.showShort(mContext, "密码不能为空");
            return;
        }

        if (iLoginEventListener != null) {
            // The four empty strings take the channel, channel number, organization code and agent
            // code positions that the multichannel form fills; the checkbox state goes last.
            iLoginEventListener.toLogin(account, password, "", "", "", "", cbSavePwd.isChecked());
        }
    }

    /**
     * 刷新账号密码
     */
    private void refreshUsrAndPwd() {
        // The listener's hook is called before the stored credentials are read.
        if (iLoginEventListener != null) {
            iLoginEventListener.passwordExpired();
        }
        password = SharedPreferenceUtil.getInstance(mContext).getPwd();
        account = SharedPreferenceUtil.getInstance(mContext).getUsr();
        etUsr.setText(account);
        etPwd.setText(password);
        // This only ever checks the box; it never clears it.
        if (account.length() > 0 && password.length() > 0) {
            cbSavePwd.setChecked(true);
        }
        // Icons are set directly, so they are correct even if the watcher is not yet attached when
        // setText runs.
        changeAllIconWhenInputContentChanged(account, password);
        // Example: with auto-login on and a saved account and password, the form is hidden and the
        // login is submitted; with an empty password, or with auto-login off, the form stays
        // visible.
        if (isSupportAutomaticLogIn && password.length() > 0 && account.length() > 0) {
            scrollView.setVisibility(View.INVISIBLE);
            loginAfterVerifyUsrAndPwd();
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按鈕非双击事件监听器
     */
    OnNonDoubleClickListener nonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_login) {
                loginAfterVerifyUsrAndPwd();

            } else if(id == R.id.tv_account_activation){
                if (!MainApplication.getGlobalConfig().isNeedShowAccountActivation()) {
                    return;
                }
                AccountActivationActivity.startActivity(mContext);

            } else if(id == R.id.tv_forget_password){
                if (!MainApplication.getGlobalConfig().isNeedShowForgetPassword()) {
                    return;
                }
                RetrievePwdActivity.startActivity(mContext, false);
            }
        }
    };

    /**
     * 是否支持一進來就登錄的機制
     *
     * @param supportAutomaticLogIn 开启标记
     */
    public void setSupportAutomaticLogIn(boolean supportAutomaticLogIn) {
        // Read only in refreshUsrAndPwd, so it must be set before loadData to take effect.
        isSupportAutomaticLogIn = supportAutomaticLogIn;
    }

    /**
     * 設置回調句柄
     *
     * @param iLoginEventListener 登录事件监听器
     */
    public void setiLoginEventListener(ILoginEventListener iLoginEventListener) {
        // A listener set after loadData misses that call's passwordExpired and any auto-login
        // submission.
        this.iLoginEventListener = iLoginEventListener;
    }
}
