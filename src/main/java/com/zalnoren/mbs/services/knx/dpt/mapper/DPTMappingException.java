/*
 * A checked exception that carries only a message, thrown when a byte array and an entity cannot
 * be converted either way.
 */
package com.zalnoren.mbs.services.knx.dpt.mapper;

/**
 * Signals an error while mapping a byte array to an entity and vice versa.
 * 
 */
public class DPTMappingException extends Exception {
	private static final long	serialVersionUID	= 639600287505828282L;
	
	/**
	 * Constructs a mapping exception with specific message.
	 * 
	 * @param message - error message.
	 */
	public DPTMappingException(final String message) {
		// The message is passed to Exception unchanged, and no cause is attached.
		super(message);
	}
	
}
