/*
 * Unchecked exception that carries only a message text, so callers need not declare it.
 */
package com.zalnoren.mbs.services.knx;

public class IllegalFrameException extends RuntimeException {

	private static final long serialVersionUID = 4634199027813729084L;

	public IllegalFrameException(String message) {
		super(message);
	}
}
