package com.galvavan.movie.common.exception;

/**
 * Network timeout for client accessing to remote server.
 */
public class NetworkTimeoutException extends AppException {
	/**
	 * #Field: serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message text that matches the class name.
	 */
	public NetworkTimeoutException() {
		super("NetworkTimeoutException");
	}
}
