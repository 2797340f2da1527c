package com.zalnoren.mbs.services.knx.dpt;

/**
 * SceneReply specifies exchange format for a combination of SceneNumber and
 * status information.
 * 
 * <p>
 * The send SceneNumber shall be the last scene number, which was contained in a
 * scene recall/learn telegram
 * 
 * <p>
 * The Error Flag shall indicate whether an error occurred while recalling or
 * learning the scene:
 * <ul>
 * <li>Error Flag = 1: An error occurred.</li>
 * <li>Error Flag = 0: No error occurred. (SceneNumber is valid)</li>
 * </ul>
 * 
 */
public class DPTSceneInfo extends AbstractDPT {

	/**
	 * The minor type for this datapoint type.
	 */
	public static final int DPT_SCENE_INFO_MINOR = 1;

	/**
	 * Creates a new instance of <code>DPTSceneInfo</code> with the specified
	 * parameters.
	 * 
	 * @param flag
	 *            determines whether an error occurred while recalling or
	 *            learning the scene. If control flag is <code>true</code> an
	 *            error occurred otherwise there is no error.
	 * @param value
	 *            is the scene number. The value range (bounds inclusive) is
	 *            [0x00, 0x3F]. The scene number is a 6-bit unsigned value.
	 */
	public DPTSceneInfo(boolean flag, byte value) {
		// Main type 26 with minor 1. The byte carries the scene number in bits 0-5 and the error
		// flag in bit 6 (0x40).
		super(DPT_SCENE_INFO, DPT_SCENE_INFO_MINOR);
		// Allocated before the setters, which write into it.
		pduData = new byte[1];
		// setValue keeps only bit 6 of the old byte, which is still zero in the fresh buffer;
		// setControl then sets bit 6 on its own.
		setValue(value);
		setControl(flag);
	}

	/**
	 * Creates a new instance of <code>DPTSceneInfo</code> with the specified
	 * PDU and the supported minor type 1.
	 * 
	 * @param pduData
	 *            the PDU for the new datapoint type
	 * @throws DPTException
	 *             if the given PDU is not compatible with this datapoint type
	 */
	public DPTSceneInfo(byte[] pduData) throws DPTException {
		super(pduData, DPT_SCENE_INFO, DPT_SCENE_INFO_MINOR);
	}

	/**
	 * Gets the length of the encoded value in bits.
	 * 
	 * @return The length of the encoded value in bits
	 */
	public int getPDUBitsLength() {
		// One byte, matching the buffer.
		return 8;
	}

	/**
	 * Sets the control or error flag value of this datapoint type.
	 * 
	 * @param flag
	 *            determines whether an error occurred while recalling or
	 *            learning the scene. If control flag is <code>true</code> an
	 *            error occurred otherwise there is no error.
	 */
	public void setControl(boolean flag) {
		// Only bit 6 changes; the scene number bits stay as they are.
		pduData[0] = setBit(pduData[0], 6, flag);
	}

	/**
	 * Gets the control or error flag value of this datapoint type.
	 * 
	 * @return The returned value is <code>true</code> if an error occurred
	 *         while recalling or learning the scene; <code>false</code> if no
	 *         error.
	 */
	public boolean getControl() {
		return isBitSet(pduData[0], 6);
	}

	/**
	 * Sets the scene number value of this datapoint type.
	 * 
	 * @param val
	 *            is the new scene number value. The value range (bounds
	 *            inclusive) is [0x00, 0x3F]. The scene number is a 6-bit
	 *            unsigned value.
	 * @throws IllegalArgumentException
	 *             if the given value is not in the allowed range (inclusive)
	 *             [0x00, 0x3F] - [0, 63].
	 */
	public void setValue(byte val) {
		// A negative byte or one above 0x3F throws here, before anything is written.
		assertRange(0, 63, val);
		// keeps the control flag (bit 6) and replaces the scene number bits
		pduData[0] = (byte) (pduData[0] & 0x40 | val);
	}

	/**
	 * Gets the scene number value of this datapoint type.
	 * 
	 * @return The returned value is in range (inclusive) [0x00, 0x3F].
	 */
	public byte getValue() {
		// The mask removes the error flag: 0x45 gives scene 5, with getControl() returning true.
		return (byte) (pduData[0] & 0x3F);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DPTSceneInfo (");
		toStringCommon(buffer).append("control = ").append(getControl())
				.append(", ").append("value = ").append(getValue());
		buffer.append(')');
		return buffer.toString();
	}
}
