/*
 * Account activation screen built on the shared activate/retrieve-password base. It sets SMS type
 * 1, the title and the button text, and on confirm passes the trimmed work number, phone, SMS code
 * and password to UsrActivateHelper. The helper's listener shows a loading dialog on start. It
 * then shows either a success alert that closes the screen or an alert with the failure message.
 */
package com.galravo.module_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_login.helper.UsrActivateHelper;
import com.galravo.module_login.listener.IUsrActivateListener;

/**
 * 账户激活部分
 */
public class AccountActivationActivity extends BaseActivateUsrOrRetrievePwdActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AccountActivationActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so any use of smsType inside the base onCreate
        // sees the earlier value.
        smsType = 1;
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        setTitleText("账号激活");
    }

    @Override
    protected void initViews() {
        super.initViews();
        confirmButton.setText("立即激活");
    }


    @Override
    public void executeConfirmClickEvent() {
        // Trimming removes surrounding spaces, so input such as " 123 " is sent as "123".
        String workNo = this.workNumber.getText().toString().trim();
        String phone = this.phoneNum.getText().toString().trim();
        String verifyCode = this.smsVerificationCode.getText().toString().trim();
        String confirmPassword = this.pwd.getText().toString().trim();
        UsrActivateHelper helper = UsrActivateHelper.config(this);
        helper.addListener(new IUsrActivateListener() {
            @Override
            public void onSuccess() {
                closeLoadingDialog();

                // finish runs only when the user taps the alert, so the success message stays up
                // until then.
                showAlertDialog("账号激活成功", new OnNonDoubleClickListener() {

                    @Override
                    public void onNonDoubleClick(View view) {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(long errorCode, String message) {
                closeLoadingDialog();

                // finish is not called here, so the screen stays open with its inputs for another
                // try.
                showAlertDialog(message, null);
            }

            @Override
            public void onStart() {
                // Opens the loading dialog that both onSuccess and onFailure close.
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).activateUsr(workNo, phone, verifyCode, confirmPassword);
    }
}
