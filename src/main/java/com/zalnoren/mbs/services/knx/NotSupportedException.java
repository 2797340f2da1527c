/*
 * Unchecked exception with a message; AdditionalInfo throws it when it reads the escape length
 * code.
 */
package com.zalnoren.mbs.services.knx;

public class NotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 4768147306273346218L;

	public NotSupportedException(String message) {
		super(message);
	}
}
