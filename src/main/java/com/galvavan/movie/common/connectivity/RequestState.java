package com.galvavan.movie.common.connectivity;

/**
 * The RequestState represents the state of a request to server and connectivity
 * with server.<br /><br />
 *
 * Value of "enabled" property can be true or false, when a request is
 * processing, we should set "enabled" property to false, when the request is
 * complete, may be error or success, we should set "enabled" property to true
 * for next request.<br /><br />
 *
 * "token" and "sessionId" properties hold the session token and session id.
 */
public class RequestState {

    /**
     * connectSend status
     */
    private int status;
    /**
     * is make connect enabled
     */
    private boolean enabled = true;

    /**
     * is loading
     */
    private boolean loading = false;

    /**
     * token, can be used for client to validate the request.
     */
    private String token = "";

    /**
     * request session Id.
     */
    private String sessionId = "";

    /**
     * The retry count starts at 0. This class never increments it and sets no upper limit, so
     * callers manage it themselves.
     */
    private int retryCount = 0;

    /**
     * Retrieve connectSend status.
     *
     * @return Returns the connect status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set connectSend status.
     *
     * @param status
     *            the connect status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Retrieve status if is enabled.
     *
     * @return Returns boolean if enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Set is enable the request.
     *
     * @param enabled
     *            true or false
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Retrieve token of session.
     *
     * @return Returns token of session.
     */
    public String getToken() {
        return token;
    }

    /**
     * Set token of session.
     *
     * @param token
     *            token of session.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Retrieve the request sessionId.
     *
     * @return Returns sessionId attribute of RequestState. It may be empty.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Set sessionId attribute of RequestState.
     *
     * @param sessionId
     *            session Id attribute of RequestState.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
