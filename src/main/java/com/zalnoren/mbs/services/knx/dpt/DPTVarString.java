/*
 * Holds a variable-length 8-bit string as a zero-terminated byte buffer in pduData, inherited from
 * AbstractDPT. setValue encodes the text and appends the 0 terminator, and getValue decodes bytes
 * up to the first 0. The object-based accessors and toString go through these two methods.
 */
package com.zalnoren.mbs.services.knx.dpt;

import java.nio.charset.StandardCharsets;

/**
 * This data point type provides support for ISO 8859-1 standard 8-bit strings
 * with variable length. This DPT should be used for all 8-bit char strings 
 * because the use of Unicode strings should be avoided.
 */
public class DPTVarString
        extends AbstractDPT {
            
    /**
     * DPT ID for classification DPT_VARSTRING_8859_1.
     */
    public static final int DPT_VARSTRING_8859_1 = 1;

    /**
     * Creates a DPTVarString by the given string value. All character in the
     * passed string are converted to 8-bit characters (bytes).
     * 
     * @param value string value of the DPTVarString
     */
    public DPTVarString (String value) {
        
        // The buffer allocated next is replaced by setValue, which sizes it from the encoded
        // bytes. A null value throws NullPointerException at value.length().
        super(DPT_VARSTRING, DPT_VARSTRING_8859_1);
        
        pduData = new byte[value.length() + 1];
        setValue(value);
    }
    
    /**
     * Creates <b>DPT-VARSTRING_8859_1</b> instance by the passed bytes which 
     * represent the D field of KNX PDU without APCI segment.
     * 
     * @param data array of bytes which represent the D field of KNX PDU 
     *             without APCI segment.
     * @throws DPTException when the specified data cannot be used in 
     *             construction of a <b>DPTVarString</b> instance
     */
    public DPTVarString (byte[] data) throws DPTException {
    
        super(data, DPT_VARSTRING, DPT_VARSTRING_8859_1);
    }
    /**
     * Overrides <code>AbstractDPTs.getPDUBitsLength()</code>
     */
    public int getPDUBitsLength (){
        
        // The count includes the terminator, so "AB" occupies 3 bytes and reports 24 bits. A
        // result of -1 means no buffer exists yet.
        return (pduData != null) ? pduData.length * 8 : -1;
    }
    
    /**
     * Sets the value of the <b>DPTVarString</b> with the specified value.
     * 
     * @param value new value of the <b>DPTVarString</b>
     */
    public void setValue (String value) {
        
        // Encoded as ISO 8859-1, one byte a character. Each resulting byte is copied in order, and
        // the extra last slot holds the 0 terminator.
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        pduData = new byte[bytes.length + 1];
        // zero terminator
        pduData[bytes.length] = 0;
        
        for(int i = 0; i < bytes.length; i++){
            pduData[i] = bytes[i];
        }
    }
    
    /**
     * Gets the value of the <b>DPTVarString</b> in <b>String</b> representation.
     * 
     * @return value of the <b>DPTVarString</b>
     */
    public String getValue () {
        
        String value = null;
        
        // The loop stops at the first 0 byte and never reads the last slot; each pass rebuilds the
        // prefix, so the string from the final pass is returned. If the first byte is 0, or the
        // buffer holds only the terminator, the result is null.
        for(int i = 0; i < pduData.length - 1 && pduData[i] != 0; i++){
            value = new String(pduData, 0, i + 1, StandardCharsets.ISO_8859_1);
        }
        return value;
    }
    
    /**
     * Obtains a string representation of the <b>DPTVarString</b> instance.
     * 
     * @return string representation of the <b>DPTVarString</b> instance.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("DPTVarString (");
        toStringCommon(sb).append("value = ").append(getValue());
        sb.append(')');
        return sb.toString();
    }

    /**
     * @see com.zalnoren.mbs.services.knx.dpt.DPT#getValueObject()
     */
    public Object getValueObject() {

        return getValue();
    }

    /**
     * @see com.zalnoren.mbs.services.knx.dpt.DPT#setValueObject(java.lang.Object)
     */
    public void setValueObject(Object value) throws DPTException {

        // A non-String argument throws ClassCastException, and null fails inside setValue at
        // value.getBytes().
        setValue((String)value);
    }
}
