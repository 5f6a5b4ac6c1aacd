/*
 * Serializes a request value to JSON with the given Gson TypeAdapter and wraps it as a UTF-8
 * application/json request body.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 自定义Retrofit请求体转化器
 */

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    /**
     * 实际请求体转化
     */
    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Writes UTF-8 bytes straight into the okio Buffer, matching the charset declared in
        // JSON_MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into the buffer; reading the buffer before this step could
        // miss characters still held in the writer.
        jsonWriter.close();
        // readByteString drains the buffer, so the body holds a fixed copy of the encoded JSON.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
