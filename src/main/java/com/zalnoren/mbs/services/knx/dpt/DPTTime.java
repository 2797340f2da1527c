/*
 * Stores a time of day in three bytes: byte 0 holds a 3-bit weekday above a 5-bit hour, byte 1 the
 * minutes in its low six bits and byte 2 the seconds in its low six bits. Each setter merges its
 * field into the byte and keeps the other bits, so day and hour can be set in either order without
 * overwriting each other. getValueObject and setValueObject exchange the value as a
 * day-hour:minutes:seconds string; setValueObject parses every field first and undoes earlier
 * writes when a later setter throws.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.util.StringTokenizer;

/**
 * DPT class offering:
 *  PDU  - 3 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   Time of Day (minor = 1)
 *   
 */
public class DPTTime extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for time
	 */
	public static final int DPT_TIMEOFDAY = 0x01;
	
	/**
	 * Constructs a new <code>DPTTime</code> object from
	 * the given values.
	 * 
	 * @param day The value of the DPT day.
	 * @param hour The value of the DPT hour.
	 * @param minutes The value of the DPT minutes.
	 * @param seconds The value of the DPT seconds.
	 * @param minor The minor based on which the conversion from
	 * <code>DPTTime</code> to byte array will be performed.
	 */
	public DPTTime(int day, int hour, int minutes, int seconds, int minor) {
		super(DPT_TIME, minor);
		
		// The byte array must exist before the setters, which read and merge its existing bits.
		pduData = new byte[3];
		
		setDay(day);
		setHour(hour);
		setMinutes(minutes);
		setSeconds(seconds);
	}
	
	/**
	 * Constructs a new <code>DPTTime</code> object from
	 * the given values.
	 * 
	 * @param day The value of the DPT day.
	 * @param hour The value of the DPT hour.
	 * @param minutes The value of the DPT minutes.
	 * @param seconds The value of the DPT seconds.
	 */
	public DPTTime(int day, int hour, int minutes, int seconds) {
		this(day, hour, minutes, seconds, DPT_TIMEOFDAY);
	}
	
	/**
	 * Constructs a new <code>DPTTime</code> object from the
	 * given byte array.
	 * 
	 * @param data The byte array to be converted to
	 * the DPT object.
	 * @param minor The minor based on which the conversion from
	 * <code>DPTTime</code> to byte array will be performed.
	 * 
	 * @throws DPTException If the passed byte array is invalid 
	 * and cannot be converted to <code>DPTTime</code>
	 */
	public DPTTime(byte[] data, int minor) throws DPTException {		
		super(data, DPT_TIME, minor);
	}
	
	/**
	 * Constructs a new <code>DPTTime</code> object from the
	 * given byte array.
	 * 
	 * @param data The byte array to be converted to
	 * the DPT object.
	 * 
	 * @throws DPTException If the passed byte array is invalid 
	 * and cannot be converted to <code>DPTTime</code>
	 */
	public DPTTime(byte[] data) throws DPTException {
		this(data, DPT_TIMEOFDAY);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 24;
	}
	
	/**
	 * Sets the value of the day of the <code>DPTTime</code> object.
	 * @param day the value of the new day to set
	 * 
	 * @throws IllegalArgumentException if the passed day is below 0 or
	 * above 7 
	 */
	public void setDay(int day) {
		assertRange(0, 7, day);
		
		// The weekday takes the top three bits and the low five hour bits are kept; example: day 3
		// over hour 14 gives 0x60 | 0x0E = 0x6E.
		pduData[0] = (byte)((day << 5) | (pduData[0] & 0x1F));
	}
	
	/**
	 * Sets the value of the hour of the <code>DPTTime</code> object.
	 * @param hour the value of the new hour to set
	 * 
	 * @throws IllegalArgumentException if the passed hour is below 0 or
	 * above 23.
	 */
	public void setHour(int hour) {
		assertRange(0, 23, hour);
		
		// The hour, at most 23, fits the low five bits, and the 0xE0 mask keeps the weekday.
		pduData[0] = (byte)(hour | (pduData[0] & 0xE0));
	}
	
	/**
	 * Sets the value of the minutes of the <code>DPTTime</code> object.
	 * @param minutes the value of the minutes to set
	 * 
	 * @throws IllegalArgumentException If the minutes to set is 
	 * below 0 or above 59.
	 */
	public void setMinutes(int minutes) {
		assertRange(0, 59, minutes);
		
		// Minutes up to 59 fit six bits; the top two bits of the byte are kept as they were.
		pduData[1] = (byte)(minutes | (pduData[1] & 0xC0));
	}
	
	/**
	 * Sets the value of the seconds of the <code>DPTTime</code> object.
	 * @param seconds the value of the seconds to set.
	 * 
	 * @throws IllegalArgumentException If the seconds to set is below 0
	 * or above 59.
	 */
	public void setSeconds(int seconds) {
		assertRange(0, 59, seconds);
		
		pduData[2] = (byte)(seconds | (pduData[2] & 0xC0));
	}
	
	/**
	 * Returns the weekday value of the
	 * <code>DPTTime</code> object.
	 * 
	 * @return The weekday from the
	 * interval [0,7]
	 */
	public int getDay() {
		// For weekdays 4..7 the byte is negative and the shift sign-extends, but the 0x07 mask
		// keeps only three bits; example: 0xE0 shifts to -1 and masks to 7.
		return (pduData[0] >> 5) & 0x07;
	}
	
	/**
	 * Returns the hour of the DPT time
	 * @return The hout of the DPT time converted to int
	 */
	public int getHour() {
		// The mask drops the weekday bits so only the hour remains.
		return pduData[0] & 0x1F;
	}
	
	/**
	 * Returns the value of the time minutes
	 * @return The value of the time minutes
	 */
	public int getMinutes() {
		// Masking drops the two kept top bits, so they never show in the minutes.
		return pduData[1] & 0x3F;
	}
	
	/**
	 * Returns the value of the time seconds
	 * @return The value of the time seconds
	 */
	public int getSeconds() {
		return pduData[2] & 0x3F;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("DPTTime (");
        toStringCommon(sb).append(
        	   "day = " ).append(getDay()).append(", ").append(
        	   "hour = " ).append(getHour()).append(", ").append(
        	   "minutes = " ).append(getMinutes()).append(", ").append(
        	   "seconds = " ).append(getSeconds());
        sb.append(')');
        return sb.toString();
	}
	
	/**
	 * Returns the value of the object in String format.
	 * The returned value have the following format:
	 * day-hour:minutes:seconds.
	 * 
	 * @return The value of the object in String format.
	 */
	public Object getValueObject() {
		// Example: weekday 3 at 14:05:09 gives "3-14:5:9", without zero padding.
		return new StringBuffer().append(getDay()).append("-").
								  append(getHour()).append(":").
								  append(getMinutes()).append(":").
								  append(getSeconds()).toString();
	}
	
	/**
	 * Sets the values of the argument object represented as a String to the
	 * value of the DPT. The given value must have the following format: 
	 * day-hour:minutes:seconds.
	 * 
	 * @param value The object to set which is represented as a string
	 * @throws IllegalArgumentException if the passed value is incorrect
	 * @throws RuntimeException if there is an error during the parsing
	 * of the argument object and setting of the new value.
	 */
	public void setValueObject(Object value) throws DPTException {
		// Both '-' and ':' act as delimiters, so "3-14:05:09" and "3:14:05:09" parse the same.
		// Missing fields or non-numbers throw from nextToken or parseInt before anything is
		// written, and extra tokens are ignored.
		StringTokenizer strTok = new StringTokenizer(value.toString(), "-:");
		
		int day = Integer.parseInt(strTok.nextToken());
		int hour = Integer.parseInt(strTok.nextToken());
		int minutes = Integer.parseInt(strTok.nextToken());
		int seconds = Integer.parseInt(strTok.nextToken());
		
		// Each previous field is read just before it is overwritten so it can be written back.
		int prevDay = getDay();
		
		setDay(day);
		int prevHour = getHour();
		try {
			setHour(hour);
		} catch (RuntimeException re) {
			// setHour checks its range before writing, so on failure only the new weekday needs
			// undoing.
			setDay(prevDay);
			throw re;
		}
		
		int prevMinutes = getMinutes();
		try {
			setMinutes(minutes);
		} catch (RuntimeException re) {
			// Example: "3-14:75:09" writes day 3 and hour 14, then setMinutes(75) is rejected and
			// both are written back.
			setDay(prevDay);
			setHour(prevHour);
			throw re;
		}
		
		try {
			setSeconds(seconds);
		} catch (RuntimeException re) {
			// A rejected second undoes all three earlier writes before the exception is rethrown.
			setDay(prevDay);
			setHour(prevHour);
			setMinutes(prevMinutes);
			throw re;
		}
	}
}
