package com.zalnoren.mbs.services.knx.dpt;

/*******************************************************************************************
 * This class is simple representation of DPT with identifiers 14.xxx (4-Byte float values.)<br>of
 * the Datapoint Types used in KNX communications. 
 *******************************************************************************************/
public class DPT4ByteFloatValue extends AbstractDPT {
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ACCELERATION = 0;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ACCELERATION_ANGULAR = 1;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ACTIVATION_ENERGY = 2;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ACTIVITY = 3;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MOL = 4;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_AMPLITUDE = 5;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value, 
	 * value in [rad]. */
	public static final int DPT_VALUE_ANGLERAD = 6;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value,
	 *  value in [°].*/
	public static final int DPT_VALUE_ANGLEDEG = 7;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ANGULAR_MOMENTUM = 8;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ANGULAR_VELOCITY = 9;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_AREA = 10;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_CAPACITANCE = 11;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_CHARGE_DENSITYSURFACE = 12;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_CHARGE_DENSITYVOLUME = 13;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_COMPRESSIBILITY = 14;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_CONDUCTANCE = 15;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRICAL_CONDUCTIVITY = 16;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_DENSITY = 17;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_CHARGE = 18;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_CURRENT = 19;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_CURRENTDENSITY = 20;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_DIPOLEMOMENT = 21;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_DISPLACEMENT = 22;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_FIELDSTRENGTH = 23;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_FLUX = 24;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_FLUXDENSITY = 25;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_POLARIZATION = 26;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_POTENTIAL = 27;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTRIC_POTENTIALDIFFERENCE = 28;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTROMAGNETICMMOMENT = 29;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ELECTROMOTIVE_FORCE = 30;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ENERGY = 31;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_FORCE = 32;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_FREQUENCY = 33;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_ANGULAR_FREQUENCY = 34;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_HEAT_CAPACITY = 35;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_HEAT_FLOWRATE = 36;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_HEAT_QUANTITY = 37;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_IMPEDANCE = 38;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_LENGTH = 39;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_LIGHT_QUANTITY = 40;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_LUMINANCE = 41;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_LUMINOUS_FLUX = 42;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_LUMINOUS_INTENSITY = 43;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIC_FIELDSTRENGTH = 44;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIC_FLUX = 45;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIC_FLUXDENSITY = 46;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIC_MOMENT = 47;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIC_POLARIZATION = 48;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETIZATION = 49;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MAGNETOMOTIVEFORCE = 50;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MASS = 51;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MASSFLUX = 52;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_MOMENTUM = 53;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value. */
	public static final int DPT_VALUE_PHASE_ANGLERAD = 54;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value.*/
	public static final int DPT_VALUE_PHASE_ANGLEDEG = 55;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_POWER = 56;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_POWER_FACTOR = 57;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_PRESSURE = 58;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_REACTANCE = 59;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_RESISTANCE = 60;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_RESISTIVITY = 61;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_SELFINDUCTANCE = 62;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_SOLIDANGLE = 63;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_SOUND_INTENSITY = 64;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_SPEED = 65;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_STRESS = 66;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_SURFACE_TENSION = 67;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value ='common' Temperature.*/
	public static final int DPT_VALUE_COMMON_TEMPERATURE = 68;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value ='absolute' Temperature.*/
	public static final int DPT_VALUE_ABSOLUTE_TEMPERATURE = 69;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_TEMPERATUREDIFFERENCE = 70;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_THERMAL_CAPACITY = 71;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_THERMAL_CONDUCTIVITY = 72;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_THERMOELECTRICPOWER = 73;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_TIME = 74;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_TORQUE = 75;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_VOLUME = 76;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_VOLUME_FLUX = 77;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_WEIGHT = 78;
	/** Value used as minor identifier for 4-Byte IEEE Single Precision Float Value .*/
	public static final int DPT_VALUE_WORK = 79;
	
