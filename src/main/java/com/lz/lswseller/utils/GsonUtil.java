/*
 * Parses JSON text into an instance of a given class, using one shared Gson object.
 */
package com.lz.lswseller.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象的转换
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T json2Object(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
