/*
 * Builds a fixed registry of KNX datapoint types as static constants, and each constructor call
 * registers the new instance in a shared map keyed by its id string. While doing so, the
 * constructor picks the Java class that carries a value, using the main number first and the bit
 * size second. Main-group entries use the key "DPT-n" and sub number -1, and sub-type entries use
 * "DPST-n-m". Lookups read that map by exact id, by a plain or dotted number string, by main and
 * sub number with a fallback to the main group, or by bit size. The per-size lookup fills a lazy
 * cache from the full registry, which relies on the registry not changing once class
 * initialization has finished.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class for special knx DPT
 *
 */
public final class DatapointType implements Comparable {
    
    /**
     * Registry of every instance, keyed by id such as "DPT-9" for a main group or "DPST-9-1" for a
     * sub-type. Only the constructor writes to it, while the constants below are initialized.
     * Static initializers run in text order, so this field must stay declared above the constants;
     * moved below them, it would still be null when the first constructor calls containsKey.
     */
    private static final Map DATAPOINT_TYPES = new HashMap();
    
    /**
     * Lazy cache from a boxed bit size to the list built by getDatapointTypesBySize. Sizes with no
     * matching entry are stored too, as an empty list, so a repeated query for the same size
     * reuses the stored result instead of scanning the registry again.
     */
    private static final Map DATAPOINT_TYPES_BY_SIZE = new HashMap();


    // Main Group: Main Number 1: 1-bit
    public final static DatapointType DPT_1= 
        new DatapointType("DPT-1", "1.xxx", "1-bit", 1, -1, 1);

    /**
     * The id here must follow the "DPST-" + major + '-' + minor pattern, because
     * getDatapointType(int, int) rebuilds its key that way. For example, getDatapointType(1, 1)
     * builds "DPST-1-1" and finds this entry. getDatapointTypeBySize(1) also returns this entry as
     * its default for 1-bit values.
     */
    public final static DatapointType DPT_SWITCH= 
        new DatapointType("DPST-1-1", "DPT_Switch", "on/off", 1, 1, 1);

    /**
     * Major 1 is not among the majors the constructor checks first, so the size == 1 branch gives
     * every entry in this group a Boolean value class.
     */
    public final static DatapointType DPT_BOOL= 
        new DatapointType("DPST-1-2", "DPT_Bool", "boolean", 1, 2, 1);

    public final static DatapointType DPT_ENABLE= 
        new DatapointType("DPST-1-3", "DPT_Enable", "enable", 1, 3, 1);

    public final static DatapointType DPT_RAMP= 
        new DatapointType("DPST-1-4", "DPT_Ramp", "ramp", 1, 4, 1);

    public final static DatapointType DPT_ALARM= 
        new DatapointType("DPST-1-5", "DPT_Alarm", "alarm", 1, 5, 1);

    public final static DatapointType DPT_BINARY_VALUE= 
        new DatapointType("DPST-1-6", "DPT_BinaryValue", "binary value", 1, 6, 1);

    public final static DatapointType DPT_STEP= 
        new DatapointType("DPST-1-7", "DPT_Step", "step", 1, 7, 1);

    public final static DatapointType DPT_UPDOWN= 
        new DatapointType("DPST-1-8", "DPT_UpDown", "up/down", 1, 8, 1);

    public final static DatapointType DPT_OPEN_CLOSE= 
        new DatapointType("DPST-1-9", "DPT_OpenClose", "open/close", 1, 9, 1);

    public final static DatapointType DPT_START= 
        new DatapointType("DPST-1-10", "DPT_Start", "start/stop", 1, 10, 1);

    public final static DatapointType DPT_STATE= 
        new DatapointType("DPST-1-11", "DPT_State", "state", 1, 11, 1);

    public final static DatapointType DPT_INVERT= 
        new DatapointType("DPST-1-12", "DPT_Invert", "invert", 1, 12, 1);

    /**
     * Sub numbers need not be contiguous: nothing is registered for 1-13 or 1-14. So
     * getDatapointType(1, 13) finds no "DPST-1-13" key and falls back to the main-group entry
     * DPT_1.
     */
    public final static DatapointType DPT_RESET= 
        new DatapointType("DPST-1-15", "DPT_Reset", "reset", 1, 15, 1);

    public final static DatapointType DPT_ACK= 
        new DatapointType("DPST-1-16", "DPT_Ack", "acknowledge", 1, 16, 1);

    public final static DatapointType DPT_TRIGGER= 
        new DatapointType("DPST-1-17", "DPT_Trigger", "trigger", 1, 17, 1);

    public final static DatapointType DPT_OCCUPANCY= 
        new DatapointType("DPST-1-18", "DPT_Occupancy", "occupied", 1, 18, 1);

    public final static DatapointType DPT_WINDOW_DOOR= 
        new DatapointType("DPST-1-19", "DPT_Window_Door", "open window or door", 1, 19, 1);

    public final static DatapointType DPT_LOGICAL_FUNCTION= 
        new DatapointType("DPST-1-21", "DPT_LogicalFunction", "and/or", 1, 21, 1);

    public final static DatapointType DPT_SCENE_AB= 
        new DatapointType("DPST-1-22", "DPT_Scene_AB", "scene A/B", 1, 22, 1);

    /**
     * compareTo sorts this entry after DPT_SCENE_AB because 100 > 22. The sort uses only the
     * numbers, not the order of declaration.
     */
    public final static DatapointType DPT_HEAT_COOL= 
        new DatapointType("DPST-1-100", "DPT_Heat_Cool", "cooling/heating", 1, 100, 1);


    // Main Group: Main Number 2: 1-bit controlled
    public final static DatapointType DPT_2= 
        new DatapointType("DPT-2", "2.xxx", "1-bit controlled", 2, -1, 2);

    /**
     * A size of 2 misses the size == 1 test and matches size <= 8, so the control entries get
     * Integer, not Boolean. getDatapointTypeBySize(2) returns this entry.
     */
    public final static DatapointType DPT_SWITCH_CONTROL= 
        new DatapointType("DPST-2-1", "DPT_Switch_Control", "switch control", 2, 1, 2);

    public final static DatapointType DPT_BOOL_CONTROL= 
        new DatapointType("DPST-2-2", "DPT_Bool_Control", "boolean control", 2, 2, 2);

    public final static DatapointType DPT_ENABLE_CONTROL= 
        new DatapointType("DPST-2-3", "DPT_Enable_Control", "enable control", 2, 3, 2);

    public final static DatapointType DPT_RAMP_CONTROL= 
        new DatapointType("DPST-2-4", "DPT_Ramp_Control", "ramp control", 2, 4, 2);

    public final static DatapointType DPT_ALARM_CONTROL= 
        new DatapointType("DPST-2-5", "DPT_Alarm_Control", "alarm control", 2, 5, 2);

    public final static DatapointType DPT_BINARY_VALUE_CONTROL= 
        new DatapointType("DPST-2-6", "DPT_BinaryValue_Control", "binary value control", 2, 6, 2);

    public final static DatapointType DPT_STEP_CONTROL= 
        new DatapointType("DPST-2-7", "DPT_Step_Control", "step control", 2, 7, 2);

    public final static DatapointType DPT_START_CONTROL= 
        new DatapointType("DPST-2-10", "DPT_Start_Control", "start control", 2, 10, 2);

    public final static DatapointType DPT_STATE_CONTROL= 
        new DatapointType("DPST-2-11", "DPT_State_Control", "state control", 2, 11, 2);

    public final static DatapointType DPT_INVERT_CONTROL= 
        new DatapointType("DPST-2-12", "DPT_Invert_Control", "invert control", 2, 12, 2);


    // Main Group: Main Number 3: 3-bit controlled
    public final static DatapointType DPT_3= 
        new DatapointType("DPT-3", "3.xxx", "3-bit controlled", 3, -1, 4);

    /**
     * getDatapointTypeBySize(4) returns this entry. getDatapointTypesBySize(4) yields DPT_3, this
     * entry and DPT_CONTROL_BLINDS in that order, because the group entry's sub number -1 sorts
     * before 7 and 8.
     */
    public final static DatapointType DPT_CONTROL_DIMMING= 
        new DatapointType("DPST-3-7", "DPT_Control_Dimming", "dimming control", 3, 7, 4);

