/*
 * Declares the contract shared by the DPT value classes in this package: each holds its value as a
 * protocol data unit byte array that can be set and read back, and reports a major type code, a
 * minor type code and how many bits of the PDU carry data. The constants are the major codes the
 * shown subclasses pass to the AbstractDPT constructor, and they fall into blocks: 1 to 26 and 200
 * to 230 for named types, 256 upward for UINT sizes and 512 upward for BYTE sizes. Many names
 * share one number, so a major code alone names an encoding rather than one specific name.
 */
package com.zalnoren.mbs.services.knx.dpt;

/**
 * Defines a common interface that all DPT classes must conform to
 */
public interface DPT {
    /**************
     * DPT Types  *
     **************/
    public static final int 	DPT_BOOLEAN                =  1;
    /**
     * DPT1BitControlled reports 2 even though it extends DPTBoolean, so major codes do not follow
     * the class hierarchy.
     */
    public static final int 	DPT_1BIT_CONTROLLED        =  2;
    public static final int 	DPT_3BIT_CONTROLLED        =  3;
    public static final int 	DPT_CHARACTTER_SET         =  4;
    public static final int 	DPT_8BIT_UNSIGNED          =  5;
    public static final int 	DPT_8BIT_SIGNED            =  6;
    /**
     * Shares 6 with DPT_8BIT_SIGNED, so a caller holding only major code 6 cannot tell which of
     * the two names was meant.
     */
    public static final int 	DPT_STATUS_WITH_MODE       =  6;
    public static final int 	DPT_2BYTE_UNSIGNED         =  7;
    /**
     * Shares 7 with DPT_2BYTE_UNSIGNED, the code DPT2ByteUnsignedValue reports.
     */
    public static final int 	DPT_TIME_PERIOD            =  7;
    public static final int 	DPT_2BYTE_SIGNED           =  8;
    /**
     * Shares 8 with DPT_2BYTE_SIGNED, the code DPT2ByteSignedValue reports.
     */
    public static final int 	DPT_DELTA_TIME             =  8;
    /**
     * Reported by DPT2ByteFloatValue, whose PDU is two bytes.
     */
    public static final int 	DPT_2BYTE_FLOAT            =  9;
    public static final int 	DPT_TIME                   = 10;
    public static final int 	DPT_DATE                   = 11;
    public static final int 	DPT_4BYTE_UNSIGNED         = 12;
    public static final int 	DPT_4BYTE_SIGNED           = 13;
    public static final int 	DPT_4BYTE_FLOAT            = 14;
    public static final int 	DPT_ACCESS                 = 15;
    public static final int 	DPT_STRING                 = 16;
    public static final int 	DPT_SCENE_NUM              = 17;
    public static final int 	DPT_SCENE_CONTROL          = 18;
    public static final int 	DPT_DATE_TIME              = 19;
    public static final int 	DPT_8BIT_ENUM              = 20;
    /**
     * The eleven names from here through DPT_RF_FILTERINFO all equal 21.
     */
    public static final int 	DPT_STATUS_GEN             = 21;
    public static final int 	DPT_FORCESIGN              = 21;
    public static final int 	DPT_FORCESIGN_COOL         = 21;
    public static final int 	DPT_STATUS_RHC             = 21;
    public static final int 	DPT_STATUS_SDHWC           = 21;
    public static final int 	DPT_FUELTYPE_SET           = 21;
    public static final int 	DPT_STATUS_RCC             = 21;
    public static final int 	DPT_STATUS_AHU             = 21;
    public static final int 	DPT_DEVICE_CONTROL         = 21;
    public static final int 	DPT_RF_MODEINFO            = 21;
    public static final int 	DPT_RF_FILTERINFO          = 21;
    /**
     * DPT_STATUS_DHWC and DPT_MEDIA both equal 22.
     */
    public static final int 	DPT_STATUS_DHWC            = 22;
    public static final int 	DPT_MEDIA                  = 22;
    /**
     * Reported by DPT2BitEnum.
     */
    public static final int 	DPT_2BIT_ENUM              = 23;
    public static final int 	DPT_VARSTRING              = 24;
    public static final int 	DPT_DOUBLE_NIBBLE          = 25;
    public static final int 	DPT_SCENE_INFO             = 26;


    /**
     * The second block of named codes starts at 200, well clear of the 1 to 26 block.
     */
    public static final int 	DPT_HEAT_COOL_Z            = 200;
    public static final int 	DPT_8BIT_ENUM_Z            = 201;
    public static final int 	DPT_REL_VALUE_Z            = 202;
    public static final int 	DPT_UCOUNTER_VALUE8_Z      = 202;
    /**
     * Seven names from here through DPT_ATMPRESSURE_ABS_Z equal 203; DPT2ByteUnsignedValueZ
     * reports this code through DPT_2BYTE_UNSIGNED_Z.
     */
    public static final int 	DPT_2BYTE_UNSIGNED_Z       = 203;
    public static final int 	DPT_TIME_PERIOD_Z          = 203;
    public static final int 	DPT_UFLOW_RATE             = 203;
    public static final int 	DPT_UCOUNTER_VALUE         = 203;
    public static final int 	DPT_UEICURRENT             = 203;
    public static final int 	DPT_POWERKW_Z              = 203;
    public static final int 	DPT_ATMPRESSURE_ABS_Z      = 203;
    public static final int 	DPT_REL_SIGNEDVALUE_Z      = 204;
    /**
     * Both names equal 205; DPT2ByteSignedValueZ reports it through DPT_2BYTE_SIGNED_Z.
     */
    public static final int 	DPT_DELTA_TIME_Z           = 205;
    public static final int 	DPT_2BYTE_SIGNED_Z         = 205;
    /**
     * Reported by DPT2ByteUnsignedValue8BitEnum, whose PDU is three bytes.
     */
    public static final int 	DPT_2BYTE_UNSIGNED_8BIT_ENUM= 206;