	/**
	 * The constructor for DPT4ByteFloatValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * 
	 * @param value is the current value.
	 * @param minor is the sub-type of represented DPT.
	 */
	public DPT4ByteFloatValue(float value, int minor) {
		// Major number 14. This class never reads minor, so setValue makes no range check for any
		// sub-type, and any of the constants above or -1 is accepted.
		super(DPT_4BYTE_FLOAT, minor);
		// The buffer must exist before setValue writes into it. Four bytes hold exactly one IEEE
		// single precision value.
		this.pduData = new byte[4];
		setValue(value);
	}

	/**
	 * The constructor for DPT4ByteFloatValue.
	 * Intializes the necessary members and set the passed <code>value</code>.
	 * No <code>minor</code> parameter specified.
	 * 
	 * @param value is the current value.
	 */
	public DPT4ByteFloatValue(float value) {
		// -1 stands for an unspecified sub-type. Nothing in this class depends on the minor, so
		// encoding and decoding are the same as with any constant above.
		this(value, -1);
	}
	
	/**
	 * The constructor for DPT4ByteFloatValue.
	 * Initializes the necessary members and set the PDU data that will be stored.
	 * 
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @param minor is the sub-type of that represented DPT.
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteFloatValue(byte[] pduData, int minor) throws DPTException {
		// getValue later reads indices 0 to 3 of pduData. This class makes no length check on the
		// array passed here.
		super(pduData, DPT_4BYTE_FLOAT, minor);
	}
	
	/**
	 * The constructor for DPT4ByteFloatValue.
	 * Initializes the necessary members and set the PDU data that will be stored, 
	 * the minor is unspecified in this case
	 * @param pduData is the PDU data that will be used for determining stored value
	 * @throws DPTException if the passed pduData are null
	 */
	public DPT4ByteFloatValue(byte[] pduData) throws DPTException {
		this(pduData, -1);
	}	

	/*
	 * (non-Javadoc)
	 * @see com.zalnoren.mbs.services.knx.dpt.AbstractDPT#getPDUBitsLength()
	 */
	public int getPDUBitsLength() {
		// Matches the four-byte buffer: 4 x 8 = 32 bits.
		return 32;
	}
	
	/**
	 * Allow setting the current value stored in.
	 * 
	 * @param value is the current value
	 */
	public void setValue(float value) {
		//big-endian format
		int valueInt = Float.floatToIntBits(value);
		// The raw IEEE bits are stored with the most significant byte first. For example, 1.0f has
		// bits 0x3F800000 and is stored as 3F 80 00 00, and -2.5f has bits 0xC0200000 and is
		// stored as C0 20 00 00. NaN and the infinities are written as their bit patterns with no
		// range check, and floatToIntBits maps every NaN to one canonical pattern.
		pduData[3] =  (byte)(valueInt & 0xFF);
		pduData[2] =  (byte)((valueInt >> 8) & 0xFF);
		pduData[1] =  (byte)((valueInt >> 16) & 0xFF);
		// The cast keeps only the low eight bits of each shifted int, so the sign bits that >>
		// carries down for negative values never reach the buffer.
		pduData[0] =  (byte)((valueInt >> 24) & 0xFF);
	}
	
	/**
	 * Gets currently stored value.
	 * 
	 * @return the 4-Byte IEEE Single Precision Float Value.
	 */
	public float getValue() {
		//big-endian format
		int value = ((pduData[0] & 0xFF) << 24) | ((pduData[1] & 0xFF) << 16) | ((pduData[2] & 0xFF) << 8) | ((pduData[3]) & 0xFF);
		// The & 0xFF masks in the line above are needed because Java bytes are signed. Without
		// them a byte such as 0x80 would widen to 0xFFFFFF80 and overwrite the higher bytes.
		// intBitsToFloat reverses setValue, so the bytes 3F 80 00 00 read back as 1.0f.
		return Float.intBitsToFloat(value);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("DPT4ByteFloatValue (");
		// The value is decoded from pduData each time, so the text shows what the buffer holds,
		// not the float first passed in.
		toStringCommon(buff).append("value = ").append(getValue());
		buff.append(')');
		return buff.toString();
	}
}
