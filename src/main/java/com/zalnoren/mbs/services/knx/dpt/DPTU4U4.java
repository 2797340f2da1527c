package com.zalnoren.mbs.services.knx.dpt;

/**
 * DPT 25.1000 - Double Nibble
 */
public class DPTU4U4 extends AbstractDPT {
	
	/**
	 * DPT 25.1000 - Double Nibble.
	 */
	public static final int DPT_DOUBLE_NIBBLE_MINOR = 1000;
	
	/**
	 * Constructs new DPTU4U4 with <code>busy</code> - Busy[b3...b0] value and <code>nak</code> - Nak[b7...b4] value.
	 * @param busy
	 * 			Busy[b3...b0] value
	 * @param nak
	 * 			Nak[b7...b4] value
	 * @return newly created DPTU4U4 with <code>busy</code> - Busy[b3...b0] value and <code>nak</code> - Nak[b7...b4] value.
	 */
	public DPTU4U4(int busy, int nak) {
		super(DPT_DOUBLE_NIBBLE, DPT_DOUBLE_NIBBLE_MINOR);
		
		pduData = new byte[1];
		
		setBusy(busy);
		setNak(nak);
	}
	
	/**
	 * Constructs new DPTU4U4 with specified PDU data. 
	 * @param pduData 
	 * 			PDU data
	 * @throws DPTException
	 * 			on invalid PDU length, main type or sub type		
	 */		
	public DPTU4U4(byte[] pduData) throws DPTException {
		super(pduData, DPT_DOUBLE_NIBBLE, DPT_DOUBLE_NIBBLE_MINOR);
	}
	
	public int getPDUBitsLength() {
		return 1 * 8;
	}
	
	/**
	 * Sets Busy[b3...b0] value to this type.
	 * @param busy
	 * 			Busy[b3...b0] value
	 */
	public void setBusy(int busy) {
		assertRange(0, 3, busy);
		
		// Keeps the Nak nibble.
		pduData[0] = (byte)((pduData[0] & 0xf0) | (busy & 0x0f));
	}
	
	/**
	 * Sets Nak[b7...b4] value to this type.
	 * @param nak
	 * 			Nak[b7...b4] value
	 */
	public void setNak(int nak) {
		assertRange(0, 3, nak);
		
		// Keeps the Busy nibble.
		pduData[0] = (byte)((pduData[0] & 0x0f) | ((nak << 4) & 0xf0));
	}
	
	/**
	 * Returns Busy[b3...b0] value associated with this type.
	 * @return Busy[b3...b0] value
	 */
	public int getBusy() {
		return pduData[0] & 0x0f;
	}
	
	/**
	 * Returns Nak[b7...b4] value associated with this type.
	 * @return Nak[b7...b4] value
	 */
	public int getNak() {
		// Masking before the shift removes the sign extension, giving 0..15.
		return ((pduData[0] & 0xf0) >> 4);
	}
	
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPTU4U4 (");
		toStringCommon(buff).append("busy = ").append(getBusy()).append(", ")
		.append("nak = ").append(getNak());
		buff.append(')');
		
		return buff.toString();
	}
}
