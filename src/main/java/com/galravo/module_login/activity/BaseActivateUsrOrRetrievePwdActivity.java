/*
 * Base screen for entering a work number, phone number, SMS code and a new password twice, which
 * subclasses finish through executeConfirmClickEvent. One text watcher is shared by all five
 * fields, so every edit recomputes the field icons, the send button's state and the three error
 * hints. Sending a code goes through a graphic-code dialog, then the SMS helper, then a 60-second
 * countdown. The countingDown flag is shared between the countdown callbacks and the button-state
 * logic, so typing cannot re-enable the button mid-countdown.
 */
package com.galravo.module_login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.galravo.app.R;
import com.galravo.base.helper.StCountdownHelper;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StPhoneNoUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_login.helper.SmsVerificationCodeSendHelper;
import com.galravo.module_login.listener.ISmsVerificationCodeSendListener;

public abstract class BaseActivateUsrOrRetrievePwdActivity extends StBaseActivity {
    protected EditText workNumber;
    protected EditText phoneNum;
    protected TextView phoneNumError;
    protected EditText smsVerificationCode;
    protected Button sendSmsVerificationCodeButton;
    protected EditText pwd;
    protected TextView pwdError;
    protected EditText pwdAgain;
    protected TextView pwdAgainError;
    protected Button confirmButton;

