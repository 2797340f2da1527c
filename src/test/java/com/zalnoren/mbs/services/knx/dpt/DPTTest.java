/*
 * Exercises the datapoint types. Creator builds them from numbers, number strings, class names,
 * and a class loaded through a bundle. Each family is decoded from a hex PDU and checked against
 * part of its toString. Further tests encode values, read value objects back in their Java types,
 * and check PDU lengths that are not whole bytes or are variable. Others refuse bad PDUs and
 * values, and query DatapointType and DPTUtility for classes, labels, units, ranges, raw scaling
 * and loose value comparison.
 */
package com.zalnoren.mbs.services.knx.dpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.osgi.framework.Bundle;

public class DPTTest {

    /** A datapoint type provided by another bundle. */
    public static class CustomDPT extends DPT8BitUnsignedValue {
        /**
         * Creator builds this by its class name, taking the minor from the suffix after the comma.
         */
        public CustomDPT(int minor) throws DPTException {
            super(null, minor);
        }
    }

    /**
     * This Bundle proxy reports the given state and the id 7. It answers every other call with
     * Class.forName of the first argument, so any class lookup through it resolves on the test's
     * class path.
     */
    static Bundle bundle(final int state) {
        return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] { Bundle.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
                        if (m.getName().equals("getState"))
                            return state;
                        if (m.getName().equals("getBundleId"))
                            return 7L;
                        return Class.forName((String) args[0]);
                    }
                });
    }

    static byte[] hex(String s) {
        // Two hex digits make one byte, and an odd last digit is dropped.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @Test
    public void creatorFindsTypesByNumberNameAndBundle() throws Exception {
        // A major number alone gives the family's default class, while major 7 with minor 1 gives
        // a different class.
        assertSame(DPTTimePeriod.class, Creator.createDPT(7).getClass());
        assertSame(DPT2ByteUnsignedValue.class, Creator.createDPT(7, 1).getClass());
        assertSame(DPTStatusRHC.class, Creator.createDPT(21, 102).getClass());
        DPT dpt = Creator.createDPT("9.001", (Bundle) null);
        assertEquals(9, dpt.getMajor());
        assertEquals(1, dpt.getMinor());
        // Spaces and a comma separator are accepted as well as the dot.
        assertEquals(7, Creator.createDPT(" 9, 7 ", (Bundle) null).getMinor());
        assertSame(DPTScaling.class, Creator.createDPT("DPTScaling", 1).getClass());
        // With an active bundle the custom class is built with minor 5, but a bundle that is only
        // resolved is refused.
        dpt = Creator.createDPT(CustomDPT.class.getName() + ",5", bundle(Bundle.ACTIVE));
        assertSame(CustomDPT.class, dpt.getClass());
        assertEquals(5, dpt.getMinor());
        try {
            Creator.createDPT(CustomDPT.class.getName(), bundle(Bundle.RESOLVED));
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            Creator.createDPT(99);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The overload with an int takes a class name, so a number string fails there.
            Creator.createDPT("9.001", 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void decodesEachFamily() throws Exception {
        // Each row gives the type, the PDU in hex and part of the expected toString. For 9.001,
        // 0C33 has exponent 0x0C33>>11 = 1 and mantissa 0x433 = 1075, so the value is 0.01 * 1075
        // * 2 = 21.5.
        String[][] cases = {
            { "1.001", "01", "value = true" },
            { "2.001", "02", "control = true, value = false" },
            { "3.007", "0B", "control = true, value = 3" },
            { "4.001", "41", "value = 65" },
            { "5.001", "FF", "value = 100" },
            { "6.001", "F6", "value = -10" },
            { "6.020", "09", "a = false, b = false, c = false, d = false, e = true, mode = 1" },
            { "7.001", "1234", "value = 4660" },
            { "8.001", "FFFE", "value = -2" },
            { "9.001", "0C33", "value = 21.5" },
            { "10.001", "4D1E00", "day = 2, hour = 13, minutes = 30, seconds = 0" },
            { "11.001", "180C19", "day = 24, month = 12, year = 25" },
            { "12.001", "FFFFFFFF", "value = 4294967295" },
            { "13.001", "FFFFFFFF", "value = -1" },
            { "14.000", "41AC0000", "value = 21.5" },
            { "16.000", "4B4E580000000000000000000000", "value = KNX)" },
            { "17.001", "3F", "value = 63" },
            { "19.001", "7D0C184D1E004000", "year = 125, month = 12, dayOfMonth = 24, dayOfWeek = 2, hourOfDay = 13, minutes = 30" },
            { "20.102", "03", "value = 3" },
            { "21.001", "05", "outOfService = true, fault = false, overridden = true" },
            { "23.001", "02", "value = 2" },
            { "26.001", "45", "control = true, value = 5" },
            { "201.100", "0301", "value = 3, statusCommand = 1" },
            { "203.17", "123401", "value = 4660, statusCommand = 1" },
            { "205.17", "FFFE00", "value = -2" },
            { "207.105", "6404", "actPos = 100" },
            { "217.1", "1122", "magic number = 2, version number = 4, revision number = 34" },
            { "222.100", "0C330C330C33", "tempSetpComf = 21.5" },
            { "229.1", "000001F40D00", "countVal = 500, valInfField = 13" },
            { "264.1", "1234", "value = 4660" },
        };
        // 5.001 scales FF to 100, and 6.001 and 8.001 are signed, so F6 is -10 and FFFE is -2.
        // 12.001 and 13.001 read the same four FF bytes as 4294967295 and -1.
        for (String[] c : cases) {
            DPT dpt = Creator.createDPT(c[0], (Bundle) null);
            dpt.setPDU(hex(c[1]));
            // The closing bracket right after KNX shows that the zero padding of the 14-byte
            // string is not printed.
            assertTrue(c[0] + ": " + dpt, dpt.toString().contains(c[2]));
        }
    }

    @Test
    public void encodesEachFamily() throws Exception {
        // The encoders produce the same PDUs that the decode rows read.
        assertArrayEquals(hex("0C33"), new DPT2ByteFloatValue(21.5f, 1).getPDU());
        assertArrayEquals(hex("41AC0000"), new DPT4ByteFloatValue(21.5f).getPDU());
        assertArrayEquals(hex("FF"), new DPT8BitUnsignedValue(100, 1).getPDU());
        assertArrayEquals(hex("FFFE"), new DPT2ByteSignedValue(-2).getPDU());
        assertArrayEquals(hex("4D1E00"), new DPTTime(2, 13, 30, 0).getPDU());
        assertArrayEquals(hex("180C19"), new DPTDate(24, 12, 25).getPDU());
        assertArrayEquals(hex("4B4E580000000000000000000000"), new DPTString("KNX").getPDU());
        DPT3BitControlled dimming = (DPT3BitControlled) Creator.createDPT(3, 7);
        dimming.setControl(true);
        dimming.setValue((byte) 3);
        // Control true sets 0x08 and the value 3 fills the low bits, giving 0x0B.
        assertArrayEquals(hex("0B"), dimming.getPDU());
        DPT counter = Creator.createDPT(7, 1);
        ((AbstractDPT) counter).setValueObject(4660);
        assertArrayEquals(hex("1234"), counter.getPDU());
        DPT bool = Creator.createDPT(1, 1);
        ((AbstractDPT) bool).setValueObject("yes");
        assertEquals(Boolean.TRUE, ((AbstractDPT) bool).getValueObject());
    }

    @Test
    public void valuesReadBackAsTheyWereSet() throws Exception {
        AbstractDPT counter = (AbstractDPT) Creator.createDPT(7, 1);
        counter.setValueObject(258);
        // Value objects come back in their own Java type, an Integer for 7.001 and a Long for
        // 12.001, so they match the boxed literals.
        assertEquals(258, counter.getValueObject());
        AbstractDPT counter32 = (AbstractDPT) Creator.createDPT(12, 1);
        counter32.setValueObject(0x01020304L);
        assertEquals(0x01020304L, counter32.getValueObject());

        DPTU4U4 status = new DPTU4U4(2, 1);
        status.setBusy(3);
        // setBusy writes the low nibble, giving 0x13, and setNak the high nibble, giving 0x23.
        assertArrayEquals(hex("13"), status.getPDU());
        status.setNak(2);
        assertArrayEquals(hex("23"), status.getPDU());

        // (byte) 200 is -56, yet getLogNumber gives 200, so the byte is read unsigned.
        assertEquals(200, new DPTAlarmInfo((byte) 200, (byte) 0, (byte) 0, (byte) 0,
                false, false, false, false, false, false, false).getLogNumber());
        // Learn sets 0x80 over scene 5, giving 0x85.
        assertArrayEquals(hex("85"), new DPTSceneControl(5, DPTSceneControl.LEARN_SCENE).getPDU());
        // negative shifts: two's complement mantissa, signed raw value
        DPTTempRoomSetpSetShiftF16 shiftF16 = new DPTTempRoomSetpSetShiftF16(-21.5f, 0f, 0f);
        // -21.5 is mantissa -1075 with exponent 1. Its 11-bit two's complement 0x3CD, plus the
        // exponent bits 0x0800 and the sign 0x8000, makes 0x8BCD, and two zero shifts follow.
        assertArrayEquals(hex("8BCD00000000"), shiftF16.getPDU());
        assertEquals(-21.5f, shiftF16.getTempSetpShiftComf(), 0f);
        assertEquals(-100, new DPTTempRoomSetpointSetShift(-100, 0, 0).getShiftComf());
        // UINT16 is big-endian like the bus
        UINT16 uint16 = new UINT16(0x1234);
        assertArrayEquals(hex("1234"), uint16.getPDU());
        assertEquals(0x1234, uint16.getValueObject());
        // ISO 8859-1 text, one byte a character
        DPTVarString text = new DPTVarString("Caf\u00e9");
        // The é takes one byte, E9, and a 00 byte ends the text.
        assertArrayEquals(hex("436166E900"), text.getPDU());
        assertEquals("Caf\u00e9", new DPTVarString(text.getPDU()).getValue());
    }

    @Test
    public void bitLengthsOfNoWholeByte() throws Exception {
        AbstractDPT bits12 = new AbstractDPT(null, 0, 0) {
            public int getPDUBitsLength() { return 12; }
        };
        // 12 bits round up to 2 bytes.
        assertEquals(2, bits12.getPDU().length);
        AbstractDPT variable = new AbstractDPT(hex("01"), 0, 0) {
            public int getPDUBitsLength() { return -1; }
        };
        // With length -1, the three value bytes replace the initial one-byte PDU.
        variable.setValueObject(hex("0A0B0C"));
        assertArrayEquals(hex("0A0B0C"), (byte[]) variable.getValueObject());
    }

    @Test
    public void badValuesAndPdusAreRefused() throws Exception {
        DPT dpt = Creator.createDPT(9, 1);
        try {
            // One byte is too short for a 2-byte type. Below, -300 lies outside the range of
            // 9.001, and 02 does not fit a 1-bit value.
            dpt.setPDU(hex("0C"));
            fail();
        } catch (DPTException expected) {
        }
        try {
            ((DPT2ByteFloatValue) dpt).setValue(-300f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            Creator.createDPT(1, 1).setPDU(hex("02"));
            fail();
        } catch (DPTException expected) {
        }
    }

    @Test
    public void datapointTypesAndTheirMetadata() {
        DatapointType temp = DatapointType.getDatapointType("9.001");
        // The string and number lookups give the same instance, and 9.xxx gives the type for the
        // major alone.
        assertSame(temp, DatapointType.getDatapointType(9, 1));
        assertSame(DatapointType.getDatapointType(9), DatapointType.getDatapointType("9.xxx"));
        assertSame(Double.class, temp.getJavaClass());
        assertSame(DPT2ByteFloatValue.class, DPTUtility.constructDPT(temp).getClass());
        assertTrue(DPTUtility.isSigned(temp));
        assertNull(DatapointType.getDatapointType("nine"));
        java.util.List bySize = DatapointType.getDatapointTypesBySize(16);
        // The 16-bit list holds 9.001 and starts with a type of major 7.
        assertTrue(bySize.contains(temp) && ((DatapointType) bySize.get(0)).getMajorNumber() == 7);

        // a 1-bit type has labels, its 2-bit controlled twin gets four
        DatapointType updown = DatapointType.getDatapointType(1, 8);
        assertEquals("true", DPTUtility.getValues(updown).get("Down"));
        // The 2-bit type maps this label to 3, with both its control and value bits set.
        assertEquals("3", DPTUtility.getValues(DatapointType.getDatapointType(2, 7)).get("Control. Increase"));
        DatapointType scaling = DatapointType.getDatapointType(5, 1);
        assertEquals("%", DPTUtility.getUnit(scaling));
        assertEquals(100, DPTUtility.getMaxValue(scaling).intValue());

        // 20 % is raw 51 of 0..255, and back
        assertEquals(51, DPTUtility.toRawValue(20, 0, 255, 0, 100));
        assertEquals(20, DPTUtility.fromRawValue(51, 0, 255, 0, 100));
        try {
            DPTUtility.toRawValue(101, 0, 255, 0, 100);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(DPTUtility.equals(Boolean.TRUE, "1"));
        assertTrue(DPTUtility.equals(3, 3L));
        assertFalse(DPTUtility.equals(3, "3"));
        // 0.1f widened to double is not exactly 0.1, so this comparison tolerates float precision.
        // A number and the string 3 still count as different.
        assertTrue(DPTUtility.equals(0.1f, 0.1));
        assertEquals("true", DPTUtility.getValues(DatapointType.getDatapointType(1, 19)).get("open"));
    }
}
