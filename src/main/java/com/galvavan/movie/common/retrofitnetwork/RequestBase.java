package com.galvavan.movie.common.retrofitnetwork;

import com.galvavan.movie.common.config.ApiPaths;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit services of the app. The base URL is ApiPaths.BASE_URL unless the system
 * property "api.base.url" is set (it must end with "/").
 */
public class RequestBase {
    private static RequestBase instance;
    /**
     * One client for every service, so all of them share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    private RequestBase() {
    }

    public static synchronized RequestBase getInstance() {
        if (instance == null) {
            instance = new RequestBase();
        }
        return instance;
    }

    /**
     * The server address every request and server page starts with.
     */
    public static String baseUrl() {
        // Read on each call, so a property set later applies only to services created after it.
        return System.getProperty("api.base.url", ApiPaths.BASE_URL);
    }

    public <T> T createReq(Class<T> service) {
        // A new Retrofit is built on every call, all of them on the shared client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Requests run on the io scheduler, results come back on the Android main thread.
     */
    public <T> Observable.Transformer<T, T> applyAsySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn decides where the request runs and observeOn where subscribers get
                // results, so onNext and onError may touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
