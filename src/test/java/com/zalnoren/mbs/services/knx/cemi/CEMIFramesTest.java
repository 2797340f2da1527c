package com.zalnoren.mbs.services.knx.cemi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CEMIFramesTest {

    /** Reads a frame from bytes as a receiver does: message code first, then the rest. */
    static cEMI read(byte[] bytes) throws Exception {
        cEMI frame = cEMI.getInstanceByCode(bytes[0] & 0xFF);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes, 1, bytes.length - 1);
        frame.read(in, cEMI.cEMI);
        assertEquals(0, in.available());
        return frame;
    }

    static byte[] write(cEMI frame) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.write(out, cEMI.cEMI);
        assertEquals(out.size(), frame.getSize(cEMI.cEMI));
        return out.toByteArray();
    }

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
        L_Data_cEMI frame = (L_Data_cEMI) read(raw);
        assertEquals(0x1101, frame.getSource());
        assertEquals(0x0A03, frame.getDestination());
        assertEquals(128, frame.getAPCI());
        assertEquals(1, frame.getDataShort());
        assertArrayEquals(raw, write(frame));
    }
}
