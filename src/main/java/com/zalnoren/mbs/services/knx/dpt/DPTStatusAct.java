package com.zalnoren.mbs.services.knx.dpt;

/**
 * Status of an actuator: actual position and the failure, manual override,
 * calibration mode and valve kick flags.
 * 
 */
public class DPTStatusAct extends AbstractDPT {

	public static final int DPT_STATUS_ACT_MINOR = 105;

	/**
	 * Creates a new instance with the given parameters.
	 * 
	 * @param actPos
	 *            Actual position of the T instance in percentage. This data
	 *            field is mandatory.
	 * @param failure
	 *            <code>true</code> indicates Closure to 0% not possible.
	 * @param manualOverride
	 *            <code>true</code> indicates that manual override is active.
	 * @param calibrationMode
	 *            <code>true</code> indicates that calibration mode is active.
	 * @param valveKick
	 *            <code>true</code> indicates that valve kick is active.
	 */
	public DPTStatusAct(int actPos, boolean failure, boolean manualOverride,
			boolean calibrationMode, boolean valveKick) {
		// Main type 207, minor 105. Byte 0 holds the position as a plain percentage 0-100; byte 1
		// holds flags in bits 0-3: failure, manual override, calibration mode, valve kick.
		super(DPT_STATUS_ACT, DPT_STATUS_ACT_MINOR);
		// Allocated before the setters; each setter writes only its own byte or bit, so the order
		// of the calls does not matter.
		pduData = new byte[2];
		setActPos(actPos);
		setFailure(failure);
		setManualOverride(manualOverride);
		setCalibrationMode(calibrationMode);
		setValveKick(valveKick);
	}

	/**
	 * Creates a new instance with the given encoded PDU.
	 * 
	 * @param pdu
	 *            The encoded data
	 * @throws DPTException
	 *             If any supported field decoded from the given PDU fails
	 *             decoding or verification
	 */
	public DPTStatusAct(byte[] pdu) throws DPTException {
		// This class does not re-check field ranges on this path; a position byte above 100 still
		// decodes through getActPos.
		super(pdu, DPT_STATUS_ACT, DPT_STATUS_ACT_MINOR);
	}

	/**
	 * Gets the length of the PDU in bits. The returned value for this datapoint
	 * type is 16 bits.
	 * 
	 * @see DPTStatusAct
	 * @see AbstractDPT
	 */
	public int getPDUBitsLength() {
		// Two bytes, matching the buffer.
		return 16;
	}

	/**
	 * Sets the value of the actual position field to the given value. This must
	 * a number between <code>0</code> and <code>100</code> - both inclusive.
	 * 
	 * @param actPos
	 *            the actual position in percents.
	 * @throws IllegalArgumentException
	 *             When the given number is not between <code>0</code> and
	 *             <code>100</code>.
	 */
	public void setActPos(int actPos) {
		assertRange(0, 100, actPos);
		// Stored unscaled, one unit per percent: 75 becomes 0x4B and 100 becomes 0x64.
		pduData[0] = (byte) (actPos & 0xff);
	}

	/**
	 * Sets the value of the Failure field. Use <code>true</code> to indicate
	 * that the closure to 0% is not possible.
	 * 
	 * @param flag
	 *            <code>true</code> when failure occurred or <code>false</code>
	 *            otherwise.
	 */
	public void setFailure(boolean flag) {
		// true means closing to 0% is not possible.
		pduData[1] = setBit(pduData[1], 0, flag);
	}

	/**
	 * Sets the value of the Manual Override field. Use <code>true</code>
	 * to indicate that the manual override is active.
	 * 
	 * @param flag
	 *            <code>true</code> to indicate that the manual override is
	 *            active or <code>false</code> otherwise.
	 */
	public void setManualOverride(boolean flag) {
		pduData[1] = setBit(pduData[1], 1, flag);
	}

	/**
	 * Sets the value of the Calibration Mode field. Use <code>true</code> to
	 * indicate that the calibration mode is active.
	 * 
	 * @param flag
	 *            <code>true</code> to indicate that the calibration mode is
	 *            active or <code>false</code> otherwise.
	 */
	public void setCalibrationMode(boolean flag) {
		pduData[1] = setBit(pduData[1], 2, flag);
	}

	/**
	 * Sets the value of the Valve Kick field. Use <code>true</code> to indicate
	 * that the valve kick is active.
	 * 
	 * @param flag
	 *            <code>true</code> when the valve kick is active or
	 *            <code>false</code> otherwise.
	 */
	public void setValveKick(boolean flag) {
		// Bits 4-7 of byte 1 are never written.
		pduData[1] = setBit(pduData[1], 3, flag);
	}

	/**
	 * Gets the value of the Actual Position field,
	 * 
	 * @return The actual position in percents.
	 */
	public int getActPos() {
		// Masked to 0-255 so a received byte above 0x7F does not come back negative.
		return pduData[0] & 0xFF;
	}

	/**
	 * Returns the value of the Failure field.
	 * 
	 * @return The flag value.
	 */
	public boolean isFailure() {
		return isBitSet(pduData[1], 0);
	}

	/**
	 * Returns the value of the Manual Override field.
	 * 
	 * @return The flag value.
	 */
	public boolean isManualOverride() {
		return isBitSet(pduData[1], 1);
	}

	/**
	 * Returns the value of the Calibration Mode field.
	 * 
	 * @return The flag value.
	 */
	public boolean isCalibrationMode() {
		return isBitSet(pduData[1], 2);
	}

	/**
	 * Returns the value of the Valve Kick field.
	 * 
	 * @return The flag value.
	 */
	public boolean isValveKick() {
		return isBitSet(pduData[1], 3);
	}

	/**
	 * Returns the string representation of this object.
	 * 
	 * @return The string which contains most of the information stored in this
	 *         datapoint type instance.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DPTStatusAct (");
		toStringCommon(result).append("actPos = ").append(getActPos())
				.append(", ").append("failure = ").append(isFailure()).append(
						", ").append("manualOverride = ").append(
						isManualOverride()).append(", ").append(
						"calibrationMode = ").append(isCalibrationMode())
				.append(", ").append("valveKick = ").append(isValveKick());
		result.append(')');
		return result.toString();
	}
}
