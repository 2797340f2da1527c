/*
 * Static helpers shared by the DPT classes, with no instance state. constructDPT builds a DPT
 * through Creator, first from the major and minor number and then from the major number alone.
 * Every metadata getter goes through DatapointTypeMetadata.getMetadata and turns a missing entry
 * into null. isSigned classifies by major number only, and equals compares mixed-type values as
 * DPT data fields hold them. fromRawValue and toRawValue map a number linearly between a raw range
 * and a value range, and booleanValue parses text leniently.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.util.Arrays;
import java.util.Map;

/**
 * Class with some common functions for easy manipulation with DPTs.
 */
public class DPTUtility {

    /**
     * Creates DPT instances according to the passed <code>DatapointType</code>.
     * 
     * @param typeInfo DatapointType instance
     * @return created DPT instance or <code>null</code> if the datapoint type was not 
     * recognized
     * 
     */
    public static DPT constructDPT(DatapointType typeInfo){
        // Any exception from the exact major/minor lookup falls through to the major-only attempt
        // below. This includes the NullPointerException thrown when typeInfo is null.
        try{
            return Creator.createDPT(typeInfo.getMajorNumber(), typeInfo.getMinorNumber());
        }catch (Exception e){
            try{
                // This is a second attempt with the major number only. If it throws as well, the
                // caller gets null instead of an exception, so a null typeInfo also ends here and
                // yields null.
                return Creator.createDPT(typeInfo.getMajorNumber());
            }catch(Exception ex){
                return null;
            }
        }
    }

	/**
     * Returns the minimum value of the specified data point type as given by
     * its metadata, or null if no metadata is available.
     * 
     * @param typeInfo the data point type
     * @return minimum value of the specified data point type
     */
	public static Number getMinValue(DatapointType typeInfo){
		
		// getMetadata may find nothing for this type, and the null check turns that into a null
		// result instead of a NullPointerException. The accessors below follow the same pattern.
		DatapointTypeMetadata metadata = DatapointTypeMetadata.getMetadata(typeInfo);
		return (metadata != null) ? metadata.getMinValue() : null;
	}
	
    /**
     * Returns the maximum value of the specified data point type as given by
     * its metadata, or null if no metadata is available.
     * 
     * @param typeInfo the data point type
     * @return maximum value of the specified data point type
     */
    public static Number getMaxValue(DatapointType typeInfo){
    	
    	DatapointTypeMetadata metadata = DatapointTypeMetadata.getMetadata(typeInfo);
    	return (metadata != null) ? metadata.getMaxValue() : null;
    }
    
    /**
     * Gets the unit of the passed data point type value for purposes such as
     * representation in the UI.
     * 
     * @param typeInfo the data type to get the type of
     * @return the unit of the specified data type
     */
    public static String getUnit(DatapointType typeInfo){
    	
    	DatapointTypeMetadata metadata = DatapointTypeMetadata.getMetadata(typeInfo);
    	return (metadata != null) ? metadata.getUnit() : null;
    }
    
	/**
     * Returns all allowed values from the datapoint type, or null if no 
     * metadata is available.
     * 
     * @param typeInfo the data point type
     * @return all possible values
     */
	public static Map getValues(DatapointType typeInfo){
		
		DatapointTypeMetadata metadata = DatapointTypeMetadata.getMetadata(typeInfo);
		return (metadata != null) ? metadata.getEnumValues() : null;
	}
	
    /**
     * Gets the description the specified data point type which is a short text
     * that briefly describes the type. Note that it is not a full text
     * description.
     * 
     * @param typeInfo the data point type
     * @return the description of the specified data point type
     */
    public static String getDescription(DatapointType typeInfo){
    	
    	DatapointTypeMetadata metadata = DatapointTypeMetadata.getMetadata(typeInfo);
    	return (metadata != null) ? metadata.getDescription() : null;
    }
    
    /**
     * Returns the metadata of the specified data point type.
     * 
     * @param typeInfo the data point type
     * @return the metadata of the specified data point type
     */
    public static DatapointTypeMetadata getMetadata(DatapointType typeInfo){
    	
    	// Unlike the accessors above, this hands back whatever the lookup yields, null included,
    	// without reading any field from it.
    	return DatapointTypeMetadata.getMetadata(typeInfo);
    }
    
    /**
     * Check if the specified data type is a SIGNED type.
     * 
     * @param typeInfo the data point type
     * @return true if the specified data point type is SIGNED,
     *         otherwise returns false
     */
    public static boolean isSigned(DatapointType typeInfo){
    	
    	// ignore the minor number here and search by major number only
		switch(typeInfo.getMajorNumber()){
			// Any minor number under majors 6, 8, 9, 13, 14 and 29 counts as signed, so 9.001 and
			// 9.020 both return true. Every other major returns false, and a null typeInfo throws
			// NullPointerException at the switch.
			case 6:
			case 8:
			case 9:
			case 13:
			case 14:
			case 29:
				return true;
			default:
				return false;
		}
    }

