/*
 * Names the four two-bit priority values and turns one into text.
 */
package com.zalnoren.mbs.services.knx.cemi;

public final class Priority {

	public static final int SYSTEM = 0;
	public static final int URGENT = 2;
	public static final int NORMAL = 1;
	public static final int LOW = 3;

	private Priority() {
		// empty constructor
	}

	public static String asString(int prio) {
		// Only the low two bits count, so 6 prints URGENT.
		switch (prio & 0x03 ) {
		case SYSTEM: return "SYSTEM";
		case NORMAL: return "NORMAL";
		case URGENT: return "URGENT";
		case LOW: return "LOW";
		}
		return "UNKNOWN";
	}
}
