package com.zalnoren.mbs.services.knx.dpt;

/**
 * List of data fields: <code>(prelBurner
 * {@link #getPrelBurner()}</code>)<br>
 * <code>({@link #isChimneySweep()},
 * {@link #isReducedAvailability()}, {@link #isReqNextBoiler()},
 * {@link #isReqNextStage()})</code>)<br>
 * <code>({@link #isTempBoilerValid()},
 * {@link #isPrelBurnerValid()}, {@link #isFault()}, {@link #isSummerMode()},
 * {@link #isOffPerm()}, {@link #isNoHeatAvailable()})</code>)<br>
 * <code>({@link #isStatusBurnerStage1Enable()},
 * {@link #isStatusBurnerStage2Enable()})</code>)
 * 
 */
public class DPTStatusBOC extends AbstractDPT {

	public static final int DPT_STATUS_BOC_MINOR = 100;

	/**
	 * Five bytes: 0-1 the boiler temperature as signed 16-bit big-endian, 2 the preliminary burner
	 * load, 3 four request flags in bits 0-3, 4 eight status flags in bits 0-7.
	 */
	public DPTStatusBOC(int tempBoiler, int prelBurner,
			boolean tempBoilerValid, boolean prelBurnerValid, boolean fault,
			boolean summerMode, boolean offPerm, boolean noHeatAvailable,
			boolean statusBurnerStage1Enable,
			boolean statusBurnerStage2Enable, boolean reqNextStage,
			boolean reqNextBoiler, boolean reducedAvailability,
			boolean chimneySweep) {
		// Main type 215, minor 100.
		super(DPT_STATUS_BOC, DPT_STATUS_BOC_MINOR);
		// Allocated before the setters; each one writes only its own byte or bit, so the order of
		// the calls does not matter.
		pduData = new byte[5];
		setTempBoiler(tempBoiler);
		setPrelBurner(prelBurner);
		setTempBoilerValid(tempBoilerValid);
		setPrelBurnerValid(prelBurnerValid);
		setFault(fault);
		setSummerMode(summerMode);
		setOffPerm(offPerm);
		setNoHeatAvailable(noHeatAvailable);
		setStatusBurnerStage1Enable(statusBurnerStage1Enable);
		setStatusBurnerStage2Enable(statusBurnerStage2Enable);
		setReqNextStage(reqNextStage);
		setReqNextBoiler(reqNextBoiler);
		setReducedAvailability(reducedAvailability);
		setChimneySweep(chimneySweep);
	}

	public DPTStatusBOC(byte[] data) throws DPTException {
		super(data, DPT_STATUS_BOC, DPT_STATUS_BOC_MINOR);
	}

	public int getPDUBitsLength() {
		// Five bytes, matching the buffer.
		return 40;
	}

	/**
	 * Gets the temperature of the boiler from the encoded value of this object.
	 * 
	 * @return The temperature of the boiler.
	 */
	public int getTempBoiler() {
		// The high byte is left unmasked so its sign carries through, giving a signed 16-bit
		// result. The low byte is masked so its sign bits cannot overwrite the high byte. Example:
		// bytes 0xCA, 0xAE read as -13650.
		return ((pduData[0] << 8) | ((pduData[1] & 0xFF)));
	}

	/**
	 * Sets the temperature of the boiler.
	 * 
	 * @param tempBoiler
	 *            The temperature of the boiler. Valid range [-273, 655.34]
	 */
	public void setTempBoiler(int tempBoiler) {
		// The check is made on the value divided by 50, so the accepted raw range is -13650 to
		// 32767. 32767 / 50 = 655.34 passes, 32768 / 50 = 655.36 fails, and -13651 / 50 = -273.02
		// fails. The upper limit keeps the value inside a signed 16-bit field.
		assertRange(-273.0, 655.343, tempBoiler / 50F);
		pduData[1] = (byte) (tempBoiler & 0xff);
		// Example: 3000 is stored as 0x0B, 0xB8.
		pduData[0] = (byte) ((tempBoiler >> 8) & 0xff);
	}

	/**
	 * Sets the preliminary burner load.
	 * 
	 * @param prelBurner
	 *            The percentage of the burner power. Valid range [0, 100].
	 */
	public void setPrelBurner(int prelBurner) {
		// Stored unscaled, so 100 is written as 0x64.
		assertRange(0, 100, prelBurner);
		pduData[2] = (byte) (prelBurner & 0xff);
	}

	/**
	 * Gets the preliminary burner load.
	 * 
	 * @return The preliminary burner value expressed in percents.
	 */
	public int getPrelBurner() {
		// Masked so a received byte above 0x7F is not returned as a negative number.
		return pduData[2] & 0xFF;
	}

	/**
	 * Sets the Tempboiler valid flag.
	 * 
	 * @param tempBoilerValid
	 *            <code>true</code> to enable the flag.
	 */
	public void setTempBoilerValid(boolean tempBoilerValid) {
		// The validity, fault, mode and burner stage flags all share byte 4, one bit each from 0
		// to 7.
		pduData[4] = setBit(pduData[4], 0, tempBoilerValid);
	}

	/**
	 * Sets the PrelBurner valid flag.
	 * 
	 * @param prelBurnerValid
	 *            <code>true</code> to enable the flag.
	 */
	public void setPrelBurnerValid(boolean prelBurnerValid) {
		pduData[4] = setBit(pduData[4], 1, prelBurnerValid);
	}

