/*
 * Checks KnxUtil's address parsing and formatting, hex dumps, byte reads, bit setting and typed
 * property lookups with their defaults, and KnxManufacturer lookups by number and by id string.
 */
package com.zalnoren.mbs.services.knx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import org.junit.Test;

public class KnxUtilTest {

    /**
     * Either exception counts as a refusal. fail sits inside the try, but it throws an
     * AssertionError, which neither catch takes.
     */
    static void assertRefused(String address, int type, boolean threeLevel) {
        try {
            KnxUtil.toAddress(address, type, '/', threeLevel);
            fail(address);
        } catch (IllegalArgumentException expected) {
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void addressesParseAndFormatBothWays() {
        // Three-level group addresses pack 5, 3 and 8 bits, so 1/2/3 is 1<<11 | 2<<8 | 3 = 0x0A03.
        // The two-level 3/3 is 3<<11 | 3 = 0x1803.
        assertEquals(0x0A03, KnxUtil.toAddress("1/2/3", '/'));
        assertEquals("1/2/3", KnxUtil.toString(0x0A03, KnxUtil.ADDRESS3, '/'));
        assertEquals(0x1803, KnxUtil.toAddress("3/3", '/'));
        assertEquals("3/3", KnxUtil.toString(0x1803, KnxUtil.ADDRESS2, '/'));
        // individual addresses: 4/4/8 bits
        assertEquals(0x1105, KnxUtil.toAddress("1.1.5", KnxUtil.ADDRESS_AUTO, '.', false));
        assertEquals("1.1.5", KnxUtil.toString(0x1105, KnxUtil.ADDRESS3, '.', false));
        // With a 0x prefix the text is read as a plain hex number, 4097, instead of a separated
        // form.
        assertEquals(4097, KnxUtil.toAddress("0x1001", '/'));
        // 32 needs six bits and 8 needs four, more than the 5-bit and 3-bit fields hold. x is not
        // a number, 1/2 lacks a level for ADDRESS3, and 9 is not an address type.
        assertRefused("32/0/0", KnxUtil.ADDRESS3, true);
        assertRefused("1/8/0", KnxUtil.ADDRESS3, true);
        assertRefused("1/2/x", KnxUtil.ADDRESS_AUTO, true);
        assertRefused("1/2", KnxUtil.ADDRESS3, true);
        assertRefused("1/2/3", 9, true);
    }

    @Test
    public void bytesAndProperties() {
        byte[] data = { 0x12, (byte) 0xAB, (byte) 0xFF, (byte) 0xFF };
        assertEquals("[ 12 AB FF FF ]", KnxUtil.toHex(data));
        assertEquals("[ AB FF ]", KnxUtil.toHex(data, 1, 2));
        // An offset past the end prints [ null ] rather than throwing.
        assertEquals("[ null ]", KnxUtil.toHex(data, 4, 1));
        assertEquals(0x12AB, KnxUtil.read2(data, 0));
        // read4 returns a long, so a top byte of 0xAB does not make the value negative.
        assertEquals(0xABFFFFFFL, KnxUtil.read4(new byte[] { (byte) 0xAB, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF }, 0));
        // Clearing bit 1 of 0x0F gives 0x0D.
        assertEquals(0x0D, KnxUtil.setBit((byte) 0x0F, 1, false));
        assertTrue(KnxUtil.equals(data, 2, new byte[] { (byte) 0xFF, (byte) 0xFF }, 0, 2));
        assertFalse(KnxUtil.equals(data, new byte[] { 0x12 }));

        Hashtable<String, Object> props = new Hashtable<String, Object>();
        props.put("int", "0x10");
        props.put("hex", "10");
        props.put("bad", "abc");
        props.put("bool", "TRUE");
        // getIntProperty honours the 0x prefix and getHexProperty reads bare digits as hex, so
        // both give 16. An unparsable value falls back to the default 7, TRUE is read regardless
        // of case, and a missing key returns the default.
        assertEquals(16, KnxUtil.getIntProperty(props, "int", 0));
        assertEquals(16, KnxUtil.getHexProperty(props, "hex", 0));
        assertEquals(7, KnxUtil.getIntProperty(props, "bad", 7));
        assertTrue(KnxUtil.getBoolProperty(props, "bool", false));
        assertTrue(KnxUtil.getBoolProperty(props, "none", true));
    }

    @Test
    public void manufacturersById() {
        assertSame(KnxManufacturer.SIEMENS, KnxManufacturer.getManufacturer(1));
        // The id string m-00fe gives the same constant as number 254. An unknown number gives
        // null, while the id string M-1 is refused with an exception.
        assertSame(KnxManufacturer.APT, KnxManufacturer.getManufacturer("m-00fe"));
        assertEquals("APT(254)", KnxManufacturer.APT.toString());
        assertNull(KnxManufacturer.getManufacturer(0xFFFF));
        assertSame(KnxManufacturer.SIEMENS_HVAC, KnxManufacturer.getManufacturers().get(0xFD));
        try {
            KnxManufacturer.getManufacturer("M-1");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
