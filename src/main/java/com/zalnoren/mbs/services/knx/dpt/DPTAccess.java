/*
 * Packs an access record into four bytes: six decimal digits stored two per byte as nibbles in
 * bytes 0 to 2, and in byte 3 four flags plus a 0..15 index in the lower nibble. Every setter
 * rewrites only its own bits and keeps the rest of the shared pduData array, so the setters can
 * run in any order once the array exists. Digit access goes through setDigit and getDigit, which
 * map a digit position to a byte and nibble, and flag access goes through the inherited setBit and
 * isBitSet helpers.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * KNX DPT offering:
 *  PDU  - 4 Bytes                        
 * 
 * Contains information about the following datapoint types:
 *   Access Data (minor = 0)
 *   
 */
public class DPTAccess extends AbstractDPT {
	
	/**
	 * minor datapoint type constants for Access
	 */
	public static final int DPT_ACCESS_DATA = 0x00;
	
	/**
	 * Constructs a new <code>DPTAccess</code> object from
	 * the given paramteres.
	 * 
	 * @param d1 The 1st digit of the password
	 * @param d2 The 2nd digit of the password
	 * @param d3 The 3rd digit of the password
	 * @param d4 The 4th digit of the password
	 * @param d5 The 5th digit of the password
	 * @param d6 The 6th digit of the password
	 * @param index The index of the password in the pasword table
	 * @param detectionError If the access detection error occures
	 * @param permissionAccepted Is the access or parameter request accepted
	 * or not
	 * @param readDirrectionRightToLeft The read direction of the password
	 * @param accessInformationEncrypted If the access information is encrypted
	 * @param minor The minor by which the data will be converted.
	 */
	public DPTAccess(int d1, int d2, int d3, int d4, int d5, int d6,
					 int index, boolean detectionError, boolean permissionAccepted,
					 boolean readDirrectionRightToLeft, boolean accessInformationEncrypted,
					 int minor) {
		
		super(DPT_ACCESS, minor);
		// The array is allocated before any setter runs, since each setter merges its bits into
		// bytes that must already exist; all bits start at zero.
		pduData = new byte[4];
		
		setD1(d1);
		setD2(d2);
		setD3(d3);
		setD4(d4);
		setD5(d5);
		setD6(d6);
		setIndex(index);
		setDetectionError(detectionError);
		setPermissionAccepted(permissionAccepted);
		setReadDirrectionRightToLeft(readDirrectionRightToLeft);
		setAccessInformationEncrypted(accessInformationEncrypted);
	}
	
	public DPTAccess(int d1, int d2, int d3, int d4, int d5, int d6,
			 			 int index, boolean detectionError, boolean permissionAccepted,
			 			 boolean readDirrectionRightToLeft, boolean accessInformationEncrypted) {
		// Uses the access-data minor, 0, when none is given.
		this(d1, d2, d3, d4, d5, d6, index, detectionError, permissionAccepted,
			 readDirrectionRightToLeft, accessInformationEncrypted, DPT_ACCESS_DATA);
	}
	
	/**
	 * Constructor a new <code>DPTAccess</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTAccess</code> object.
	 * @param minor The minor by which the data will be converted.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * four bytes.
	 */
	public DPTAccess(byte[] data, int minor) throws DPTException {		
		super(data, DPT_ACCESS, minor);
	}
	
