/*
 * Abstract base for login screens that supplies helpers for leaving the current screen and
 * finishing it.
 */
package com.galravo.module_login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderShow.activity.MainActivity;

public abstract class BaseLoginActivity extends StBaseActivity {


    @Override
    protected void initDataAfterViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finishing after the start means Back from the main screen does not return here.
     */
    private void openMainActivity() {
        MainActivity.startActivity(this);
        finish();
    }

    /**
     * 启动新的活动，然后把当前活动关闭
     *
     * @param intent 意图
     */
    private void startIntentAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }


}
