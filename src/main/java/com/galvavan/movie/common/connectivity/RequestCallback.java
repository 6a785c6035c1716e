package com.galvavan.movie.common.connectivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks interface for target web service provider. The boolean return value
 * of the error callbacks indicates whether to stop processing the rest handlers.
 */
public interface RequestCallback {
	/**
	 * This method will be invoked before request process start.
	 */
	void onStart();
	/**
	 * Delivers cached data; the data format depends on the method named
	 * <b><i>parseResponse</i></b>.
	 * @param cache The cache data, the data format depends on
	 * method named <b><i>parseResponse</i></b>
	 */
	void onCacheHit(Object cache);

	/**
	 * Reports upload progress of the request.
	 * @param uploaded bytes uploaded to server
	 * @param total number of bytes will be uploaded.
	 */
	void onProgress(long uploaded, long total);
	/**
	 * Invoked with the result data of a successful request.
	 *
	 * @param data The result data parsed from server responsed json data.
	 */
	void onSuccess(Object data);
	/**
	 * This method will be called as request encounter error which is caused by
	 * sever. Return true will stop process other handler, false will
	 * continue on.
	 *
	 * @param code
	 *            The error code
	 * @param message
	 *            The error message
	 *
	 * @return true - will stop process the rest callback handlers. false -
	 *         continue to process follow-up callback handlers.
	 */
	boolean onServerError(int code, String message);

	/**
	 * Notifies a failure of the request.
	 * @param e
	 * The failure error.
	 * @return true - will stop process the rest callback handlers. false -
	 *         continue to process follow-up callback handlers.
	 */
	boolean onFailure(final Exception e);
	/**
	 * Parses response and returns the parsed object.
	 *
	 * @param response The data part from the response json object.
	 * @return
	 * The parsed data object.
	 *
	 * @throws JSONException as it fail to parse the wrapped response data.
	 */
	Object parseResponse(JSONObject response) throws JSONException;
}
