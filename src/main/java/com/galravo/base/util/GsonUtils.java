/*
 * Lazily creates one shared Gson with default settings, using double-checked locking on a volatile
 * field, and exposes only parsing JSON into a given class.
 */
package com.galravo.base.util;

import com.google.gson.Gson;

/**
 * Gson 单例（默认配置，JSON 键即 Java 字段名）
 */
public class GsonUtils {

    private static volatile GsonUtils instance;

    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
