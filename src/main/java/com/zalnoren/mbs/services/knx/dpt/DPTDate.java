/*
 * Stores a date in three bytes, day in byte 0, month in byte 1 and a two-digit year in byte 2,
 * each range-checked and masked by its setter, while the getters return each whole byte.
 * getValueObject and setValueObject convert to and from a day/month/year string. setValueObject
 * parses all three fields before writing anything, then sets them in order and, if a later setter
 * throws, writes back the fields it already changed before rethrowing.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.util.StringTokenizer;

/**
 * DPT class offering:
 *  PDU  - 3 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   Date (1)
 *   
 */
public class DPTDate extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for day
	 */
	public static final int DPT_DATE_MINOR = 0x01;
	
	/**
	 * Constructs a new <code>DPTDate</code> object from
	 * the given values
	 * 
	 * @param day
	 * @param month
	 * @param year
	 * @param minor The minor based on which the conversion
	 * of DPTDate object to byte array will be performed.
	 */
	public DPTDate(int day, int month, int year, int minor) {
		super(DPT_DATE, minor);
		
		// The three bytes must exist before the setters, which each write one element.
		pduData = new byte[3];
		
		setDay(day);
		setMonth(month);
		setYear(year);
	}
	
	/**
	 * Constructs a new <code>DPTDate</code> object from
	 * the given values
	 * 
	 * @param day
	 * @param month
	 * @param year
	 */
	public DPTDate(int day, int month, int year) {
		this(day, month, year,
			 DPT_DATE_MINOR);
	}
	
	/**
	 * Constructor a new <code>DPTDate</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTDate</code> object.
	 * @param minor the minor based on which the conversion
	 * of the PDU to byte array will be performed.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * three bytes.
	 */
	public DPTDate(byte[] data, int minor) throws DPTException {		
		super(data, DPT_DATE, minor);
	}
	
	/**
	 * Constructs a new <code>DPTDate</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTDate</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * three bytes.
	 */
	public DPTDate(byte[] data) throws DPTException {
		this(data, DPT_DATE_MINOR);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 24;
	}
	
	/**
	 * Sets the new value of the day
	 * @param day The new value of the day
	 * 
	 * @throws IllegalArgumentException if the passed
	 * argument is a day below 1 or above 31.
	 */
	public void setDay(int day) {
		/* days are from 1 to 31 */
		assertRange(1, 31, day);
		
		// The 0x1F mask keeps five bits, enough for 31.
		pduData[0] = (byte)(day & 0x0000001F);
	}
	
	/**
	 * Sets the new valur of the month
	 * @param month The new value of the month
	 * 
	 * Throws IllegalArgumentException if the passed
	 * month argument is below 1 or above 12
	 */
	public void setMonth(int month) {
		/* months are from 1 to 12 */
		assertRange(1, 12, month);
		
		// Four bits hold months up to 12.
		pduData[1] = (byte)(month & 0x0000000F);
	}
	
	/**
	 * Sets the year value
	 * @param year The new year value
	 */
	public void setYear(int year) {
		/* years are from 0 to 99 */
		assertRange(0, 99, year);
		
		// Seven bits hold years up to 99.
		pduData[2] = (byte)(year & 0x0000007F);
	}
	
	/**
	 * Returns the day value
	 * @return The day value
	 */
	public int getDay() {
		// The getters do not reapply the setters' masks, so a byte received in a PDU is returned
		// in full, 0..255.
		return (((int)pduData[0]) & 0x000000FF);
	}
	
	/**
	 * Returns the month value
	 * @return The month value
	 */
	public int getMonth() {
		return (((int)pduData[1]) & 0x000000FF);
	}
	
	/**
	 * Returns the year value
	 * @return The year value
	 */
	public int getYear() {
		/* years are from 0 to 99 */
		return (((int)pduData[2]) & 0x000000FF);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("DPTDate (");
        toStringCommon(sb).append(
        	   "day = " ).append(getDay()).append(", ").append(
        	   "month = " ).append(getMonth()).append(", ").append(
        	   "year = " ).append(getYear());
        sb.append(')');
        return sb.toString();
	}
	
	/**
	 * Returns the value of the object. The value is a string and
	 * this string have the following format : [day]/[month]/[year].
	 * @see java.lang.Object#toString()
	 * @return The value of the object
	 */
	public Object getValueObject() {
		// Example: day 5, month 3, year 21 gives "5/3/21"; fields are not zero-padded.
		return new StringBuffer().append(getDay()).append("/").
								  append(getMonth()).append("/").
								  append(getYear()).toString();
	}
	
	/**
	 * Sets the given object value as a DPT PDU value. The value
	 * must be a string with the following format: 
	 * [day]/[month]/[year]
	 * 
	 * @param value The object value to set to the PDU of the
	 * DPT
	 * @throws IllegalArgumentException if the passed value
	 * has incorrect format.
	 * @throws RuntimeException if there is an error during
	 * the pasring of the objects values.
	 */
	public void setValueObject(Object value) throws DPTException {
		// Only "/" separates fields; a missing token makes nextToken throw NoSuchElementException
		// and a non-number makes parseInt throw NumberFormatException, both before any byte
		// changes. Tokens after the third are ignored.
		StringTokenizer strTok = new StringTokenizer(value.toString(), "/");
		
		int day = Integer.parseInt(strTok.nextToken());
		int month = Integer.parseInt(strTok.nextToken());
		int year = Integer.parseInt(strTok.nextToken());
		
		// The previous day is read before setDay overwrites byte 0 so it can be written back.
		int prevDay = getDay();
		
		setDay(day);
		// Reading the month after setDay is harmless because setDay touches only byte 0.
		int prevMonth = getMonth();
		try {
			setMonth(month);
		} catch (RuntimeException re) {
			// Example: "5/13/21" sets day 5, then setMonth(13) is rejected, so the old day is
			// written back before the exception propagates.
			setDay(prevDay);
			throw re;
		}
		
		try {
			setYear(year);
		} catch (RuntimeException re) {
			// A rejected year undoes both earlier writes.
			setDay(prevDay);
			setMonth(prevMonth);
			throw re;
		}
	}
}