    public final static DatapointType DPT_CONTROL_BLINDS= 
        new DatapointType("DPST-3-8", "DPT_Control_Blinds", "blind control", 3, 8, 4);


    // Main Group: Main Number 4: characters
    public final static DatapointType DPT_4= 
        new DatapointType("DPT-4", "4.xxx", "character", 4, -1, 8);

    /**
     * An 8-bit character type still gets Integer from the size <= 8 branch, because the String
     * rule covers only majors 10, 11 and 16.
     */
    public final static DatapointType DPT_CHAR_ASCII= 
        new DatapointType("DPST-4-1", "DPT_Char_ASCII", "character (ASCII)", 4, 1, 8);

    public final static DatapointType DPT_CHAR_8859_1= 
        new DatapointType("DPST-4-2", "DPT_Char_8859_1", "character (ISO 8859-1)", 4, 2, 8);


    // Main Group: Main Number 5: 8-Bit unsigned value
    public final static DatapointType DPT_5= 
        new DatapointType("DPT-5", "5.xxx", "8-bit unsigned value", 5, -1, 8);

    /**
     * Several groups share 8 bits (4, 5, 6, 17, 18, 20, 21 and 238), so getDatapointTypesBySize(8)
     * mixes them, sorted by major first and sub number second.
     */
    public final static DatapointType DPT_SCALING= 
        new DatapointType("DPST-5-1", "DPT_Scaling", "percentage (0..100%)", 5, 1, 8);

    public final static DatapointType DPT_ANGLE= 
        new DatapointType("DPST-5-3", "DPT_Angle", "angle (degrees)", 5, 3, 8);

    public final static DatapointType DPT_PERCENT_U8= 
        new DatapointType("DPST-5-4", "DPT_Percent_U8", "percentage (0..255%)", 5, 4, 8);

    public final static DatapointType DPT_DECIMAL_FACTOR= 
        new DatapointType("DPST-5-5", "DPT_DecimalFactor", "ratio (0..255)", 5, 5, 8);

    public final static DatapointType DPT_TARIFF= 
        new DatapointType("DPST-5-6", "DPT_Tariff", "tariff (0..255)", 5, 6, 8);

    /**
     * getDatapointTypeBySize(8) returns this entry as its default for 8-bit values.
     */
    public final static DatapointType DPT_VALUE_1_UCOUNT= 
        new DatapointType("DPST-5-10", "DPT_Value_1_Ucount", "counter pulses (0..255)", 5, 10, 8);


    // Main Group: Main Number 6: 8-Bit signed value
    public final static DatapointType DPT_6= 
        new DatapointType("DPT-6", "6.xxx", "8-bit signed value", 6, -1, 8);

    public final static DatapointType DPT_PERCENT_V8= 
        new DatapointType("DPST-6-1", "DPT_Percent_V8", "percentage (-128..127%)", 6, 1, 8);

    public final static DatapointType DPT_VALUE_1_COUNT= 
        new DatapointType("DPST-6-10", "DPT_Value_1_Count", "counter pulses (-128..127)", 6, 10, 8);


    // Main Group: Main Number 7: 2-byte unsigned value
    public final static DatapointType DPT_7= 
        new DatapointType("DPT-7", "7.xxx", "2-byte unsigned value", 7, -1, 16);

    /**
     * Major 7 is not in the early major tests, so the size == 16 check gives this group Integer.
     */
    public final static DatapointType DPT_VALUE_2_UCOUNT= 
        new DatapointType("DPST-7-1", "DPT_Value_2_Ucount", "pulses", 7, 1, 16);

    public final static DatapointType DPT_TIME_PERIOD_MSEC= 
        new DatapointType("DPST-7-2", "DPT_TimePeriodMsec", "time (ms)", 7, 2, 16);

    public final static DatapointType DPT_TIME_PERIOD_10_MSEC= 
        new DatapointType("DPST-7-3", "DPT_TimePeriod10Msec", "time (10 ms)", 7, 3, 16);

    public final static DatapointType DPT_TIME_PERIOD_100_MSEC= 
        new DatapointType("DPST-7-4", "DPT_TimePeriod100Msec", "time (100 ms)", 7, 4, 16);

    public final static DatapointType DPT_TIME_PERIOD_SEC= 
        new DatapointType("DPST-7-5", "DPT_TimePeriodSec", "time (s)", 7, 5, 16);

    public final static DatapointType DPT_TIME_PERIOD_MIN= 
        new DatapointType("DPST-7-6", "DPT_TimePeriodMin", "time (min)", 7, 6, 16);

    public final static DatapointType DPT_TIME_PERIOD_HRS= 
        new DatapointType("DPST-7-7", "DPT_TimePeriodHrs", "time (h)", 7, 7, 16);

    public final static DatapointType DPT_UEL_CURRENT_MA= 
        new DatapointType("DPST-7-12", "DPT_UElCurrentmA", "current (mA)", 7, 12, 16);


    // Main Group: Main Number 8: 2-byte signed value
    public final static DatapointType DPT_8= 
        new DatapointType("DPT-8", "8.xxx", "2-byte signed value", 8, -1, 16);

    /**
     * getDatapointTypeBySize(16) returns this entry; like DPT_VALUE_2_UCOUNT, it gets Integer
     * through the size == 16 branch.
     */
    public final static DatapointType DPT_VALUE_2_COUNT= 
        new DatapointType("DPST-8-1", "DPT_Value_2_Count", "pulses difference", 8, 1, 16);

    public final static DatapointType DPT_DELTA_TIME_MSEC= 
        new DatapointType("DPST-8-2", "DPT_DeltaTimeMsec", "time lag (ms)", 8, 2, 16);

    public final static DatapointType DPT_DELTA_TIME_10_MSEC= 
        new DatapointType("DPST-8-3", "DPT_DeltaTime10Msec", "time lag(10 ms)", 8, 3, 16);

    public final static DatapointType DPT_DELTA_TIME_100_MSEC= 
        new DatapointType("DPST-8-4", "DPT_DeltaTime100Msec", "time lag (100 ms)", 8, 4, 16);

    public final static DatapointType DPT_DELTA_TIME_SEC= 
        new DatapointType("DPST-8-5", "DPT_DeltaTimeSec", "time lag (s)", 8, 5, 16);

    public final static DatapointType DPT_DELTA_TIME_MIN= 
        new DatapointType("DPST-8-6", "DPT_DeltaTimeMin", "time lag (min)", 8, 6, 16);

    public final static DatapointType DPT_DELTA_TIME_HRS= 
        new DatapointType("DPST-8-7", "DPT_DeltaTimeHrs", "time lag (h)", 8, 7, 16);

    public final static DatapointType DPT_PERCENT_V16= 
        new DatapointType("DPST-8-10", "DPT_Percent_V16", "percentage difference (%)", 8, 10, 16);

    public final static DatapointType DPT_ROTATION_ANGLE= 
        new DatapointType("DPST-8-11", "DPT_Rotation_Angle", "rotation angle (Â°)", 8, 11, 16);


    // Main Group: Main Number 9: 2-byte float value
    public final static DatapointType DPT_9= 
        new DatapointType("DPT-9", "9.xxx", "2-byte float value", 9, -1, 16);

    /**
     * Major 9 is tested before any size, so this 16-bit entry gets Double even though its size
     * alone would give Integer.
     */
    public final static DatapointType DPT_VALUE_TEMP= 
        new DatapointType("DPST-9-1", "DPT_Value_Temp", "temperature (Â°C)", 9, 1, 16);

    public final static DatapointType DPT_VALUE_TEMPD= 
        new DatapointType("DPST-9-2", "DPT_Value_Tempd", "temperature difference (K)", 9, 2, 16);

    public final static DatapointType DPT_VALUE_TEMPA= 
        new DatapointType("DPST-9-3", "DPT_Value_Tempa", "kelvin/hour (K/h)", 9, 3, 16);

    public final static DatapointType DPT_VALUE_LUX= 
        new DatapointType("DPST-9-4", "DPT_Value_Lux", "lux (Lux)", 9, 4, 16);

