/*
 * Runs the forgot-password and reset-password screen on top of the shared activate/retrieve base
 * activity. The boolean extra isResetPassword, set by startActivity (LoginActivity passes true for
 * a forced first-login reset), picks the title and shows an initial prompt. On confirm, the
 * trimmed form fields and the device UUID go to PwdRetrieveHelper. A success dialog closes the
 * screen when tapped.
 */
package com.galravo.module_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StUuidFactory;
import com.galravo.module_login.helper.PwdRetrieveHelper;
import com.galravo.module_login.listener.IPwdRetrieveListener;

public class RetrievePwdActivity extends BaseActivateUsrOrRetrievePwdActivity {

    public static void startActivity(Context context, boolean isResetPassword) {
        context.startActivity(
                new Intent(context, RetrievePwdActivity.class)
                        .putExtra("isResetPassword", isResetPassword)
        );
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        // A missing extra reads as false, giving the forgot-password title.
        boolean isResetPassword = getIntent().getBooleanExtra("isResetPassword", false);
        if (isResetPassword) {
            setTitleText("重置密码");
        } else {
            setTitleText("忘记密码");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The button always reads "重置密码", whichever title was chosen.
        confirmButton.setText("重置密码");

        boolean isResetPassword = getIntent().getBooleanExtra("isResetPassword", false);
        if (isResetPassword) {
            showAlertDialog("初次使用，请您重置密码！", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsType = 2;
    }

    @Override
    public void executeConfirmClickEvent() {
        // All inputs are trimmed before sending; no local validation happens here, so errors come
        // back through onFailure.
        final String usr = workNumber.getText().toString().trim();
        String phoneNumber = phoneNum.getText().toString().trim();
        String message = smsVerificationCode.getText().toString().trim();
        final String passWord = pwd.getText().toString().trim();
        String uuid = new StUuidFactory(this).getDeviceUuid().toString();
        PwdRetrieveHelper.config(this).addListener(new IPwdRetrieveListener() {
            @Override
            public void onStart() {
                showLoadingDialog(RetrievePwdActivity.this.getString(R.string.msg_loading));
            }

            @Override
            public void onFailure(long code, String msg) {
                RetrievePwdActivity.this.closeLoadingDialog();

                RetrievePwdActivity.this.showAlertDialog(msg, null);
            }

            @Override
            public void onSuccess() {
                RetrievePwdActivity.this.closeLoadingDialog();

                RetrievePwdActivity.this.showAlertDialog(
                        "重置密码成功",
                        new OnNonDoubleClickListener() {
                            @Override
                            public void onNonDoubleClick(View v) {
                                // Closing on the success dialog returns the user to whatever
                                // screen launched this one.
                                finish();
                            }
                        });
            }
        }).retrievePwd(usr, phoneNumber, message, passWord, uuid);
    }
}
