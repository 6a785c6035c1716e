package com.galvavan.movie.common.exception;

/**
 * Exception that may carry an error code.
 */
public class CodedException extends AppException {

    /**
     * These type constants are not referenced anywhere in this class.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    private static final long serialVersionUID = 1L;
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Construction for CodedException.
     */
    public CodedException() {
    }

    /**
     * Construction for CodedException with message.
     *
     * @param message -- Exception message
     */
    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
