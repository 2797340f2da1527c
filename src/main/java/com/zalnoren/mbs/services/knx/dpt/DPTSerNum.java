package com.zalnoren.mbs.services.knx.dpt;

/**
 * List of data fields: Serial Number<br>
 * <code>({@link #setIncrementedNumber(long)},
 * {@link #setManufacturerCode(int)}.)</code>
 * 
 */
public class DPTSerNum extends AbstractDPT {

	/**
	 * Serial Number - Data Type - DPT_SerNum - Size - 6 Octet - Note - The
	 * usage of the value is not restricted by the datapoint type. Any
	 * information together with the SerialNumber can be interpreted by the
	 * manufacturer himself.
	 * <p>
	 * Since the KNX standard recommends the usage of KNX Serial Numbers for 6
	 * Octets (48Bits), and KNX Serial Numbers consists of the 2-Bytes
	 * manufacturer code and the 4-Bytes manufacturer specific Serial Number,
	 * this datapoint type is defined.
	 * <p>
	 * The SerialNumber is defined from the following data fields
	 * <code>({@link #setIncrementedNumber(long)},
	 * {@link #setManufacturerCode(int)}.)</code>
	 */
	public static final int DPT_SER_NUM_MINOR = 1;

	/**
	 * Constructs an instance of this class with the specified parameters.
	 * 
	 * @param manufacturerCode
	 *            The valid range for the value is [0, 0xFFFF].
	 * @param incrementedNumber
	 *            The valid range for the value is [0, 0xFFFFFFFF].
	 */
	public DPTSerNum(int manufacturerCode, long incrementedNumber) {
		// Six bytes, big-endian: bytes 0-1 hold the manufacturer code, bytes 2-5 the incremented
		// number.
		super(DPT_SER_NUM, DPT_SER_NUM_MINOR);
		pduData = new byte[6];
		setManufacturerCode(manufacturerCode);
		setIncrementedNumber(incrementedNumber);
	}

	/**
	 * Constructs an instance of this class by the encoded value.
	 * 
	 * @param pduData
	 *            The encoded value.
	 * @throws DPTException
	 *             if the PDU is not compatible with this class.
	 */
	public DPTSerNum(byte[] pduData) throws DPTException {
		super(pduData, DPT_SER_NUM, DPT_SER_NUM_MINOR);
	}

	/**
	 * Gets the length of the encoded value in bits.
	 * 
	 * @return The number of bits needed for the encoded value.
	 */
	public int getPDUBitsLength() {
		return 48;
	}

	/**
	 * Sets the incremented number field of the serial number.
	 * 
	 * @param incrementedNumber
	 *            The valid range for the value is [0, 0xFFFFFFFF].
	 * @throws IllegalArgumentException
	 *             If the provided number is not in the valid range.
	 */
	public void setIncrementedNumber(long incrementedNumber) {
		// The bounds are doubles because 0xFFFFFFFF does not fit an int. Example: 0x12345678 is
		// stored as bytes 2 to 5 = 0x12, 0x34, 0x56, 0x78.
		assertRange(0.0, 4.294967295E09, incrementedNumber);
		pduData[5] = (byte) (incrementedNumber & 0xffL);
		pduData[4] = (byte) ((incrementedNumber >> 8) & 0xffL);
		pduData[3] = (byte) ((incrementedNumber >> 16) & 0xffL);
		pduData[2] = (byte) ((incrementedNumber >> 24) & 0xffL);
	}

	/**
	 * Sets the manufacturer code field of the serial number.
	 * 
	 * @param manufacturerCode
	 *            The valid range for the value is [0, 0xFFFF].
	 * @throws IllegalArgumentException
	 *             If the provided code is not in the valid range.
	 */
	public void setManufacturerCode(int manufacturerCode) {
		// Example: 0x1234 gives byte 0 = 0x12 and byte 1 = 0x34.
		assertRange(0, 65535, manufacturerCode);
		pduData[1] = (byte) (manufacturerCode & 0xff);
		pduData[0] = (byte) ((manufacturerCode >> 8) & 0xff);
	}

	/**
	 * Gets the incremented number field value of the serial number.
	 * 
	 * @return The number value of this serial number.
	 */
	public long getIncrementedNumber() {
		// Casting the top byte to long before shifting keeps numbers at or above 0x80000000
		// positive; as an int shift, 0xFF << 24 would wrap to a negative value. The lower three
		// terms fit in an int.
		return (((long) (pduData[2] & 0xFF) << 24) | ((pduData[3] & 0xFF) << 16)
				| ((pduData[4] & 0xFF) << 8) | (pduData[5] & 0xFF));
	}

	/**
	 * Gets the manufacturer code field value of the serial number.
	 * 
	 * @return The manufacturer code value of this serial number.
	 */
	public int getManufacturerCode() {
		// Both bytes are masked so codes above 0x7FFF come back positive: 0xFF, 0xFF reads as
		// 65535.
		return ((pduData[0] & 0xFF) << 8) | pduData[1] & 0xFF;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DPTSerNum (");
		toStringCommon(buffer).append("manufacturerCode = ").append(
				getManufacturerCode()).append("incrementedNumber = ").append(
				getIncrementedNumber());
		buffer.append(')');
		return buffer.toString();
	}
}