	/**
	 * Sets the fault flag.
	 * 
	 * @param fault
	 *            <code>true</code> to enable the flag.
	 */
	public void setFault(boolean fault) {
		pduData[4] = setBit(pduData[4], 2, fault);
	}

	/**
	 * Sets the summerMode flag.
	 * 
	 * @param summerMode
	 *            <code>true</code> to enable the flag.
	 */
	public void setSummerMode(boolean summerMode) {
		pduData[4] = setBit(pduData[4], 3, summerMode);
	}

	/**
	 * Sets the offPerm flag.
	 * 
	 * @param offPerm
	 *            <code>true</code> to enable the flag.
	 */
	public void setOffPerm(boolean offPerm) {
		pduData[4] = setBit(pduData[4], 4, offPerm);
	}

	/**
	 * Sets the noHeatAvailable flag.
	 * 
	 * @param noHeatAvailable
	 *            <code>true</code> to enable the flag.
	 */
	public void setNoHeatAvailable(boolean noHeatAvailable) {
		pduData[4] = setBit(pduData[4], 5, noHeatAvailable);
	}

	/**
	 * Sets the statusBurnerStage1Enable flag.
	 * 
	 * @param statusBurnerStage1Enable
	 *            <code>true</code> to enable the flag.
	 */
	public void setStatusBurnerStage1Enable(boolean statusBurnerStage1Enable) {
		pduData[4] = setBit(pduData[4], 6, statusBurnerStage1Enable);
	}

	/**
	 * Sets the BurnerStage2Enable flag.
	 * 
	 * @param statusBurnerStage2Enable
	 *            <code>true</code> to enable the flag.
	 */
	public void setStatusBurnerStage2Enable(boolean statusBurnerStage2Enable) {
		pduData[4] = setBit(pduData[4], 7, statusBurnerStage2Enable);
	}

	/**
	 * Sets the reqNextStage flag.
	 * 
	 * @param reqNextStage
	 *            <code>true</code> to enable the flag.
	 */
	public void setReqNextStage(boolean reqNextStage) {
		// The request, availability and chimney sweep flags use bits 0-3 of byte 3, apart from the
		// status flags in byte 4; bits 4-7 of byte 3 are never written.
		pduData[3] = setBit(pduData[3], 0, reqNextStage);
	}

	/**
	 * Sets the reqNextBoiler flag.
	 * 
	 * @param reqNextBoiler
	 *            <code>true</code> to enable the flag.
	 */
	public void setReqNextBoiler(boolean reqNextBoiler) {
		pduData[3] = setBit(pduData[3], 1, reqNextBoiler);
	}

	/**
	 * Sets the reducedAvailability flag.
	 * 
	 * @param reducedAvailability
	 *            <code>true</code> to enable the flag.
	 */
	public void setReducedAvailability(boolean reducedAvailability) {
		pduData[3] = setBit(pduData[3], 2, reducedAvailability);
	}

	/**
	 * Sets the chimneySweep flag.
	 * 
	 * @param chimneySweep
	 *            <code>true</code> to enable the flag.
	 */
	public void setChimneySweep(boolean chimneySweep) {
		pduData[3] = setBit(pduData[3], 3, chimneySweep);
	}

	public boolean isTempBoilerValid() {
		return isBitSet(pduData[4], 0);
	}

	public boolean isPrelBurnerValid() {
		return isBitSet(pduData[4], 1);
	}

	public boolean isFault() {
		return isBitSet(pduData[4], 2);
	}

	public boolean isSummerMode() {
		return isBitSet(pduData[4], 3);
	}

	public boolean isOffPerm() {
		return isBitSet(pduData[4], 4);
	}

	public boolean isNoHeatAvailable() {
		return isBitSet(pduData[4], 5);
	}

	public boolean isStatusBurnerStage1Enable() {
		return isBitSet(pduData[4], 6);
	}

	public boolean isStatusBurnerStage2Enable() {
		return isBitSet(pduData[4], 7);
	}

	public boolean isReqNextStage() {
		return isBitSet(pduData[3], 0);
	}

	public boolean isReqNextBoiler() {
		return isBitSet(pduData[3], 1);
	}

	public boolean isReducedAvailability() {
		return isBitSet(pduData[3], 2);
	}

	public boolean isChimneySweep() {
		return isBitSet(pduData[3], 3);
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DPTStatusBOC (");
		toStringCommon(result).append("tempBoiler = ").append(getTempBoiler()).append(", ")
				.append("prelBurner = ").append(getPrelBurner()).append(", ")
				.append("tempBoilerValid = ").append(isTempBoilerValid()).append(", ")
				.append("prelBurnerValid = ").append(isPrelBurnerValid()).append(", ")
				.append("fault = ").append(isFault()).append(", ")
				.append("summerMode = ").append(isSummerMode()).append(", ")
				.append("offPerm = ").append(isOffPerm()).append(", ")
				.append("noHeatAvailable = ").append(isNoHeatAvailable()).append(", ")
				.append("statusBurnerStage1Enable = ").append(isStatusBurnerStage1Enable())
				.append(", ")
				.append("statusBurnerStage2Enable = ").append(isStatusBurnerStage2Enable())
				.append(", ")
				.append("reqNextStage = ").append(isReqNextStage()).append(", ")
				.append("reqNextBoiler = ").append(isReqNextBoiler()).append(", ")
				.append("reducedAvailability = ").append(isReducedAvailability()).append(", ")
				.append("chimneySweep = ").append(isChimneySweep());
		result.append(')');
		return result.toString();
	}
}
