package com.galvavan.movie.common.retrofitnetwork.dowload;

import b.ad;
import b.v;

import java.io.IOException;

public class ProgressInterceptor implements v {

    private String tag;

    public ProgressInterceptor(String tag) {
        this.tag = tag;
    }

    // Wraps the response body so that reading it reports progress
    @Override
    public ad intercept(a_2 chain) throws IOException {
        // The request is passed on unchanged and the network response is taken as received.
        ad originalResponse = chain.a(chain.a());
        return originalResponse.i()
                .a(new ProgressResponseBody(originalResponse.h(), tag))
                .a();
    }
}
