package com.zalnoren.mbs.services.knx.dpt;

/**
 * <p>
 * STATUS_AHU:
 * <p>
 * <ul>
 * <li>0 - Fault:0=No fault, 1=Fault acknowledged</li>
 * <li>1 - Fan Active:0=Fan Inactive/off, 1=Fan Active/on</li>
 * <li>2 - Heat:0=Heating Inactive, 1=Heating Active</li>
 * <li>3 - Cool:0=Cooling Inactive, 1=Cooling Active (NOTE: Free Cooling -
 * outside temperature load coil cooling is indicated as Active)</li>
 * <li>4 - Reserved for future use</li>
 * <li>5 - Reserved for future use</li>
 * <li>6 - Reserved for future use</li>
 * <li>7 - Reserved for future use</li>
 * </ul>
 * <p>
 * Compatible datapoint types:
 * <ul>
 * <li>{@link DPTStatusAHU} - this is the 8-bit
 * implementation of the type.</li>
 * </ul>
 * </p>
 * <p>
 * The list of data fields is:<code>{@link #isHeat()}, {@link #isCool()},
 * {@link #isFault()}, {@link #isFanActive()}.</code>
 * 
 */
public class DPTStatusAHU extends AbstractDPT {

	/**
	 * The minor type of the supported datapoint type.
	 */
	public static final int DPT_STATUS_AHU_MINOR = 106;

	/**
	 * Creates a new datapoint type with the provided values.
	 * <p>
	 * <ul>
	 * <li>fault data field - see {@link #isFault()}.</li>
	 * <li>fanActive data field - see {@link #isFanActive()}.</li>
	 * <li>heat data field - see {@link #isHeat()}.</li>
	 * <li>cool data field - see {@link #isCool()}.</li>
	 * </ul>
	 * </p>
	 */
	public DPTStatusAHU(boolean fault, boolean fanActive, boolean heat,
			boolean cool) {
		// Main type 21, minor 106. One byte: bit 0 fault, bit 1 fan active, bit 2 heat, bit 3
		// cool; bits 4-7 are reserved.
		super(DPT_STATUS_AHU, DPT_STATUS_AHU_MINOR);
		// Allocated before the setters. The buffer starts zeroed and no setter touches bits 4-7,
		// so values built here always carry 0 in the reserved bits.
		pduData = new byte[1];
		setFault(fault);
		setFanActive(fanActive);
		setHeat(heat);
		setCool(cool);
	}

	/**
	 * Constructs an instance of this class by the encoded value.
	 * 
	 * @param pduData
	 *            The encoded value.
	 * @throws DPTException
	 *             if the PDU is not compatible with this class.
	 */
	public DPTStatusAHU(byte[] pduData) throws DPTException {
		// The reserved bits of a received PDU are kept as they came in; no getter reads them.
		super(pduData, DPT_STATUS_AHU, DPT_STATUS_AHU_MINOR);
	}

	/**
	 * Gets the length of the encoded value in bits.
	 * 
	 * @return The number of bits needed for the encoded value.
	 */
	public int getPDUBitsLength() {
		// One byte, matching the buffer.
		return 8;
	}

	/**
	 * Sets the flag indicating whether there is a fault of the AHU.
	 * <p>
	 * Data Type - Boolean:<br>
	 * 0 - No fault<br>
	 * 1 - Fault acknowledged
	 * </p>
	 * 
	 * @param flag
	 *            new flag value
	 */
	public void setFault(boolean flag) {
		// Each setter changes only its own bit and leaves the rest of the byte intact.
		pduData[0] = setBit(pduData[0], 0, flag);
	}

	/**
	 * Sets the flag indicating whether the fan of the AHU is active.
	 * <p>
	 * Data Type - Boolean:<br>
	 * 0 - Fan Inactive/Off<br>
	 * 1 - Fan Active/On
	 * </p>
	 * 
	 * @param flag
	 *            new flag value
	 */
	public void setFanActive(boolean flag) {
		pduData[0] = setBit(pduData[0], 1, flag);
	}

	/**
	 * Sets the flag indicating whether the heating of the AHU is active.
	 * <p>
	 * Data Type - Boolean:<br>
	 * 0 - Heating Inactive<br>
	 * 1 - Heating Active
	 * </p>
	 * 
	 * @param flag
	 *            new flag value
	 */
	public void setHeat(boolean flag) {
		pduData[0] = setBit(pduData[0], 2, flag);
	}

	/**
	 * Sets the flag indicating whether the cooling of the AHU is active.
	 * <p>
	 * Data Type - Boolean:<br>
	 * 0 - Cooling Inactive<br>
	 * 1 - Cooling Active (NOTE: Free Cooling - outside temperature load coil
	 * cooling is indicated as Active)
	 * </p>
	 * 
	 * @param flag
	 *            new flag value
	 */
	public void setCool(boolean flag) {
		// Free cooling counts as active, so it sets this bit too.
		pduData[0] = setBit(pduData[0], 3, flag);
	}

	/**
	 * Checks whether the <code>FAULT</code> data field is set.
	 * 
	 * @return <code>true</code> if a fault is acknowledged.<br/>
	 *         <code>false</code> if there is no fault.
	 */
	public boolean isFault() {
		// true means a fault has been acknowledged, not just that one is present.
		return isBitSet(pduData[0], 0);
	}

	/**
	 * Checks whether the <code>Fan Active</code> data field is set.
	 * 
	 * @return <code>true</code> if a fan active.<br/>
	 *         <code>false</code> if the fan is off.
	 */
	public boolean isFanActive() {
		return isBitSet(pduData[0], 1);
	}

	/**
	 * Checks whether the <code>Heat</code> data field is set.
	 * 
	 * @return <code>true</code> if a heat is active.<br/>
	 *         <code>false</code> if the heat is off.
	 */
	public boolean isHeat() {
		return isBitSet(pduData[0], 2);
	}

	/**
	 * Checks whether the <code>Cool</code> data field is set.
	 * 
	 * @return <code>true</code> if a cool is active.<br/>
	 *         <code>false</code> if the cool is off.
	 */
	public boolean isCool() {
		return isBitSet(pduData[0], 3);
	}

	/**
	 * Generates a textual representation of this datapoint type instance which
	 * contains the decoded values of its parameters..
	 * 
	 * @return textual representation of this object
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("DPTStatusAHU (");
		toStringCommon(result).append("fault = ").append(isFault()).append(
				", ").append("fanActive = ").append(isFanActive()).append(", ")
				.append("heat = ").append(isHeat()).append(", ")
				.append("cool = ").append(isCool());
		result.append(')');
		return result.toString();
	}
}
