package com.zalnoren.mbs.services.knx.dpt;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.osgi.framework.Bundle;

/**
 * This class provides the means for creating instances of the
 * supported types DPT.
 */
public final class Creator {
	
	/**
	 * Only static factory methods are offered, so instances are never needed.
	 */
	private Creator() {
		
	}
	
    //The signature of the constructors for KNX custom datapoint types
    private static final Class[] CONSTRUCTOR_PARAMS = {Integer.TYPE};

	/**
	 * Creates a <code>DPT</code> instance for the specified major type.
	 * 
	 * @param majorType
	 *            the major type number according to the KNX specification.
	 * @return a <code>DPT</code> instance for the provided main type
	 *         number.
	 * @throws DPTException
	 *             for invalid type numbers.
	 * @throws IllegalArgumentException
	 *             if the provided main type number is unknown.
	 */
	public final static DPT createDPT(int majorType) throws DPTException {
		// -1 means no sub type. Where a major type is split by sub type below, -1 selects the
		// default branch: 7 gives DPTTimePeriod, 8 gives DPTDeltaTime and 21 gives DPTStatusGen.
		return createDPT(majorType, -1);
	}

	/**
	 * Creates a <code>DPT</code> instance for the specified major and sub type.
	 * 
	 * @param majorType
	 *            the major type number according to the KNX specification.
	 * @param subType
	 *            the sub type number according to the KNX specification.
	 * @return a <code>DPT</code> instance for the provided main and sub type
	 *         numbers.
	 * @throws DPTException
	 *             for invalid type numbers.
	 * @throws IllegalArgumentException
	 *             if the provided main type number is unknown.
	 */
	public final static DPT createDPT(int majorType, int subType)
			throws DPTException
	{

		// Each major number maps to one class unless a nested switch picks a class by sub type.
		// Sub types not listed in a nested switch fall through to that major's default class.
		switch (majorType) {
		case 1:
			return new DPTBoolean(null, subType);
		case 2:
			return new DPT1BitControlled(null, subType);
		case 3:
			return new DPT3BitControlled(null, subType);
		case 4:
			return new DPTCharacterSet(null, subType);
		case 5:
			return new DPT8BitUnsignedValue(null, subType);
		case 6:
			// Only 6.020 differs from the other 6.x types.
			switch (subType) {
			case 20:
				return new DPTStatusWithMode(null, subType);
			}
			return new DPT8BitSignedValue(null, subType);
		case 7:
			// 7.001, 7.010 and 7.013 are plain unsigned values. Every other 7.x, including no sub
			// type, is DPTTimePeriod.
			switch (subType) {
			case 1:
			case 10:
			case 13:
				return new DPT2ByteUnsignedValue(null, subType);
			}
			return new DPTTimePeriod(null, subType);
		case 8:
			// 8.001 and 8.010 are plain signed values. Every other 8.x is DPTDeltaTime.
			switch (subType) {
			case 1:
			case 10:
				return new DPT2ByteSignedValue(null, subType);
			}
			return new DPTDeltaTime(null, subType);
		case 9:
			return new DPT2ByteFloatValue(null, subType);
		case 10:
			return new DPTTime(null, subType);
		case 11:
			return new DPTDate(null, subType);
		case 12:
			return new DPT4ByteUnsignedValue(null, subType);
		case 13:
			return new DPT4ByteSignedValue(null, subType);
		case 14:
			return new DPT4ByteFloatValue(null, subType);
		case 15:
			return new DPTAccess(null, subType);
		case 16:
			// The cast fixes which constructor overload receives the null.
			return new DPTString((byte[]) null, subType);
		case 17:
			// Types built without a sub type argument ignore subType entirely, so for example
			// 17.001 and 17 give the same object.
			return new DPTSceneNum((byte[]) null);
		case 18:
			return new DPTSceneControl((byte[]) null, subType);
		case 19:
			return new DPTDateTime((byte[]) null, subType);
		case 20:
			return new DPT8BitEnum(null, subType);
		case 21:
			// Any 21.x not listed here, including no sub type, becomes DPTStatusGen.
			switch (subType) {
			case 105:
				return new DPTStatusRCC((byte[]) null);
			case 106:
				return new DPTStatusAHU((byte[]) null);
			case 103:
				return new DPTStatusSDHWC((byte[]) null);
			case 102:
				return new DPTStatusRHC((byte[]) null);
			case 100:
				return new DPTForceSign((byte[]) null);
			case 101:
				return new DPTForceSignCool((byte[]) null);
			case 104:
				return new DPTFuelTypeSet((byte[]) null);
			case 1000:
				return new DPTRFModeInfo((byte[]) null);
			case 1001:
				return new DPTRFFilterInfo((byte[]) null);
			case 2:
				return new DPTDeviceControl((byte[]) null);
			default:
				return new DPTStatusGen((byte[]) null);
			}
		case 22:
			switch (subType) {
			case 1000:
				return new DPTMedia((byte[]) null);
			}
			return new DPTStatusDHWC((byte[]) null);
		case 23:
			return new DPT2BitEnum(null, subType);
		case 24:
			return new DPTVarString((byte[]) null);
		case 25:
			return new DPTU4U4((byte[]) null);
		case 26:
			return new DPTSceneInfo((byte[]) null);
		case 200:
			return new DPTHeatCoolZ((byte[]) null);
		case 201:
			return new DPT8BitEnumZ((byte[]) null, subType);
		case 202:
			switch (subType) {
			case 2:
				return new DPTUCountValue8Z((byte[]) null, subType);
			}
			return new DPTRelValueZ((byte[]) null);
		case 203:
			// 203.002 to 203.007 share one class that receives the sub type. The other listed sub
			// types have dedicated classes, and the rest fall back to DPT2ByteUnsignedValueZ.
			switch (subType) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				return new DPTTimePeriodZ((byte[]) null, subType);
			case 14:
				return new DPTPowerKWZ((byte[]) null);
			case 13:
				return new DPTUEICurrent((byte[]) null);
			case 15:
				return new DPTAtmPressureZ((byte[]) null);
			case 11:
				return new DPTUFlowRate((byte[]) null);
			case 12:
				return new DPTUCounterValue((byte[]) null, subType);
			}
			return new DPT2ByteUnsignedValueZ((byte[]) null, subType);
		case 204:
			return new DPTRelSignedValueZ((byte[]) null);
		case 205:
			// 205.002 to 205.007 are delta times. Any other 205.x is a plain signed value.
			switch (subType) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				return new DPTDeltaTimeZ((byte[]) null, subType);
			}
			return new DPT2ByteSignedValueZ((byte[]) null, subType);
		case 206:
			return new DPT2ByteUnsignedValue8BitEnum((byte[]) null, subType);
		case 207:
			switch (subType) {
			case 101:
				return new DPTLockSign((byte[]) null);
			case 102:
				return new DPTValueDemBOC((byte[]) null);
			case 104:
				return new DPTActPosDemAbs((byte[]) null);
			case 105:
				return new DPTStatusAct((byte[]) null);
			}
			return new DPTStatusBUC((byte[]) null);
		case 209:
			switch (subType) {
			case 101:
				return new DPTTempRoomDemAbs((byte[]) null);
			case 102:
				return new DPTStatusCPM((byte[]) null);
			case 103:
				return new DPTStatusWTC((byte[]) null);
			}
			return new DPTStatusHPM((byte[]) null);
		case 210:
			return new DPTTempFlowWaterDemAbs((byte[]) null);
		case 211:
			return new DPTEnergyDemWater((byte[]) null);
		case 212:
			return new DPTTempRoomSetpointSetShift((byte[]) null);
		case 213:
			switch (subType) {
			case 101:
				return new DPTTempDHWSetpSet((byte[]) null);
			}
			return new DPTTempRoomSetpSet((byte[]) null);
		case 214:
			switch (subType) {
			case 101:
				return new DPTPowerFlowWaterDemCPM((byte[]) null);
			}
			return new DPTPowerFlowWaterDemHPM((byte[]) null);
		case 215:
			switch (subType) {
			case 101:
				return new DPTStatusCC((byte[]) null);
			}
			return new DPTStatusBOC((byte[]) null);
		case 216:
			return new DPTSpecHeatProd((byte[]) null);
		case 217:
			return new DPTVersion((byte[]) null);
		case 218:
			return new DPTVolumeLiterZ((byte[]) null);
		case 219:
			return new DPTAlarmInfo((byte[]) null);
		case 220:
			return new DPTTempHVACAbsNext((byte[]) null);
		case 221:
			return new DPTSerNum((byte[]) null);
		case 222:
			switch (subType) {
			case 101:
				return new DPTTempRoomSetpSetShiftF16((byte[]) null);
			}
			return new DPTTempRoomSetpSetF16((byte[]) null);
		case 223:
			return new DPTEnergyDemAir((byte[]) null);
		case 224:
			return new DPTTempSupplyAirSetpSet((byte[]) null);
		case 225:
			return new DPTScaling((byte[]) null, subType);
		case 229:
			return new DPTMeteringValue((byte[]) null);
		case 230:
			return new DPTMBusAddress((byte[]) null);
			
