package com.zalnoren.mbs.services.knx.dpt;

/*******************************************************************************************
 * This class is simple representation of DPT with identifiers 20.xxx (8-Bit enumeration values)<br>
 * of the Datapoint Types used in KNX communications. 
 *******************************************************************************************/
public class DPT8BitEnum extends AbstractDPT {
	/** Value used for minor identifier for  SCLO Mode.*/
	public static final int DPT_SCLO_MODE = 1;
	/** Value used for minor identifier for Building Mode.*/
	public static final int DPT_BUILDING_MODE = 2;
	/** Value used for minor identifier for  Occ Mode.*/
	public static final int DPT_OCC_MODE = 3;
	/** Value used for minor identifier for Priority.*/
	public static final int DPT_PRIORITY = 4;
	/** Value used for minor identifier for lightApplication Mode.*/
	public static final int DPT_LIGHTAPPLICATION_MODE = 5;
	/** Value used for minor identifier for Application Area.*/
	public static final int DPT_APPLICATION_AREA = 6;
	/** Value used for minor identifier for Alarm Class Type.*/
	public static final int DPT_ALARMCLASS_TYPE = 7;
	/** Value used for minor identifier for Psu Mode.*/
	public static final int DPT_PSU_MODE = 8;
	/** Value used for minor identifier for Error Class System.*/
	public static final int DPT_ERRORCLASS_SYSTEM = 11;
	/** Value used for minor identifier for Error Class HVAC.*/
	public static final int DPT_ERRORCLASS_HVAC = 12;
	/** Value used for minor identifier for Time Delay.*/
	public static final int DPT_TIME_DELAY = 13;
	
	
	
	
	/** Value used for minor identifier for Fuel Type.*/
	public static final int DPT_FUEL_TYPE = 100;
	/** Value used for minor identifier for Burner Type.*/
	public static final int DPT_BURNER_TYPE = 101;
	/** Value used for minor identifier for HVAC Mode.*/
	public static final int DPT_HVAC_MODE = 102;
	/** Value used for minor identifier for DHW Mode.*/
	public static final int DPT_DHW_MODE = 103;
	/** Value used for minor identifier for Loadpriority.*/
	public static final int DPT_LOADPRIORITY = 104;
	/** Value used for minor identifier for HVAC Contr Mode.*/
	public static final int DPT_HVAC_CONTR_MODE = 105;
	/** Value used for minor identifier for HVAC Emerg Mode.*/
	public static final int DPT_HVAC_EMERG_MODE = 106;
	/** Value used for minor identifier for Change Over Mode.*/
	public static final int DPT_CHANGEOVER_MODE = 107;
	/** Value used for minor identifier for Valve Mode.*/
	public static final int DPT_VALVE_MODE = 108;
	/** Value used for minor identifier for Damper Mode.*/
	public static final int DPT_DAMPER_MODE = 109;
	/** Value used for minor identifier for Heater Mode. */
	public static final int DPT_HEATER_MODE = 110;
	/** Value used for minor identifier for Fan Mode.*/
	public static final int DPT_FAN_MODE = 111;
	/** Value used for minor identifier for Master Slave Mode.*/
	public static final int DPT_MASTERSLAVE_MODE = 112;
	/** Value used for minor identifier for Status Room Setp.*/
	public static final int DPT_STATUSROOM_SETP = 113;
	
	
	/** Value used for minor identifier for Behaviour Lock / Unlock.*/
	public static final int DPT_BEHAVIOUR_LOCK_UNLOCK = 600;
	/** Value used for minor identifier for Behaviour Bus Power Up / Down.*/
	public static final int DPT_BEHAVIOUR_BUS_POWER_UP_DOWN = 601;
	
	
	/** Value used for minor identifier for Comm Mode.*/
	public static final int DPT_COMMMODE = 1000;
	/** Value used for minor identifier for Additional Types.*/
	public static final int DPT_ADDINFO_TYPES = 1001;
	/** Value used for minor identifier for RF Modeselect.*/
	public static final int DPT_RF_MODESELECT = 1002;
	/** Value used for minor identifier for RF Filterselect.*/
	public static final int DPT_RF_FILTERSELECT = 1003;
	
