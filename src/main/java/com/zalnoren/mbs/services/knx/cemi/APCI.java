/*
 * Holds the integer codes of KNX application-layer services plus two masks, and turns a code into
 * a readable name for logging. asString first matches the services whose low bits carry data,
 * masking with the 4-bit and then the 6-bit mask. Only then does it compare the whole value
 * against the remaining codes. Anything still unmatched is printed in hex.
 */
package com.zalnoren.mbs.services.knx.cemi;

public class APCI {

	/**
	 * Values fit in ten bits. The multiples of 64 use only the top four bits, leaving the low six
	 * free for data.
	 */
	public static final int GROUPVALUE_READ = 0;
	public static final int GROUPVALUE_RESPONSE= 64;
	
	public static final int GROUPVALUE_WRITE = 128;

	public static final int INDIVIDUALADDRESS_WRITE = 192;
	public static final int INDIVIDUALADDRESS_READ = 256;
	public static final int INDIVIDUALADDRESS_RESPONSE = 320;

	public static final int ADC_READ = 384;
	public static final int ADC_RESPONSE = 448;

	public static final int MEMORY_READ = 512;
	public static final int MEMORY_RESPONSE = 576;
	public static final int MEMORY_WRITE = 640;

	/**
	 * These codes differ only in their lowest bits, so asString matches them only in its exact
	 * switch.
	 */
	public static final int USERMEMORY_READ = 704;
	public static final int USERMEMORY_RESPONSE = 705;
	public static final int USERMEMORY_WRITE = 706;
	public static final int USERMEMORYBIT_WRITE = 708;

	public static final int USERMANUFACTURER_READ = 709;
	public static final int USERMANUFACTURER_RESPONSE = 710;

	public static final int DEVICEDESCR_READ = 768;
	public static final int DEVICEDESCR_RESPONSE = 832;

	public static final int RESTART = 896;

	public static final int MASTER_RESET = 897;
	public static final int MASTER_RESET_RESPONSE = 929;

	public static final int MEMORYBIT_WRITE = 976;

	public static final int AUTHORIZE_REQUEST = 977;
	public static final int AUTHORIZE_RESPONSE = 978;
	public static final int KEY_RESPONSE = 980;
	public static final int KEY_WRITE = 979;

	public static final int PROPVALUE_READ = 981;
	public static final int PROPVALUE_RESPONSE = 982;
	public static final int PROPVALUE_WRITE = 983;

	public static final int PROPDESCR_READ = 984;
	public static final int PROPDESCR_RESPONSE = 985;

	public static final int PHYSADDR_SERNO_READ = 988;
	public static final int PHYSADDR_SERNO_RESPONSE = 989;
	public static final int PHYSADDR_SERNO_WRITE = 990;

	public static final int SERVICEINFO_WRITE = 991;

	public static final int DOMAINADDR_WRITE = 992;
	public static final int DOMAINADDR_READ = 993;
	public static final int DOMAINADDR_RESPONSE = 994;
	public static final int DOMAINADDR_SEL_READ = 995;

	public static final int LINK_READ = 997;
	public static final int LINK_RESPONSE = 998;
	public static final int LINK_WRITE = 999;

	public static final int GROUPPROPVAL_READ = 1000;
	public static final int GROUPPROPVAL_RESPONSE = 1001;
	public static final int GROUPPROPVAL_WRITE = 1002;
	public static final int GROUPPROPVAL_INFOREPORT = 1003;

	public static final int DOMAINADDR_SERNO_READ = 1004;
	public static final int DOMAINADDR_SERNO_RESPONSE = 1005;
	public static final int DOMAINADDR_SERNO_WRITE = 1006;

	public static final int NETWORKPARAM_WRITE = 996;
	public static final int NETWORKPARAM_READ = 986;
	public static final int NETWORKPARAM_RESPONSE = 987;

	public static final int SYSNETWORKPARAM_READ = 456;
	public static final int SYSNETWORKPARAM_RESPONSE = 457;
	public static final int SYSNETWORKPARAM_WRITE = 458;

	public static final int FUNCPROPCOMMAND = 711;
	public static final int FUNCPROPSTATE_READ = 712;
	public static final int FUNCPROPSTATE_RESPONSE = 713;

	/**
	 * MASK_4BIT is 0x3C0, the top four of ten bits; MASK_6BIT is 0x3F0, which keeps two more bits
	 * below them.
	 */
	public static final int MASK_4BIT = 960;

	public static final int MASK_6BIT = 1008;

