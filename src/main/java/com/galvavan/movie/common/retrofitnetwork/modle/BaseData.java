package com.galvavan.movie.common.retrofitnetwork.modle;

/**
 * Envelope of every API answer: status (200 = success), message and the payload.
 */
public class BaseData<T> {
    /**
     * A primitive int: a missing status key leaves 0, which is never the success value.
     */
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