    /**
     * Compares two values of different types assuming that the first value
     * represents the primary value.
     * 
     * @param primaryValue
     * @param nonPrimaryValue values to be compared
     * @return true if the values are equal, otherwise returns false
     */
    public static boolean equals(Object primaryValue, Object nonPrimaryValue){
        // Two nulls are equal, while one null against a non-null value is not.
        if(primaryValue == null){
            return nonPrimaryValue == null;
        }else if(nonPrimaryValue == null){
            return false;
        }else if(primaryValue.equals(nonPrimaryValue)){
            return true;
        }
        
        // as a last resort try to convert one of the values to the same type 
        // as the other one and compare them - only some types are allowed,
        // which are used in the dpt data fields
        if(primaryValue instanceof Boolean && !(nonPrimaryValue instanceof Boolean)){
            // Only one side is Boolean here, so the other side is rendered with String.valueOf and
            // parsed by booleanValue. Boolean.TRUE therefore matches "yes", "1" or Integer 7.
            // Boolean.FALSE matches "no", "0" or unparsable text such as "abc".
            boolean val1 = ((Boolean)primaryValue).booleanValue();
            boolean val2 = booleanValue(toString(nonPrimaryValue));
            return val1 == val2;
        }else if(nonPrimaryValue instanceof Boolean && !(primaryValue instanceof Boolean)){
            // This mirrors the case above with the Boolean on the non-primary side; the primary
            // value goes through the same string conversion.
            boolean val1 = ((Boolean)nonPrimaryValue).booleanValue();
            boolean val2 = booleanValue(toString(primaryValue));
            return val1 == val2;
        }else if((primaryValue instanceof Number) && (nonPrimaryValue instanceof Number)){
            if( !(primaryValue instanceof Double || primaryValue instanceof Float)
                    && !(nonPrimaryValue instanceof Double || nonPrimaryValue instanceof Float)){
            
                // Neither side is Double or Float, so both are compared as longs. Integer 5 and
                // Long 5L are therefore equal even though Integer.equals rejected them above.
                long val1 = ((Number)primaryValue).longValue();
                long val2 = ((Number)nonPrimaryValue).longValue();
                return val1 == val2;
            }else{
                // the compared itemData not from the same type we execute 
                // numeric comparing for all combinations of numeric types
                // at float precision, so Float 0.1f and Double 0.1 are equal
                return ((Number)primaryValue).floatValue() == ((Number)nonPrimaryValue).floatValue();
            }
        }else if((primaryValue instanceof byte[]) && (nonPrimaryValue instanceof byte[])){
            // Arrays only have identity equals, so the contents are compared element by element
            // here.
            return Arrays.equals((byte[])primaryValue, (byte[])nonPrimaryValue);
        }
        // Every other mix is unequal, for example the String "5" against Integer 5.
        return false;
    }
    
    /**
     * Utility method to convert the given raw value specified in max8bit range
     * to value depending to given min and max values.
     * 
     * @param value Value to be converted from raw format in given range
     * @param rawMin Minimum value of raw value
     * @param rawMax Maximum value of raw value
     * @param min Minimum value of formatted value
     * @param max Maximum value of formatted value
     * @return Converted value in the given range.
     */
    public static Number fromRawValue(Number value, Number rawMin, Number rawMax, Number min, Number max) {
    
        // All five inputs are widened to double. The result type is chosen again at the end from
        // the runtime type of value.
        double result = value.doubleValue();
        double lowRaw = rawMin.doubleValue();
        double topRaw = rawMax.doubleValue();
        double lowMin = min.doubleValue();
        double topMax = max.doubleValue();
        
        // An infinite bound on either range skips the scaling, and value is returned unchanged at
        // the end.
        if(lowRaw != Double.NEGATIVE_INFINITY 
        		&& lowMin != Double.NEGATIVE_INFINITY
                && topRaw != Double.POSITIVE_INFINITY 
                && topMax != Double.POSITIVE_INFINITY) {
            
            // Bounds at or beyond plus or minus Float.MAX_VALUE are handled like infinite ones, so
            // such open ranges pass value through untouched.
            if (!(lowRaw <= (-Float.MAX_VALUE) || lowMin <= (-Float.MAX_VALUE)
            		|| topRaw >= Float.MAX_VALUE || topMax >= Float.MAX_VALUE)) {

                double deltaRawValue = topRaw - lowRaw;
                double deltaValue = topMax - lowMin;
                // vratio is raw units per value unit. Mapping raw 0..255 onto 0..100 gives 255 /
                // 100 = 2.55.
                double vratio = deltaRawValue/deltaValue;

                // value
                result = Math.min(topRaw, Math.max(lowRaw, result));
                // The input has first been clamped into the raw range and is then mapped. With raw
                // 0..255 and 0..100, an Integer 128 becomes 128 / 2.55 = 50.196..., and 300 is
                // clamped to 255 and yields 100.
                result = ((result - lowRaw)/vratio) + lowMin;
                
    			// A final clamp keeps the result within lowMin..topMax.
    			if (result < lowMin) {
    				result = lowMin;
                } else if (result > topMax) {
    				result = topMax;
                }
                
                // The output keeps the caller's integral type. Integer and Long are rounded with
                // Math.round, so 50.196 becomes Integer 50. Any other Number type, Short included,
                // comes back as a Double.
                if (value instanceof Integer) {
                    return new Integer((int) Math.round(result));
                } else if (value instanceof Long) {
                    return new Long(Math.round(result));
                }
                return new Double( result);
            }
        }
        // Reached only when a bound is open; no conversion or type change happens.
        return value;
    }
    
