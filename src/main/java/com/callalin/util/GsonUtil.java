/*
 * One Gson, built when the class loads, serves all JSON conversion; Gson's fromJson gives null for
 * a null or empty string.
 */
package com.callalin.util;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
