package com.zalnoren.mbs.services.knx.dpt;

/**
 * The format of SceneControl specifies concatenation of the SceneNumber and
 * Learn bit.
 * 
 * <p>
 * The Learn bit determines whether a recorded scene shall be stored (1) or a
 * stored scene shall be recalled (0).
 * <p>
 * The specified Scene number shall be within the range of scene numbers
 * specified for the integration group address.
 * 
 */
public class DPTSceneControl extends AbstractDPT {

	/**
	 * The minor type for this datapoint type.
	 */
	public static final int DPT_SCENE_CONTROL_MINOR = 1;

	/**
	 * Activate a scene.
	 */
	public static final int ACTIVATE_SCENE = 0;

	/**
	 * Learn a scene.
	 */
	public static final int LEARN_SCENE = 1;

	/**
	 * Creates a new instance with the given parameters.
	 * 
	 * @param value
	 *            is the scene number. The value range (bounds inclusive) is
	 *            (0) 0 to 63
	 * @param minor
	 *            the minor type of the datapoint
	 * @param mode
	 *            determines whether the mode is activate scene or learn scene.
	 *            This is the predefined mode activate scene valued 0x00 and
	 *            learn scene valued 0x01 constants must be used
	 */
	public DPTSceneControl(int value, int minor, int mode) {
		// Main type 18 is passed by the byte-array constructor as well, so both ways of building
		// give the same datapoint type. The single byte holds the scene number in bits 0-5 and the
		// learn/activate mode in bit 7, the most significant bit.
		super(DPT_SCENE_CONTROL, minor);
		// The setters below index into pduData, so the one-byte buffer has to be allocated before
		// either of them runs.
		pduData = new byte[1];
		setMode(mode);
		setValue(value);
	}

	/**
	 * Creates a new instance with the given parameters and the default minor
	 * type for the datapoint.
	 * 
	 * @param value
	 *            is the scene number. The value range (bounds inclusive) is
	 *            (0) 0 to 63
	 * @param mode
	 *            determines whether the mode is activate scene or learn scene.
	 *            This is the predefined mode activate scene valued 0x00 and
	 *            learn scene valued 0x01 constants must be used
	 */
	public DPTSceneControl(int value, int mode) {
		this(value, DPT_SCENE_CONTROL_MINOR, mode);
	}

	/**
	 * Creates a new instance of <code>DPTSceneControl</code> with the specified
	 * PDU and minor type.
	 * 
	 * @param pduData
	 *            the PDU for the new datapoint type
	 * @param minor
	 *            the minor type of the datapoint
	 * @throws DPTException
	 *             if the given PDU is not compatible with the supported minor
	 *             type or if the PDU length and types are not supported
	 * @see #AbstractDPT(byte[], int, int)
	 */
	public DPTSceneControl(byte[] pduData, int minor) throws DPTException {
		// Length and minor type checks of the given PDU are left to AbstractDPT; this class does
		// not re-check the scene number range on this path.
		super(pduData, DPT_SCENE_CONTROL, minor);
	}

	/**
	 * Creates a new instance of <code>DPTSceneControl</code> with the specified
	 * PDU and default minor type for the datapoint.
	 * 
	 * @param pduData
	 *            the PDU for the new datapoint type
	 * @throws DPTException
	 *             if the given PDU is not compatible with the supported minor
	 *             type or if the PDU length and types are not supported
	 * @see #AbstractDPT(byte[], int, int)
	 */
	public DPTSceneControl(byte[] pduData) throws DPTException {
		this(pduData, DPT_SCENE_CONTROL_MINOR);
	}

	/**
	 * Sets the scene number value of this datapoint type to the given value.
	 * 
	 * @param value
	 *            is the new scene number value
	 * @throws IllegalArgumentException
	 *             if the value is not in this range (bounds inclusive) [0, 63]
	 */
	private void setValue(int value) {
		// The range check runs before the write, so a rejected value leaves the byte unchanged.
		// The mode in bit 7 is kept. Example: scene 10 is written as 0x0A, or 0x8A when learning.
		assertRange(0, 63, value);
		pduData[0] = (byte) ((pduData[0] & 0x80) | (value & 0x3F));
	}

	/**
	 * Gets the length of the encoded value in bits.
	 * 
	 * @return The length of the encoded value in bits
	 */
	public int getPDUBitsLength() {
		// Must agree with the one-byte buffer.
		return 8;
	}

	/**
	 * Gets the scene number value of this datapoint type.
	 * 
	 * @return The returned value range (bounds inclusive) is [0, 63]
	 */
	public int getValue() {
		// The mask drops bit 7, so a byte of 0x85 reads as scene 5 whatever the mode.
		return (pduData[0] & 0x3F);
	}

	/**
	 * Sets the mode to the given mode.
	 * 
	 * @param mode
	 *            determines whether the mode is activate scene or learn scene.
	 *            This is the predefined mode activate scene valued 0x00 and
	 *            learn scene valued 0x01 constants must be used
	 * @throws IllegalArgumentException
	 *             if the given value is not 0 or 1
	 */
	public void setMode(int mode) {
		// Only the two exact constants are accepted; any other int throws and leaves the byte as
		// it was. Bits 0-5 are not touched here.
		if (mode == LEARN_SCENE) {
			pduData[0] = setBit(pduData[0], 7, true);
		} else if (mode == ACTIVATE_SCENE) {
			pduData[0] = setBit(pduData[0], 7, false);
		} else {
			throw new IllegalArgumentException(new StringBuffer().append(
					"The value should be ").append(ACTIVATE_SCENE).append(
					" or ").append(LEARN_SCENE).append(", but is ").append(
					mode).toString());
		}
	}

	/**
	 * Gets the mode value of this datapoint type.
	 * 
	 * @return The returned value is one of the defined by this datapoint type
	 *         mode constants - {@link #ACTIVATE_SCENE} or
	 *         {@link #LEARN_SCENE}
	 */
	public int getMode() {
		// Any byte with bit 7 set decodes as LEARN_SCENE, whatever the other bits hold.
		return isBitSet(pduData[0], 7) ? LEARN_SCENE : ACTIVATE_SCENE;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DPTSceneControl (");
		toStringCommon(buffer).append("value = ").append(getValue());
		buffer.append(')');
		return buffer.toString();
	}
}