		case DPT.UINT1:
			return new UINT1(null, subType);
		case DPT.UINT2:
			return new UINT2(null, subType);
		case DPT.UINT3:
			return new UINT3(null, subType);
		case DPT.UINT4:
			return new UINT4(null, subType);
		case DPT.UINT5:
			return new UINT5(null, subType);
		case DPT.UINT6:
			return new UINT6(null, subType);
		case DPT.UINT7:
			return new UINT7(null, subType);
		case DPT.UINT8:
			return new UINT8(null, subType);
		case DPT.UINT16:
			return new UINT16(null, subType);

		case DPT.BYTE3:
			return new BYTE3(null, subType);
		case DPT.BYTE6:
			return new BYTE6(null, subType);
		case DPT.BYTE8:
			return new BYTE8(null, subType);
		case DPT.BYTE10:
			return new BYTE10(null, subType);
		case DPT.BYTE14:
			return new BYTE14(null, subType);
		}
		
		// This is reached for zero, negatives and every gap in the numbering, such as 27, 208, 226
		// to 228, 231 to 255, 265 to 511 and anything above 516.
		throw new IllegalArgumentException("The specified major type "
				+ majorType + " is not supported");
	}

	/**
	 * Creates a <code>DPT</code> instance for the specified type, which can
	 * be either KNX major[.minor] type or the name of a class for custom DPT data type supported by 
	 * the framework (for example, <code>DPTString</code>).
	 * 
	 * @param dptType
	 *            the KNX major[.minor] type or the name of a class for custom DPT data type.
	 * @param dptSubType
	 *            the KNX minor type. The minor type has to be explicitly defined for those communication DPT objects 
	 *            supporting specified minor types.
	 * @return a <code>DPT</code> instance for the provided DPT type.
	 * 
	 * @throws DPTException
	 *             for invalid type numbers.
	 * @throws IllegalArgumentException
	 *             if the provided main type is unknown.
	 */
	public final static DPT createDPT(String dptType, int dptSubType)
			throws DPTException
	{
		// This overload does no number parsing: "9" or "9.001" is not a recognised name here and
		// ends in IllegalArgumentException. Only the simple class names listed in _createDPT are
		// accepted.
		DPT dpt = _createDPT(dptType, dptSubType);
		if (null == dpt) {
			throw new IllegalArgumentException(
					"The specified major type is not supported: " + dptType);
		}
		return dpt;
	}

	/**
	 * Creates a <code>DPT</code> instance for the given KNX major[.minor] type or for the given name of a custom DPT type.
	 * 
	 * @param dptType
	 *            can be the KNX major type, major,minor or major.minor (the minor type taken after the last '.').
	 *            Alternatively, it can be the name of a DPT class supported by the framework
	 *            (for example, <code>DPTString</code>) or the full name of a class for custom DPT data type,
	 *            optionally followed by ',' and the minor type.
	 * @param dptTypeBundle
	 *            the bundle that provides the custom DPT data type.
	 * 
	 * @return a <code>DPT</code> instance for the provided DPT type.
	 * 
	 * @throws ClassNotFoundException
	 *             when the specified a class for custom DPT data type cannot be loaded.
	 * @throws NoSuchMethodException
	 *             the specified class for custom DPT data type does not provide a
	 *             constructor with a single argument of type (int).
	 * @throws InstantiationException
	 *             when it fails to create an instance of the specified custom DPT data type.
	 * @throws IllegalAccessException
	 *             if the constructor of the custom DPT data type is not accessible.
	 * @throws InvocationTargetException
	 *             when the constructor of the specified custom DPT data type throws an exception.
	 * @throws DPTException
	 *             for invalid type numbers.
	 * @throws IllegalArgumentException
	 *             if the provided main type is unknown.
	 * @throws IllegalStateException
	 *             if dptTypeBundle is not started.
	 */
	public final static DPT createDPT(String dptType, Bundle dptTypeBundle)
			throws ClassNotFoundException, NoSuchMethodException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, DPTException
	{
		
		// -1 is the "not given" marker for both numbers, so an input whose major part is literally
		// -1 is treated as non-numeric and goes on to the class-name path.
		int majorType = -1;
		int subType = -1;
		// A null dptType fails here with NullPointerException. Surrounding whitespace is ignored.
		String dptName = dptType.trim();
		
		String dptTypeName = dptName;
		String dptSubTypeName = null;
		// type and minor type separated by a ',' e.g. 9,1
		int index = dptTypeName.indexOf(',');
		// The comma form is checked before the dot form, so a fully qualified class name can carry
		// a minor type. Examples: "9,1" gives major 9 and sub 1, and "com.x.MyDpt,5" gives class
		// "com.x.MyDpt" and sub 5.
		if (index != -1) {
			dptTypeName = dptTypeName.substring(0, index).trim();
			dptSubTypeName = dptName.substring(index + 1).trim();
		} else {
			// major.minor form, the minor type taken after the last '.' e.g. 9.001
			index = dptTypeName.lastIndexOf('.');
			if (index != -1) {
				String majorTypeName = dptName.substring(0, index).trim();
				try {
					// majorType is only assigned when the part before the dot parses. For a
					// package-qualified name such as "com.x.MyDpt", dptTypeName stays the full
					// string and no sub type is taken.
					majorType = Integer.parseInt(majorTypeName);
					dptTypeName = majorTypeName;
					dptSubTypeName = dptName.substring(index + 1).trim();
				} catch (NumberFormatException e) {
					// not a number before the '.', e.g. a fully qualified class name
				}
			}
		}
		// plain major type number
		if (majorType == -1) {
			try {
				majorType = Integer.parseInt(dptTypeName);
			} catch (NumberFormatException e) {
				majorType = -1;
			}
		}
		
		// A sub type that does not parse is silently treated as absent. For example, "9.abc" ends
		// up as createDPT(9, -1) rather than failing.
		if (null != dptSubTypeName) {
			try {
				subType = Integer.parseInt(dptSubTypeName);
			} catch (NumberFormatException e) {
				subType = -1;
			}
		}

		DPT dpt;
		
		// A numeric major type always wins and never touches the bundle, so dptTypeBundle is only
		// dereferenced on the custom-class path.
		if (majorType != -1) {
			// standard DPT major subtype
			dpt = createDPT(majorType, subType);
		}
		else {
		
			// Built-in simple names are tried before the bundle, so a custom class can only be
			// reached under a name that is not in the built-in list.
			dpt = _createDPT(dptTypeName, subType);
			if (null == dpt) {
				// custom DPT
				
	            if (dptTypeBundle.getState() != Bundle.ACTIVE) {
	                throw new IllegalStateException(
	                        "The bundle#" + dptTypeBundle.getBundleId() + 
	                        ", that provides the custom DPT type '" + dptTypeName + "' is not started");
	            }
	            // The class is resolved through the bundle, so it must be visible to that bundle.
	            // Otherwise ClassNotFoundException propagates.
	            Class dptClass = dptTypeBundle.loadClass(dptTypeName);

	            // With a sub type, the class needs a constructor taking a primitive int. Without
	            // one, it needs an accessible no-argument constructor. Because -1 means "none", -1
	            // itself can never be passed to a custom type.
	            if (-1 != subType) {
	                //the sub type is passed as the only constructor argument
	                Constructor con = dptClass.getDeclaredConstructor(CONSTRUCTOR_PARAMS);
	                dpt = (DPT) con.newInstance(new Object[] {new Integer(subType)});
	            } else {
	                dpt = (DPT) dptClass.newInstance();
	            }
	            
			} // if custom DPT
			
		} // if specified DPT type string is not KNX major [.minor] 
		
        // This is never null. The numeric path throws for unknown majors, and the reflective path
        // either yields an instance or throws.
        return dpt;
	}
	
	
	/** 
	 * This method is called by the other two by transferring the dpt type
	 * parameter as a string in order to create DPT object.<br>
	 * If the dpt type is not supported then the null value is returned.
	 * 
	 * @param dptType presented as a string.
	 * 
	 * @param dptSubType presented as an int.
	 * 
	 * @return <code>DPT</code> object corresponding to the specified dpt type. 
	 * The null value is returned if the dpt type is not supported.
	 * 
	 * @throws DPTException if the dpt type or the specified dptSubType are not valid.
	 */
	
	private final static DPT _createDPT(String dptType, int dptSubType)
			throws DPTException
	{
		// Matching is exact and case-sensitive, with no trimming. A null dptType matches nothing,
		// because equals(null) is false, and so it yields null.
		if ("DPTBoolean".equals(dptType)) {
			return new DPTBoolean(null, dptSubType);
		} else if ("DPT1BitControlled".equals(dptType)) {
			return new DPT1BitControlled(null, dptSubType);
		} else if ("DPT3BitControlled".equals(dptType)) {
			return new DPT3BitControlled(null, dptSubType);
		} else if ("DPTCharacterSet".equals(dptType)) {
			return new DPTCharacterSet(null, dptSubType);
		} else if ("DPT8BitUnsignedValue".equals(dptType)) {
			return new DPT8BitUnsignedValue(null, dptSubType);
		} else if ("DPT8BitSignedValue".equals(dptType)) {
			return new DPT8BitSignedValue(null, dptSubType);
		} else if ("DPTStatusWithMode".equals(dptType)) {
			return new DPTStatusWithMode(null, dptSubType);
		} else if ("DPT2ByteUnsignedValue".equals(dptType)) {
			return new DPT2ByteUnsignedValue(null, dptSubType);
		} else if ("DPTTimePeriod".equals(dptType)) {
			return new DPTTimePeriod(null, dptSubType);
		} else if ("DPT2ByteSignedValue".equals(dptType)) {
			return new DPT2ByteSignedValue(null, dptSubType);
		} else if("DPTDeltaTime".equals(dptType)) {
			return new DPTDeltaTime(null, dptSubType);
		} else if ("DPT2ByteFloatValue".equals(dptType)) {
			return new DPT2ByteFloatValue(null, dptSubType);
		} else if ("DPTTime".equals(dptType)) {
			return new DPTTime(null, dptSubType);
		} else if ("DPTDate".equals(dptType)) {
			return new DPTDate(null, dptSubType);
		} else if ("DPT4ByteUnsignedValue".equals(dptType)) {
			return new DPT4ByteUnsignedValue(null, dptSubType);
		} else if ("DPT4ByteSignedValue".equals(dptType)) {
			return new DPT4ByteSignedValue(null, dptSubType);
		} else if ("DPT4ByteFloatValue".equals(dptType)) {
			return new DPT4ByteFloatValue(null, dptSubType);
		} else if ("DPTAccess".equals(dptType)) {
			return new DPTAccess(null, dptSubType);
		} else if ("DPTString".equals(dptType)) {
			return new DPTString((byte[]) null, dptSubType);
		} else if ("DPTSceneNum".equals(dptType)) {
			return new DPTSceneNum((byte[]) null);
		} else if ("DPTSceneControl".equals(dptType)) {
			return new DPTSceneControl((byte[]) null, dptSubType);
		} else if ("DPTDateTime".equals(dptType)) {
			return new DPTDateTime((byte[]) null, dptSubType);
		} else if ("DPT8BitEnum".equals(dptType)) {
			return new DPT8BitEnum(null, dptSubType);
		} else if ("DPTStatusGen".equals(dptType)) {
			return new DPTStatusGen((byte[]) null);
		} else if ("DPTForceSign".equals(dptType)) {
			return new DPTForceSign((byte[]) null);
		} else if ("DPTForceSignCool".equals(dptType)) {
			return new DPTForceSignCool((byte[]) null);
		} else if ("DPTStatusRHC".equals(dptType)) {
			return new DPTStatusRHC((byte[]) null);
		} else if ("DPTStatusSDHWC".equals(dptType)) {
			return new DPTStatusSDHWC((byte[]) null);
		} else if ("DPTFuelTypeSet".equals(dptType)) {
			return new DPTFuelTypeSet((byte[]) null);
		} else if ("DPTStatusRCC".equals(dptType)) {
			return new DPTStatusRCC((byte[]) null);
		} else if ("DPTStatusAHU".equals(dptType)) {
			return new DPTStatusAHU((byte[]) null);
		} else if ("DPTDeviceControl".equals(dptType)) {
			return new DPTDeviceControl((byte[]) null);
		} else if ("DPTRFModeInfo".equals(dptType)) {
			return new DPTRFModeInfo((byte[]) null);
		} else if ("DPTRFFilterInfo".equals(dptType)) {
			return new DPTRFFilterInfo((byte[]) null);
		} else if ("DPTStatusDHWC".equals(dptType)) {
			return new DPTStatusDHWC((byte[]) null);
		} else if ("DPTMedia".equals(dptType)) {
			return new DPTMedia((byte[]) null);
		} else if ("DPT2BitEnum".equals(dptType)) {
			return new DPT2BitEnum(null, dptSubType);
		} else if ("DPTVarString".equals(dptType)) {
			return new DPTVarString((byte[]) null);
		} else if ("DPTU4U4".equals(dptType)) {
			return new DPTU4U4((byte[]) null);
		} else if ("DPTSceneInfo".equals(dptType)) {
			return new DPTSceneInfo((byte[]) null);
		} else if ("DPTHeatCoolZ".equals(dptType)) {
			return new DPTHeatCoolZ((byte[]) null);
		} else if ("DPT8BitEnumZ".equals(dptType)) {
			return new DPT8BitEnumZ((byte[]) null, dptSubType);
		} else if ("DPTRelValueZ".equals(dptType)) {
			return new DPTRelValueZ((byte[]) null);
		} else if ("DPTUCountValue8Z".equals(dptType)) {
			return new DPTUCountValue8Z((byte[]) null, dptSubType);
		} else if ("DPT2ByteUnsignedValueZ".equals(dptType)) {
			return new DPT2ByteUnsignedValueZ((byte[]) null, dptSubType);
		} else if ("DPTTimePeriodZ".equals(dptType)) {
			return new DPTTimePeriodZ((byte[]) null, dptSubType);
		} else if ("DPTUFlowRate".equals(dptType)) {
			return new DPTUFlowRate((byte[]) null);
		} else if ("DPTUCounterValue".equals(dptType)) {
			return new DPTUCounterValue((byte[]) null, dptSubType);
		} else if ("DPTUEICurrent".equals(dptType)) {
			return new DPTUEICurrent((byte[]) null);
		} else if ("DPTPowerKWZ".equals(dptType)) {
			return new DPTPowerKWZ((byte[]) null);
		} else if ("DPTAtmPressureZ".equals(dptType)) {
			return new DPTAtmPressureZ((byte[]) null);
		} else if ("DPTRelSignedValueZ".equals(dptType)) {
			return new DPTRelSignedValueZ((byte[]) null);
		} else if ("DPTDeltaTimeZ".equals(dptType)) {
			return new DPTDeltaTimeZ((byte[]) null, dptSubType);
		} else if ("DPT2ByteSignedValueZ".equals(dptType)) {
			return new DPT2ByteSignedValueZ((byte[]) null, dptSubType);
		} else if ("DPT2ByteUnsignedValue8BitEnum".equals(dptType)) {
			return new DPT2ByteUnsignedValue8BitEnum((byte[]) null, dptSubType);
		} else if ("DPTStatusBUC".equals(dptType)) {
			return new DPTStatusBUC((byte[]) null);
		} else if ("DPTLockSign".equals(dptType)) {
			return new DPTLockSign((byte[]) null);
		} else if ("DPTValueDemBOC".equals(dptType)) {
			return new DPTValueDemBOC((byte[]) null);
		} else if ("DPTActPosDemAbs".equals(dptType)) {
			return new DPTActPosDemAbs((byte[]) null);
		} else if ("DPTStatusAct".equals(dptType)) {
			return new DPTStatusAct((byte[]) null);
		} else if ("DPTStatusHPM".equals(dptType)) {
			return new DPTStatusHPM((byte[]) null);
		} else if ("DPTTempRoomDemAbs".equals(dptType)) {
			return new DPTTempRoomDemAbs((byte[]) null);
		} else if ("DPTStatusCPM".equals(dptType)) {
			return new DPTStatusCPM((byte[]) null);
		} else if ("DPTStatusWTC".equals(dptType)) {
			return new DPTStatusWTC((byte[]) null);
		} else if ("DPTTempFlowWaterDemAbs".equals(dptType)) {
			return new DPTTempFlowWaterDemAbs((byte[]) null);
		} else if ("DPTEnergyDemWater".equals(dptType)) {
			return new DPTEnergyDemWater((byte[]) null);
		} else if ("DPTTempRoomSetpointSetShift".equals(dptType)) {
			return new DPTTempRoomSetpointSetShift((byte[]) null);
		} else if ("DPTTempRoomSetpSet".equals(dptType)) {
			return new DPTTempRoomSetpSet((byte[]) null);
		} else if ("DPTTempDHWSetpSet".equals(dptType)) {
			return new DPTTempDHWSetpSet((byte[]) null);
		} else if ("DPTPowerFlowWaterDemHPM".equals(dptType)) {
			return new DPTPowerFlowWaterDemHPM((byte[]) null);
		} else if ("DPTPowerFlowWaterDemCPM".equals(dptType)) {
			return new DPTPowerFlowWaterDemCPM((byte[]) null);
		} else if ("DPTStatusBOC".equals(dptType)) {
			return new DPTStatusBOC((byte[]) null);
		} else if ("DPTStatusCC".equals(dptType)) {
			return new DPTStatusCC((byte[]) null);
		} else if ("DPTSpecHeatProd".equals(dptType)) {
			return new DPTSpecHeatProd((byte[]) null);
		} else if ("DPTVersion".equals(dptType)) {
			return new DPTVersion((byte[]) null);
		} else if ("DPTVolumeLiterZ".equals(dptType)) {
			return new DPTVolumeLiterZ((byte[]) null);
		} else if ("DPTAlarmInfo".equals(dptType)) {
			return new DPTAlarmInfo((byte[]) null);
		} else if ("DPTTempHVACAbsNext".equals(dptType)) {
			return new DPTTempHVACAbsNext((byte[]) null);
		} else if ("DPTSerNum".equals(dptType)) {
			return new DPTSerNum((byte[]) null);
		} else if ("DPTTempRoomSetpSetF16".equals(dptType)) {
			return new DPTTempRoomSetpSetF16((byte[]) null);
		} else if ("DPTTempRoomSetpSetShiftF16".equals(dptType)) {
			return new DPTTempRoomSetpSetShiftF16((byte[]) null);
		} else if ("DPTEnergyDemAir".equals(dptType)) {
			return new DPTEnergyDemAir((byte[]) null);
		} else if ("DPTTempSupplyAirSetpSet".equals(dptType)) {
			return new DPTTempSupplyAirSetpSet((byte[]) null);
		} else if ("DPTScaling".equals(dptType)) {
			return new DPTScaling((byte[]) null, dptSubType);
		} else if ("DPTMeteringValue".equals(dptType)) {
			return new DPTMeteringValue((byte[]) null);
		} else if ("DPTMBusAddress".equals(dptType)) {
			return new DPTMBusAddress((byte[]) null);
		} else if ("BYTE3".equals(dptType)) {
			return new BYTE3(null, dptSubType);
		} else if ("BYTE6".equals(dptType)) {
			return new BYTE6(null, dptSubType);
		} else if ("BYTE8".equals(dptType)) {
			return new BYTE8(null, dptSubType);
		} else if ("BYTE10".equals(dptType)) {
			return new BYTE10(null, dptSubType);
		} else if ("BYTE14".equals(dptType)) {
			return new BYTE14(null, dptSubType);
		} else if ("UINT1".equals(dptType)) {
			return new UINT1(null, dptSubType);
		} else if ("UINT2".equals(dptType)) {
			return new UINT2(null, dptSubType);
		} else if ("UINT3".equals(dptType)) {
			return new UINT3(null, dptSubType);
		} else if ("UINT4".equals(dptType)) {
			return new UINT4(null, dptSubType);
		} else if ("UINT5".equals(dptType)) {
			return new UINT5(null, dptSubType);
		} else if ("UINT6".equals(dptType)) {
			return new UINT6(null, dptSubType);
		} else if ("UINT7".equals(dptType)) {
			return new UINT7(null, dptSubType);
		} else if ("UINT8".equals(dptType)) {
			return new UINT8(null, dptSubType);
		} else if ("UINT16".equals(dptType)) {
			return new UINT16(null, dptSubType);
		}

		// Null is the "unknown name" signal that both callers test for. Callers must not treat it
		// as an empty instance.
		return null;
	}
}
