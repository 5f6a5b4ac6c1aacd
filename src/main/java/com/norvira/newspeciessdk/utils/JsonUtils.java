package com.norvira.newspeciessdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return the object, or null when json is null or not valid JSON for the class
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils2.error("JsonUtils", "fromJson() " + json, e);
            return null;
        }
    }

    /**
     * True when text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Parses a JSON object; throws JsonParseException or IllegalStateException when json is not
     * one.
     */
    public static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /**
     * @return the object, or null when json is not a JSON object
     */
    public static JSONObject toJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
