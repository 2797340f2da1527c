/*
 * Holds a 16-bit datapoint value in pduData. Byte 0 is the actual position and demand, from 0 to
 * 100. Bits 0 to 3 of byte 1 are the valid, absolute load priority, shift load and emergency
 * flags. The value constructor sizes the buffer and fills it through the setters. The byte-array
 * constructor hands the raw bytes to the base class, and the getters decode pduData the same way
 * whichever constructor filled it.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Datapoint Type 207.104 - Actual position&Demand Abs
 * 
 * <p> MAIN NUMBER: 207 <p> SUBNUMBERS: 104    104 - Actual position&Demand 
 * (actPosDem, demValid, absLoadPriority, shiftLoadDem, emergDem)<p>
 * 
 */
public class DPTActPosDemAbs extends AbstractDPT {

	/**
	 * 207.104
	 */
	public static final int DPT_ACTPOSDEM_ABS_MINOR = 104;

	/**
	 * Constructor
	 * 
	 * @param actPosDem - [0..100]
	 * @param demValid - true only if actual position and demand is valid
	 * @param absLoadPriority
	 * @param shiftLoadDem
	 * @param emergDem
	 */
	public DPTActPosDemAbs(int actPosDem, boolean demValid, boolean absLoadPriority, 
			boolean shiftLoadDem, boolean emergDem) {
		super(DPT_ACTPOSDEM_ABS, DPT_ACTPOSDEM_ABS_MINOR);
		// The buffer must exist before the setters run, because each one writes into it. Byte 1
		// starts at zero, so each flag setter only changes its own bit.
		pduData = new byte[2];
		setActPosDem(actPosDem);
		setDemValid(demValid);
		setAbsLoadPriority(absLoadPriority);
		setShiftLoadDem(shiftLoadDem);
		setEmergDem(emergDem);
	}

	public DPTActPosDemAbs(byte[] data) throws DPTException {
		super(data, DPT_ACTPOSDEM_ABS, DPT_ACTPOSDEM_ABS_MINOR);
	}

	public int getPDUBitsLength() {
		return 16;
	}

	public void setActPosDem(int actPosDem) {
		assertRange(0, 100, actPosDem);
		// Only the low byte is kept; after the 0..100 check, 100 is stored as 0x64.
		pduData[0] = (byte) (actPosDem & 0xFF);
	}
		
	public void setDemValid(boolean t) {
		pduData[1] = setBit(pduData[1], 0, t);
	}
		
	public void setAbsLoadPriority(boolean b) {
		pduData[1] = setBit(pduData[1], 1, b);
	}		

	public void setShiftLoadDem(boolean b) {
		pduData[1] = setBit(pduData[1], 2, b);
	}
		
	public void setEmergDem(boolean b) {
		pduData[1] = setBit(pduData[1], 3, b);
	}
	
	public int getActPosDem() {
		return pduData[0] & 0xFF;
	}

	public boolean isDemValid() {
		return isBitSet(pduData[1], 0);
	}

	public boolean isAbsLoadPriority() {
		return isBitSet(pduData[1], 1);
	}

	/**
	 * Reads bit 2, which is the bit written by setShiftLoadDem.
	 */
	public boolean isShiftLoadPriority() {
		return isBitSet(pduData[1], 2);
	}

	public boolean isEmergDem() {
		return isBitSet(pduData[1], 3);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTActPosDemAbs (");
		toStringCommon(sb)
		.append("actPosDem = ").append(getActPosDem()).append(", ")
		.append("demValid = ").append(isDemValid()).append(", ")
		.append("absLoadPriority = ").append(isAbsLoadPriority()).append(", ")
		.append("shiftLoadPriority = ").append(isShiftLoadPriority()).append(", ")
		.append("emergDem = ").append(isEmergDem());
		sb.append(')');
		return sb.toString();
	}
}
