/*
 * Packs five flags and a one-of-three mode into the single byte pduData[0], which every getter and
 * setter reads or rewrites in place. Flags a to e go to bit positions 7 down to 3 through setBit,
 * and the mode takes the low three bits, so the two parts never overlap. The value constructors
 * build the byte from their arguments, while the byte-array constructors hand raw data to the
 * superclass without any mode check.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Represents the DPT 6.020 type of KNX Specification.
 * Fields:
 * <li>a (boolean)
 * <li>b (boolean)
 * <li>c (boolean)
 * <li>d (boolean)
 * <li>e (boolean)
 * <li>mode (int)
 */
public class DPTStatusWithMode extends AbstractDPT {

	/**
	 * The DPT Value 20 Minor
	 */
	public static final int    DPT_STATUS_MODE3	= 20;
	
	/** Constant for mode 0 */
	public static final byte MODE_0	= 0x01;

	/** Constant for mode 1 */
	public static final byte MODE_1	= 0x02;

	/** Constant for mode 2 */
	public static final byte MODE_2	= 0x04;

		
	/**
	 * setMode runs first, so an illegal mode throws before any flag is written; pduData is created
	 * here because every setter writes into it.
	 */
	public DPTStatusWithMode(boolean a, boolean b, boolean c, boolean d, boolean e, int mode, int dptMinor) {
		super(DPT_STATUS_WITH_MODE, dptMinor);
		pduData = new byte[1];
		
		setMode(mode);
		setA(a);
		setB(b);
		setC(c);
		setD(d);
		setE(e);
	}

	public DPTStatusWithMode(boolean a, boolean b, boolean c, boolean d, boolean e, int mode) {		
		this(a, b, c, d, e, mode, DPT_STATUS_MODE3);
	}
	
	public DPTStatusWithMode(byte[] data, int dptMinor) throws DPTException {
		super(data, DPT_STATUS_WITH_MODE, dptMinor);
	}	
	
	public DPTStatusWithMode(byte[] data) throws DPTException {
		this(data, DPT_STATUS_MODE3);
	}

	public int getPDUBitsLength() {
		return 8;
	}

	public void setA(boolean value) {
		pduData[0] = setBit(pduData[0], 7, value);
	}
	
	public boolean getA() {
		return isBitSet(pduData[0], 7);
	}
	
	public void setB(boolean value) {
		pduData[0] = setBit(pduData[0], 6, value);
	}
	
	public boolean getB() {
		return isBitSet(pduData[0], 6);
	}	

	public void setC(boolean value) {
		pduData[0] = setBit(pduData[0], 5, value);
	}
	
	public boolean getC() {
		return isBitSet(pduData[0], 5);
	}
		
	public void setD(boolean value) {
		pduData[0] = setBit(pduData[0], 4, value);
	}
	
	public boolean getD() {
		return isBitSet(pduData[0], 4);
	}
	
	public void setE(boolean value) {
		pduData[0] = setBit(pduData[0], 3, value);
	}
	
	public boolean getE() {
		return isBitSet(pduData[0], 3);
	}
	
	/**
	 * Only 1, 2 or 4 are accepted; 0, 3 or any other value throws IllegalArgumentException. The
	 * 0xF8 mask clears the old mode and keeps the flags: for example, byte 0b10101001 with mode 4
	 * becomes 0b10101000 and then 0b10101100.
	 */
	public void setMode(int mode) {
		if (mode == MODE_0 || mode == MODE_1 || mode == MODE_2)
		{
			byte temp = (byte) (pduData[0] & 0xF8);
			temp = (byte) (temp | mode);
			pduData[0] = (byte) (temp & 0xFF);
		}
		else
		{
			throw new IllegalArgumentException("Value must be " + MODE_0 + " or " + MODE_1 + " or " + MODE_2 + ". Current is " + mode);
		}
	}
	
	/**
	 * Gives 1, 2 or 4 after setMode, but bytes passed to the byte-array constructors can yield any
	 * value from 0 to 7.
	 */
	public int getMode() {
		return pduData[0] & 0x07;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTStatusWithMode (");
		toStringCommon(sb)
		.append("a = ").append(getA()).append(", ")
		.append("b = ").append(getB()).append(", ")
		.append("c = ").append(getC()).append(", ")
		.append("d = ").append(getD()).append(", ")
		.append("e = ").append(getE()).append(", ")
		.append("mode = ").append(getMode());
		sb.append(')');
		return sb.toString();
	}
	
}
