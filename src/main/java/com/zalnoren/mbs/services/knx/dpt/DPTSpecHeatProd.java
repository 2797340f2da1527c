package com.zalnoren.mbs.services.knx.dpt;

/**
 * List of data fields:<br>
 * <code>({@link #isGas()}, {@link #getBStageLimit()}, {@link #isOil()},
 * {@link #getBurnerType()}, {@link #getPNom()}.)</code>
 * 
 */
public class DPTSpecHeatProd extends AbstractDPT {

	public static final int DPT_SPEC_HEAT_PROD_MINOR = 100;

	/**
	 * Creates a new instance of this class with the specified values.
	 * 
	 * @param pNom
	 *            Nominal power of the boiler - Unit Kilowatt. Data Type:
	 *            Unsigned 16-bit integer Size: 2 Octet Valid range: [0,
	 *            0xFFFF].
	 * @param bStageLimit
	 *            The limit of the power stage expressed in percentage. Data
	 *            Type: Unsigned 8-bit integer Size: 1 Octet Valid range: [0,
	 *            100]
	 * @param burnerType
	 *            The index of the burner type. Size: 1 Octet Valid range: [0,
	 *            255]
	 * @param oil
	 *            The state of the oil supply.
	 * @param gas
	 *            The state of the gas supply.
	 * @param solidState
	 *            The state of the solid fuel supply.
	 */
	public DPTSpecHeatProd(int pNom, int bStageLimit, int burnerType,
			boolean oil, boolean gas, boolean solidState) {
		// Main type 216, minor 100. Five bytes: 0-1 pNom big-endian, 2 the stage limit, 3 the
		// burner type, 4 the fuel flags in bits 0-2 (oil, gas, solid fuel).
		super(DPT_SPEC_HEAT_PROD, DPT_SPEC_HEAT_PROD_MINOR);
		// Allocated before the setters; each setter touches only its own byte or bit, so their
		// order does not matter.
		pduData = new byte[5];
		setPNom(pNom);
		setBStageLimit(bStageLimit);
		setBurnerType(burnerType);
		setOil(oil);
		setGas(gas);
		setSolidState(solidState);
	}

	/**
	 * Creates a new instance of this class with the provided encoded data.
	 * 
	 * @param data
	 *            The encoded data. It has to fulfill the fixed size of this
	 *            class which is 5-bytes.
	 * @throws DPTException
	 *             In case the provided data contains an invalid value.
	 */
	public DPTSpecHeatProd(byte[] data) throws DPTException {
		super(data, DPT_SPEC_HEAT_PROD, DPT_SPEC_HEAT_PROD_MINOR);
	}

	public int getPDUBitsLength() {
		// Five bytes, matching the buffer.
		return 40;
	}

	/**
	 * Gets the value of the Pnom field.
	 * 
	 * @return The value of the Pnom field in KW.
	 */
	public int getPNom() {
		// Both bytes are masked so values above 0x7FFF stay positive: 0xFF, 0xFF gives 65535, not
		// -1.
		return (((pduData[0] & 0xFF) << 8) | ((pduData[1] & 0xFF)));
	}

	/**
	 * Sets the Pnom field of this object.
	 * 
	 * @param pNom
	 *            The new Pnom value in KW.
	 */
	public void setPNom(int pNom) {
		assertRange(0, 0xFFFF, pNom);
		pduData[1] = (byte) (pNom & 0xff);
		// Example: 300 (0x012C) gives byte 0 = 0x01 and byte 1 = 0x2C.
		pduData[0] = (byte) ((pNom >> 8) & 0xff);
	}

	/**
	 * Sets the BStageLimit field of this object.
	 * 
	 * @param bStageLimit
	 *            The new value of the BStageLimit field.
	 */
	public void setBStageLimit(int bStageLimit) {
		// Limited to 100 because the field is a percentage, although the byte could hold up to
		// 255.
		assertRange(0, 100, bStageLimit);
		pduData[2] = (byte) (bStageLimit & 0xff);
	}

	/**
	 * Gets the stage limit parameter of this object.
	 * 
	 * @return The stage limit parameter in percentage.
	 */
	public int getBStageLimit() {
		// Masked so a received byte above 0x7F reads as 128-255 rather than negative; values above
		// 100 in a received PDU are not rejected here.
		return pduData[2] & 0xFF;
	}

	/**
	 * Sets the burner type selector.
	 * 
	 * @param bType
	 *            The index of the burner type.
	 */
	public void setBurnerType(int bType) {
		assertRange(0, 255, bType);
		pduData[3] = (byte) (bType & 0xff);
	}

	/**
	 * Sets the Oil field of this object.
	 * 
	 * @param flag
	 *            <code>true</code> to enable the oil field flag.
	 */
	public void setOil(boolean flag) {
		// Bits 3-7 of byte 4 are never written by this class.
		pduData[4] = setBit(pduData[4], 0, flag);
	}

	/**
	 * Sets the Gas field of this object.
	 * 
	 * @param flag
	 *            <code>true</code> to enable the Gas field flag.
	 */
	public void setGas(boolean flag) {
		pduData[4] = setBit(pduData[4], 1, flag);
	}

	/**
	 * Sets the SolidState field of this object.
	 * 
	 * @param flag
	 *            <code>true</code> to enable the SolidState flag.
	 */
	public void setSolidState(boolean flag) {
		pduData[4] = setBit(pduData[4], 2, flag);
	}

	public int getBurnerType() {
		return pduData[3] & 0xFF;
	}

	/**
	 * Checks whether the Oil supply is enabled.
	 * 
	 * @return <code>true</code> if the oil supply is enabled.
	 */
	public boolean isOil() {
		return isBitSet(pduData[4], 0);
	}

	/**
	 * Checks whether the Gas supply is enabled.
	 * 
	 * @return <code>true</code> if the gas supply is enabled.
	 */
	public boolean isGas() {
		return isBitSet(pduData[4], 1);
	}

	/**
	 * Checks whether the Solid fuel supply is enabled.
	 * 
	 * @return <code>true</code> if the solid fuel supply is enabled.
	 */
	public boolean isSolidState() {
		return isBitSet(pduData[4], 2);
	}

	/**
	 * Provides an informative representation of this object.
	 * 
	 * @return a <code>String</code> representation of this object.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DPTSpecHeatProd (");
		toStringCommon(result).append("pNom = ").append(getPNom()).append(
				", ").append("bStageLimit = ").append(getBStageLimit()).append(
				", ").append("getBurnerType = ").append(getBurnerType()).append(
				", ").append("oil = ").append(isOil()).append(", ").append(
				"gas = ").append(isGas()).append(", ").append("solidState = ")
				.append(isSolidState());
		result.append(')');
		return result.toString();
	}
}
