package com.galvavan.movie.common.exception;

/**
 *
 * SimpleException : Reporting error information
 *
 */
public class SimpleException extends AppException {

	/**
	 * #Field: serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construction for SimpleException with no parameters.
	 */
	public SimpleException() {
	}

	/**
	 * Construction for SimpleException with message string.
	 *
	 * @param message
	 *            -- exception message
	 */
	public SimpleException(String message) {
		super(message);
	}

}
