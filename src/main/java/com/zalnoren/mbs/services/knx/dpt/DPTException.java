/*
 * Checked exception declared by the DPT classes' byte-array constructors and setValueObject
 * methods to report failed construction or conversion.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * This class is used to mark exceptions that are thrown when there are
 * any problems occur during conversions between DPT and byte array
 * or when creating DPT objects.
 * 
 */
public class DPTException extends Exception {
	/**
	 * Fixed serial version so serialized instances stay compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = 3501392667897944628L;

	/**
	 * Constructs a new <code>DPTException</code> object
	 *
	 */
	public DPTException() {
		super();
	}
	
	/**
	 * Constructs a new <code>DPTException</code> object with
	 * the given message that explains why this exception has
	 * been thrown.
	 * @param msg The message that explains why this exception
	 * has been thrown.
	 */
	public DPTException(String msg) {
		super(msg);
	}
}