	public static final String asString(int apci) {
		// Services with data in the low six bits match on the top four only; e.g. 0x81 masks to
		// 128 and prints GroupValue_Write. GROUPVALUE_READ is matched only as an exact 0 in the
		// last switch, so codes 1 to 63 end as Unknown. SystemNetworkParameter (456 to 458) shares
		// its top four bits with ADC and goes on to the exact match.
		switch (apci & MASK_4BIT) {
		case GROUPVALUE_RESPONSE:
			return "GroupValue";
		case GROUPVALUE_WRITE:
			return "GroupValue_Write";
		case ADC_READ:
			return "ADC_Read";
		case ADC_RESPONSE:
			if (apci < SYSNETWORKPARAM_READ || apci > SYSNETWORKPARAM_WRITE) {
				return "ADC";
			}
		}

		// Memory services keep four low bits free; e.g. 0x205 masks to 512 and prints Memory_Read.
		switch (apci & MASK_6BIT) {
		case MEMORY_READ:
			return "Memory_Read";
		case MEMORY_RESPONSE:
			return "Memory";
		case MEMORY_WRITE:
			return "Memory_Write";
		}
		// The remaining codes must match exactly; e.g. 1003 prints GroupPropValue_InfoReport.
		switch (apci) {
		case GROUPVALUE_READ:
			return "GroupValue_Read";

		case INDIVIDUALADDRESS_WRITE:
			return "IndividualAddress_Write";

		case INDIVIDUALADDRESS_READ:
			return "IndividualAddress_Read";
		case INDIVIDUALADDRESS_RESPONSE:
			return "IndividualAddress";

		case SYSNETWORKPARAM_READ:
			return "SystemNetworkParameter_Read";
		case SYSNETWORKPARAM_RESPONSE:
			return "SystemNetworkParameter";
		case SYSNETWORKPARAM_WRITE:
			return "SystemNetworkParameter_Write";

		case USERMEMORY_READ:
			return "UserMemory_Read";
		case USERMEMORY_RESPONSE:
			return "UserMemory";
		case USERMEMORY_WRITE:
			return "UserMemory_Write";
		case USERMEMORYBIT_WRITE:
			return "UserMemoryBit_Write";
		case USERMANUFACTURER_READ:
			return "Manufacturer_Read";
		case USERMANUFACTURER_RESPONSE:
			return "Manufacturer";
		case FUNCPROPCOMMAND:
			return "FuncPropCommand";
		case FUNCPROPSTATE_READ:
			return "FuncPropState_Read";
		case FUNCPROPSTATE_RESPONSE:
			return "FuncPropState";
		case DEVICEDESCR_READ:
			return "Device_Read";
		case DEVICEDESCR_RESPONSE:
			return "Device";

		case RESTART:
			return "Restart";
		case MASTER_RESET:
			return "Master Reset";
		case MASTER_RESET_RESPONSE:
			return "Master Reset Response";
		case MEMORYBIT_WRITE:
			return "MemoryBit_Write";

		case AUTHORIZE_REQUEST:
			return "Authorize_Req";
		case AUTHORIZE_RESPONSE:
			return "Authorize";
		case KEY_WRITE:
			return "Key_Write";
		case KEY_RESPONSE:
			return "Key";

		case PROPVALUE_READ:
			return "PropValue_Read";
		case PROPVALUE_RESPONSE:
			return "PropValue";
		case PROPVALUE_WRITE:
			return "PropValue_Write";
		case PROPDESCR_READ:
			return "PropDescr_Read";
		case PROPDESCR_RESPONSE:
			return "PropDescr";

		case NETWORKPARAM_READ:
			return "NetworkParameter_Read";
		case NETWORKPARAM_RESPONSE:
			return "NetworkParameter";

		case PHYSADDR_SERNO_READ:
			return "PhysAddressSerNo_Read";
		case PHYSADDR_SERNO_RESPONSE:
			return "PhysAddressSerNo";
		case PHYSADDR_SERNO_WRITE:
			return "PhysAddressSerNo_Write";

		case SERVICEINFO_WRITE:
			return "ServiceInfo_Write";

		case DOMAINADDR_WRITE:
			return "DomainAddress_Write";
		case DOMAINADDR_READ:
			return "DomainAddress_Read";
		case DOMAINADDR_RESPONSE:
			return "DomainAddress";
		case DOMAINADDR_SEL_READ:
			return "DomainAddressSelective_Read";

		case NETWORKPARAM_WRITE:
			return "NetworkParameter_Write";
		case LINK_READ:
			return "Link_Read";
		case LINK_RESPONSE:
			return "Link";
		case LINK_WRITE:
			return "Link_Write";
		case GROUPPROPVAL_READ:
			return "GroupPropValue_Read";
		case GROUPPROPVAL_RESPONSE:
			return "GroupPropValue";
		case GROUPPROPVAL_WRITE:
			return "GroupPropValue_Write";
		case GROUPPROPVAL_INFOREPORT:
			return "GroupPropValue_InfoReport";
		case DOMAINADDR_SERNO_READ:
			return "DomainAddressSerNo_Read";
		case DOMAINADDR_SERNO_RESPONSE:
			return "DomainAddressSerNo";
		case DOMAINADDR_SERNO_WRITE:
			return "DomainAddressSerNo_Write";
		}
		// Unmatched codes print in lower-case hex; e.g. 1007 gives "Unknown - 3ef".
		return "Unknown - " + Integer.toHexString(apci);
	}

	/**
	 * The constructor is private, since the class only holds constants
	 * and static methods and is never instantiated.
	 */
	private APCI() {
	}
	
}
