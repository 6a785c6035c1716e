/*
 * This OkHttp interceptor lets the request proceed unchanged and replaces the response body with a
 * ProgressResponseBody carrying the stored tag.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {

    private String tag;

    public ProgressInterceptor(String tag) {
        this.tag = tag;
    }

    // Wraps the response body so that reading it reports progress
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The body is wrapped after proceed() returns, so only reading the body goes through the
        // wrapper, not the network call.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), tag))
                .build();
    }
}
