/*
 * Tests of the JSON converter pair. A response envelope with ret_code "0000" is parsed with its
 * result as data. Any other code throws a ServerException carrying ret_code and ret_msg. A request
 * object is written as UTF-8 JSON.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ServerException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;

import org.junit.Test;

public class JsonConverterFactoryTest {

    private static final Annotation[] NONE = new Annotation[0];
    /**
     * The anonymous TypeToken subclass keeps the full generic type HttpResult<Map<String,
     * String>>, which a plain class literal would lose to erasure.
     */
    private static final Type RESULT_TYPE = new TypeToken<HttpResult<Map<String, String>>>() {
    }.getType();

    @SuppressWarnings("unchecked")
    private static HttpResult<Map<String, String>> read(String json) throws Exception {
        // The converter is built the way Retrofit asks for one: from the target type, with no
        // annotations.
        Converter<ResponseBody, ?> converter = JsonConverterFactory.create().responseBodyConverter(RESULT_TYPE, NONE, null);
        return (HttpResult<Map<String, String>>) converter.convert(
                ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void responseWithSuccessCodeIsParsed() throws Exception {
        HttpResult<Map<String, String>> result = read("{\"ret_code\":\"0000\",\"ret_msg\":\"\",\"result\":{\"imei\":\"862\"}}");
        assertEquals("0000", result.getCode());
        assertEquals("862", result.getData().get("imei"));
    }

    @Test
    public void responseWithOtherCodeThrowsServerExceptionWithItsMessage() throws Exception {
        try {
            read("{\"ret_code\":\"0302\",\"ret_msg\":\"密码错误\"}");
            // Reached only if the error code did not throw.
            fail();
        } catch (ServerException e) {
            assertEquals("0302", e.getCode());
            assertEquals("密码错误", e.getMessage());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodyIsUtf8Json() throws Exception {
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>) JsonConverterFactory.create()
                .requestBodyConverter(Map.class, NONE, NONE, null);
        RequestBody body = converter.convert(Collections.singletonMap("name", "小逗"));
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The content type names the charset explicitly.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"name\":\"小逗\"}", buffer.readUtf8());
    }
}
