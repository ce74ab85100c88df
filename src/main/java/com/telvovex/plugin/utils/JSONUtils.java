package com.telvovex.plugin.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONUtils {

    // No HTML escaping, so the signed JSON is what a server re-serialises.
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
