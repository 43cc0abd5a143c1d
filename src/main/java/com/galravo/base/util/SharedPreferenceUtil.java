/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Named helpers for
 * login data and the address map fixed keys onto the generic typed getters and setters, which
 * carry every read and write except the two clear methods. Writes use apply(), so the in-memory
 * value changes at once and the disk write happens in the background.
 */
package com.galravo.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：登录信息（token、账号、密码、营销员信息）、定位地址及通用键值
 */
public class SharedPreferenceUtil {

    private static final String SP_NAME = "st_shared_preference";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USR = "usr";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_SALESMAN = "salesman";
    private static final String KEY_ADDRESS = "address";

    private static volatile SharedPreferenceUtil instance;

    private final SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        // Using the application context keeps the singleton from holding whichever Activity first
        // asked for it; contexts passed by later callers are ignored.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile instance: only the first caller that finds it null
     * under the lock creates it.
     */
    public static SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    //---------------------------登录信息---------------------
    public void setToken(String token) {
        setString(KEY_TOKEN, token);
    }

    public String getToken() {
        // Returns "" both when no token was ever stored and after clearToken(), so callers cannot
        // tell these cases apart.
        return getString(KEY_TOKEN, "");
    }

    public void clearToken() {
        sp.edit().remove(KEY_TOKEN).apply();
    }

    public void setUsr(String usr) {
        setString(KEY_USR, usr);
    }

    public String getUsr() {
        return getString(KEY_USR, "");
    }

    public void setPwd(String pwd) {
        setString(KEY_PWD, pwd);
    }

    public String getPwd() {
        return getString(KEY_PWD, "");
    }

    /**
     * @param salesmanJson 营销员信息 JSON
     */
    public void setSalesman(String salesmanJson) {
        setString(KEY_SALESMAN, salesmanJson);
    }

    public String getSalesmanJson() {
        // The JSON text is stored and returned unchanged; no parsing happens here.
        return getString(KEY_SALESMAN, "");
    }

    //---------------------------定位地址---------------------
    public void setAddress(String address) {
        setString(KEY_ADDRESS, address);
    }

    public String getAddress() {
        return getString(KEY_ADDRESS, "");
    }

    public void clearAddress() {
        sp.edit().remove(KEY_ADDRESS).apply();
    }

    //---------------------------通用键值---------------------
    public void setString(String key, String value) {
        // apply() commits in the background and reports no failure; a value written here is
        // visible to getString immediately.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