    // 短信验证码类型
    protected int smsType = -1;
    private boolean countingDown;
    private StCountdownHelper mCountdownHelper;
    /**
     * One listener serves the title's back icon, the send-code button and the confirm button,
     * dispatching on view id. Invalid input makes it return silently, relying on the error hints
     * already shown by the text watcher.
     */
    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {
        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                onBackPressed();
            } else if (id == R.id.btn_sendSmsVerificationCode) {
                // 点击发送手机短信验证码时，先校验手机号
                String telNumber = phoneNum.getText().toString().trim();
                if (!StPhoneNoUtil.isMobilePhoneNO(telNumber)) {
                    return;
                }
                // The SMS is requested only from the dialog's own click callback, so dismissing
                // the dialog sends nothing.
                showDefaultGraphicVerificationCodeDialog(null, new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        sendSmsVerificationCode();
                    }
                });
            } else if (id == R.id.btn_confirm) {
                // 点击确定，校验手机号和密码
                String telNumber = phoneNum.getText().toString().trim();
                // Confirm repeats the phone, password-pattern and match checks so
                // executeConfirmClickEvent runs only on input that passes all three; the SMS code
                // and work number are not checked here.
                if (!StPhoneNoUtil.isMobilePhoneNO(telNumber)) {
                    return;
                }
                String password = pwd.getText().toString().trim();
                if (!isPwdValid(password)) {
                    return;
                }
                String passwordAgain = pwdAgain.getText().toString().trim();
                if (!TextUtils.equals(password, passwordAgain)) {
                    return;
                }
                executeConfirmClickEvent();
            }
        }
    };
    /**
     * Only onTextChanged does work; the other two callbacks are required by the interface.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeSendPhoneVerificationCodeButtonState();
            changeConfirmButtonState();
            showOrHideErrorHint();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Swaps each field's left icon between its "on" and "off" drawable by whether the trimmed text
     * is empty; it does not change the confirm button itself.
     */
    private void changeConfirmButtonState() {
        String usr = workNumber.getText().toString().trim();
        String tel = phoneNum.getText().toString().trim();
        String smsCode = smsVerificationCode.getText().toString().trim();
        String pw = pwd.getText().toString().trim();
        String pwAgain = pwdAgain.getText().toString().trim();
        workNumber.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(usr) ? R.drawable.ic_login_work_number_off : R.drawable.ic_login_work_number_on, null), null, null, null);
        phoneNum.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(tel) ? R.drawable.ic_phone_number_off : R.drawable.ic_phone_number_on, null), null, null, null);
        smsVerificationCode.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(smsCode) ? R.drawable.ic_sms_verification_code_off : R.drawable.ic_sms_verification_code_on, null), null, null, null);
        pwd.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), TextUtils.isEmpty(pw) ? R.drawable.ic_login_password_off : R.drawable.ic_login_password_on, null), null, null, null);
        pwdAgain.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), !TextUtils.isEmpty(pwAgain) ? R.drawable.ic_login_password_on : R.drawable.ic_login_password_off, null), null, null, null);
    }

    private void changeSendPhoneVerificationCodeButtonState() {
        String telNumber = phoneNum.getText().toString().trim();
        // Enabled only when the phone field is non-empty and no countdown is running. Phone format
        // is checked later, on click.
        boolean enable = !TextUtils.isEmpty((telNumber)) && !countingDown;
        sendSmsVerificationCodeButton.setBackgroundResource(enable ? R.drawable.bg_rounded_rect_main_theme_color_selector : R.drawable.bg_rounded_rect_red_disable);
        sendSmsVerificationCodeButton.setEnabled(enable);
    }

    /**
     * Sets the initial icons and button state, since the watcher only fires on later edits.
     */
    private void initData() {
        changeSendPhoneVerificationCodeButtonState();
        changeConfirmButtonState();
    }

    /**
     * Returns false when any three consecutive characters step by the same amount of -1, 0 or +1,
     * e.g. "x123" (49,50,51: steps 1 and 1) or "aaa" (steps 0 and 0). "135" passes, because the
     * steps are 2. Empty or shorter-than-3 input is treated as valid here, so emptiness must be
     * checked by callers.
     */
    private boolean isPwdValid(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < 3) {
            return true;
        }
        for (int i = 1; i <= pwd.length() - 2; i++) {
            int prev = pwd.charAt(i - 1);
            int current = pwd.charAt(i);
            int after = pwd.charAt(i + 1);
            // Equal steps alone are not enough: "aceg" has steps of 2 and stays valid because of
            // the absolute-value bound.
            if ((after - current) == (current - prev)
                    && Math.abs(after - current) <= 1) {
                return false;
            }
        }
        return true;
    }

    private void sendSmsVerificationCode() {
        String telNumber = phoneNum.getText().toString().trim();
        // The loading dialog opens on onStart and is closed on both outcomes. Failure shows the
        // helper's errorTip, while success starts the countdown and shows a toast.
        SmsVerificationCodeSendHelper.config(this)
                .addListener(new ISmsVerificationCodeSendListener() {
                    @Override
                    public void onFailure(long code, String errorTip) {
                        closeLoadingDialog();
                        showAlertDialog(errorTip, null);
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }

                    @Override
                    public void onSuccess() {
                        closeLoadingDialog();
                        startCountDown();
                        StToastUtil.showShort(BaseActivateUsrOrRetrievePwdActivity.this, "短信验证码发送成功");
                    }
                })
                .sendSmsVerificationCode(telNumber, smsType);
    }

    private void showOrHideErrorHint() {
        String telNumber = phoneNum.getText().toString().trim();
        // Each hint is hidden while its field is empty, so an untouched form shows no errors.
        phoneNumError.setVisibility(!TextUtils.isEmpty(telNumber) && !StPhoneNoUtil.isMobilePhoneNO(telNumber)
                ? View.VISIBLE : View.GONE);
        String password = pwd.getText().toString().trim();
        pwdError.setVisibility(!TextUtils.isEmpty(password) && !isPwdValid(password)
                ? View.VISIBLE : View.GONE);
        String passwordAgain = pwdAgain.getText().toString().trim();
        // The mismatch hint appears only when both password fields are non-empty and differ.
        pwdAgainError.setVisibility(TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)
                        || TextUtils.equals(password, passwordAgain)
                ? View.GONE : View.VISIBLE);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BaseActivateUsrOrRetrievePwdActivity.class);
        context.startActivity(intent);
    }

    private void startCountDown() {
        // Each call builds a new helper and replaces mCountdownHelper. The hard-coded "60s" label
        // in onStart must be kept in step with setMaxTime(60).
        mCountdownHelper = StCountdownHelper.config(this)
                .setMaxTime(60)
                .addListener(new StCountdownHelper.IStCountdownListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onStart() {
                        sendSmsVerificationCodeButton.setEnabled(false);
                        sendSmsVerificationCodeButton.setBackgroundResource(R.drawable.bg_rounded_rect_red_disable);
                        sendSmsVerificationCodeButton.setText("60s");
                        // Set here so that changeSendPhoneVerificationCodeButtonState keeps the
                        // button disabled while the user edits the phone number.
                        countingDown = true;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgress(long second) {
                        sendSmsVerificationCodeButton.setEnabled(false);
                        sendSmsVerificationCodeButton.setBackgroundResource(R.drawable.bg_rounded_rect_red_disable);
                        // The label shows whatever remaining-seconds value the helper reports on
                        // each tick.
                        sendSmsVerificationCodeButton.setText(second + "s");
                    }

                    @Override
                    public void onCompletion() {
                        sendSmsVerificationCodeButton.setBackgroundResource(R.drawable.bg_rounded_rect_main_theme_color_selector);
                        sendSmsVerificationCodeButton.setEnabled(true);
                        sendSmsVerificationCodeButton.setText("发送验证码");
                        // Clearing the flag lets later phone edits enable the button again through
                        // the watcher.
                        countingDown = false;
                    }
                });
        mCountdownHelper.start();
    }

    private void stopCountdown() {
        // Does nothing if no code was ever sent, because the helper is created only in
        // startCountDown.
        if (mCountdownHelper != null) {
            mCountdownHelper.cancel();
            countingDown = false;
        }
    }

    @Override
    protected void initDataAfterViews() {
        // All five fields share mTextWatcher, so an edit in any of them refreshes the whole form's
        // state.
        workNumber.addTextChangedListener(mTextWatcher);
        phoneNum.addTextChangedListener(mTextWatcher);
        smsVerificationCode.addTextChangedListener(mTextWatcher);
        pwd.addTextChangedListener(mTextWatcher);
        pwdAgain.addTextChangedListener(mTextWatcher);
        sendSmsVerificationCodeButton.setOnClickListener(mOnNonDoubleClickListener);
        confirmButton.setOnClickListener(mOnNonDoubleClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_usr_or_retrieve_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and dereferences the view fields, so initViews must already
        // have assigned them.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running when the screen closes rather than leaving it to
        // update this activity's button.
        stopCountdown();
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        // Routes the back icon through the shared listener, which calls onBackPressed.
        setLeftClickListener(mOnNonDoubleClickListener);
        hideRightIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        workNumber = findViewById(R.id.et_usr);
        phoneNum = findViewById(R.id.et_phoneNum);
        phoneNumError = findViewById(R.id.tv_phoneNumError);
        smsVerificationCode = findViewById(R.id.et_smsVerificationCode);
        sendSmsVerificationCodeButton = findViewById(R.id.btn_sendSmsVerificationCode);
        pwd = findViewById(R.id.et_pwd);
        pwdError = findViewById(R.id.tv_pwdError);
        pwdAgain = findViewById(R.id.et_pwdAgain);
        pwdAgainError = findViewById(R.id.tv_pwdAgainError);
        confirmButton = findViewById(R.id.btn_confirm);

        // The hints start hidden until the first text change re-evaluates them.
        phoneNumError.setVisibility(View.GONE);
        pwdError.setVisibility(View.GONE);
        pwdAgainError.setVisibility(View.GONE);
    }

    /**
     * 实现点击了确定后的事件
     */
    public abstract void executeConfirmClickEvent();
}
