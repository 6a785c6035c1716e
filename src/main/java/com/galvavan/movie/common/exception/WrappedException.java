package com.galvavan.movie.common.exception;

/**
 * Wraps another exception as its cause.
 */
public class WrappedException extends AppException {

	/**
	 * #Field: serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Construction for WrappedException with throwable as param.
	 *
	 * @param cause
	 *            -- cause of exception
	 */
	public WrappedException(Throwable cause) {
		super(cause);
	}

}