    public final static DatapointType DPT_VALUE_WSP= 
        new DatapointType("DPST-9-5", "DPT_Value_Wsp", "speed (m/s)", 9, 5, 16);

    public final static DatapointType DPT_VALUE_PRES= 
        new DatapointType("DPST-9-6", "DPT_Value_Pres", "pressure (Pa)", 9, 6, 16);

    public final static DatapointType DPT_VALUE_HUMIDITY= 
        new DatapointType("DPST-9-7", "DPT_Value_Humidity", "percentage (%)", 9, 7, 16);

    public final static DatapointType DPT_VALUE_AIR_QUALITY= 
        new DatapointType("DPST-9-8", "DPT_Value_AirQuality", "parts/million (ppm)", 9, 8, 16);

    public final static DatapointType DPT_VALUE_TIME_1= 
        new DatapointType("DPST-9-10", "DPT_Value_Time1", "time (s)", 9, 10, 16);

    public final static DatapointType DPT_VALUE_TIME_2= 
        new DatapointType("DPST-9-11", "DPT_Value_Time2", "time (ms)", 9, 11, 16);

    public final static DatapointType DPT_VALUE_VOLT= 
        new DatapointType("DPST-9-20", "DPT_Value_Volt", "voltage (mV)", 9, 20, 16);

    public final static DatapointType DPT_VALUE_CURR= 
        new DatapointType("DPST-9-21", "DPT_Value_Curr", "current (mA)", 9, 21, 16);

    public final static DatapointType DPT_POWER_DENSITY= 
        new DatapointType("DPST-9-22", "DPT_PowerDensity", "power denisity (W/mÂ²)", 9, 22, 16);

    public final static DatapointType DPT_KELVIN_PER_PERCENT= 
        new DatapointType("DPST-9-23", "DPT_KelvinPerPercent", "kelvin/percent (K/%)", 9, 23, 16);

    public final static DatapointType DPT_POWER= 
        new DatapointType("DPST-9-24", "DPT_Power", "power (kW)", 9, 24, 16);

    public final static DatapointType DPT_VALUE_VOLUME_FLOW= 
        new DatapointType("DPST-9-25", "DPT_Value_Volume_Flow", "volume flow (l/h)", 9, 25, 16);

    public final static DatapointType DPT_RAIN_AMOUNT= 
        new DatapointType("DPST-9-26", "DPT_Rain_Amount", "rain amount (l/mÂ²)", 9, 26, 16);

    public final static DatapointType DPT_VALUE_TEMP_F= 
        new DatapointType("DPST-9-27", "DPT_Value_Temp_F", "temperature (Â°F)", 9, 27, 16);

    public final static DatapointType DPT_VALUE_WSP_KMH= 
        new DatapointType("DPST-9-28", "DPT_Value_Wsp_kmh", "wind speed (km/h)", 9, 28, 16);


    // Main Group: Main Number 10: 3-byte time
    public final static DatapointType DPT_10= 
        new DatapointType("DPT-10", "10.xxx", "time", 10, -1, 24);

    /**
     * Major 10 maps to String before the size == 24 test is reached; without that rule this entry
     * would get Integer.
     */
    public final static DatapointType DPT_TIME_OF_DAY= 
        new DatapointType("DPST-10-1", "DPT_TimeOfDay", "time of day", 10, 1, 24);


    // Main Group: Main Number 11: 3-byte date
    public final static DatapointType DPT_11= 
        new DatapointType("DPT-11", "11.xxx", "date", 11, -1, 24);

    /**
     * getDatapointTypeBySize(24) returns this entry. Its major 11 gives it String, while
     * DPT_COLOUR_RGB, also 24 bits wide, gets Integer.
     */
    public final static DatapointType DPT_DATE= 
        new DatapointType("DPST-11-1", "DPT_Date", "date", 11, 1, 24);


    // Main Group: Main Number 12: 4-byte unsigned value
    public final static DatapointType DPT_12= 
        new DatapointType("DPT-12", "12.xxx", "4-byte unsigned value", 12, -1, 32);

    /**
     * 32 bits with a major outside the early tests takes the Long branch.
     */
    public final static DatapointType DPT_VALUE_4_UCOUNT= 
        new DatapointType("DPST-12-1", "DPT_Value_4_Ucount", "counter pulses (unsigned)", 12, 1, 32);


    // Main Group: Main Number 13: 4-byte signed value
    public final static DatapointType DPT_13= 
        new DatapointType("DPT-13", "13.xxx", "4-byte signed value", 13, -1, 32);

    /**
     * getDatapointTypeBySize(32) returns this entry, which gets Long through the size == 32 test.
     */
    public final static DatapointType DPT_VALUE_4_COUNT= 
        new DatapointType("DPST-13-1", "DPT_Value_4_Count", "counter pulses (signed)", 13, 1, 32);

    /**
     * Only the id is used for lookup and registration, so the slash in this name affects nothing
     * but the result of toString.
     */
    public final static DatapointType DPT_FLOW_RATE_M3_H= 
        new DatapointType("DPST-13-2", "DPT_FlowRate_m3/h", "flow rate (m3/h)", 13, 2, 32);

    public final static DatapointType DPT_ACTIVE_ENERGY= 
        new DatapointType("DPST-13-10", "DPT_ActiveEnergy", "active energy (Wh)", 13, 10, 32);

    public final static DatapointType DPT_APPARANT_ENERGY= 
        new DatapointType("DPST-13-11", "DPT_ApparantEnergy", "apparent energy (VAh)", 13, 11, 32);

    public final static DatapointType DPT_REACTIVE_ENERGY= 
        new DatapointType("DPST-13-12", "DPT_ReactiveEnergy", "reactive energy (VARh)", 13, 12, 32);

    public final static DatapointType DPT_ACTIVE_ENERGY_KWH= 
        new DatapointType("DPST-13-13", "DPT_ActiveEnergy_kWh", "active energy (kWh)", 13, 13, 32);

    public final static DatapointType DPT_APPARANT_ENERGY_KVAH= 
        new DatapointType("DPST-13-14", "DPT_ApparantEnergy_kVAh", "apparent energy (kVAh)", 13, 14, 32);

    public final static DatapointType DPT_REACTIVE_ENERGY_KVARH= 
        new DatapointType("DPST-13-15", "DPT_ReactiveEnergy_kVARh", "reactive energy (kVARh)", 13, 15, 32);

    public final static DatapointType DPT_LONG_DELTA_TIME_SEC= 
        new DatapointType("DPST-13-100", "DPT_LongDeltaTimeSec", "time lag (s)", 13, 100, 32);


    // Main Group: Main Number 14: 4-byte float value
    public final static DatapointType DPT_14= 
        new DatapointType("DPT-14", "14.xxx", "4-byte float value", 14, -1, 32);

    /**
     * Sub number 0 is valid here: getDatapointType(14, 0) builds "DPST-14-0" and finds this entry.
     * Major 14 gives it Double even though it is 32 bits wide.
     */
    public final static DatapointType DPT_VALUE_ACCELERATION= 
        new DatapointType("DPST-14-0", "DPT_Value_Acceleration", "acceleration (m/sÂ²)", 14, 0, 32);

    public final static DatapointType DPT_VALUE_ACCELERATION_ANGULAR= 
        new DatapointType("DPST-14-1", "DPT_Value_Acceleration_Angular", "angular acceleration (rad/sÂ²)", 14, 1, 32);

    public final static DatapointType DPT_VALUE_ACTIVATION_ENERGY= 
        new DatapointType("DPST-14-2", "DPT_Value_Activation_Energy", "activation energy (J/mol)", 14, 2, 32);

    public final static DatapointType DPT_VALUE_ACTIVITY= 
        new DatapointType("DPST-14-3", "DPT_Value_Activity", "radioactive activity (1/s)", 14, 3, 32);

    public final static DatapointType DPT_VALUE_MOL= 
        new DatapointType("DPST-14-4", "DPT_Value_Mol", "amount of substance (mol)", 14, 4, 32);

    public final static DatapointType DPT_VALUE_AMPLITUDE= 
        new DatapointType("DPST-14-5", "DPT_Value_Amplitude", "amplitude", 14, 5, 32);

