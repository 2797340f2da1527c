package com.zalnoren.mbs.services.knx.dpt;

/**
 * Datapoint Types 1.xxx - Boolean
 * 
 * <p> MAIN NUMBER: 1 <p> SUBNUMBERS: 1    001 - Boolean switch on/off
 * 							2      002 - Boolean True/False
 * 							3      003 - Boolean Enable/Disable
 * 							4      004 - Boolean Ramp
 * 							5      005 - Boolean Alarm
 * 							6      006 - Boolean value
 * 							7      007 - Boolean step Decrease/Increase
 * 							8      008 - Boolean direction Up/Down
 * 							9      009 - Boolean Open/Close
 * 							10     010 - Boolean start/stop
 * 							11     011 - Boolean state
 * 							12     012 - Boolean Invert
 * 							13     013 - DimSendStyle
 * 							14     014 - Boolean Input source
 * 							15     015 - Boolean Reset
 * 							16     016 - Boolean Acknowledge
 * 							17     017 - Boolean Trigger
 * 							18     018 - Boolean Occupancy
 * 							19     019 - Boolean Window/Door
 * 							21     021 - Logical Function
 * 							22     022 - Boolean Scene A/B
 * 							23     023 - Boolean Shutter/Blinds mode
 * 							100    100 - HeatCool<p>
 * 
 */
public class DPTBoolean extends AbstractDPT {

	/**
	 * 1.001
	 */
	public static final int DPT_SWITCH = 1;
	/**
	 * 1.002
	 */
	public static final int DPT_BOOL = 2;
	/**
	 * 1.003
	 */
	public static final int DPT_ENABLE = 3;
	/**
	 * 1.004
	 */
	public static final int DPT_RAMP = 4;
	/**
	 * 1.005
	 */
	public static final int DPT_ALARM = 5;
	/**
	 * 1.006
	 */
	public static final int DPT_BINARYVALUE = 6;
	/**
	 * 1.007
	 */
	public static final int DPT_STEP = 7;
	/**
	 * 1.008
	 */
	public static final int DPT_UPDOWN = 8;
	/**
	 * 1.009
	 */
	public static final int DPT_OPENCLOSE = 9;
	/**
	 * 1.010
	 */
	public static final int DPT_START = 10;
	/**
	 * 1.011
	 */
	public static final int DPT_STATE = 11;
	/**
	 * 1.012
	 */
	public static final int DPT_INVERT = 12;
	/**
	 * 1.013
	 */
	public static final int DPT_DIMSENDSTYLE = 13;
	/**
	 * 1.014
	 */
	public static final int DPT_INPUTSOURCE = 14;
	/**
	 * 1.015
	 */
	public static final int DPT_RESET = 15;
	/**
	 * 1.016
	 */
	public static final int DPT_ACK = 16;
	/**
	 * 1.017
	 */
	public static final int DPT_TRIGGER = 17;
	/**
	 * 1.018
	 */
	public static final int DPT_OCCUPANCY = 18;
	/**
	 * 1.019
	 */
	public static final int DPT_WINDOW_DOOR = 19;
	/**
	 * 1.021
	 */
	public static final int DPT_LOGICALFUNCTION = 21;
	/**
	 * 1.022
	 */
	public static final int DPT_SCENE_AB = 22;
	/**
	 * 1.023
	 */
	public static final int DPT_SHUTTERBLINDS_MODE = 23;
	/**
	 * 1.100
	 */
	public static final int DPT_HEAT_COOL = 100;
	
	/**
	 * Constructor
	 * @param value - boolean value
	 * @param main - main number
	 * @param minor - minor number
	 */
	protected DPTBoolean(boolean value, int main, int minor) {
		// Lets subclasses reuse this one-byte boolean layout under another main number.
		super(main, minor);
		// Only bit 0 carries the value, so the byte starts as 1 or 0.
		pduData = new byte[] { value ? (byte) 1 : (byte) 0 };
	}
	
	/**
	 * Constructor
	 * @param value - boolean value
	 * @param minor - minor number
	 */
	public DPTBoolean(boolean value, int minor) {
		this(value, 1, minor);
	}

	/**
	 * Constructor
	 * @param value - boolean value
	 */
	public DPTBoolean(boolean value) {
		// Uses main number 1 and minor -1 when no subtype is given.
		this(value, 1, -1);
	}
	
	protected DPTBoolean(byte[] data, int main, int minor) throws DPTException {
		super(data, main, minor);
	}
	
	public DPTBoolean(byte[] data, int minor) throws DPTException {
		this(data, 1, minor);
	}

	public DPTBoolean(byte[] data) throws DPTException {
		// Same defaults as the boolean constructor: main 1 and minor -1.
		this(data, 1, -1);
	}
	
	public boolean getValue() {
		// Reads bit 0 only, so higher bits in received data do not change the result.
		return isBitSet(pduData[0], 0);
	}

	public void setValue(boolean value) {
		// setBit changes only bit 0, so the other bits of the byte stay as they are.
		pduData[0] = setBit(pduData[0], 0, value);
	}

	public int getPDUBitsLength() {
		// One bit, even though pduData is a whole byte.
		return 1;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTBoolean (");
		toStringCommon(sb).append("value = ").append(getValue());
		sb.append(')');
		return sb.toString();	
	}
}
