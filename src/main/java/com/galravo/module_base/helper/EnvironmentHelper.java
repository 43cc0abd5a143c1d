/*
 * Stores the server base URL in a private preferences file and reads it back, falling back to the
 * bundled default; the online flag comes from a separate boolean resource and does not follow the
 * stored URL.
 */
package com.galravo.module_base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.galravo.app.R;
import com.galravo.base.CommonApplication;

/**
 * 运行环境：服务器地址保存在 SharedPreferences 中，默认值取自 R.string.default_server_url；
 * 测试版可在登录页长按版本号修改。
 */
public final class EnvironmentHelper {
    private static final String SP_NAME = "st_environment";
    private static final String KEY_URL = "server_url";

    private EnvironmentHelper() {
    }

    /**
     * @return true：正式环境
     */
    public static boolean isOnline() {
        return CommonApplication.getInstance().getResources().getBoolean(R.bool.is_online_environment);
    }

    public static String getUrl() {
        Context context = CommonApplication.getInstance();
        return getPreferences().getString(KEY_URL, context.getString(R.string.default_server_url));
    }

    public static void setUrl(String url) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getUrl already returns the new URL.
        getPreferences().edit().putString(KEY_URL, url).apply();
    }

    private static SharedPreferences getPreferences() {
        return CommonApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
