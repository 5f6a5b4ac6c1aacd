package com.norvira.newspeciessdk.helper.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.norvira.newspeciessdk.global.GlobalApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class CacheInterceptorTest {

    /** Records the request it is given and answers with no-cache headers. */
    private static class FakeChain implements Interceptor.Chain {
        final Request request = new Request.Builder().url("http://example.test/api/?service=x").build();
        Request proceeded;

        @Override public Request request() { return request; }
        @Override public Response proceed(Request request) {
            // The request the interceptor actually sends on is kept, so the tests can check the
            // cache control it was given.
            proceeded = request;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("Pragma", "no-cache").header("Cache-Control", "no-store").build();
        }
        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    @Test
    public void onlineResponsesAreFreshForOneHour() throws Exception {
        FakeChain chain = new FakeChain();
        Response response = new CacheInterceptor().intercept(chain);
        assertEquals("public, max-age=3600", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
        // Online, the request is not restricted to the cache and may still reach the network.
        assertEquals(false, chain.proceeded.cacheControl().onlyIfCached());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void offlineRequestsUseTheCacheUpToFourWeeksOld() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager then reports no active network, which is the offline
        // case these assertions expect.
        shadowOf(cm).setActiveNetworkInfo(null);
        FakeChain chain = new FakeChain();
        Response response = new CacheInterceptor().intercept(chain);
        assertTrue(chain.proceeded.cacheControl().onlyIfCached());
        // 2419200 is 28 × 86400 seconds, the four weeks in the test name.
        assertEquals("public, only-if-cached, max-stale=2419200", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }
}