    public final static DatapointType DPT_VALUE_ANGLE_RAD= 
        new DatapointType("DPST-14-6", "DPT_Value_AngleRad", "angle (radiant)", 14, 6, 32);

    public final static DatapointType DPT_VALUE_ANGLE_DEG= 
        new DatapointType("DPST-14-7", "DPT_Value_AngleDeg", "angle (degree)", 14, 7, 32);

    public final static DatapointType DPT_VALUE_ANGULAR_MOMENTUM= 
        new DatapointType("DPST-14-8", "DPT_Value_Angular_Momentum", "angular momentum (Js)", 14, 8, 32);

    public final static DatapointType DPT_VALUE_ANGULAR_VELOCITY= 
        new DatapointType("DPST-14-9", "DPT_Value_Angular_Velocity", "angular velocity (rad/s)", 14, 9, 32);

    public final static DatapointType DPT_VALUE_AREA= 
        new DatapointType("DPST-14-10", "DPT_Value_Area", "area (m*m)", 14, 10, 32);

    public final static DatapointType DPT_VALUE_CAPACITANCE= 
        new DatapointType("DPST-14-11", "DPT_Value_Capacitance", "capacitance (F)", 14, 11, 32);

    public final static DatapointType DPT_VALUE_CHARGE_DENSITY_SURFACE= 
        new DatapointType("DPST-14-12", "DPT_Value_Charge_DensitySurface", "flux density (C/mÂ²)", 14, 12, 32);

    public final static DatapointType DPT_VALUE_CHARGE_DENSITY_VOLUME= 
        new DatapointType("DPST-14-13", "DPT_Value_Charge_DensityVolume", "charge density (C/mÂ³)", 14, 13, 32);

    public final static DatapointType DPT_VALUE_COMPRESSIBILITY= 
        new DatapointType("DPST-14-14", "DPT_Value_Compressibility", "compressibility (mÂ²/N)", 14, 14, 32);

    public final static DatapointType DPT_VALUE_CONDUCTANCE= 
        new DatapointType("DPST-14-15", "DPT_Value_Conductance", "conductance (S)", 14, 15, 32);

    public final static DatapointType DPT_VALUE_ELECTRICAL_CONDUCTIVITY= 
        new DatapointType("DPST-14-16", "DPT_Value_Electrical_Conductivity", "conductivity  (S/m)", 14, 16, 32);

