package com.zalnoren.mbs.services.knx.dpt;

/*******************************************************************************************
 * This class is simple representation of DPT with identifiers 201.xxx (8-Bit enumeration values+status/command)<br>
 * of the Datapoint Types used in KNX communications. 
 *******************************************************************************************/
public class DPT8BitEnumZ extends AbstractDPT {
	
	/** Value used for minor identifier for HVAC Mode Z. */
	public static final int DPT_HVAC_MODE_Z = 100;
	/** Value used for minor identifier for DHW Mode Z. */
	public static final int DPT_DHWMODE_Z = 102;
	/** Value used for minor identifier for HVAC Contr Mode Z. */
	public static final int DPT_HVAC_CONTRMODE_Z = 104;
	/** Value used for minor identifier for Enable H/C Stage Z. */
	public static final int DPT_ENABLE_HCSTAGE_Z = 105;
	/** Value used for minor identifier for Building Mode Z. */
	public static final int DPT_BUILDING_MODE_Z = 107;
	/** Value used for minor identifier for Occ Mode Z. */
	public static final int DPT_OCCMODE_Z = 108;
	/** Value used for minor identifier for HVAC Emerg Mode Z. */
	public static final int DPT_HVAC_EMERGMODE_Z = 109;
	/** Value used for minor identifier for Psu Mode. */
	public static final int DPT_PSU_MODE = 8;
	
	/**
	 * The constructor for DPT8BitEnumZ.
	 * Intializes the necessary members and set the passed <code>value</code> and <code>statusCommand</code>.
	 * @param value is the current value.
	 * @param statusCommand is the current status/command value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT8BitEnumZ(int value, int statusCommand, int minor) {
		// Major number 201. The two bytes hold the enumeration value in byte 0 and the
		// status/command in byte 1.
		super(DPT_8BIT_ENUM_Z, minor);
		this.pduData = new byte[2];
		setValue(value);
		// Both setters write into pduData, so the array is allocated before either of them is
		// called.
		setStatusCommand(statusCommand);
	}

	/**
	 * The constructor for DPT8BitEnumZ.
	 * Intializes the necessary members and set the passed <code>value</code> and <code>statusCommand</code>.
	 * The minor is not specified.
	 * @param value is the current value.
	 * @param statusCommand is the current status/command value.
	 */
	public DPT8BitEnumZ(int value, int statusCommand) {
		this(value, statusCommand, -1);
	}
	
	/**
	 * The constructor for DPT8BitEnumZ.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitEnumZ(byte[] pduData, int minor) throws DPTException {
		super(pduData, DPT_8BIT_ENUM_Z, minor);
	}
	
	/**
	 * The constructor for DPT8BitEnumZ.
	 * Initializes the necessary members and set the PDU data that will be stored. minor is not specified.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitEnumZ(byte[] pduData) throws DPTException {
		this(pduData, -1);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		// 16 bits: one value byte plus one status/command byte.
		return 16;
	}
	
	/**
	 * Set the current value.
	 * 
	 * @param value is the current value
	 */
	public void setValue(int value) {
		// Only the Z sub-types listed here are range-checked. For any other minor, including
		// DPT_PSU_MODE and -1, the value is not checked and only its low eight bits are kept, so
		// 300 is stored as 44.
		switch(minor) {
		case DPT_HVAC_MODE_Z:
		case DPT_DHWMODE_Z:
		case DPT_HVAC_CONTRMODE_Z:
		case DPT_ENABLE_HCSTAGE_Z:
		case DPT_BUILDING_MODE_Z:
		case DPT_OCCMODE_Z:
		case DPT_HVAC_EMERGMODE_Z:
			assertRange(0, 255, value);
			break;
		}
		pduData[0] = (byte)(value & 0xFF);
	}
	
	/**
	 * Set the current status/command value.
	 * 
	 * @param statusCommand is the current status/command value
	 */
	public void setStatusCommand(int statusCommand) {
		// Checked for every minor, unlike the value byte.
		assertRange(0, 255, statusCommand); 
		pduData[1] = (byte)(statusCommand & 0xFF);
	}
	
	/**
	 * Gets currently stored value.
	 * 
	 * @return the current value.
	 */
	public int getValue() {
		// Masked so bytes above 127 read back as 128..255 rather than as negative numbers.
		return (pduData[0] & 0xFF);
	}
	
	/**
	 * Gets currently stored status/command value.
	 * 
	 * @return the current status/command value.
	 */
	public int getStatusCommand() {
		// Same unsigned reading as getValue, applied to the second byte.
		return (pduData[1] & 0xFF);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT8BitEnumZ (");
		toStringCommon(buff).append("value = ").append(getValue()).append(", ").append("statusCommand = ").append(getStatusCommand());
		buff.append(')');
		return buff.toString();
	}	
}
