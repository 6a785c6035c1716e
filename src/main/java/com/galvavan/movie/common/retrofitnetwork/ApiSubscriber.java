package com.galvavan.movie.common.retrofitnetwork;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galvavan.movie.R;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Base subscriber of every request: callers override onNext, and onError after calling
 * super.onError, which logs the failure and shows a readable toast.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "ApiSubscriber";
    private Context context;

    /**
     * @param showLoading meant for a progress view; every caller passes false, so none is shown.
     */
    public ApiSubscriber(Context context, boolean showLoading) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A failed connection (IOException), an HTTP error status (HttpException) and a body that
     * cannot be read all end here.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
        // With no context only the log line is written; no toast is shown.
        if (context == null) {
            return;
        }
        String message;
        if (e instanceof HttpException) {
            // The HTTP status is passed as a format argument, e.g. 404 into net_error_server.
            message = context.getString(R.string.net_error_server, ((HttpException) e).code());
        } else if (e instanceof IOException) {
            message = context.getString(R.string.net_error_connect);
        } else {
            // Anything else, such as a body that failed to parse, gets the data-error text.
            message = context.getString(R.string.net_error_data);
        }
        // Toast needs a Looper thread; applyAsySchedulers delivers onError on the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