	/**
	 * Constructs a new <code>DPTAccess</code> object from
	 * the given byte array.
	 * 
	 * @param data The byte array to be contained in the
	 * <code>DPTAccess</code> object.
	 * 
	 * @throws DPTException If the PDU is not a byte array from
	 * four bytes.
	 */
	public DPTAccess(byte[] data) throws DPTException {
		this(data, DPT_ACCESS_DATA);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPDUBitsLength() {
		return 32;
	}
	
	/**
	 * Sets the new first digit of the password. 
	 * @param d1 The new digit
	 */
	public void setD1(int d1) {
		// Digit 1 is the high nibble of byte 0 and digit 2 its low nibble; later digits follow the
		// same pairing.
		setDigit(0, d1);
	}
	
	/**
	 * Returns the first digit of the password.
	 * @return The first digit of the password 
	 */
	public int getD1() {
		return getDigit(0);
	}
	
	/**
	 * Sets the new second digit of the password.
	 * @param d2 The new digit
	 */
	public void setD2(int d2) {
		setDigit(1, d2);
	}
	
	/**
	 * Returns the second digit of the password.
	 * @return The second digit of the password
	 */
	public int getD2() {
		return getDigit(1);
	}
	
	/**
	 * Sets the new third digit of the password.
	 * @param d3 The new digit
	 */
	public void setD3(int d3) {
		setDigit(2,  d3);
	}
	
	/**
	 * Returns the third digit of the password.
	 * @return The third digit of the password.
	 */
	public int getD3() {
		return getDigit(2);
	}
	
	/**
	 * Sets the new forth digit of the password.
	 * @param d4 the new digit
	 */
	public void setD4(int d4) {
		setDigit(3, d4);
	}
	
	/**
	 * Returns the forth digit of the password.
	 * @return The forth digit of the password.
	 */
	public int getD4() {
		return getDigit(3);
	}
	
	/**
	 * Sets the new fifth digit of the password.
	 * @param d5 The new digit.
	 */
	public void setD5(int d5) {
		setDigit(4, d5);
	}
	
	/**
	 * Returns fifth digit of the password.
	 * @return The fifth digit of the password.
	 */
	public int getD5() {
		return getDigit(4);
	}
	
	/**
	 * Sets the new sixth digit of the password.
	 * @param d6 The new digit.
	 */
	public void setD6(int d6) {
		// Digit 6 is the low nibble of byte 2, the last byte that holds digits.
		setDigit(5, d6);
	}
	
	/**
	 * Returns the sixth digit of the password.
	 * @return The sixth digit of the password.
	 */
	public int getD6() {
		return getDigit(5);
	}
	
	/**
	 * Sets the value of the index of the password in the password table
	 * @param index The value of the index of the password in the password
	 * table
	 */
	public void setIndex(int index) {
		assertRange(0, 15, index);
		
		// The upper nibble of byte 3 is kept and the index is ORed into the lower nibble; the
		// range check above keeps index within four bits so it cannot spill upward. Example: an
		// upper nibble of 0xA0 with index 5 gives 0xA5.
		pduData[3] = (byte)((((int)pduData[3]) & 0x000000F0) | index);
	}
	
	/**
	 * Returns the value of the index of the password in the password table
	 * @return The value of the index of the password in the password table
	 */
	public int getIndex() {
		// Only the low nibble is returned, so the result is always 0..15 whatever the flags hold.
		return (byte)(((int)pduData[3]) & 0x0000000F);
	}
	
	/**
	 * Sets if the access detection error has occured
	 * @param detectionError If an access detection error has occured
	 */
	public void setDetectionError(boolean detectionError) {
		// The four flags use bit positions 7, 6, 5 and 4 of byte 3, one each, so setting one
		// leaves the others and the index as they were.
		pduData[3] = setBit(pduData[3], 7, detectionError);
	}
	
	/**
	 * Returns if an access detection error has occured
	 * @return If an access detection error has occured.
	 */
	public boolean isDetectionError() {
		return isBitSet(pduData[3], 7);
	}
	
	/**
	 * Sets if the access or parameter request is accepted or not
	 * @param permissionAccepted If an access or parameter request is
	 * accepted or not
	 */
	public void setPermissionAccepted(boolean permissionAccepted) {
		pduData[3] = setBit(pduData[3], 6, permissionAccepted);
	}
	
	/**
	 * Returns if the access or parameter request is accepted
	 * @return If the access or parameter request is accepted.
	 */
	public boolean isPermissionAccepted() {
		return isBitSet(pduData[3], 6);
	}
	
	/**
	 * Sets the new read direction of the password
	 * @param readDirrectionRightToLeft The new read direction of the
	 * password
	 */
	public void setReadDirrectionRightToLeft(boolean readDirrectionRightToLeft) {
		pduData[3] = setBit(pduData[3], 5, readDirrectionRightToLeft);
	}
	
	/**
	 * Returns if the read direction of the password is right to left.
	 * @return The read direction of the password is right to left
	 */
	public boolean isReadDirrectionRightToLeft() {
		return isBitSet(pduData[3], 5);
	}
	
	/**
	 * Sets if the access information is encrypted or not.
	 * @param accessInformationEncrypted If the access information is encrypted
	 * or not.
	 */
	public void setAccessInformationEncrypted(boolean accessInformationEncrypted) {
		pduData[3] = setBit(pduData[3], 4, accessInformationEncrypted);
	}
	
	/**
	 * Returns if the access information is encrypted.
	 * @return If the access information is encrypted.
	 */
	public boolean isAccessInformationEncrypted() {
		return isBitSet(pduData[3], 4);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("DPTAccess (");
        // Each value is decoded from pduData by its getter at call time, so the text reflects the
        // current bytes.
        toStringCommon(sb).append(
        	   "d1 = " ).append(getD1()).append(", ").append(
        	   "d2 = " ).append(getD2()).append(", ").append(
        	   "d3 = " ).append(getD3()).append(", ").append(
        	   "d4 = " ).append(getD4()).append(", ").append(
        	   "d5 = " ).append(getD5()).append(", ").append(
        	   "d6 = " ).append(getD6()).append(", ").append(
        	   "index = " ).append(getIndex()).append(", ").append(
        	   "permissionAccepted = " ).append(isPermissionAccepted()).append(", ").append(
        	   "accessInformationEncrypted = " ).append(isAccessInformationEncrypted()).append(", ").append(
        	   "readDirrectionRightToLeft = ").append(isReadDirrectionRightToLeft()).append(", ").append(
        	   "detectionError = " ).append(isDetectionError());
        sb.append(')');
        return sb.toString();
	}
	
	/**
	 * Sets the value of a digit to its position in byte array
	 * 
	 * @param pos The position of the digit in the byte array
	 * @param digit The byte of the digit to set
	 */
	private void setDigit(int pos, int digit) {
		// Only 0..9 are accepted, so each digit fits a four-bit nibble.
		assertRange(0, 9, digit);
		
		// Two digits share a byte: pos / 2 picks the byte and an even pos means the high nibble,
		// so positions 0..5 cover bytes 0..2.
		int arrayPos = pos / 2;
		boolean even = (pos % 2) == 0;
		int mask = even ? 0x000000F0 : 0x0000000F;
		// Example: setDigit(0, 9) uses byte 0 with mask 0xF0 and shifted value 0x90; setDigit(3,
		// 7) uses byte 1 with mask 0x0F and value 0x07.
		int shiftedDigit = (digit << (even ? 4 : 0));
		
		// The new nibble is combined with the other nibble of the same byte, selected by the
		// complement of the mask, so the neighbouring digit survives.
		pduData[arrayPos] = (byte)(shiftedDigit & mask | pduData[arrayPos] & (0x000000FF & ~mask));
	}
	
	/**
	 * Returns the value of a digit from its position in byte array
	 * 
	 * @param pos The position of the digit in the byte array
	 * @return The value of this digit
	 */
	private int getDigit(int pos) {
		int arrayPos = pos / 2;
		boolean even = (pos % 2) == 0;
		
		// The shift works on a sign-extended int, but the final mask keeps only four bits, so a
		// high nibble of 9 in byte 0x95 still reads as 9.
		return ((int)pduData[arrayPos] >> (even ? 4 : 0)) & 0x0000000F;
	}
}
