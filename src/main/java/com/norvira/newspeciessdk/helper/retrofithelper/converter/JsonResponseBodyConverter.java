/*
 * Converts a response body to the target type in two passes. The first pass parses the text to
 * check the envelope's ret_code and throws ServerException with ret_code and ret_msg unless the
 * code is "0000". The second pass decodes the same text with the Gson TypeAdapter. The body is
 * closed on both paths.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ServerException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

/**
 * 自定义Retrofit响应转化器
 * 服务器返回的Json结构标准
 * {
 * "ret_code":"0000",
 * "ret_msg":""
 * ...
 * }
 */

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final JsonParser parser;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        this.parser = new JsonParser();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return fromResponseBody(value);
    }

    /**
     * 实际响应转化
     */
    public T fromResponseBody(ResponseBody responseBody) throws IOException {

        // string() consumes the whole body, so the text is kept here for both passes.
        String res = responseBody.string();
        JsonElement element = parser.parse(res);
        // Input that is not a JSON object, or has no ret_code, throws here before any decoding.
        String ret_code = element.getAsJsonObject().get("ret_code").getAsString();
        if (!"0000".equals(ret_code)) {
            responseBody.close();
            String ret_msg = element.getAsJsonObject().get("ret_msg").getAsString();
            throw new ServerException(ret_code, ret_msg);
        }

        //MediaType代表了响应体的媒体类型,未指定字符集时使用UTF-8
        MediaType contentType = responseBody.contentType();
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        // The text is encoded in the header charset, or UTF-8 when there is none, and read back
        // with that same charset, so the reader sees the original characters.
        ByteArrayInputStream bias = new ByteArrayInputStream(res.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bias, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Runs whether adapter.read returns or throws.
            responseBody.close();
        }
    }
}