    /**
     * Utility method to convert given value to raw format defined in the range
     * 0 to max8bit depending to given min and max values.
     * 
     * @param value Value to be converted to raw format in given range
     * @param rawMin Minimum value of raw value
     * @param rawMax Maximum value of raw value
     * @param min Minimum value of value
     * @param max Maximum value of value
     * @return Converted value in raw format in the range 0 to max8bit.
     */
    public static Number toRawValue(Number value, Number rawMin, Number rawMax, Number min, Number max) {
        
        double result = value.doubleValue();
        double lowRaw = rawMin.doubleValue();
        double topRaw = rawMax.doubleValue();
        double lowMin = min.doubleValue();
        double topMax = max.doubleValue();
        
        // These bound checks are the same as in fromRawValue, so open ranges return value
        // unchanged at the end.
        if(lowRaw != Double.NEGATIVE_INFINITY 
        		&& lowMin != Double.NEGATIVE_INFINITY
                && topRaw != Double.POSITIVE_INFINITY 
                && topMax != Double.POSITIVE_INFINITY) {
            
            if (!(lowRaw <= (-Float.MAX_VALUE) || lowMin <= (-Float.MAX_VALUE)
            		|| topRaw >= Float.MAX_VALUE || topMax >= Float.MAX_VALUE)) {

    			// Unlike fromRawValue, an input outside min..max is rejected with
    			// IllegalArgumentException rather than clamped. The bounds themselves are
    			// accepted.
    			if (result < lowMin) {
    				throw new IllegalArgumentException("Value: " + result
                            + " lower than minimum: " + lowMin);
    			} else if (result > topMax) {
    				throw new IllegalArgumentException("Value: " + result
                            + " greater than maximum: " + topMax);
    			}
                
                double deltaRawValue = topRaw - lowRaw;
                double deltaValue = topMax - lowMin;
                double vratio = deltaRawValue/deltaValue;
    
                // This is the inverse mapping. With 0..100 onto raw 0..255, the value 50 becomes
                // (50 - 0) * 2.55 + 0 = 127.5.
                result = ((result - lowMin)*vratio) + lowRaw;
    			// Clamping here keeps the result within lowRaw..topRaw.
    			if (result < lowRaw) {
    				result = lowRaw;
                } else if (result > topRaw) {
    				result = topRaw;
                }
                
                // An Integer input rounds 127.5 up to Integer 128 through Math.round, whereas a
                // Double input would come back as 127.5.
                if (value instanceof Integer) {
                    return new Integer((int) Math.round(result));
                } else if (value instanceof Long) {
                    return new Long(Math.round(result));
                }
                return new Double( result);
            }
        }
        return value;
    }
    
    /**
     * Interpretes the passed string as a boolean value. Strings like "true",
     * "yes" and number != 0 are interpreted as <code>true</code> value.
     * Strings like "false", "no", "0" or any invalid string value are 
     * interpreted as <code>false</code> value. The comparison is case 
     * insensitive.
     * 
     * @param value value to be interpreted as a boolean value
     * @return <code>true</code> if the passed string represents a boolean
     * value like "true", "yes" or number != 0, <code>false</code> otherwise
     */
    public static boolean booleanValue(String value){
        // A null string reads as false rather than raising an error.
        if(value == null){
            return false;
        }
        // Surrounding whitespace is ignored, so " Yes " counts as true.
        value = value.trim();
        int length = value.length();
        
		if(length == 0){
			return false; // treat empty strings as false values
		}
		
        if("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)){
            return true;
        }
        
        try{
            // Anything else must parse as a decimal int. "2" and "-1" give true and "0" gives
            // false. Text like "on", or a number too large for an int, throws inside parseInt and
            // ends as false.
            return Integer.parseInt(value) != 0;
        }catch (Exception e){
            return false;
        }
    }
    
    /**
     * String.valueOf renders null as "null", which booleanValue then reads as false.
     */
    public static String toString(Object obj){
    	
        return String.valueOf(obj);
    }
}