	/**
	 * The constructor for DPT8BitEnum.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * @param value is the current value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT8BitEnum(int value, int minor) {
		// Major number 20. A single byte holds the enumeration value.
		super(DPT_8BIT_ENUM, minor);
		this.pduData = new byte[1];
		setValue(value);
	}

	/**
	 * The constructor for DPT8BitEnum.
	 * Initializes the necessary members and set the passed <code>value</code>
	 * The minor is set to -1.
	 * @param value is the current value.
	 */
	public DPT8BitEnum(int value) {
		// With minor -1 no case in setValue matches, so the default range 0..255 applies.
		this(value, -1);
	}
	
	/**
	 * The constructor for DPT8BitEnum.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitEnum(byte[] pduData, int minor) throws DPTException {
		// getValue reads only index 0. No length check is made here on the array passed in.
		super(pduData, DPT_8BIT_ENUM, minor);
	}
	
	/**
	 * The constructor for DPT8BitEnum.
	 * Initializes the necessary members and set the PDU data that will be stored, minor is set to -1.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT8BitEnum(byte[] pduData) throws DPTException {
		this(pduData, -1);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		return 8;
	}
	
	/**
	 * Set the current value.
	 * 
	 * @param value is the current value
	 */
	public void setValue(int value) {
		// Each sub-type has its own allowed range, and the check runs before the byte is written.
		// A minor not listed here, including -1, falls to the default 0..255, which is the full
		// range of one byte.
		switch(minor) {
				
		// These sub-types accept any value that fits in the byte.
		case DPT_PRIORITY:
		case DPT_FUEL_TYPE:
		case DPT_BURNER_TYPE:
		case DPT_HVAC_MODE:
		case DPT_DHW_MODE:
		case DPT_LOADPRIORITY:
		case DPT_HVAC_CONTR_MODE:
		case DPT_HVAC_EMERG_MODE:
		case DPT_CHANGEOVER_MODE:
		case DPT_VALVE_MODE:
		case DPT_DAMPER_MODE:
		case DPT_HEATER_MODE:
		case DPT_FAN_MODE:
		case DPT_MASTERSLAVE_MODE:
		case DPT_STATUSROOM_SETP:	
		case DPT_BEHAVIOUR_LOCK_UNLOCK:
		case DPT_BEHAVIOUR_BUS_POWER_UP_DOWN:
			assertRange(0, 255, value);
		break;
		
		// The application area accepts 0 to 50 only.
		case DPT_APPLICATION_AREA:
			assertRange(0, 50, value);
			break;
		case DPT_ALARMCLASS_TYPE:
			assertRange(0, 3, value);
			break;
		// PSU mode and comm mode share the range 0..2.
		case DPT_PSU_MODE:
		case DPT_COMMMODE:
			assertRange(0, 2, value);
			break;

		case DPT_ERRORCLASS_SYSTEM:
			assertRange(0, 5, value);
			
			break;
			
		// These sub-types get the full byte range, the same as the default.
		case DPT_LIGHTAPPLICATION_MODE:
		case DPT_BUILDING_MODE:
		case DPT_OCC_MODE:
		case DPT_SCLO_MODE:
			assertRange(0, 255, value);
			break;
		case DPT_ERRORCLASS_HVAC:
			assertRange(0, 4, value);
			break;
		case DPT_TIME_DELAY:
			assertRange(0, 25, value);
			break;
			
		case DPT_ADDINFO_TYPES:
			assertRange(0, 7, value);
			break;
	
			
		case DPT_RF_MODESELECT:
			assertRange(0, 2, value);
			break;
			
		case DPT_RF_FILTERSELECT:
			assertRange(0, 3, value);
			break;	
	
		default:
			assertRange(0, 255, value);
		}
		// Every range above fits in one unsigned byte, so the mask drops nothing for a value that
		// passed the check. For example, 200 is stored as 0xC8.
		pduData[0] = (byte)(value & 0xFF);
	}
	
	/**
	 * Gets currently stored value stored.
	 * 
	 * @return the current value.
	 */
	public int getValue() {
		// The mask makes stored bytes above 127 read back as positive numbers: 0xC8 gives 200, not
		// -56.
		return (pduData[0] & 0xFF);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT8BitEnum (");
		toStringCommon(buff).append("value = ").append(getValue());
		buff.append(')');
		return buff.toString();
	}	
}
