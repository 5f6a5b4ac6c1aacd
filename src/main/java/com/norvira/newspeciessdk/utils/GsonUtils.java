package com.norvira.newspeciessdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson工具类
 */

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses a JSON object; throws JsonParseException or IllegalStateException when json is not
     * one.
     */
    public static JsonObject parseJsonObject(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
