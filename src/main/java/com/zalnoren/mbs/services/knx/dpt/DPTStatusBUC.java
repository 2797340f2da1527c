package com.zalnoren.mbs.services.knx.dpt;

/**
 * List of data fields:<br>
 * <code>({@link #setFault(boolean)},
 * {@link #setStatusStage2(boolean)}, {@link #setStatusStage1(boolean)}
 * {@link #isPrelBurnerValid()})</code>)
 * 
 */
public class DPTStatusBUC extends AbstractDPT {

	public static final int DPT_STATUS_BUC_MINOR = 100;

	/**
	 * Creates a new instance of this datapoint type by the provided values.
	 * 
	 * @param prelBurner
	 *            Value in percentage of the max. power input of the burner used
	 *            for signalling the preliminary load of the boiler to another
	 *            burner (used by a buffering controller). Data Type:
	 *            Percentage Size: 1 Octet Valid range: [0, 100]
	 * @param pb_valid
	 *            <code>true</code> to use the SetPB value as preliminary value
	 *            of the burner.
	 * @param fault
	 *            <code>true</code> for error.
	 * @param s1_status
	 *            <code>true</code> if the boiler is active.
	 * @param s2_status
	 *            <code>true</code> if the boiler is active.
	 */
	public DPTStatusBUC(int prelBurner, boolean pb_valid, boolean fault,
			boolean s1_status, boolean s2_status) {
		// Two bytes: byte 0 the preliminary burner load in percent, byte 1 flags in bits 0-3: load
		// valid, fault, stage 1, stage 2.
		super(DPT_STATUS_BUC, DPT_STATUS_BUC_MINOR);
		// Allocated before the setters; each one writes only its own byte or bit, so the order of
		// the calls does not matter.
		pduData = new byte[2];
		setPrelBurner(prelBurner);
		setPrelBurnerValid(pb_valid);
		setFault(fault);
		setStatusStage1(s1_status);
		setStatusStage2(s2_status);
	}

	/**
	 * Creates a new instance of this class based on the provided encoded data.
	 * 
	 * @param data
	 *            The encoded data. For this datapoint type it must contain
	 *            exactly 2-bytes.
	 * @throws DPTException
	 *             if the data is illegal.
	 */
	public DPTStatusBUC(byte[] data) throws DPTException {
		// This class does not re-check field ranges on this path; a load byte above 100 still
		// decodes.
		super(data, DPT_STATUS_BUC, DPT_STATUS_BUC_MINOR);
	}

	public int getPDUBitsLength() {
		// Two bytes, matching the buffer.
		return 16;
	}

	/**
	 * Sets the preliminary burner load of the boiler.
	 * 
	 * @param prelBurner
	 *            The preliminary burner load in percentage. Valid range [0,
	 *            100].
	 */
	public void setPrelBurner(int prelBurner) {
		assertRange(0, 100, prelBurner);
		// Stored unscaled: 40 becomes 0x28.
		pduData[0] = (byte) (prelBurner & 0xff);
	}

	/**
	 * Sets the Setpb valid flag.
	 * 
	 * @param prelBurnerValid
	 *            <code>true</code> to use the PB value as preliminary value of
	 *            the burner.
	 */
	public void setPrelBurnerValid(boolean prelBurnerValid) {
		// Bits 4-7 of byte 1 are never written.
		pduData[1] = setBit(pduData[1], 0, prelBurnerValid);
	}

	/**
	 * Sets the fault flag.
	 * 
	 * @param fault
	 *            <code>true</code> if there is an error.
	 */
	public void setFault(boolean fault) {
		pduData[1] = setBit(pduData[1], 1, fault);
	}

	/**
	 * Sets the stage 1 flag.
	 * 
	 * @param state
	 *            <code>true</code> if the main pump is active.
	 */
	public void setStatusStage1(boolean state) {
		pduData[1] = setBit(pduData[1], 2, state);
	}

	/**
	 * Sets the stage 2 value.
	 * 
	 * @param state
	 *            <code>true</code> if the main pump is active.
	 */
	public void setStatusStage2(boolean state) {
		pduData[1] = setBit(pduData[1], 3, state);
	}

	/**
	 * Gets the value of the preliminary burner field.
	 * 
	 * @return The percentage value of the burner if the field is valid.
	 */
	public int getPrelBurner() {
		// Masked to 0-255. Per the doc above, the value is only meaningful while
		// isPrelBurnerValid() is true.
		return pduData[0] & 0xFF;
	}

	/**
	 * Gets the value of the Valid flag of the preliminary burner field.
	 * 
	 * @return <code>true</code> if the value of the preliminary burner field is
	 *         valid.
	 */
	public boolean isPrelBurnerValid() {
		return isBitSet(pduData[1], 0);
	}

	/**
	 * Gets the value of the fault flag.
	 * 
	 * @return <code>true</code> if there is fault active.
	 */
	public boolean isFault() {
		return isBitSet(pduData[1], 1);
	}

	/**
	 * Gets the value of the first stage flag.
	 * 
	 * @return <code>true</code> if the main pump is active.
	 */
	public boolean isStatusStage1() {
		return isBitSet(pduData[1], 2);
	}

	/**
	 * Gets the value of the second stage flag.
	 * 
	 * @return <code>true</code> if the main pump is active.
	 */
	public boolean isStatusStage2() {
		return isBitSet(pduData[1], 3);
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DPTStatusBUC (");
		toStringCommon(result).append("prelBurner = ").append(
				getPrelBurner()).append(", ").append("prelBurnerValid = ")
				.append(isPrelBurnerValid()).append(", ").append("fault = ")
				.append(isFault()).append(", ").append("statusStage1 = ")
				.append(isStatusStage1()).append(", ").append("statusStage2 = ")
				.append(isStatusStage2());
		result.append(')');
		return result.toString();
	}
}
