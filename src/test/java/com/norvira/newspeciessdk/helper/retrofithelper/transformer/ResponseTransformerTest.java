/*
 * Tests of ResponseTransformer, which turns a stream of HttpResult envelopes into a stream of
 * their results. A "0000" code lets the result through, while any other code and any upstream
 * failure arrive as an ApiException. Server codes keep the server's code and message. Timeouts and
 * JSON errors get CODE_NETWORK or CODE_PARSE, and the network case keeps the original exception as
 * cause.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ServerException;

import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResponseTransformerTest {

    @Before
    public void setUp() {
        // The io and Android main-thread schedulers become trampoline, so any scheduling the
        // transformer applies runs on the test thread and test() sees the events at once.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the trampoline schedulers from leaking into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static HttpResult<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {
        }.getType());
    }

    private static TestObserver<String> run(Observable<HttpResult<String>> upstream) {
        return upstream.compose(new ResponseTransformer<String>()).test();
    }

    @Test
    public void successPassesTheResultOn() {
        run(Observable.just(result("{\"ret_code\":\"0000\",\"ret_msg\":\"\",\"result\":\"robot-1\"}")))
                .assertResult("robot-1");
    }

    @Test
    public void successWithoutResultStillReachesTheConsumer() {
        // RxJava 2 does not allow null values, so a success envelope without a result must still
        // deliver exactly one value, which the count of one checks.
        TestObserver<Object> observer = Observable.just(
                new Gson().<HttpResult<Object>>fromJson("{\"ret_code\":\"0000\",\"ret_msg\":\"ok\"}",
                        new TypeToken<HttpResult<Object>>() {
                        }.getType()))
                .compose(new ResponseTransformer<Object>()).test();
        observer.assertComplete().assertValueCount(1);
    }

    @Test
    public void serverErrorCodeBecomesApiExceptionWithServerMessage() {
        TestObserver<String> observer = run(Observable.just(result("{\"ret_code\":\"0604\",\"ret_msg\":\"已申请\"}")));
        // The error is the only terminal event, and no value may come before it.
        ApiException e = (ApiException) observer.assertNoValues().errors().get(0);
        assertEquals("0604", e.code);
        assertEquals("已申请", e.getDisplayMessage());
    }

    @Test
    public void converterServerExceptionBecomesApiException() {
        // A ServerException like the one the JSON converter throws for a bad code is re-wrapped
        // with the same code and message.
        ServerException cause = new ServerException("1001", "token失效");
        ApiException e = (ApiException) run(Observable.<HttpResult<String>>error(cause)).errors().get(0);
        assertEquals("1001", e.getCode());
        assertEquals("token失效", e.getDisplayMessage());
    }

    @Test
    public void networkAndParseFailuresBecomeApiExceptions() {
        SocketTimeoutException timeout = new SocketTimeoutException();
        ApiException network = (ApiException) run(Observable.<HttpResult<String>>error(timeout)).errors().get(0);
        assertEquals(ResponseTransformer.CODE_NETWORK, network.getCode());
        assertSame(timeout, network.getCause());
        // Network failures still carry a message the view can show.
        assertNotNull(network.getDisplayMessage());

        ApiException parse = (ApiException) run(Observable.<HttpResult<String>>error(new JsonSyntaxException("x")))
                .errors().get(0);
        assertEquals(ResponseTransformer.CODE_PARSE, parse.getCode());
    }
}
