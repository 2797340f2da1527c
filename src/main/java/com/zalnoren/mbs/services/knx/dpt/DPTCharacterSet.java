package com.zalnoren.mbs.services.knx.dpt;

/**
 * Datapoint Type 4.xxx - Character Set
 * 
 * <p> MAIN NUMBER: 4 <p> SUBNUMBERS: 1   001 - Character (ASCII)
 * 							2      002 - Character (8859_1)<p>
 * 
 */
public class DPTCharacterSet extends AbstractDPT {

	/**
	 * 4.001
	 */
	public static final int DPT_CHAR_ASCII = 1;
	/**
	 * 4.002
	 */
	public static final int DPT_CHAR_8859_1 = 2;
	
	/**
	 * Constructor
	 * @param set - character value
	 * @param minor - minor number
	 */
	public DPTCharacterSet(int set, int minor) {
		// super must run first, because setValue below uses minor to pick its range check.
		super(DPT_CHARACTTER_SET, minor);
		pduData = new byte[1];
		setValue(set);
	}
	
	/**
	 * Constructor
	 * @param ch - character value
	 */
	public DPTCharacterSet(int ch) {
		// Defaults to 4.002, which accepts the full range 0..255.
		this(ch, DPT_CHAR_8859_1);
	}

	public DPTCharacterSet(byte[] data, int minor) throws DPTException {
		super(data, DPT_CHARACTTER_SET, minor);
	}
		
	public DPTCharacterSet(byte[] data) throws DPTException {
		this(data, DPT_CHAR_8859_1);
	}
	
	public int getPDUBitsLength() {
		return 8;
	}
	
	public void setValue(int value) {
		// ASCII allows 0..127 and 8859_1 allows 0..255. Any other minor skips the check and keeps
		// only the low 8 bits.
		switch (minor) {
		case DPT_CHAR_ASCII:
			assertRange(0, 0x7F, value);
			break;
		case DPT_CHAR_8859_1:
			assertRange(0, 0xFF, value);
			break;
		}
		pduData[0] = (byte) (value & 0xFF);
	}

	public int getValue() {
		return pduData[0] & 0xFF;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTCharacterSet (");
		toStringCommon(sb).append("value = ").append(getValue());
		sb.append(')');
		return sb.toString();
	}
}