    public final static DatapointType DPT_VALUE_DENSITY= 
        new DatapointType("DPST-14-17", "DPT_Value_Density", "density (kg/mÂ³)", 14, 17, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_CHARGE= 
        new DatapointType("DPST-14-18", "DPT_Value_Electric_Charge", "electric charge (C)", 14, 18, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_CURRENT= 
        new DatapointType("DPST-14-19", "DPT_Value_Electric_Current", "electric current (A)", 14, 19, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_CURRENT_DENSITY= 
        new DatapointType("DPST-14-20", "DPT_Value_Electric_CurrentDensity", "electric current density (A/mÂ²)", 14, 20, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_DIPOLE_MOMENT= 
        new DatapointType("DPST-14-21", "DPT_Value_Electric_DipoleMoment", "electric dipole moment (Cm)", 14, 21, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_DISPLACEMENT= 
        new DatapointType("DPST-14-22", "DPT_Value_Electric_Displacement", "electric displacement (C/mÂ²)", 14, 22, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_FIELD_STRENGTH= 
        new DatapointType("DPST-14-23", "DPT_Value_Electric_FieldStrength", "electric field strength (V/m)", 14, 23, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_FLUX= 
        new DatapointType("DPST-14-24", "DPT_Value_Electric_Flux", "electric flux (C)", 14, 24, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_FLUX_DENSITY= 
        new DatapointType("DPST-14-25", "DPT_Value_Electric_FluxDensity", "electric flux density (C/mÂ²)", 14, 25, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_POLARIZATION= 
        new DatapointType("DPST-14-26", "DPT_Value_Electric_Polarization", "electric polarization (C/mÂ²)", 14, 26, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_POTENTIAL= 
        new DatapointType("DPST-14-27", "DPT_Value_Electric_Potential", "electric potential (V)", 14, 27, 32);

    public final static DatapointType DPT_VALUE_ELECTRIC_POTENTIAL_DIFFERENCE= 
        new DatapointType("DPST-14-28", "DPT_Value_Electric_PotentialDifference", "electric potential difference (V)", 14, 28, 32);

    public final static DatapointType DPT_VALUE_ELECTROMAGNETIC_MOMENT= 
        new DatapointType("DPST-14-29", "DPT_Value_ElectromagneticMoment", "electromagnetic moment (AmÂ²)", 14, 29, 32);

    public final static DatapointType DPT_VALUE_ELECTROMOTIVE_FORCE= 
        new DatapointType("DPST-14-30", "DPT_Value_Electromotive_Force", "electromotive force (V)", 14, 30, 32);

    public final static DatapointType DPT_VALUE_ENERGY= 
        new DatapointType("DPST-14-31", "DPT_Value_Energy", "energy (J)", 14, 31, 32);

    public final static DatapointType DPT_VALUE_FORCE= 
        new DatapointType("DPST-14-32", "DPT_Value_Force", "force (N)", 14, 32, 32);

    public final static DatapointType DPT_VALUE_FREQUENCY= 
        new DatapointType("DPST-14-33", "DPT_Value_Frequency", "frequency (Hz)", 14, 33, 32);

    public final static DatapointType DPT_VALUE_ANGULAR_FREQUENCY= 
        new DatapointType("DPST-14-34", "DPT_Value_Angular_Frequency", "angular frequency (rad/s)", 14, 34, 32);

    public final static DatapointType DPT_VALUE_HEAT_CAPACITY= 
        new DatapointType("DPST-14-35", "DPT_Value_Heat_Capacity", "heat capacity (J/K)", 14, 35, 32);

    public final static DatapointType DPT_VALUE_HEAT_FLOW_RATE= 
        new DatapointType("DPST-14-36", "DPT_Value_Heat_FlowRate", "heat flow rate (W)", 14, 36, 32);

    public final static DatapointType DPT_VALUE_HEAT_QUANTITY= 
        new DatapointType("DPST-14-37", "DPT_Value_Heat_Quantity", "heat quantity", 14, 37, 32);

    public final static DatapointType DPT_VALUE_IMPEDANCE= 
        new DatapointType("DPST-14-38", "DPT_Value_Impedance", "impedance (Î©)", 14, 38, 32);

    public final static DatapointType DPT_VALUE_LENGTH= 
        new DatapointType("DPST-14-39", "DPT_Value_Length", "length (m)", 14, 39, 32);

    public final static DatapointType DPT_VALUE_LIGHT_QUANTITY= 
        new DatapointType("DPST-14-40", "DPT_Value_Light_Quantity", "light quantity (J)", 14, 40, 32);

    public final static DatapointType DPT_VALUE_LUMINANCE= 
        new DatapointType("DPST-14-41", "DPT_Value_Luminance", "luminance (cd/mÂ²)", 14, 41, 32);

    public final static DatapointType DPT_VALUE_LUMINOUS_FLUX= 
        new DatapointType("DPST-14-42", "DPT_Value_Luminous_Flux", "luminous flux (lm)", 14, 42, 32);

    public final static DatapointType DPT_VALUE_LUMINOUS_INTENSITY= 
        new DatapointType("DPST-14-43", "DPT_Value_Luminous_Intensity", "luminous intensity (cd)", 14, 43, 32);

    public final static DatapointType DPT_VALUE_MAGNETIC_FIELD_STRENGTH= 
        new DatapointType("DPST-14-44", "DPT_Value_Magnetic_FieldStrength", "magnetic field strength (A/m)", 14, 44, 32);

    public final static DatapointType DPT_VALUE_MAGNETIC_FLUX= 
        new DatapointType("DPST-14-45", "DPT_Value_Magnetic_Flux", "magnetic flux (Wb)", 14, 45, 32);

    public final static DatapointType DPT_VALUE_MAGNETIC_FLUX_DENSITY= 
        new DatapointType("DPST-14-46", "DPT_Value_Magnetic_FluxDensity", "magnetic flux density (T)", 14, 46, 32);

    public final static DatapointType DPT_VALUE_MAGNETIC_MOMENT= 
        new DatapointType("DPST-14-47", "DPT_Value_Magnetic_Moment", "magnetic moment (AmÂ²)", 14, 47, 32);

    public final static DatapointType DPT_VALUE_MAGNETIC_POLARIZATION= 
        new DatapointType("DPST-14-48", "DPT_Value_Magnetic_Polarization", "magnetic polarization (T)", 14, 48, 32);

    public final static DatapointType DPT_VALUE_MAGNETIZATION= 
        new DatapointType("DPST-14-49", "DPT_Value_Magnetization", "magnetization (A/m)", 14, 49, 32);

    public final static DatapointType DPT_VALUE_MAGNETOMOTIVE_FORCE= 
        new DatapointType("DPST-14-50", "DPT_Value_MagnetomotiveForce", "magnetomotive force (A)", 14, 50, 32);

    public final static DatapointType DPT_VALUE_MASS= 
        new DatapointType("DPST-14-51", "DPT_Value_Mass", "mass (kg)", 14, 51, 32);

    public final static DatapointType DPT_VALUE_MASS_FLUX= 
        new DatapointType("DPST-14-52", "DPT_Value_MassFlux", "mass flux (kg/s)", 14, 52, 32);

    public final static DatapointType DPT_VALUE_MOMENTUM= 
        new DatapointType("DPST-14-53", "DPT_Value_Momentum", "momentum (N/s)", 14, 53, 32);

    public final static DatapointType DPT_VALUE_PHASE_ANGLE_RAD= 
        new DatapointType("DPST-14-54", "DPT_Value_Phase_AngleRad", "phase angle (rad)", 14, 54, 32);

    public final static DatapointType DPT_VALUE_PHASE_ANGLE_DEG= 
        new DatapointType("DPST-14-55", "DPT_Value_Phase_AngleDeg", "phase angle (Â°)", 14, 55, 32);

    public final static DatapointType DPT_VALUE_POWER= 
        new DatapointType("DPST-14-56", "DPT_Value_Power", "power (W)", 14, 56, 32);

    public final static DatapointType DPT_VALUE_POWER_FACTOR= 
        new DatapointType("DPST-14-57", "DPT_Value_Power_Factor", "power factor (cos Î¦)", 14, 57, 32);

    public final static DatapointType DPT_VALUE_PRESSURE= 
        new DatapointType("DPST-14-58", "DPT_Value_Pressure", "pressure (Pa)", 14, 58, 32);

    public final static DatapointType DPT_VALUE_REACTANCE= 
        new DatapointType("DPST-14-59", "DPT_Value_Reactance", "reactance (Î©)", 14, 59, 32);

    public final static DatapointType DPT_VALUE_RESISTANCE= 
        new DatapointType("DPST-14-60", "DPT_Value_Resistance", "resistance (Î©)", 14, 60, 32);

    public final static DatapointType DPT_VALUE_RESISTIVITY= 
        new DatapointType("DPST-14-61", "DPT_Value_Resistivity", "resistivity (Î©m)", 14, 61, 32);

    public final static DatapointType DPT_VALUE_SELF_INDUCTANCE= 
        new DatapointType("DPST-14-62", "DPT_Value_SelfInductance", "self inductance (H)", 14, 62, 32);

    public final static DatapointType DPT_VALUE_SOLID_ANGLE= 
        new DatapointType("DPST-14-63", "DPT_Value_SolidAngle", "solid angle (sr)", 14, 63, 32);

    public final static DatapointType DPT_VALUE_SOUND_INTENSITY= 
        new DatapointType("DPST-14-64", "DPT_Value_Sound_Intensity", "sound intensity (W/mÂ²)", 14, 64, 32);

    public final static DatapointType DPT_VALUE_SPEED= 
        new DatapointType("DPST-14-65", "DPT_Value_Speed", "speed (m/s)", 14, 65, 32);

    public final static DatapointType DPT_VALUE_STRESS= 
        new DatapointType("DPST-14-66", "DPT_Value_Stress", "stress (Pa)", 14, 66, 32);

    public final static DatapointType DPT_VALUE_SURFACE_TENSION= 
        new DatapointType("DPST-14-67", "DPT_Value_Surface_Tension", "surface tension (N/m)", 14, 67, 32);

    public final static DatapointType DPT_VALUE_COMMON_TEMPERATURE= 
        new DatapointType("DPST-14-68", "DPT_Value_Common_Temperature", "temperature (Â°C)", 14, 68, 32);

    public final static DatapointType DPT_VALUE_ABSOLUTE_TEMPERATURE= 
        new DatapointType("DPST-14-69", "DPT_Value_Absolute_Temperature", "temperature absolute (Â°C)", 14, 69, 32);

    public final static DatapointType DPT_VALUE_TEMPERATURE_DIFFERENCE= 
        new DatapointType("DPST-14-70", "DPT_Value_TemperatureDifference", "temperature difference (K)", 14, 70, 32);

    public final static DatapointType DPT_VALUE_THERMAL_CAPACITY= 
        new DatapointType("DPST-14-71", "DPT_Value_Thermal_Capacity", "thermal capacity (J/K)", 14, 71, 32);

    public final static DatapointType DPT_VALUE_THERMAL_CONDUCTIVITY= 
        new DatapointType("DPST-14-72", "DPT_Value_Thermal_Conductivity", "thermal conductivity (W/mK)", 14, 72, 32);

    public final static DatapointType DPT_VALUE_THERMOELECTRIC_POWER= 
        new DatapointType("DPST-14-73", "DPT_Value_ThermoelectricPower", "thermoelectric power (V/K)", 14, 73, 32);

    public final static DatapointType DPT_VALUE_TIME= 
        new DatapointType("DPST-14-74", "DPT_Value_Time", "time (s)", 14, 74, 32);

    public final static DatapointType DPT_VALUE_TORQUE= 
        new DatapointType("DPST-14-75", "DPT_Value_Torque", "torque (Nm)", 14, 75, 32);

    public final static DatapointType DPT_VALUE_VOLUME= 
        new DatapointType("DPST-14-76", "DPT_Value_Volume", "volume (mÂ³)", 14, 76, 32);

    public final static DatapointType DPT_VALUE_VOLUME_FLUX= 
        new DatapointType("DPST-14-77", "DPT_Value_Volume_Flux", "volume flux (mÂ³/s)", 14, 77, 32);

    public final static DatapointType DPT_VALUE_WEIGHT= 
        new DatapointType("DPST-14-78", "DPT_Value_Weight", "weight (N)", 14, 78, 32);

    public final static DatapointType DPT_VALUE_WORK= 
        new DatapointType("DPST-14-79", "DPT_Value_Work", "work (J)", 14, 79, 32);


    // Main Group: Main Number 15: 4-byte
    public final static DatapointType DPT_15= 
        new DatapointType("DPT-15", "15.xxx", "entrance access", 15, -1, 32);

    /**
     * Major 15 is not among the majors mapped directly, so its 32 bits give Long.
     */
    public final static DatapointType DPT_ACCESS_DATA= 
        new DatapointType("DPST-15-0", "DPT_Access_Data", "entrance access", 15, 0, 32);


    // Main Group: Main Number 16: string up to 14 characters
    public final static DatapointType DPT_16= 
        new DatapointType("DPT-16", "16.xxx", "character string", 16, -1, 112);

    /**
     * No size test in the constructor matches 112, so only the major 16 rule keeps these entries
     * from the byte array branch. Every 112-bit constant in this table has major 16 and therefore
     * gets String.
     */
    public final static DatapointType DPT_STRING_ASCII= 
        new DatapointType("DPST-16-0", "DPT_String_ASCII", "Character String (ASCII)", 16, 0, 112);

    /**
     * getDatapointTypeBySize(112) returns this entry.
     */
    public final static DatapointType DPT_STRING_8859_1= 
        new DatapointType("DPST-16-1", "DPT_String_8859_1", "Character String (ISO 8859-1)", 16, 1, 112);


    // Main Group: Main Number 17: 8-bit scene number
    public final static DatapointType DPT_17= 
        new DatapointType("DPT-17", "17.xxx", "scene number", 17, -1, 8);

    public final static DatapointType DPT_SCENE_NUMBER= 
        new DatapointType("DPST-17-1", "DPT_SceneNumber", "scene number", 17, 1, 8);


    // Main Group: Main Number 18: 8-bit scene control
    public final static DatapointType DPT_18= 
        new DatapointType("DPT-18", "18.xxx", "scene control", 18, -1, 8);

    public final static DatapointType DPT_SCENE_CONTROL= 
        new DatapointType("DPST-18-1", "DPT_SceneControl", "scene control", 18, 1, 8);


    // Main Group: Main Number 19: Date Time
    public final static DatapointType DPT_19= 
        new DatapointType("DPT-19", "19.xxx", "Date Time", 19, -1, 64);

    /**
     * getDatapointTypeBySize(64) returns this entry, which gets Long. getDatapointTypesBySize(64)
     * lists DPT_19, this entry, DPT_230 and DPT_MBUS_ADDRESS in that order.
     */
    public final static DatapointType DPT_DATE_TIME= 
        new DatapointType("DPST-19-1", "DPT_DateTime", "date time", 19, 1, 64);


    // Main Group: Main Number 20: 1-byte
    public final static DatapointType DPT_20= 
        new DatapointType("DPT-20", "20.xxx", "1-byte", 20, -1, 8);

    public final static DatapointType DPT_SCLO_MODE= 
        new DatapointType("DPST-20-1", "DPT_SCLOMode", "SCLO mode", 20, 1, 8);

    public final static DatapointType DPT_BUILDING_MODE= 
        new DatapointType("DPST-20-2", "DPT_BuildingMode", "building mode", 20, 2, 8);

    public final static DatapointType DPT_OCC_MODE= 
        new DatapointType("DPST-20-3", "DPT_OccMode", "occupied", 20, 3, 8);

    public final static DatapointType DPT_PRIORITY= 
        new DatapointType("DPST-20-4", "DPT_Priority", "priority", 20, 4, 8);

    public final static DatapointType DPT_ALARM_CLASS_TYPE= 
        new DatapointType("DPST-20-7", "DPT_AlarmClassType", "alarm class", 20, 7, 8);

    public final static DatapointType DPT_ERROR_CLASS_SYSTEM= 
        new DatapointType("DPST-20-11", "DPT_ErrorClass_System", "system error class", 20, 11, 8);

    public final static DatapointType DPT_ERROR_CLASS_HVAC= 
        new DatapointType("DPST-20-12", "DPT_ErrorClass_HVAC", "HVAC error class", 20, 12, 8);

    public final static DatapointType DPT_BEAUFORT_WIND_FORCE_SCALE= 
        new DatapointType("DPST-20-14", "DPT_Beaufort_Wind_Force_Scale", "wind force scale (0..12)", 20, 14, 8);

    public final static DatapointType DPT_HVAC_MODE= 
        new DatapointType("DPST-20-102", "DPT_HVACMode", "HVAC mode", 20, 102, 8);

    public final static DatapointType DPT_DHW_MODE= 
        new DatapointType("DPST-20-103", "DPT_DHWMode", "DHW mode", 20, 103, 8);

    public final static DatapointType DPT_LOAD_PRIORITY= 
        new DatapointType("DPST-20-104", "DPT_LoadPriority", "load priority", 20, 104, 8);

    public final static DatapointType DPT_HVAC_CONTR_MODE= 
        new DatapointType("DPST-20-105", "DPT_HVACContrMode", "HVAC control mode", 20, 105, 8);

    public final static DatapointType DPT_HVAC_EMERG_MODE= 
        new DatapointType("DPST-20-106", "DPT_HVACEmergMode", "HVAC emergency mode", 20, 106, 8);

    public final static DatapointType DPT_CHANGEOVER_MODE= 
        new DatapointType("DPST-20-107", "DPT_ChangeoverMode", "changeover mode", 20, 107, 8);

    public final static DatapointType DPT_VALVE_MODE= 
        new DatapointType("DPST-20-108", "DPT_ValveMode", "valve mode", 20, 108, 8);

    public final static DatapointType DPT_DAMPER_MODE= 
        new DatapointType("DPST-20-109", "DPT_DamperMode", "damper mode", 20, 109, 8);

    public final static DatapointType DPT_HEATER_MODE= 
        new DatapointType("DPST-20-110", "DPT_HeaterMode", "heater mode", 20, 110, 8);

    public final static DatapointType DPT_FAN_MODE= 
        new DatapointType("DPST-20-111", "DPT_FanMode", "fan mode", 20, 111, 8);

    public final static DatapointType DPT_MASTER_SLAVE_MODE= 
        new DatapointType("DPST-20-112", "DPT_MasterSlaveMode", "master/slave mode", 20, 112, 8);

    public final static DatapointType DPT_STATUS_ROOM_SETP= 
        new DatapointType("DPST-20-113", "DPT_StatusRoomSetp", "status room setpoint", 20, 113, 8);


    // Main Group: Main Number 21: 8-bit set
    public final static DatapointType DPT_21= 
        new DatapointType("DPT-21", "21.xxx", "8-bit set", 21, -1, 8);

    public final static DatapointType DPT_STATUS_GEN= 
        new DatapointType("DPST-21-1", "DPT_StatusGen", "general status", 21, 1, 8);

    public final static DatapointType DPT_DEVICE_CONTROL= 
        new DatapointType("DPST-21-2", "DPT_Device_Control", "device control", 21, 2, 8);

    public final static DatapointType DPT_FORCE_SIGN= 
        new DatapointType("DPST-21-100", "DPT_ForceSign", "forcing signal", 21, 100, 8);

    public final static DatapointType DPT_FORCE_SIGN_COOL= 
        new DatapointType("DPST-21-101", "DPT_ForceSignCool", "forcing signal cool", 21, 101, 8);

    public final static DatapointType DPT_STATUS_RHC= 
        new DatapointType("DPST-21-102", "DPT_StatusRHC", "room heating controller status", 21, 102, 8);

    public final static DatapointType DPT_STATUS_SDHWC= 
        new DatapointType("DPST-21-103", "DPT_StatusSDHWC", "solar DHW controller status", 21, 103, 8);

    public final static DatapointType DPT_FUEL_TYPE_SET= 
        new DatapointType("DPST-21-104", "DPT_FuelTypeSet", "fuel type set", 21, 104, 8);

    public final static DatapointType DPT_STATUS_RCC= 
        new DatapointType("DPST-21-105", "DPT_StatusRCC", "room cooling controller status", 21, 105, 8);

    public final static DatapointType DPT_STATUS_AHU= 
        new DatapointType("DPST-21-106", "DPT_StatusAHU", "ventilation controller status", 21, 106, 8);

    public final static DatapointType DPT_LIGHT_ACTUATOR_ERROR_INFO= 
        new DatapointType("DPST-21-601", "DPT_LightActuatorErrorInfo", "lighting actuator error information", 21, 601, 8);

    /**
     * Sub numbers above 255, such as 601 and 1000, work because the key is built by string
     * concatenation and compareTo compares plain ints.
     */
    public final static DatapointType DPT_RF_MODE_INFO= 
        new DatapointType("DPST-21-1000", "DPT_RF_ModeInfo", "RF communication mode info", 21, 1000, 8);

    public final static DatapointType DPT_RF_FILTER_INFO= 
        new DatapointType("DPST-21-1001", "DPT_RF_FilterInfo", "cEMI server supported RF filtering modes", 21, 1001, 8);

    public final static DatapointType DPT_CHANNEL_ACTIVATION_8= 
        new DatapointType("DPST-21-1010", "DPT_Channel_Activation_8", "channel activation for 8 channels", 21, 1010, 8);


    // Main Group: Main Number 22: 16-bit set
    public final static DatapointType DPT_22= 
        new DatapointType("DPT-22", "22.xxx", "16-bit set", 22, -1, 16);

    /**
     * This entry is declared before "DPST-22-100", but declaration order has no effect on results:
     * getDatapointTypesBySize sorts, so sub number 100 comes out ahead of 101.
     */
    public final static DatapointType DPT_STATUS_RHCC= 
        new DatapointType("DPST-22-101", "DPT_StatusRHCC", "RHCC status", 22, 101, 16);

    public final static DatapointType DPT_STATUS_DHWC= 
        new DatapointType("DPST-22-100", "DPT_StatusDHWC", "DHW controller status", 22, 100, 16);

    public final static DatapointType DPT_MEDIA= 
        new DatapointType("DPST-22-1000", "DPT_Media", "media", 22, 1000, 16);

    public final static DatapointType DPT_CHANNEL_ACTIVATION_16= 
        new DatapointType("DPST-22-1010", "DPT_Channel_Activation_16", "channel activation for 16 channels", 22, 1010, 16);


    // Main Group: Main Number 23: 2-bit set
    public final static DatapointType DPT_23= 
        new DatapointType("DPT-23", "23.xxx", "2-bit set", 23, -1, 2);

    /**
     * 2 bits with major 23 also get Integer. getDatapointTypesBySize(2) returns the group 2
     * entries before the group 23 entries.
     */
    public final static DatapointType DPT_ON_OFF_ACTION= 
        new DatapointType("DPST-23-1", "DPT_OnOffAction", "on/off action", 23, 1, 2);

    public final static DatapointType DPT_ALARM_REACTION= 
        new DatapointType("DPST-23-2", "DPT_Alarm_Reaction", "alarm reaction", 23, 2, 2);

    public final static DatapointType DPT_UP_DOWN_ACTION= 
        new DatapointType("DPST-23-3", "DPT_UpDown_Action", "up/down action", 23, 3, 2);

    public final static DatapointType DPT_HVAC_PB_ACTION= 
        new DatapointType("DPST-23-102", "DPT_HVAC_PB_Action", "HVAC push button action", 23, 102, 2);


    // Main Group: Main Number 27: 32-bit set
    public final static DatapointType DPT_27= 
        new DatapointType("DPT-27", "27.xxx", "32-bit set", 27, -1, 32);

    public final static DatapointType DPT_COMBINED_INFO_ON_OFF= 
        new DatapointType("DPST-27-1", "DPT_CombinedInfoOnOff", "bit-combined info on/off", 27, 1, 32);


    // Main Group: Main Number 217: Version
    public final static DatapointType DPT_217= 
        new DatapointType("DPT-217", "217.xxx", "datapoint type version", 217, -1, 16);

    /**
     * 16 bits with a major outside the early tests gives Integer.
     */
    public final static DatapointType DPT_VERSION= 
        new DatapointType("DPST-217-1", "DPT_Version", "DPT version", 217, 1, 16);


    // Main Group: Main Number 219: AlarmInfo
    public final static DatapointType DPT_219= 
        new DatapointType("DPT-219", "219.xxx", "alarm info", 219, -1, 48);

    /**
     * getDatapointTypeBySize(48) returns this entry, which gets Long. In the sorted size-48 list,
     * group 219 precedes groups 222 and 229.
     */
    public final static DatapointType DPT_ALARM_INFO= 
        new DatapointType("DPST-219-1", "DPT_AlarmInfo", "alarm info", 219, 1, 48);


    // Main Group: Main Number 222: 3x 2-byte float value
    public final static DatapointType DPT_222= 
        new DatapointType("DPT-222", "222.xxx", "3x 2-byte float value", 222, -1, 48);

    /**
     * The brackets in the name are plain text. Major 222 and 48 bits give this entry Long.
     */
    public final static DatapointType DPT_TEMP_ROOM_SETP_SET_F16= 
        new DatapointType("DPST-222-100", "DPT_TempRoomSetpSetF16[3]", "room temperature setpoint", 222, 100, 48);

    public final static DatapointType DPT_TEMP_ROOM_SETP_SET_SHIFT_F16= 
        new DatapointType("DPST-222-101", "DPT_TempRoomSetpSetShiftF16[3]", "room temperature setpoint shift", 222, 101, 48);


    // Main Group: Main Number 229: 6-bytes
    public final static DatapointType DPT_229= 
        new DatapointType("DPT-229", "229.xxx", "4-1-1 byte combined information", 229, -1, 48);

    public final static DatapointType DPT_METERING_VALUE= 
        new DatapointType("DPST-229-1", "DPT_MeteringValue", "metering value (value,encoding,cmd)", 229, 1, 48);


    // Main Group: Main Number 230: MBus address
    public final static DatapointType DPT_230= 
        new DatapointType("DPT-230", "230.xxx", "MBus address", 230, -1, 64);

    /**
     * A sub number of 1000 produces the key "DPST-230-1000", which getDatapointType(230, 1000)
     * rebuilds.
     */
    public final static DatapointType DPT_MBUS_ADDRESS= 
        new DatapointType("DPST-230-1000", "DPT_MBus_Address", "MBus address", 230, 1000, 64);


    // Main Group: Main Number 232: RGB
    public final static DatapointType DPT_232= 
        new DatapointType("DPT-232", "232.xxx", "3-byte colour RGB", 232, -1, 24);

    /**
     * 24 bits with a major outside the String group gives Integer, unlike DPT_DATE with the same
     * size.
     */
    public final static DatapointType DPT_COLOUR_RGB= 
        new DatapointType("DPST-232-600", "DPT_Colour_RGB", "RGB value 3x(0..255)", 232, 600, 24);


    // Main Group: Main Number 234: Language code
    public final static DatapointType DPT_234= 
        new DatapointType("DPT-234", "234.xxx", "language code ISO 639-1", 234, -1, 16);

    /**
     * Major 234 at 16 bits gets Integer from the size == 16 test.
     */
    public final static DatapointType DPT_LANGUAGE_CODE_ALPHA2_ASCII= 
        new DatapointType("DPST-234-1", "DPT_LanguageCodeAlpha2_ASCII", "language code (ASCII)", 234, 1, 16);


    // Main Group: Main Number 237: Diagnostic
    public final static DatapointType DPT_237= 
        new DatapointType("DPT-237", "237.xxx", "configuration/ diagnostics", 237, -1, 16);

    public final static DatapointType DPT_DALI_CONTROL_GEAR_DIAGNOSTIC= 
        new DatapointType("DPST-237-600", "DPT_DALI_Control_Gear_Diagnostic", "diagnostic value", 237, 600, 16);


    // Main Group: Main Number 238: Diagnostic
    public final static DatapointType DPT_238= 
        new DatapointType("DPT-238", "238.xxx", "configuration/ diagnostics", 238, -1, 8);

    /**
     * The 8-bit width gives Integer. Major 238 is the highest major among the size-8 entries, so
     * this group sorts last in getDatapointTypesBySize(8).
     */
    public final static DatapointType DPT_DALI_DIAGNOSTICS= 
        new DatapointType("DPST-238-600", "DPT_DALI_Diagnostics", "diagnostic value", 238, 600, 8);


    /**
     * Registry key and the part shown in parentheses by toString. The constructor rejects a second
     * instance with the same id.
     */
    private String id;
    /**
     * Display name, used as the first part of toString; lookups never read it.
     */
    private String name;
    /**
     * Free-form description, exposed through getDescription.
     */
    private String text;
    /**
     * Main number: the first key in compareTo, and the value that decides the Double or String
     * value class before size is considered.
     */
    private int major;
    /**
     * Sub number, set to -1 for main-group entries so that each group entry sorts ahead of its own
     * sub-types.
     */
    private int minor;
    /**
     * Payload width in bits. It picks the value class when the major does not, and it is what both
     * size lookups match on.
     */
    private int size;
    /**
     * Value class chosen by the constructor. It is never null after construction, because every
     * branch of the derivation assigns one.
     */
    private Class javaClass;

    /**
     * Passes a null class, so the seven-argument constructor derives it from major and size; every
     * constant in this table uses this form.
     */
    private DatapointType(String id, String name, String text, int major, int minor, int size) {
        this(id, name, text, major, minor, size, null);
    }

    private DatapointType(String id, String name, String text, int major, int minor, int size, Class javaClass){
        // The duplicate check runs before any field is set. Because the constants are built during
        // class initialization, a repeated id would fail that initialization with
        // ExceptionInInitializerError, and later uses of the class would then fail as well.
        if (DATAPOINT_TYPES.containsKey(id))
            throw new IllegalArgumentException("Duplicate Datapoint Type Id: " + id);
        this.id= id;
        this.name= name;
        this.text= text;
        this.major= major;
        this.minor= minor;
        this.size= size;
        // Derivation runs only for a null class; a class passed in by the caller is kept as given.
        if (javaClass == null) {
            // Major-based rules come first and override size: majors 9 and 14 always get Double,
            // whatever their width.
            if (major == 9 ||major == 14) {
                javaClass= Double.class;
            } else if (major == 10 ||major == 11 ||major == 16) {
                // Majors 10, 11 and 16 get String; this test also runs before any size check.
                javaClass= String.class;
            } else if (size == 1) {
                // Reached only when the major matched neither rule above, so a 1-bit entry of
                // major 9 would still get Double.
                javaClass= Boolean.class;
            } else if ((size <= 8)||(size == 16)||(size == 24)) {
                // size <= 8 also covers widths 2 and 4, as well as zero or negative sizes; the 16-
                // and 24-bit widths join it here.
                javaClass= Integer.class;
            } else if ((size == 32)||(size == 40)||(size == 48)||(size == 56)||(size == 64)) {
                // Widths 40 and 56 are accepted here even though no constant in this table uses
                // them.
                javaClass= Long.class;
            } else {
                // Any other width, such as 12 or 112 with a major outside the earlier rules, lands
                // here.
                javaClass= byte[].class;
            }
        }
        // Assigned after derivation, so the field holds either the caller's class or the derived
        // one.
        this.javaClass= javaClass;
        // Registration is the last step, so a constructor that throws leaves no entry behind. By
        // the time other code can reach the instance through the map, all of its fields are set.
        DATAPOINT_TYPES.put(id, this);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the text field, which holds the free-form description.
     */
    public String getDescription() {
        return text;
    }

    public int getMajorNumber() {
        return major;
    }

    public int getMinorNumber() {
        return minor;
    }

    /**
     * This value is compared in getDatapointTypesBySize and drove the choice of value class.
     */
    public int getSizeInBits() {
        return size;
    }

    public Class getJavaClass() {
        return javaClass;
    }

    /**
     * For example, DPT_VALUE_TEMP gives "DPT_Value_Temp(DPST-9-1)".
     */
    public String toString() {
        return name + '(' + id + ')';
    }

    /**
     * Accepts an exact registry id, a plain main number, or a dotted form. It returns null when
     * nothing matches or when the number cannot be parsed.
     */
    public static DatapointType getDatapointType(String id) {
        // An exact id such as "DPST-9-1" returns at once without any parsing.
        DatapointType dpt= (DatapointType)DATAPOINT_TYPES.get(id);
        if (dpt == null) {
            // A null id misses the map (HashMap.get accepts null) and then throws
            // NullPointerException here.
            int i= id.indexOf('.');
            if (i == -1) {
                try {
                    // A string with no dot is read as a main number: "9" looks up "DPT-9". Text
                    // such as "abc" or " 9" throws NumberFormatException, which is caught, and the
                    // method returns null.
                    return getDatapointType(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    // ignore
                }
            } else {
                // The split happens at the first dot; "9.xxx" gives major "9" and minor "xxx".
                String major= id.substring(0, i);
                String minor= id.substring(i + 1);
                // star starts as true, so an empty minor part such as "9." counts as a wildcard.
                boolean star= true;
                for (int k= 0, l= minor.length(); k < l; k++) {
                    // Only 'x' and 'X' count as wildcard characters; any other character clears
                    // star.
                    if (minor.charAt(k) != 'x' && minor.charAt(k) != 'X') {
                        star= false;
                        break;
                    }
                }
                try {
                    // With a wildcard minor, only the major is parsed: "9.xxx" returns DPT_9, and "9.001"
                    // returns DPST-9-1. A parse failure is swallowed and the method continues.
                    return star?getDatapointType(Integer.parseInt(major)):getDatapointType(Integer.parseInt(major), Integer.parseInt(minor));
                } catch (NumberFormatException e) {
                    // ignore
                }
            }
        }
        // Non-null only on an exact match; every path that reaches this line after a failed parse
        // returns null.
        return dpt;
    }

    /**
     * Builds the main-group key, so getDatapointType(9) returns DPT_9; an unknown or negative
     * major returns null.
     */
    public static DatapointType getDatapointType(int major) {
        return (DatapointType)DATAPOINT_TYPES.get("DPT-" + major);
    }

    public static DatapointType getDatapointType(int major, int minor) {
        // The key is built the same way the constants spell their ids, with '-' appended as a
        // char.
        DatapointType dpt= (DatapointType)DATAPOINT_TYPES.get("DPST-" + major + '-' + minor);
        // Falls back to the main group when the sub-type is missing: (9, 1) gives DPT_VALUE_TEMP,
        // (9, 99) gives DPT_9, and (99, 1) gives null because neither key exists.
        return dpt == null?getDatapointType(major):dpt;
    }

    /**
     * Returns all entries of the given bit width, main-group and sub-type alike, sorted by
     * compareTo; it returns null when none match.
     */
    public static List getDatapointTypesBySize(int size) {
        // The size is boxed to use it as a map key; equal Integer values hash and compare equal,
        // so separate calls with the same size hit the same cache entry.
        Integer key= new Integer(size);
        List dpts= (List)DATAPOINT_TYPES_BY_SIZE.get(key);
        // On a cache miss, the whole registry is scanned. Since nothing is added after class
        // initialization, a list built once stays complete.
        if (dpts == null) {
            dpts= new ArrayList();
            for (Iterator it= DATAPOINT_TYPES.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry= (Map.Entry)it.next();
                DatapointType dpt= (DatapointType)entry.getValue();
                // The comparison is on the exact width, so size 8 matches only 8-bit entries and
                // not the 2- or 4-bit ones.
                if (dpt.size == size)
                    dpts.add(dpt);
            }
            // Uses compareTo: major first, then sub number, so each group entry with sub number -1
            // precedes its own sub-types.
            Collections.sort(dpts);
            DATAPOINT_TYPES_BY_SIZE.put(key, dpts= Collections.unmodifiableList(dpts));
        }
        // An empty result is still cached but reported as null, for example for size 40, which no
        // entry uses.
        return dpts.size()>0?dpts:null;
    }

    /**
     * Maps a width to one fixed default entry; this does not consult the registry and differs from
     * getDatapointTypesBySize.
     */
    public static DatapointType getDatapointTypeBySize(int size) {
        DatapointType dpt= null;
        switch (size){
            case 1:  dpt= DPT_SWITCH;
                break;
            case 2:  dpt= DPT_SWITCH_CONTROL;
                break;
            case 4:  dpt= DPT_CONTROL_DIMMING;
                break;
            case 8:  dpt= DPT_VALUE_1_UCOUNT;
                break;
            case 16: dpt= DPT_VALUE_2_COUNT;
                break;
            case 24: dpt= DPT_DATE;
                break;
            case 32: dpt= DPT_VALUE_4_COUNT;
                break;
            case 48: dpt= DPT_ALARM_INFO;
                break;
            case 64: dpt= DPT_DATE_TIME;
                break;
            case 112:dpt= DPT_STRING_8859_1;
                break;
            // Widths without a default, such as 3 or 40, return null.
            default: dpt= null;
        }
        return dpt;
    }

    /**
     * Orders by main number, then sub number. It returns -1, 0 or 1 from direct comparisons rather
     * than subtraction, so no int overflow can occur.
     */
    public int compareTo(Object o) {
        // An argument that is not a DatapointType throws ClassCastException, and a null argument
        // throws NullPointerException.
        DatapointType dpt= (DatapointType)o;
        // Equal majors fall through to the sub-number comparison; for example, (9, -1) against (9,
        // 1) gives -1.
        if (major == dpt.major)
            return minor < dpt.minor ? -1 : (minor == dpt.minor ? 0 : 1);
        else
            return major < dpt.major ? -1 : 1;
    }
    
    /**
     * Returns a shallow copy keyed by id, so callers can change the returned map without touching
     * the registry.
     */
    public static Map getDatapointTypes() {
        return new HashMap(DATAPOINT_TYPES);
    }
}
