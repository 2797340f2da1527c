/*
 * Builds a fixed registry, during class initialization, that maps each KNX datapoint type to its
 * metadata: a numeric range with an optional unit, a table of labelled enum values, or a text
 * description. Each public constant registers itself in the shared static map from inside its
 * constructor, so loading the class fills the registry with no further calls. Several constructors
 * copy bounds from an entry registered earlier, so the order of the constant declarations matters.
 * Boolean entries can also register a derived four-value entry for a related two-bit type.
 * getMetadata reads the registry and falls back from a subtype to its main type when no exact
 * entry exists.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class DatapointTypeMetadata {

    /**
     * Registry from DatapointType to its metadata, filled only by the constructors below. It must
     * be declared, and so initialized, before every public constant, because static initializers
     * run in text order and each constructor calls MAP.put; moved below them, it would still be
     * null and class initialization would fail with a NullPointerException. It is written only
     * during class initialization and read afterwards, so later readers see the filled map.
     */
    private static final Map MAP = new HashMap();
    /**
     * Shared boxed bounds reused by many entries below, so equal limits point at one object.
     * Integer bounds fit types whose values stay within int range.
     */
    private static final Integer INTEGER_0 = new Integer(0);
    private static final Integer INTEGER_128_NEG = new Integer(-128);
    private static final Integer INTEGER_127 = new Integer(127);
    private static final Integer INTEGER_255 = new Integer(255);
    private static final Integer INTEGER_65535 = new Integer(65535);
    private static final Integer INTEGER_32768_NEG = new Integer(-32768);
    private static final Integer INTEGER_32767 = new Integer(32767);
    /**
     * Long bounds are used where the limits fall outside int range or where the 4-byte groups want
     * a Long value type.
     */
    private static final Long LONG_0 = new Long(0);
    /**
     * The int literal -2147483648 is the smallest int and is widened to long here, so no L suffix
     * is needed.
     */
    private static final Long LONG_2147483648_NEG = new Long(-2147483648);
    private static final Long LONG_2147483647 = new Long(2147483647);
    /**
     * Double bounds serve the floating-point groups; the 670760 pair is the shared limit for the
     * 9.x entries that do not set their own.
     */
    private static final Double DOUBLE_0 = new Double(0.0);
    private static final Double DOUBLE_670760 = new Double(670760.0);
    private static final Double DOUBLE_670760_NEG = new Double(-670760.0);
    /**
     * Plus and minus the largest finite float value, written as a double, used as the range for
     * the 14.x group.
     */
    private static final Double DOUBLE_MIN = new Double(-3.4028234663852886E38);
    private static final Double DOUBLE_MAX = new Double(3.4028234663852886E38);

    /////////////////DPT ENUMS (1.x.y)//////////////
    public static final DatapointTypeMetadata DPT_METADATA_1 = new DatapointTypeMetadata(DatapointType.DPT_1, "False", "True");
    /**
     * Each two-label entry maps its labels to the strings "false" and "true". For a type whose
     * minor number is at most DPT_INVERT's, it also registers a four-value entry for the type with
     * the next major number and the same minor number, e.g. "No Control. Off" -> "0" up to
     * "Control. On" -> "3" for this one.
     */
    public static final DatapointTypeMetadata DPT_METADATA_SWITCH = new DatapointTypeMetadata(DatapointType.DPT_SWITCH, "Off", "On");
    public static final DatapointTypeMetadata DPT_METADATA_BOOL = new DatapointTypeMetadata(DatapointType.DPT_BOOL, "False", "True");
    public static final DatapointTypeMetadata DPT_METADATA_ENABLE = new DatapointTypeMetadata(DatapointType.DPT_ENABLE, "Disable", "Enable");
    public static final DatapointTypeMetadata DPT_METADATA_RAMP = new DatapointTypeMetadata(DatapointType.DPT_RAMP, "No ramp", "Ramp");
    public static final DatapointTypeMetadata DPT_METADATA_ALARM = new DatapointTypeMetadata(DatapointType.DPT_ALARM, "No alarm", "Alarm");
    public static final DatapointTypeMetadata DPT_METADATA_BINARY_VALUE = new DatapointTypeMetadata(DatapointType.DPT_BINARY_VALUE, "Low", "High");
    public static final DatapointTypeMetadata DPT_METADATA_STEP = new DatapointTypeMetadata(DatapointType.DPT_STEP, "Decrease", "Increase");
    public static final DatapointTypeMetadata DPT_METADATA_UPDOWN = new DatapointTypeMetadata(DatapointType.DPT_UPDOWN, "Up", "Down");
    public static final DatapointTypeMetadata DPT_METADATA_OPEN_CLOSE = new DatapointTypeMetadata(DatapointType.DPT_OPEN_CLOSE, "Open", "Close");
    public static final DatapointTypeMetadata DPT_METADATA_START = new DatapointTypeMetadata(DatapointType.DPT_START, "Stop", "Start");
    public static final DatapointTypeMetadata DPT_METADATA_STATE = new DatapointTypeMetadata(DatapointType.DPT_STATE, "Inactive", "Active");
    public static final DatapointTypeMetadata DPT_METADATA_INVERT = new DatapointTypeMetadata(DatapointType.DPT_INVERT, "Not inverted", "Inverted");
    public static final DatapointTypeMetadata DPT_METADATA_RESET = new DatapointTypeMetadata(DatapointType.DPT_RESET, "no action(dummy)", "reset command(trigger)");
    public static final DatapointTypeMetadata DPT_METADATA_ACK = new DatapointTypeMetadata(DatapointType.DPT_ACK, "no action(dummy)", "acknowledge command(trigger)");
    /**
     * Both labels are the same string, so the second put in the boolean constructor overwrites the
     * first and the enum map ends up with one entry, "trigger" -> "true".
     */
    public static final DatapointTypeMetadata DPT_METADATA_TRIGGER = new DatapointTypeMetadata(DatapointType.DPT_TRIGGER, "trigger", "trigger");
    public static final DatapointTypeMetadata DPT_METADATA_OCCUPANCY = new DatapointTypeMetadata(DatapointType.DPT_OCCUPANCY, "no occupied", "occupied");
    public static final DatapointTypeMetadata DPT_METADATA_WINDOW_DOOR = new DatapointTypeMetadata(DatapointType.DPT_WINDOW_DOOR, "closed", "open");
    public static final DatapointTypeMetadata DPT_METADATA_LOGICAL_FUNCTION = new DatapointTypeMetadata(DatapointType.DPT_LOGICAL_FUNCTION, "logical function OR", "logical function AND");
    public static final DatapointTypeMetadata DPT_METADATA_SCENE_AB = new DatapointTypeMetadata(DatapointType.DPT_SCENE_AB, "scene A", "scene B");
    public static final DatapointTypeMetadata DPT_METADATA_HEAT_COOL = new DatapointTypeMetadata(DatapointType.DPT_HEAT_COOL, "cooling", "heating");

    //////////////////DPT CONTROL (3.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_3 = new DatapointTypeMetadata(DatapointType.DPT_3, INTEGER_0, new Integer(15), null);

    //////////////////DPT CHAR (5.x.y)///////////

    public static final DatapointTypeMetadata DPT_METADATA_5 = new DatapointTypeMetadata(DatapointType.DPT_5, INTEGER_0, INTEGER_255, null);
    /**
     * Explicit bounds 0..100 narrow the 0..255 range of DPT_METADATA_5; they are not copied from
     * it.
     */
    public static final DatapointTypeMetadata DPT_METADATA_SCALING = new DatapointTypeMetadata(DatapointType.DPT_SCALING, INTEGER_0, new Integer(100), "%");
    public static final DatapointTypeMetadata DPT_METADATA_ANGLE = new DatapointTypeMetadata(DatapointType.DPT_ANGLE, INTEGER_0, new Integer(360), "degree");
    /**
     * Copies DPT_METADATA_5's bounds (0 and 255) and adds the unit "%". DPT_METADATA_5 must
     * already be initialized here, or the copying constructor dereferences null.
     */
    public static final DatapointTypeMetadata DPT_METADATA_PERCENT_U8 = new DatapointTypeMetadata(DatapointType.DPT_PERCENT_U8, "%", DPT_METADATA_5);
    /**
     * Built with the four-argument constructor, which stores null bounds as given; unlike the
     * five-argument constructor it does not fill them from the main type, so getMinValue and
     * getMaxValue return null.
     */
    public static final DatapointTypeMetadata DPT_METADATA_DECIMAL_FACTOR = new DatapointTypeMetadata(DatapointType.DPT_DECIMAL_FACTOR, null, null, "ratio");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_1_UCOUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_1_UCOUNT, "counter pulse", DPT_METADATA_5);
    /**
     * Range 1..254 is set directly and has no unit.
     */
    public static final DatapointTypeMetadata DPT_METADATA_TARIFF = new DatapointTypeMetadata(DatapointType.DPT_TARIFF, new Integer(1), new Integer(254), null);

    //////////////////DPT CHAR (6.x.y)///////////

    public static final DatapointTypeMetadata DPT_METADATA_6 = new DatapointTypeMetadata(DatapointType.DPT_6, INTEGER_128_NEG, INTEGER_127, null);
    /**
     * Takes -128..127 from DPT_METADATA_6, which must be declared above this line.
     */
    public static final DatapointTypeMetadata DPT_METADATA_PERCENT_V8 = new DatapointTypeMetadata(DatapointType.DPT_PERCENT_V8, "%", DPT_METADATA_6);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_1_COUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_1_COUNT, "counter pulse", DPT_METADATA_6);

    //////////////////DPT CHAR (7.x.y)///////////

    public static final DatapointTypeMetadata DPT_METADATA_7 = new DatapointTypeMetadata(DatapointType.DPT_7, INTEGER_0, INTEGER_65535, null);
    /**
     * Takes the 0..65535 bounds of DPT_METADATA_7; only the unit differs between these 7.x
     * entries.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_2_UCOUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_2_UCOUNT, "pulse", DPT_METADATA_7);
    public static final DatapointTypeMetadata DPT_METADATA_TIME_PERIOD_MSEC = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_MSEC, "ms", DPT_METADATA_7);
    /**
     * Range is 0..65535 times 10, i.e. 0..655350 ms, so the bounds are given explicitly instead of
     * being copied from DPT_METADATA_7.
     */
    public static final DatapointTypeMetadata DPT_METADATA_TIME_PERIOD_10_MSEC = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_10_MSEC, INTEGER_0, new Integer(655350), "ms");
    /**
     * Same scheme with a factor of 100: 65535 × 100 = 6553500 ms.
     */
    public static final DatapointTypeMetadata DPT_TIME_PERIOD_100_MSEC = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_100_MSEC, INTEGER_0, new Integer(6553500), "ms");
    public static final DatapointTypeMetadata DPT_TIME_PERIOD_SEC = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_SEC, "s", DPT_METADATA_7);
    public static final DatapointTypeMetadata DPT_METADATA_TIME_PERIOD_MIN = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_MIN, "min", DPT_METADATA_7);
    public static final DatapointTypeMetadata DPT_METADATA_TIME_PERIOD_HRS = new DatapointTypeMetadata(DatapointType.DPT_TIME_PERIOD_HRS, "h", DPT_METADATA_7);
    public static final DatapointTypeMetadata DPT_METADATA_UEL_CURRENT_MA = new DatapointTypeMetadata(DatapointType.DPT_UEL_CURRENT_MA, "mA", DPT_METADATA_7);

    //////////////////DPT CHAR (8.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_8 = new DatapointTypeMetadata(DatapointType.DPT_8, INTEGER_32768_NEG, INTEGER_32767, null);
    /**
     * 8.x entries built from DPT_METADATA_8 take -32768..32767 and add only a unit.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_2_COUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_2_COUNT, "pulses", DPT_METADATA_8);
    /**
     * Double bounds equal to the signed 16-bit range divided by 100: -32768 / 100 = -327.68 and
     * 32767 / 100 = 327.67.
     */
    public static final DatapointTypeMetadata DPT_METADATA_PERCENT_V16 = new DatapointTypeMetadata(DatapointType.DPT_PERCENT_V16, new Double(-327.68), new Double(327.67), "%");
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_MSEC = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_MSEC, "ms", DPT_METADATA_8);
    /**
     * Signed 16-bit range times 10: -32768 × 10 = -327680 and 32767 × 10 = 327670 ms.
     */
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_10_MSEC = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_10_MSEC, new Integer(-327680), new Integer(327670), "ms");
    /**
     * Signed 16-bit range times 100: -3276800..3276700 ms.
     */
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_100_MSEC = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_100_MSEC, new Integer(-3276800), new Integer(3276700), "ms");
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_SEC = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_SEC, "s", DPT_METADATA_8);
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_MIN = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_MIN, "min", DPT_METADATA_8);
    public static final DatapointTypeMetadata DPT_METADATA_DELTA_TIME_HRS = new DatapointTypeMetadata(DatapointType.DPT_DELTA_TIME_HRS, "h", DPT_METADATA_8);
    public static final DatapointTypeMetadata DPT_METADATA_ROTATION_ANGLE = new DatapointTypeMetadata(DatapointType.DPT_ROTATION_ANGLE, "degree", DPT_METADATA_8);

    //////////////////DPT CHAR (9.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_9 = new DatapointTypeMetadata(DatapointType.DPT_9, DOUBLE_670760_NEG, DOUBLE_670760, null);
    /**
     * Lower bound is raised to -273.0 while the upper bound reuses DOUBLE_670760; the unit is set
     * here.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TEMP = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TEMP, new Double(-273.0), DOUBLE_670760, "degree Celsius");
    /**
     * Entries built from DPT_METADATA_9 share its symmetric Double bounds and differ only in unit.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TEMPD = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TEMPD, "K", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TEMPA = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TEMPA, "K/h", DPT_METADATA_9);
    /**
     * These entries keep the shared upper bound but start at 0.0.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LUX, DOUBLE_0, DOUBLE_670760, "Lux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_WSP = new DatapointTypeMetadata(DatapointType.DPT_VALUE_WSP, DOUBLE_0, DOUBLE_670760, "m/s");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_PRES = new DatapointTypeMetadata(DatapointType.DPT_VALUE_PRES, DOUBLE_0, DOUBLE_670760, "Pa");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_HUMIDITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_HUMIDITY, DOUBLE_0, DOUBLE_670760, "%");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_AIR_QUALITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_AIR_QUALITY, DOUBLE_0, DOUBLE_670760, "ppm");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TIME_1 = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TIME_1, "s", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TIME_2 = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TIME_2, "ms", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_VOLT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_VOLT, "mV", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_CURR = new DatapointTypeMetadata(DatapointType.DPT_VALUE_CURR, "mA", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_POWER_DENSITY = new DatapointTypeMetadata(DatapointType.DPT_POWER_DENSITY, "W/m^2", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_KELVIN_PER_PERCENT = new DatapointTypeMetadata(DatapointType.DPT_KELVIN_PER_PERCENT, "K", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_POWER = new DatapointTypeMetadata(DatapointType.DPT_POWER, "kW", DPT_METADATA_9);
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_VOLUME_FLOW = new DatapointTypeMetadata(DatapointType.DPT_VALUE_VOLUME_FLOW, "l/h", DPT_METADATA_9);
    /**
     * Uses its own Double bounds instead of the shared DOUBLE_670760 pair.
     */
    public static final DatapointTypeMetadata DPT_METADATA_RAIN_AMOUNT = new DatapointTypeMetadata(DatapointType.DPT_RAIN_AMOUNT, new Double(-671088.64), new Double(670760.96), "l/m^2");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TEMP_F = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TEMP_F, new Double(-459.6), new Double(670760.96), "degree Fahrenheit");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_WSP_KM = new DatapointTypeMetadata(DatapointType.DPT_VALUE_WSP_KMH, DOUBLE_0, new Double(670760.96), "km/h");


    //////////////////DPT CHAR (12.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_12 = new DatapointTypeMetadata(DatapointType.DPT_12, LONG_0, new Long(4294967295L), null);
    /**
     * Inherits the Long range 0..4294967295 of DPT_METADATA_12; that upper bound exceeds int
     * range, so the bounds are Long.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_4_UCOUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_4_UCOUNT, "pulse", DPT_METADATA_12);

    //////////////////DPT CHAR (13.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_13 = new DatapointTypeMetadata(DatapointType.DPT_13, LONG_2147483648_NEG, LONG_2147483647, null);
    /**
     * 13.x entries copy DPT_METADATA_13's Long bounds, the full signed 32-bit range, and add a
     * unit.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_4_COUNT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_4_COUNT, "pulse", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_FLOW_RATE_M3_H = new DatapointTypeMetadata(DatapointType.DPT_FLOW_RATE_M3_H, "m3/h", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_ACTIVE_ENERGY = new DatapointTypeMetadata(DatapointType.DPT_ACTIVE_ENERGY, "Wh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_APPARANT_ENERGY = new DatapointTypeMetadata(DatapointType.DPT_APPARANT_ENERGY, "VAh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_REACTIVE_ENERGY = new DatapointTypeMetadata(DatapointType.DPT_REACTIVE_ENERGY, "VARh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_ACTIVE_ENERGY_KWH = new DatapointTypeMetadata(DatapointType.DPT_ACTIVE_ENERGY_KWH, "kWh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_APPARANT_ENERGY_KVAH = new DatapointTypeMetadata(DatapointType.DPT_APPARANT_ENERGY_KVAH, "kVAh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_REACTIVE_ENERGY_KVARH = new DatapointTypeMetadata(DatapointType.DPT_REACTIVE_ENERGY_KVARH, "kVARh", DPT_METADATA_13);
    public static final DatapointTypeMetadata DPT_METADATA_LONG_DELTA_TIME_SEC = new DatapointTypeMetadata(DatapointType.DPT_LONG_DELTA_TIME_SEC, "s", DPT_METADATA_13);

    //////////////////DPT CHAR (14.x.y)///////////
    public static final DatapointTypeMetadata DPT_METADATA_14 = new DatapointTypeMetadata(DatapointType.DPT_14, DOUBLE_MIN, DOUBLE_MAX, null);
    /**
     * Null bounds here are replaced by the main type's bounds (DOUBLE_MIN..DOUBLE_MAX) when the
     * constructor finds that entry; the description is stored as given.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ACCELERATION = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ACCELERATION, null, null, "ms^-2", "Represents acceleration");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ACCELERATION_ANGULAR = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ACCELERATION_ANGULAR, null, null, "rad s^-2", "Represents acceleration (angular)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUEA_CTIVATION_ENERGYR = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ACTIVATION_ENERGY, null, null, "J mol^-1", "Represents activation energy");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ACTIVITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ACTIVITY, null, null, "s^-1", "Represents activity (radioactive)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MOL = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MOL, null, null, "mol", "Represents amount of substance");
    /**
     * Unit is null and the description carries the unit remark; bounds still come from the main
     * type.
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_AMPLITUDE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_AMPLITUDE, null, null, null, "Represents amplitude - unit as appropriate");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ANGLE_RAD = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ANGLE_RAD, null, null, "rad", "Represents angle (radiant)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ANGLE_DEG = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ANGLE_DEG, null, null, "degree", "Represents angle (degree)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ANGULAR_MOMENTUM = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ANGULAR_MOMENTUM, null, null, "J s", "Represents angular momentum");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ANGULAR_VELOCITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ANGULAR_VELOCITY, null, null, "rad s^-1", "Represents angular velocity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_AREA = new DatapointTypeMetadata(DatapointType.DPT_VALUE_AREA, null, null, "m^2", "Represents area");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_CAPACITANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_CAPACITANCE, null, null, "F", "Represents capacitance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_CHARGE_DENSITY_SURFACE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_CHARGE_DENSITY_SURFACE, null, null, "C m^-2", "Represents charge density (surface)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_CHARGE_DENSITY_VOLUME = new DatapointTypeMetadata(DatapointType.DPT_VALUE_CHARGE_DENSITY_VOLUME, null, null, "C m^-3", "Represents charge density (volume)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_COMPRESSIBILITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_COMPRESSIBILITY, null, null, "m^2 N^-1", "Represents compressibility");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_CONDUCTANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_CONDUCTANCE, null, null, "S", "Represents conductance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRICAL_CONDUCTIVITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRICAL_CONDUCTIVITY, null, null, "S m^-1", "Represents conductivity (electrical)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_DENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_DENSITY, null, null, "kg m^-3", "Represents density");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_CHARGE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_CHARGE, null, null, "C", "Represents electric charge");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_CURRENT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_CURRENT, null, null, "A", "Represents electric current");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_CURRENT_DENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_CURRENT_DENSITY, null, null, "A m^-2", "Represents electric current density");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_DIPOLE_MOMENT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_DIPOLE_MOMENT, null, null, "C m", "Represents electric dipole moment");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_DISPLACEMENT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_DISPLACEMENT, null, null, "C m^-2", "Represents electric displacement");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_FIELD_STRENGTH = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_FIELD_STRENGTH, null, null, "V m^-1", "Represents electric field strength");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_FLUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_FLUX, null, null, "c", "Represents electric flux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_FLUX_DENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_FLUX_DENSITY, null, null, "C m^-2", "Represents electric flux density");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_POLARIZATION = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_POLARIZATION, null, null, "C m^-2", "Represents electric polarization");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_POTENTIAL = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_POTENTIAL, null, null, "V", "Represents electric potential");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTRIC_POTENTIAL_DIFFERENCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTRIC_POTENTIAL_DIFFERENCE, null, null, "V", "Represents electric potential difference");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTROMAGNETIC_MOMENT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTROMAGNETIC_MOMENT, null, null, "A m^2", "Represents electromagnetic moment");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ELECTROMOTIVE_FORCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ELECTROMOTIVE_FORCE, null, null, "V", "Represents electromotive force");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ENERGY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ENERGY, null, null, "J", "Represents energy");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_FORCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_FORCE, null, null, "N", "Represents force");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_FREQUENCY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_FREQUENCY, null, null, "Hz", "Represents frequency");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ANGULAR_FREQUENCY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ANGULAR_FREQUENCY, null, null, "rad s^-1", "Represents frequency (angular - pulsatance)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_HEAT_CAPACITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_HEAT_CAPACITY, null, null, "J K^-1", "Represents heat capacity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_HEAT_FLOW_RATE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_HEAT_FLOW_RATE, null, null, "W", "Represents heat flow rate");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_HEAT_QUANTITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_HEAT_QUANTITY, null, null, "J", "Represents heat (quantity)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_IMPEDANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_IMPEDANCE, null, null, "om", "Represents impedance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LENGTH = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LENGTH, null, null, "m", "Represents length");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LIGHT_QUANTITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LIGHT_QUANTITY, null, null, "J", "Represents light (quantity)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LUMINANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LUMINANCE, null, null, "cd m^-2", "Represents luminance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LUMINOUS_FLUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LUMINOUS_FLUX, null, null, "lm", "Represents luminous flux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_LUMINOUS_INTENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_LUMINOUS_INTENSITY, null, null, "cd", "Represents luminous intensity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIC_FIELD_STRENGTH = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIC_FIELD_STRENGTH, null, null, "A m^-1", "Represents magnetic field strength");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIC_FLUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIC_FLUX, null, null, "Wb", "Represents magnetic flux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIC_FLUX_DENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIC_FLUX_DENSITY, null, null, "T", "Represents magnetic flux density");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIC_MOMENT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIC_MOMENT, null, null, "A m^2", "Represents magnetic moment");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIC_POLARIZATION = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIC_POLARIZATION, null, null, "T", "Represents magnetic polarization");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETIZATION = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETIZATION, null, null, "A m^-1", "Represents magnetization");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MAGNETOMOTIVE_FORCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MAGNETOMOTIVE_FORCE, null, null, "A", "Represents magneto motive force");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MASS = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MASS, null, null, "kg", "Represents mass");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MASS_FLUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MASS_FLUX, null, null, "kg s^-1", "Represents mass flux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_MOMENTUM = new DatapointTypeMetadata(DatapointType.DPT_VALUE_MOMENTUM, null, null, "N s^-1", "Represents momentum");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_PHASE_ANGLE_RAD = new DatapointTypeMetadata(DatapointType.DPT_VALUE_PHASE_ANGLE_RAD, null, null, "rad", "Represents phase angle (radiant)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_PHASE_ANGLE_DEG = new DatapointTypeMetadata(DatapointType.DPT_VALUE_PHASE_ANGLE_DEG, null, null, "degree", "Represents phase angle (degrees)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_POWER = new DatapointTypeMetadata(DatapointType.DPT_VALUE_POWER, null, null, "W", "Represents power");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_POWER_FACTOR = new DatapointTypeMetadata(DatapointType.DPT_VALUE_POWER_FACTOR, null, null, "cosPhi", "Represents power factor");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_PRESSURE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_PRESSURE, null, null, "Pa", "Represents pressure");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_REACTANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_REACTANCE, null, null, "om", "Represents reactance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_RESISTANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_RESISTANCE, null, null, "om", "Represents resistance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_RESISTIVITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_RESISTIVITY, null, null, "om m", "Represents resistivity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_SELF_INDUCTANCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_SELF_INDUCTANCE, null, null, "H", "Represents self inductance");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_SOLID_ANGLE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_SOLID_ANGLE, null, null, "sr", "Represents solid angle");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_SOUND_INTENSITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_SOUND_INTENSITY, null, null, "W m^-2", "Represents sound intensity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_SPEED = new DatapointTypeMetadata(DatapointType.DPT_VALUE_SPEED, null, null, "m s^-1", "Represents speed");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_STRESS = new DatapointTypeMetadata(DatapointType.DPT_VALUE_STRESS, null, null, "Pa", "Represents stress");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_SURFACE_TENSION = new DatapointTypeMetadata(DatapointType.DPT_VALUE_SURFACE_TENSION, null, null, "N m^-1", "Represents surface tension");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_COMMON_TEMPERATURE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_COMMON_TEMPERATURE, null, null, "degree Celsius", "Represents temperature (common)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_ABSOLUTE_TEMPERATURE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_ABSOLUTE_TEMPERATURE, null, null, "K", "Represents temperature (absolute)");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TEMPERATURE_DIFFERENCE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TEMPERATURE_DIFFERENCE, null, null, "K", "Represents temperature difference");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_THERMAL_CAPACITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_THERMAL_CAPACITY, null, null, "JK^-1", "Represents thermal capacity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_THERMAL_CONDUCTIVITY = new DatapointTypeMetadata(DatapointType.DPT_VALUE_THERMAL_CONDUCTIVITY, null, null, "W m^-1 K^-1", "Represents thermal conductivity");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_THERMOELECTRIC_POWER = new DatapointTypeMetadata(DatapointType.DPT_VALUE_THERMOELECTRIC_POWER, null, null, "V K^-1", "Represents thermoelectic power");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TIME = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TIME, null, null, "s", "Represents time");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_TORQUE = new DatapointTypeMetadata(DatapointType.DPT_VALUE_TORQUE, null, null, "Nm", "Represents torque");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_VOLUME = new DatapointTypeMetadata(DatapointType.DPT_VALUE_VOLUME, null, null, "m^3", "Represents volume");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_VOLUME_FLUX = new DatapointTypeMetadata(DatapointType.DPT_VALUE_VOLUME_FLUX, null, null, "m^3 s^-1", "Represents volume flux");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_VALUE_WEIGHT = new DatapointTypeMetadata(DatapointType.DPT_VALUE_WEIGHT, null, null, "N", "Represents weight");
    public static final DatapointTypeMetadata DPT_METADATA_VALUE_WORK = new DatapointTypeMetadata(DatapointType.DPT_VALUE_WORK, null, null, "J", "Represents work");

    //////////////////DPT OTHER CHARS////////////
    public static final DatapointTypeMetadata DPT_METADATA_SCENE_NUMBER = new DatapointTypeMetadata(DatapointType.DPT_SCENE_NUMBER, INTEGER_0, new Integer(63), null);
    /**
     * Enum tables are flat arrays of label/code pairs: even positions are labels (map keys), odd
     * positions are codes kept as strings (map values), e.g. "autonomous" -> "0".
     */
    public static final DatapointTypeMetadata DPT_METADATA_SCLO_MODE = new DatapointTypeMetadata(DatapointType.DPT_SCLO_MODE, "SCLO Mode", new String[] {"autonomous", "0", "slave", "1", "master", "2"});
    public static final DatapointTypeMetadata DPT_METADATA_BUILDING_MODE = new DatapointTypeMetadata(DatapointType.DPT_BUILDING_MODE, "Building Mode", new String[] {"Building in use", "0", "Building not uses", "1", "Building protection", "2"});
    public static final DatapointTypeMetadata DPT_METADATA_OCC_MODE = new DatapointTypeMetadata(DatapointType.DPT_OCC_MODE, "Occupancy Mode", new String[] {"occupied", "0", "standby", "1", "no occupied", "2"});
    public static final DatapointTypeMetadata DPT_METADATA_PRIORITY = new DatapointTypeMetadata(DatapointType.DPT_PRIORITY, "Priority", new String[] {"High", "0", "Medium", "1", "Low", "2", "void", "3"});
    public static final DatapointTypeMetadata DPT_METADATA_ALARM_CLASS_TYPE = new DatapointTypeMetadata(DatapointType.DPT_ALARM_CLASS_TYPE, "Alarm Class Type", new String[] {"reserved (not used)", "0", "simple alarm", "1", "basic alarm", "2", "extended alarm", "3"});
    /**
     * Nineteen pairs give a nineteen-entry map; codes run from "0" to "18".
     */
    public static final DatapointTypeMetadata DPT_METADATA_ERROR_CLASS_SYSTEM = new DatapointTypeMetadata(DatapointType.DPT_ERROR_CLASS_SYSTEM, "Error Class System", new String[] {"no fault", "0", "general device fault", "1", "communication fault", "2", "configuration fault", "3", "hardware fault", "4", "software fault", "5", "insufficient non volatile memory", "6", "insufficient volatile memory", "7", "memory allocation command with size 0 received", "8", "CRC error", "9", "watchdog reset detected", "10", "invalid opcode detected", "11", "general protection fault", "12", "maximal table length exceeded", "13", "undefined load command", "14", "Group address Table is not sorted", "15", "invalid collection number (TSAP)", "16", "invalid Group Object number (ASAP)", "17", "Group Object Type exceeds", "18"});
    public static final DatapointTypeMetadata DPT_METADATA_ERROR_CLASS_HVAC = new DatapointTypeMetadata(DatapointType.DPT_ERROR_CLASS_HVAC, "Alarm Class HVAC", new String[] {"no fault", "0", "sensor fault", "1", "process fault/controller fault", "2", "actuator fault", "3", "other fault", "4"});
    public static final DatapointTypeMetadata DPT_METADATA_BEAUFORT_WIND_FORCE_SCALE = new DatapointTypeMetadata(DatapointType.DPT_BEAUFORT_WIND_FORCE_SCALE, "Wind Force Scale", new String[] {"calm (no wind)", "0", "light air", "1", "light breeze", "2", "gentle breeze", "3", "moderate breeze", "4", "fresh breeze", "5", "strong breeze", "6", "near gale/moderate gale", "7", "moderate  gale", "8", "strong gale", "9", "whole gale/storm", "10", "violent storm", "11", "hurricane", "12"});
    public static final DatapointTypeMetadata DPT_METADATA_HVAC_MODE = new DatapointTypeMetadata(DatapointType.DPT_HVAC_MODE, "HVAC Mode", new String[] {"Auto", "0", "Comfort", "1", "Standby", "2", "Economy", "3", "Building Protection", "4"});
    public static final DatapointTypeMetadata DPT_METADATA_DHW_MODE = new DatapointTypeMetadata(DatapointType.DPT_DHW_MODE, "DHW Mode", new String[] {"Auto", "0", "Legio Protect", "1", "Normal", "2", "Reduced", "3", "Off/FrostProtect", "4"});
    public static final DatapointTypeMetadata DPT_METADATA_LOAD_PRIORITY = new DatapointTypeMetadata(DatapointType.DPT_LOAD_PRIORITY, "Load Priority", new String[] {"None", "0", "Shift load priority", "1", "Absolute load priority", "2"});
    /**
     * Codes are stored as strings, not positions, so a gap is allowed: after "17" the next entry
     * is "No Dem" -> "20".
     */
    public static final DatapointTypeMetadata DPT_METADATA_HVAC_CONTR_MODE = new DatapointTypeMetadata(DatapointType.DPT_HVAC_CONTR_MODE, "HVAC Control Mode", new String[] {"Auto", "0", "Heat", "1", "Morning Warmup", "2", "Cool", "3", "Night Purge", "4", "Precool", "5", "Off", "6", "Test", "7", "Emergency Heat", "8", "Fan only", "9", "Free Cool", "10", "Ice", "11", "Maximum Heating Mode", "12", "Economic Heat/Cool Mode", "13", "Dehumidification", "14", "Calibration Mode", "15", "Emergency Cool Mode", "16", "Emergency Stream Mode", "17", "No Dem", "20"});
    public static final DatapointTypeMetadata DPT_METADATA_HVAC_EMERG_MODE = new DatapointTypeMetadata(DatapointType.DPT_HVAC_EMERG_MODE, "HVAC Emergency Mode", new String[] {"Normal", "0", "EmergPressure", "1", "EmergDepressure", "2", "EmergPurge", "3", "EmergShutdown", "4", "EmergFire", "5"});
    public static final DatapointTypeMetadata DPT_METADATA_CHANGEOVER_MODE = new DatapointTypeMetadata(DatapointType.DPT_CHANGEOVER_MODE, "Changeover Mode", new String[] {"Auto", "0", "Cooling Only", "1", "Heating Only", "2"});
    /**
     * Codes here start at "1"; no entry maps to "0".
     */
    public static final DatapointTypeMetadata DPT_METADATA_VALVE_MODE = new DatapointTypeMetadata(DatapointType.DPT_VALVE_MODE, "Valve Mode", new String[] {"Heating stage A for normal heating", "1", "Heating stage B for heating with two stages (A +B)", "2", "Cool stage A for normal cooling", "3", "Cool stage B for cooling with two stages (A + B)", "4", "Heat/Cool for changeover applications", "5"});
    public static final DatapointTypeMetadata DPT_METADATA_DAMPER_MODE = new DatapointTypeMetadata(DatapointType.DPT_DAMPER_MODE, "Damper Mode", new String[] {"Fresh air", "1", "Supply Air", "2", "Extract Air 3", "3", "Extract Air 4", "4"});
    public static final DatapointTypeMetadata DPT_METADATA_HEATER_MODE = new DatapointTypeMetadata(DatapointType.DPT_HEATER_MODE, "Heater Mode", new String[] {"Heat Stage A On/Off", "1", "Heat Stage A Proportional", "2", "Heat Stage B Proportional", "3"});
    public static final DatapointTypeMetadata DPT_METADATA_FAN_MODE = new DatapointTypeMetadata(DatapointType.DPT_FAN_MODE, "Fan Mode", new String[] {"not running", "0", "permanently running", "1", "running in interval", "2"});
    public static final DatapointTypeMetadata DPT_METADATA_MASTER_SLAVE_MODE = new DatapointTypeMetadata(DatapointType.DPT_MASTER_SLAVE_MODE, "Master Slave Mode", new String[] {"autonomous", "0", "master", "1", "slave", "2"});
    public static final DatapointTypeMetadata DPT_METADATA_STATUS_ROOM_SETP = new DatapointTypeMetadata(DatapointType.DPT_STATUS_ROOM_SETP, "Status Room Setpoint", new String[] {"normal setpoint", "0", "alternative setpoint", "1", "building protection setpoint", "2"});

    /**
     * Null for enum-only entries, and for numeric entries whose bounds were null and could not be
     * filled from a main type.
     */
    private Number minValue;
    private Number maxValue;
    /**
     * Null for enum entries and for numeric entries declared without a unit.
     */
    private String unit;
    /**
     * Label -> code map; set only by the boolean and string-array constructors, null for numeric
     * entries.
     */
    private Map enumValues;
    /**
     * Set only by the five-argument and string-array constructors; null elsewhere.
     */
    private String description;

    /**
     * Copies the bounds of an entry registered earlier and sets a new unit; m must be non-null, so
     * the referenced constant has to be initialized before the one being built. The call goes
     * through the four-argument constructor, so the duplicate check and registration happen there.
     */
    private DatapointTypeMetadata(DatapointType t, String u, DatapointTypeMetadata m) {
        this(t,m.getMinValue(),m.getMaxValue(),u);
}

    /**
     * Stores the bounds exactly as passed, including null, and registers the entry under t. A
     * second entry for the same type throws IllegalArgumentException, which during class
     * initialization makes the class fail to load.
     */
    private DatapointTypeMetadata(DatapointType t, Number minV, Number maxV, String u) {
        if (MAP.containsKey(t)) throw new IllegalArgumentException("Duplicate Datapoint Type Metadata: " + t);
        minValue = minV;
        maxValue = maxV;
        unit = u;
        MAP.put(t,this);
    }

    /**
     * Like the four-argument constructor, but when both bounds are null and t has a minor number
     * other than -1, the bounds are copied from the entry of the type returned for t's major
     * number; if that entry is missing, the bounds stay null.
     */
    private DatapointTypeMetadata(DatapointType t, Number minV, Number maxV, String u, String descr) {
        if (MAP.containsKey(t)) throw new IllegalArgumentException("Duplicate Datapoint Type Metadata: " + t);

        // Only both-null triggers inheritance; a single null bound is kept as it is.
        if (minV == null && maxV == null && t.getMinorNumber() != -1) {
            // The lookup sees only entries registered so far, so the main type's constant must be
            // declared above its subtypes.
            DatapointTypeMetadata gt = getMetadata(DatapointType.getDatapointType(t.getMajorNumber()));
            if (gt != null) {
                minV = gt.getMinValue();
                maxV = gt.getMaxValue();
            }
        }
        minValue = minV;
        maxValue = maxV;
        unit = u;
        description = descr;
        MAP.put(t,this);
    }

    /**
     * Bare instance for the derived two-bit entries; it registers nothing, and the caller fills
     * enumValues and puts it into MAP.
     */
    private DatapointTypeMetadata() {
    }

    /**
     * Boolean-style entry: each label maps to "false" or "true". Hashtable rejects null keys and
     * values, so neither label may be null. Equal labels leave a single entry mapped to "true".
     */
    private DatapointTypeMetadata(DatapointType t, String falseDescription, String trueDescription) {
        if (MAP.containsKey(t)) throw new IllegalArgumentException("Duplicate Datapoint Type Metadata: " + t);
        // Capacity 2 with load factor 1.0 holds both labels without a rehash.
        enumValues = new Hashtable(2,1.0f);
        enumValues.put(falseDescription,"false");
        enumValues.put(trueDescription,"true");
        // The boolean entry is registered before the derived one, so if both keys were equal the
        // derived entry would replace it.
        MAP.put(t,this);

        int minorNumber = t.getMinorNumber();
        // The test compares minor numbers only, so for each type that passes it the table gets the
        // derived entry for major number + 1.
        if (minorNumber <= DatapointType.DPT_INVERT.getMinorNumber()) {
            DatapointTypeMetadata md = new DatapointTypeMetadata();
            // Values "0".."3" combine a control flag with the boolean value: "No Control." labels
            // get 0 and 1, "Control." labels get 2 and 3, with the false label taking the lower
            // value of each pair.
            md.enumValues = new Hashtable(4,1.0f);
            md.enumValues.put("No Control. " +  falseDescription,"0");
            md.enumValues.put("No Control. " +  trueDescription,"1");
            md.enumValues.put("Control. " +  falseDescription,"2");
            md.enumValues.put("Control. " +  trueDescription,"3");
            DatapointType TwoBitDatapointType = DatapointType.getDatapointType(t.getMajorNumber() + 1, minorNumber);
            // This put skips the duplicate check, so an existing entry for that type is silently
            // replaced; any later constructor call for the same type then throws, because the key
            // is now present.
            MAP.put(TwoBitDatapointType, md);
        }
    }

    /**
     * Label/code table: enumKeyValues must hold an even number of elements, or reading
     * enumKeyValues[i + 1] throws ArrayIndexOutOfBoundsException. The capacity is half the array
     * length, e.g. 6 elements give 3 entries. A repeated label keeps only its last code.
     */
    private DatapointTypeMetadata(DatapointType t, String c, String[] enumKeyValues) {
        if (MAP.containsKey(t)) throw new IllegalArgumentException("Duplicate Datapoint Type Metadata: " + t);
        description = c;
        enumValues = new Hashtable(enumKeyValues.length / 2,1.0f);
        for (int i = 0; i < enumKeyValues.length; i += 2) {
            enumValues.put(enumKeyValues[i],enumKeyValues[i + 1]);
        }
        // Registration happens after the loop, so a table that fails while being built leaves no
        // entry in MAP.
        MAP.put(t,this);
    }

    /**
     * The Number subclass depends on the entry: Integer, Long or Double, as passed to the
     * constructor; callers should not assume one type. Null when no range is known.
     */
    public Number getMinValue() {
        return minValue;
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it affect every user of
     * this shared entry. Null for numeric entries.
     */
    public Map getEnumValues() {
        return enumValues;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the entry registered for t, or null when t is null. Without an exact entry, and when
     * t's minor number is not -1, it retries once with the type returned for t's major number, so
     * a subtype with no entry of its own gets its main type's metadata. Only one fallback step is
     * made; null is returned if neither lookup finds an entry.
     */
    public static DatapointTypeMetadata getMetadata(DatapointType t) {
        DatapointTypeMetadata retval = null;
        if (t != null) {
            retval = (DatapointTypeMetadata)MAP.get(t);
            if (retval == null && t.getMinorNumber() != -1) {
                DatapointType t2 = DatapointType.getDatapointType(t.getMajorNumber());
                // getDatapointType may return null for an unknown major number; the check leaves
                // retval as null in that case.
                if(t2 != null) retval = (DatapointTypeMetadata)MAP.get(t2);
            }
        }
        return retval;
    }

}
