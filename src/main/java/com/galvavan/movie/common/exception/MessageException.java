/*
 * AppException subtype for message-carrying errors; the no-argument constructor passes an empty
 * message, so getMessage returns "" instead of the null RuntimeException would give.
 */
package com.galvavan.movie.common.exception;

/**
 *
 * MessageException : exception carrying an error message
 *
 */
public class MessageException extends AppException {

	/**
	 * #Field: serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	public MessageException() {
		super("");
	}

	public MessageException(String message) {
		super(message);
	}

	public MessageException(Throwable cause) {
		super(cause);
	}

	public MessageException(String message, Throwable cause) {
		super(message, cause);
	}

}
