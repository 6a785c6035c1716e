/*
 * Unchecked exception carrying a server Response and an optional data object, both returned by
 * getters; neither constructor sets a message, and data stays null when the one-argument
 * constructor is used.
 */
package com.galvavan.movie.common.exception;

import com.galvavan.movie.common.connectivity.model.Response;

/**
 * 用于response error时，自定义异常
 */
public class ResultException extends AppException {

    private static final long serialVersionUID = 1L;

    private Response response;

    private Object data;

    public ResultException(Response response) {
        this.response = response;
    }

    public ResultException(Response response, Object data) {
        this.response = response;
        this.data = data;
    }

    public Response getResponse() {
        return response;
    }


    public Object getData() {
        return data;
    }

}
