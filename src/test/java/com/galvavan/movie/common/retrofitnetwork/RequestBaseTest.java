/*
 * Checks a movie-list request on its way through RequestBase. createReq builds the HttpRequestApi,
 * applyAsySchedulers hands the answer to the main thread, and an ApiSubscriber records either the
 * parsed BaseData or the error. Each test sets the api.base.url system property before the request
 * is built, and tearDown clears it and stops any server. One test points the property at a
 * MovieServer, the other at a port nothing listens on.
 */
package com.galvavan.movie.common.retrofitnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.MovieServer;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects whatever reaches the subscriber, the parsed data or the error, so each test can
     * assert exactly one result.
     */
    private final List<Object> results = new ArrayList<>();
    private MovieServer server;

    @After
    public void tearDown() {
        System.clearProperty("api.base.url");
        if (server != null) server.stop();
    }

    private void fetchFilms() throws InterruptedException {
        RequestBase requestBase = RequestBase.getInstance();
        Map<String, String> options = new HashMap<>();
        options.put("movietype", "1");
        options.put("pagesize", "2");
        options.put("page", "1");
        requestBase.createReq(HttpRequestApi.class).getMovieList(options)
                .compose(requestBase.<BaseData<MovieData>>applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<MovieData>>(context, false) {
                    @Override
                    public void onNext(BaseData<MovieData> data) {
                        // onNext must run on the main looper, where applyAsySchedulers delivers
                        // the answer.
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        results.add(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is what shows the toast the failure test checks.
                        super.onError(e);
                        results.add(e);
                    }
                });
        // The answer is delivered on the main looper, so it is idled every 20 ms for up to 10
        // seconds until a result arrives.
        long deadline = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one callback must arrive; on a timeout the list stays empty and this check
        // fails.
        assertEquals(1, results.size());
    }

    @Test
    public void requestParsesIntoTheModelOnTheMainThread() throws Exception {
        // Port 0 lets the server pick a free port.
        server = MovieServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        fetchFilms();
        BaseData<MovieData> data = (BaseData<MovieData>) results.get(0);
        assertEquals(200, data.getStatus());
        // With a page size of 2, the film-type list spans two pages.
        assertEquals("2", data.getData().getMaxPage());
        assertEquals(2, data.getData().getList().size());
        for (MovieData.ListBean film : data.getData().getList()) {
            assertEquals("1", film.getType());
            // Image addresses come back absolute, on this server's own base URL.
            assertTrue(film.getImg_shu().startsWith(server.baseUrl()));
        }
    }

    @Test
    public void failedConnectionReachesOnErrorWithItsToast() throws Exception {
        int closedPort;
        // Opening and closing a socket on port 0 yields a port that is free and, once closed,
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/");
        fetchFilms();
        // A refused connection reaches onError as an IOException.
        assertTrue(results.get(0) instanceof IOException);
        assertEquals(context.getString(R.string.net_error_connect), ShadowToast.getTextOfLatestToast());
    }
}
