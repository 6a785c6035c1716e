/*
 * Fetches a movie list through BaseRequest.load and registers itself as the request callback.
 * Before parsing, parseBody strips a fixed-length prefix from the response text, parses the rest
 * as a JSON object, and passes that to parseResponse. Every lifecycle callback has an empty body,
 * and each boolean hook returns a constant.
 */
package com.galvavan.movie.movielist;

import android.app.Activity;

import com.galvavan.movie.common.connectivity.BaseRequest;
import com.galvavan.movie.common.connectivity.RequestCallback;
import com.galvavan.movie.common.exception.WrappedException;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieListLoader extends BaseRequest implements RequestCallback{
    public MovieListLoader() {

    }
    public void loadMovieList(Activity activity) {
        // The address is a literal with the movietype parameter already fixed, not built from the
        // ApiPaths constants.
        String url = "http://dev.movieapp.example/Galvavan/movie/movielist?movietype=4";
        load(activity, this, url, null, false);
    }
    @Override
    public void onStart() {

    }
    @Override
    protected Object parseBody(String body) throws WrappedException {
        // the JSON payload starts after a fixed 32-character prefix
        int length = 32;
        Object response = null;
        try {
            // A body shorter than 32 characters makes substring throw
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle; a
            // JSON error is printed and null is returned.
            body = body.substring(length);
            JSONObject data = new JSONObject(body);
            response = parseResponse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Object parseResponse(JSONObject data) throws JSONException {
        // getString throws JSONException when "status" is missing, and parseBody then catches it.
        String status = data.getString("status");

        return null;
    }

    @Override
    public void onProgress(long bytesReceived, long totalBytes) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onCacheHit(Object data) {

    }

    @Override
    public boolean onFailure(Exception exception) {
        return false;
    }

    @Override
    public boolean onServerError(int statusCode, String errorMessage) {
        return true;
    }
}
