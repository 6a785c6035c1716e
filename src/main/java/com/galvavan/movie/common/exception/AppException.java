/*
 * Unchecked base exception for the app; the four constructors forward message and cause to
 * RuntimeException, so subtypes need no throws clauses.
 */
package com.galvavan.movie.common.exception;

/**
 * AppException
 */
public class AppException extends RuntimeException {

    /**
     * #Field: serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
