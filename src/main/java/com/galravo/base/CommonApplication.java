/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach one; getInstance() returns null until onCreate has run.
 */
package com.galravo.base;

import android.app.Application;

/**
 * 公共 Application：保存应用实例，供工具类取得 Application Context
 */
public class CommonApplication extends Application {

    private static CommonApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }
}
