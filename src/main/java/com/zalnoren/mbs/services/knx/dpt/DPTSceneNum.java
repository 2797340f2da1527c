package com.zalnoren.mbs.services.knx.dpt;

/**
 * SceneNumber specifies exchange format for SceneNumbers.
 * <p>
 * The valid range of SceneNumbers for this datapoint type is 1...64.
 * 
 */
public class DPTSceneNum extends AbstractDPT {

	/**
	 * The minor type for this datapoint type.
	 */
	public static final int DPT_SCENE_NUMBER = 1;

	/**
	 * Creates a new instance of <code>DPTSceneNum</code> with the specified
	 * scene number value.
	 * 
	 * @param val
	 *            is the scene number value. The value range (bounds inclusive)
	 *            is (0) 0 to 63
	 */
	public DPTSceneNum(int val) {
		// Main type 17, minor 1. Only bits 0-5 are used; the accepted encoded range is 0 to 63.
		super(DPT_SCENE_NUM, DPT_SCENE_NUMBER);
		pduData = new byte[1];
		setValue(val);
	}

	/**
	 * Creates a new instance of <code>DPTSceneNum</code> with the given minor
	 * type and PDU.
	 * 
	 * @param pduData
	 *            the PDU for the new datapoint type
	 * @throws DPTException
	 *             if the given PDU is not compatible with the supported minor
	 *             type or if the PDU length and types are not supported
	 */
	public DPTSceneNum(byte[] pduData) throws DPTException {
		super(pduData, DPT_SCENE_NUM, DPT_SCENE_NUMBER);
	}

	/**
	 * Sets the scene number value of this datapoint type.
	 * 
	 * @param val
	 *            is the new scene number value. The value range (bounds
	 *            inclusive) is (0) 0 to 63
	 * @throws IllegalArgumentException
	 *             if the value is not between the defined minimum and maximum
	 */
	public void setValue(int val) {
		assertRange(0, 63, val);
		// The whole byte is replaced, so bits 6 and 7 are always written as zero.
		pduData[0] = (byte) (val & 0x3F);
	}

	/**
	 * Gets the length of the encoded value in bits.
	 * 
	 * @return The length of the encoded value in bits
	 */
	public int getPDUBitsLength() {
		return 8;
	}

	/**
	 * Gets the scene number value of this datapoint type.
	 * 
	 * @return The returned value range (bounds inclusive) is (0) 0 to 63
	 */
	public int getValue() {
		// Bits 6 and 7 of a received PDU are ignored: 0xC3 reads as 3.
		return (pduData[0] & 0x3F);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DPTSceneNum (");
		toStringCommon(buffer).append("value = ").append(getValue());
		buffer.append(')');
		return buffer.toString();
	}
}
