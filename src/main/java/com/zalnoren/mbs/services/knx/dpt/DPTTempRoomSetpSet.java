package com.zalnoren.mbs.services.knx.dpt;

/**
 * Represents the DPT 213.100 type of KNX specification.
 * Fields:
 * <li>tempSetpComf (int) - Temperature Setpoint Comfort [-13650 ... 32767] step 0.02K
 * <li>tempSetpStdby (int) - Temperature Setpoint Standby [-13650 ... 32767] step 0.02K
 * <li>tempSetpEco (int) - Temperature Setpoint Economy [-13650 ... 32767] step 0.02K
 * <li>tempSetpBProt (int) - Temperature Setpoint Building Protect [-13650 ... 32767] step 0.02K
 */
public class DPTTempRoomSetpSet extends AbstractDPT {

	/**
	 * The DPT Value 100 Minor
	 */
	public static final int	DPT_TEMPROOM_SETP_SET_MINOR = 100;

	/**
	 * Four big-endian 16-bit setpoints, two octets each, in parameter order.
	 */
	public DPTTempRoomSetpSet(int tempSetpComf, int tempSetpStdby, int tempSetpEco, int tempSetpBProt) {
		super(DPT_TEMPROOM_SETP_SET, DPT_TEMPROOM_SETP_SET_MINOR);
		pduData = new byte[8];
		
		setTempSetpComf(tempSetpComf);
		setTempSetpStdby(tempSetpStdby);
		setTempSetpEco(tempSetpEco);
		setTempSetpBProt(tempSetpBProt);
	}

	public DPTTempRoomSetpSet(byte[] data) throws DPTException {
		super(data, DPT_TEMPROOM_SETP_SET, DPT_TEMPROOM_SETP_SET_MINOR);
	}

	public int getPDUBitsLength() {
		return 64;
	}

	public void setTempSetpComf(int value) {
		// Raw / 50 is checked with no offset for all four setpoints, e.g. -13650 passes while
		// 40000 (800.0) throws.
		assertRange(-273.0, 655.34, ((float)value / 50));
		pduData[1] = (byte) (value & 0xff);
		pduData[0] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpStdby(int value) {
		assertRange(-273.0, 655.34, ((float)value / 50));
		pduData[3] = (byte) (value & 0xff);
		pduData[2] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpEco(int value) {
		assertRange(-273.0, 655.34, ((float)value / 50));
		pduData[5] = (byte) (value & 0xff);
		pduData[4] = (byte) ((value >> 8) & 0xff);
	}

	public void setTempSetpBProt(int value) {
		assertRange(-273.0, 655.34, ((float)value / 50));
		pduData[7] = (byte) (value & 0xff);
		pduData[6] = (byte) ((value >> 8) & 0xff);
	}

	public int getTempSetpComf() {
		int value = (pduData[0] << 8) | (pduData[1] & 0xff);
		// Byte 0 carries the sign, so a negative value that was set reads back as it was, e.g.
		// -100.
		return value;
	}

	public int getTempSetpStdby() {
		int value = (pduData[2] << 8) | (pduData[3] & 0xff);
		return value;
	}

	public int getTempSetpEco() {
		int value = (pduData[4] << 8) | (pduData[5] & 0xff);
		return value;
	}

	public int getTempSetpBProt() {
		int value = (pduData[6] << 8) | (pduData[7] & 0xff);
		return value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("DPTTempRoomSetpSet (");
		toStringCommon(sb)
		.append("tempSetpComf = ").append(getTempSetpComf()).append(", ")
		.append("tempSetpStdby = ").append(getTempSetpStdby()).append(", ")
		.append("tempSetpEco = ").append(getTempSetpEco()).append(", ")
		.append("tempSetpBProt = ").append(getTempSetpBProt());
		sb.append(')');
		return sb.toString();
	}
}
