package com.zalnoren.mbs.services.knx.dpt;

/**
 * Represents the DPT 213.101 type of KNX Specification.
 * Fields:
 * <li>tempSetpLegioProtect (int) - Temperature Setpoint Legio Protect [-13650 ... 32767] step 0.02K
 * <li>tempSetpNormal (int) - Temperature Setpoint Normal [-13650 ... 32767] step 0.02K
 * <li>tempSetpReduced (int) - Temperature Setpoint Reduced [-13650 ... 32767] step 0.02K
 * <li>tempSetpOffFrostProtect (int) - Temperature Setpoint Off/Frost Protect [-13650 ... 32767] step 0.02K
 */
public class DPTTempDHWSetpSet extends AbstractDPT {

	/**
	 * The DPT Value 101 Minor
	 */
	public static final int    DPT_TEMPDHW_SETP_SET_MINOR	= 101;

	/**
	 * Four big-endian 16-bit setpoints, two octets each, in parameter order.
	 */
	public DPTTempDHWSetpSet(int tempSetpLegioProtect, int tempSetpNormal, 
			int tempSetpReduced, int tempSetpOffFrostProtect) {
		super(DPT_TEMPDHW_SETP_SET, DPT_TEMPDHW_SETP_SET_MINOR);
		pduData = new byte[8];

		setTempSetpLegioProtect(tempSetpLegioProtect);
		setTempSetpNormal(tempSetpNormal);
		setTempSetpReduced(tempSetpReduced);
		setTempSetpOffFrostProtect(tempSetpOffFrostProtect);
	}

	public DPTTempDHWSetpSet(byte[] data) throws DPTException {
		super(data, DPT_TEMPDHW_SETP_SET, DPT_TEMPDHW_SETP_SET_MINOR);
	}

	public int getPDUBitsLength() {
		return 64;
	}

	public void setTempSetpLegioProtect(int value) {
		// Here the raw value / 50 is checked as is, e.g. 30000 gives 600.0 and passes, while 40000
		// gives 800.0 and throws.
		assertRange(-273.0, 655.34, (float)value / 50);
		// The high byte goes at the lower index and only the low 16 bits are kept, so -1 is stored
		// as 0xFF 0xFF.
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpNormal(int value) {
		// Checked like the legio protection setpoint.
		assertRange(-273.0, 655.34, (float)value / 50);
		pduData[3] = (byte) (value & 0xff);
		pduData[2] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpReduced(int value) {
		assertRange(-273.0, 655.34, (float)value / 50);
		pduData[5] = (byte) (value & 0xff);
		pduData[4] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpOffFrostProtect(int value) {
		assertRange(-273.0, 655.34, (float)value / 50);
		pduData[7] = (byte) (value & 0xff);
		pduData[6] = (byte) ((value >> 8) & 0xff);
	}

	public int getTempSetpLegioProtect() {
		int value = (pduData[0] << 8) | (pduData[1] & 0xff);
		// Byte 0 carries the sign, so a stored -1 reads back as -1.
		return value;
	}

	public int getTempSetpNormal() {
		int value = (pduData[2] << 8) | (pduData[3] & 0xff);
		return value;
	}

	public int getTempSetpReduced() {
		int value = (pduData[4] << 8) | (pduData[5] & 0xff);
		return value;
	}

	public int getTempSetpOffFrostProtect() {
		int value = (pduData[6] << 8) | (pduData[7] & 0xff);
		return value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTTempDHWSetpSet (");
		toStringCommon(sb)
		.append("tempSetpLegioProtect = ").append(getTempSetpLegioProtect()).append(", ")
		.append("tempSetpNormal = ").append(getTempSetpNormal()).append(", ")
		.append("tempSetpReduced = ").append(getTempSetpReduced()).append(", ")
		.append("tempSetpOffFrostProtect = ").append(getTempSetpOffFrostProtect());
		sb.append(')');
		return sb.toString();
	}
}
