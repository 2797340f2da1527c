/*
 * Names the cEMI message codes as ints and maps a code back to its name for logging, printing
 * unknown codes in hex.
 */
package com.zalnoren.mbs.services.knx.cemi;

public final class MessageCodes {

	/**
	 * Each value is distinct, so asString maps every code to exactly one name.
	 */
	public static final int L_Busmon_ind = 43;
	public static final int L_Raw_req = 0x10;
	public static final int L_Raw_con = 47;
	public static final int L_Raw_ind = 45;
	public static final int L_Data_req = 17;
	public static final int L_Data_con = 46;
	public static final int L_Data_ind  = 41;
	public static final int L_Poll_Data_req = 19;
	public static final int L_Poll_Data_con = 37;

	/**
	 * The management codes lie at 240 and above, clear of the link-layer values, which are all
	 * below 48.
	 */
	public static final int M_PropRead_req = 252;
	public static final int M_PropRead_con = 251;
	public static final int M_PropWrite_req = 246;
	public static final int M_PropWrite_con = 245;
	public static final int M_PropInfo_ind = 247;
	public static final int M_Reset_req = 241;
	public static final int M_Reset_con = 240;

	private MessageCodes() {
		// empty constructor
	}

	public static String asString(int code) {
		switch (code) {
		case L_Busmon_ind: return "L_Busmon_ind";
		case L_Raw_req: return "L_Raw_req";
		case L_Raw_con: return "L_Raw_con";
		case L_Raw_ind: return "L_Raw_ind";
		case L_Data_req: return "L_Data_req";
		case L_Data_con: return "L_Data_con";
		case L_Data_ind: return "L_Data_ind";
		case L_Poll_Data_req: return "L_Poll_Data_req";
		case L_Poll_Data_con: return "L_Poll_Data_con";
		case M_PropRead_req: return "M_PropRead_req";
		case M_PropRead_con: return "M_PropRead_con";
		case M_PropWrite_req: return "M_PropWrite_req";
		case M_PropWrite_con: return "M_PropWrite_con";
		case M_PropInfo_ind: return "M_PropInfo_ind";
		case M_Reset_req: return "M_Reset_req";
		case M_Reset_con: return "M_Reset_con";
		}
		// Unknown codes print in lower-case hex without padding; e.g. 5 gives "Unknown Message
		// Code 0x5".
		return "Unknown Message Code 0x" + Integer.toHexString(code);
	}

}
