package com.galravo.testing;

import android.os.Environment;

import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.constants.GlobalConfig;
import com.galravo.module_launcher.app.MainApplication;

import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

/** Test set-up of the app as on a phone: its config preset, fresh preferences, internal storage. */
public final class App {

    private App() {
    }

    /** Runs the app with another config (e.g. a ConfigJsonModel preset) in place of assets/config.json. */
    public static void useConfig(GlobalConfig config) {
        setStatic(MainApplication.class, "globalConfig", config);
    }

    /** Preferences of this test's application (SharedPreferenceUtil keeps the first one it is given). */
    public static void freshPreferences() {
        setStatic(SharedPreferenceUtil.class, "instance", null);
    }

    /** 64 GB internal storage with 20 GB free, which MainActivity shows. */
    public static void storage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 5_242_880, 5_242_880);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