    /**
     * Five names share 207, and no name in this list has 208.
     */
    public static final int 	DPT_STATUS_BUC             = 207;
    public static final int 	DPT_LOCKSIGN               = 207;
    public static final int 	DPT_VALUEDEM_BOC           = 207;
    public static final int 	DPT_ACTPOSDEM_ABS          = 207;
    public static final int 	DPT_STATUS_ACT             = 207;
    /**
     * Four names share 209.
     */
    public static final int 	DPT_STATUS_HPM             = 209;
    public static final int 	DPT_TEMPROOMDEM_ABS        = 209;
    public static final int 	DPT_STATUS_CPM             = 209;
    public static final int 	DPT_STATUS_WTC             = 209;

    public static final int 	DPT_TEMPFLOW_WATERDEM_ABS  = 210;
    public static final int 	DPT_ENERGY_DEM_WATER       = 211;
    public static final int 	DPT_TEMPROOM_SETP_SETSHIFT = 212;
    public static final int 	DPT_TEMPROOM_SETP_SET      = 213;
    public static final int 	DPT_TEMPDHW_SETP_SET       = 213;

    public static final int 	DPT_POWER_FLOWWATERDEM_HPM = 214;
    public static final int 	DPT_POWER_FLOWWATERDEM_CPM = 214;

    public static final int 	DPT_STATUS_BOC             = 215;
    public static final int 	DPT_STATUS_CC              = 215;
    public static final int 	DPT_SPEC_HEAT_PROD         = 216;
    public static final int 	DPT_VERSION                = 217;
    public static final int 	DPT_VOLUME_LITER_Z         = 218;
    public static final int 	DPT_ALARM_INFO             = 219;
    public static final int 	DPT_TEMP_HVAC_ABSNEXT      = 220;
    public static final int 	DPT_SER_NUM                = 221;
    /**
     * This name and DPT_TEMPROOM_SETP_SETSHIFTF16 both equal 222.
     */
    public static final int 	DPT_TEMPROOM_SETP_SETF16   = 222;
    public static final int 	DPT_TEMPROOM_SETP_SETSHIFTF16 = 222;

    public static final int 	DPT_ENERGY_DEM_AIR         = 223;
    public static final int 	DPT_TEMPSUPPLY_AIR_SETP_SET= 224;
    public static final int 	DPT_SCALING                = 225;

    /**
     * The numbering jumps from 225 to 229; no name here has 226 to 228.
     */
    public static final int 	DPT_METERING_VALUE         = 229;
    public static final int 	DPT_MBUS_ADDRESS           = 230;


    /**
     * UINT codes run consecutively from 256, with UINT16 following UINT8 at 264.
     */
    public static final int 	UINT1 					   = 256;

    public static final int 	UINT2 					   = 257;
    public static final int 	UINT3 					   = 258;
    public static final int 	UINT4 					   = 259;
    public static final int 	UINT5 					   = 260;
    public static final int 	UINT6 					   = 261;
    public static final int 	UINT7 					   = 262;
    public static final int 	UINT8 					   = 263;
    public static final int 	UINT16 					   = 264;

    /**
     * BYTE codes run consecutively from 512.
     */
    public static final int 	BYTE3 					   = 512;
    public static final int 	BYTE6 					   = 513;
    public static final int 	BYTE8 					   = 514;
    public static final int 	BYTE10 					   = 515;
    public static final int 	BYTE14 					   = 516;

    /**
     * The one-argument constructors in the shown subclasses pass this as the minor type
     * (DPT2ByteUnsignedValue is the exception). In each shown setValue switch it matches no case
     * and so takes the default range.
     */
    public static final int 	DPT_MINOR_TYPE_UNKNOWN     = -1;

    /**
     * Sets the protocol data unit
     *
     * @param pdu the data
     *
     * @throws DPTException
     */
    public void setPDU(byte[] pdu) throws DPTException;

    /**
     * Gets the protocol data unit
     *
     * @return the data
     */
    public byte[] getPDU();

    /**
     * Gets the data major type
     *
     * @return the major type
     */
    public int getMajor();

    /**
     * Gets the data minor type
     *
     * @return the minor type
     */
    public int getMinor();

    /**
     * Gets the bits count which make the PDU
     *
     * @return the bits count
     */
    public int getPDUBitsLength();
}
