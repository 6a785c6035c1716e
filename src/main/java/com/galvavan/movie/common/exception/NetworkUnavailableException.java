package com.galvavan.movie.common.exception;

/**
 * Network is not available.
 */
public class NetworkUnavailableException extends AppException {
	/**
	 * #Field: serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The message is fixed, so handlers can identify this error by its message text.
	 */
	public NetworkUnavailableException() {
		super("NetworkNotAvailableException");
	}
}
