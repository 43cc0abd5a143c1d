/*
 * Produces one device UUID per process and shares it through a static field. The first
 * construction reads a saved id from private preferences, or derives a new one and saves it. Later
 * constructions skip all of this, and getDeviceUuid returns the same value on every instance.
 */
package com.galravo.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：首次由 ANDROID_ID 生成（取不到时随机生成）并保存，之后一直返回同一个值
 */
public class StUuidFactory {

    private static final String PREFS_FILE = "st_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static volatile UUID uuid;

    public StUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (StUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // UUID.fromString throws IllegalArgumentException if the saved text is not
                        // in UUID form.
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // nameUUIDFromBytes gives a name-based version 3 UUID, so the same
                        // ANDROID_ID always maps to the same UUID. A null or empty id falls back
                        // to a random UUID, which only the saved preference keeps stable.
                        uuid = androidId != null && !androidId.isEmpty()
                                ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                                : UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
