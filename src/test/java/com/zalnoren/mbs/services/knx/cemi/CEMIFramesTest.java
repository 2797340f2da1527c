/*
 * Round-trips cEMI frames through byte arrays. read picks the frame class from the first byte's
 * message code, parses the rest and asserts that no byte is left over. write asserts that getSize
 * matches the bytes produced. The tests cover data, busmonitor, poll-data, raw and management
 * frames, the EMI1 and EMI2 formats, walking additional-info records, the mapping from code to
 * class, and the exceptions raised by malformed input.
 */
package com.zalnoren.mbs.services.knx.cemi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnoren.mbs.services.knx.IllegalFrameException;
import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.NotSupportedException;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Busmon_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_PollData_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Raw_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.Mgmt_cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class CEMIFramesTest {

    /** Reads a frame from bytes as a receiver does: message code first, then the rest. */
    static cEMI read(byte[] bytes) throws Exception {
        return read(bytes, cEMI.cEMI);
    }

    static cEMI read(byte[] bytes, int format) throws Exception {
        // getInstanceByCode returns null for an unknown code, so such bytes fail here with a
        // NullPointerException.
        cEMI frame = cEMI.getInstanceByCode(bytes[0] & 0xFF);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes, 1, bytes.length - 1);
        frame.read(in, format);
        // Any bytes left over mean the frame read less than it was given.
        assertEquals(0, in.available());
        return frame;
    }

    static byte[] write(cEMI frame) throws Exception {
        return write(frame, cEMI.cEMI);
    }

    static byte[] write(cEMI frame, int format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.write(out, format);
        // Every write also checks that getSize(format) predicts its length.
        assertEquals(out.size(), frame.getSize(format));
        return out.toByteArray();
    }

    static void assertFails(Class<? extends Exception> expected, byte[] raw) {
        try {
            read(raw);
            fail("read " + KnxUtil.toHex(raw));
        } catch (Exception e) {
            // The exact class is compared, so a subclass such as EOFException would not pass for
            // IOException. The AssertionError from fail is not an Exception, so it escapes this
            // catch.
            assertEquals(expected, e.getClass());
        }
    }

    /**
     * Taking ints lets bytes above 0x7F be written unsigned, and the cast keeps the low eight
     * bits.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void groupWriteIndicationRoundTrips() throws Exception {
        // L_Data.ind from 1.1.1 to group 1/2/3, A_GroupValue_Write with short data 1
        byte[] raw = bytes(0x29, 0x00, 0xBC, 0xE0, 0x11, 0x01, 0x0A, 0x03, 0x01, 0x00, 0x81);
        // Two bytes sit between the additional-info length 0 and source 0x1101. After destination
        // 0x0A03 come a length of 1 and two bytes, and the last, 0x81, carries both APCI 128 and
        // short data 1.
        L_Data_cEMI frame = (L_Data_cEMI) read(raw);
        assertEquals(0x1101, frame.getSource());
        assertEquals(0x0A03, frame.getDestination());
        assertEquals(128, frame.getAPCI());
        assertEquals(1, frame.getDataShort());
        assertArrayEquals(raw, write(frame));
    }

    @Test
    public void groupWriteInEmi1UsesItsOwnMessageCode() throws Exception {
        L_Data_cEMI frame = (L_Data_cEMI) read(bytes(0x29, 0x00, 0xBC, 0xE0, 0x11, 0x01, 0x0A, 0x03, 0x01, 0x00, 0x81));
        byte[] emi1 = write(frame, cEMI.EMI1);
        // The EMI1 form differs in its first byte, so the round trip compares toString instead of
        // bytes.
        assertEquals(0x49, emi1[0] & 0xFF);
        // 0x49 is read back as an L_Data.ind
        assertEquals(frame.toString(), read(emi1, cEMI.EMI1).toString());
    }

    @Test
    public void busmonitorIndicationIsReadButNotWritten() throws Exception {
        // status: frame error, parity error, lost flag, sequence 1; timestamp 0x1234
        L_Busmon_cEMI frame = (L_Busmon_cEMI) read(bytes(0x2B, 0x07, 0x03, 0x01, 0xA9, 0x04, 0x02, 0x12, 0x34, 0xBC, 0x11));
        assertTrue(frame.isFrameError() && frame.isParityError() && frame.isLostFlag());
        assertFalse(frame.isBitError());
        assertEquals(1, frame.getSequenceNumber());
        assertEquals(0x1234, frame.getTimestamp());
        assertArrayEquals(bytes(0xBC, 0x11), frame.getRawFrame());
        try {
            // Busmonitor frames can only be received, so write refuses them with
            // NotSupportedException.
            write(frame);
            fail();
        } catch (NotSupportedException expected) {
        }
    }

    @Test
    public void pollDataAndRawFramesRoundTrip() throws Exception {
        // The byte 0x02 announces two bytes of poll data, AA BB, which end the frame.
        byte[] poll = bytes(0x13, 0x00, 0xB0, 0xE0, 0x11, 0x01, 0x0A, 0x03, 0x02, 0xAA, 0xBB);
        L_PollData_cEMI pollFrame = (L_PollData_cEMI) read(poll);
        assertArrayEquals(bytes(0xAA, 0xBB), pollFrame.getPollData());
        assertArrayEquals(poll, write(pollFrame));

        // additional info: delay until sending, 500 ms
        byte[] raw = bytes(0x10, 0x06, 0x05, 0x04, 0x00, 0x00, 0x01, 0xF4, 0xBC, 0x11);
        // The record is type 0x05 with length 4 and value 0x000001F4, which is 500.
        L_Raw_cEMI rawFrame = (L_Raw_cEMI) read(raw);
        assertEquals(500, rawFrame.getDelayTime());
        assertArrayEquals(raw, write(rawFrame));
    }

    @Test
    public void rawDelayTimeInEmi2FollowsCopyAndReset() throws Exception {
        L_Raw_cEMI source = new L_Raw_cEMI(MessageCodes.L_Raw_req);
        source.setDelayTime(0x0102030AL);
        source.setRawFrame(bytes(0xBC, 0x11));
        L_Raw_cEMI copy = new L_Raw_cEMI(MessageCodes.L_Raw_req);
        // copy carries over the delay and the raw frame. In EMI2 the code and a zero byte are
        // followed by the delay as four big-endian bytes, 01 02 03 0A.
        copy.copy(source);
        assertArrayEquals(bytes(0x10, 0x00, 0x01, 0x02, 0x03, 0x0A, 0xBC, 0x11), write(copy, cEMI.EMI2));
        // After reset the delay goes out as four zero bytes.
        source.reset();
        source.setMessageCode(0x10);
        source.setRawFrame(bytes(0xBC));
        assertArrayEquals(bytes(0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0xBC), write(source, cEMI.EMI2));
        // the delay read in EMI2 goes out as additional info in cEMI
        L_Raw_cEMI emi2 = (L_Raw_cEMI) read(bytes(0x10, 0x00, 0x00, 0x00, 0x01, 0xF4, 0xBC, 0x11), cEMI.EMI2);
        // The delay of 500 read in EMI2 comes out as the type 0x05 record with value 0x000001F4.
        assertArrayEquals(bytes(0x10, 0x06, 0x05, 0x04, 0x00, 0x00, 0x01, 0xF4, 0xBC, 0x11), write(emi2));
    }

    @Test
    public void additionalInfoAtAnOffsetWalksEveryRecord() {
        // Offset 3 skips the three 0x99 bytes, and length 7 spans the records 04 02 AA BB and 03
        // 01 CC. Once findType reaches the second record, hasNext is false.
        AdditionalInfo info = new AdditionalInfo(bytes(0x99, 0x99, 0x99, 0x04, 0x02, 0xAA, 0xBB, 0x03, 0x01, 0xCC), 3, 7);
        assertEquals(4, info.getInfoType());
        assertTrue(info.hasNext());
        assertEquals(3, info.findType(3));
        assertFalse(info.hasNext());
    }

    @Test
    public void propertyReadConfirmationsAndReset() throws Exception {
        // M_PropRead.con: device object, instance 1, serial number, 1 element from index 1
        byte[] con = bytes(0xFB, 0x00, 0x00, 0x01, 0x0B, 0x10, 0x01, 0x00, 0xC5, 0x01, 0x02, 0x03, 0x04);
        // Byte 0x0B is the property asserted as SERIAL_NUMBER, and 10 01 is the one element from
        // index 1.
        Mgmt_cEMI frame = (Mgmt_cEMI) read(con);
        assertEquals(Mgmt_cEMI.PID.SERIAL_NUMBER, frame.getPropertyID());
        assertEquals(1, frame.getNumberOfElements());
        assertEquals("no error", frame.getErrorMessage());
        assertArrayEquals(con, write(frame));

        // Here the byte after the property is 0, giving no elements, which marks a negative
        // response. The trailing 0x07 becomes an error text that starts with void DP.
        Mgmt_cEMI negative = (Mgmt_cEMI) read(bytes(0xFB, 0x00, 0x00, 0x01, 0x0B, 0x00, 0x01, 0x07));
        assertTrue(negative.isNegativeResponse());
        assertTrue(negative.getErrorMessage().startsWith("void DP"));

        // A reset frame of one byte carries nothing after its code and still round-trips.
        byte[] reset = bytes(0xF1);
        assertArrayEquals(reset, write(read(reset)));
    }

    @Test
    public void messageCodesSelectTheFrameClass() {
        // L_SysBroadcast.ind is folded onto L_Data.ind
        assertEquals(41, cEMI.getInstanceByCode(73).getMessageCode());
        // An unknown code gives null instead of throwing.
        assertNull(cEMI.getInstanceByCode(0x99));
        // APCI names: SystemNetworkParameter shares its top bits with ADC
        assertEquals("SystemNetworkParameter_Read", APCI.asString(APCI.SYSNETWORKPARAM_READ));
        // ADC_RESPONSE with a low bit set is still named ADC.
        assertEquals("ADC", APCI.asString(APCI.ADC_RESPONSE | 1));
        try {
            // 0x2B, the busmonitor indication code read above, is refused by the data frame
            // constructor.
            new L_Data_cEMI(0x2B);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void malformedFramesAreRefused() {
        // busmonitor status of two bytes
        assertFails(IllegalFrameException.class, bytes(0x2B, 0x04, 0x03, 0x02, 0x00, 0x00, 0xBC));
        // delay time of three bytes
        assertFails(IllegalFrameException.class, bytes(0x10, 0x05, 0x05, 0x03, 0x00, 0x01, 0xF4, 0xBC));
        // extended additional info
        assertFails(NotSupportedException.class, bytes(0x29, 0xFF));
        // group write without its APCI byte
        assertFails(IOException.class, bytes(0x29, 0x00, 0xBC, 0xE0, 0x11, 0x01, 0x0A, 0x03, 0x00, 0x00));
        try {
            // 0x999 is not a known format, so write refuses it.
            new L_Data_cEMI(17).write(new ByteArrayOutputStream(), 0x999);
            fail();
        } catch (Exception e) {
            assertEquals(NotSupportedException.class, e.getClass());
        }
    }
}
