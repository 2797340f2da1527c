package com.zalnoren.mbs.services.knx.layerApp;

import static org.junit.Assert.assertEquals;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.cEMI;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The frames the application-layer services build, as written on the wire. */
public class ServiceFramesTest {

    static String wire(cEMI frame) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.write(out, cEMI.cEMI);
        return KnxUtil.toHex(out.toByteArray());
    }

    @Test
    public void multicastGroupReadAndWrite() throws Exception {
        // L_Data.req to group 1/2/3 (DAF set, hop count 6)
        assertEquals("[ 11 00 BC E0 00 00 0A 03 01 00 00 ]",
                wire(MulticastService.A_GroupValue_Read(0x0A03, Priority.LOW, false)));
        // normal priority, ack requested, short data 1
        assertEquals("[ 11 00 B6 E0 00 00 0A 03 01 00 81 ]",
                wire(MulticastService.A_GroupValue_Write(0x0A03, Priority.NORMAL, 1, true)));
        assertEquals("[ 11 00 BC E0 00 00 0A 03 03 00 80 0C 33 ]",
                wire(MulticastService.A_GroupValue_Write(0x0A03, Priority.LOW, new byte[] { 0x0C, 0x33 }, false)));
    }

    @Test
    public void broadcastAddressFrames() throws Exception {
        // to address 0 with DAF set, new address 1.1.5
        assertEquals("[ 11 00 B0 E0 00 00 00 00 03 00 C0 11 05 ]",
                wire(BroadcastService.A_IndividualAddress_Write(Priority.SYSTEM, 0x1105, false)));
        // reads carry their APCI alone; the domain read is a system broadcast
        assertEquals("[ 11 00 BC E0 00 00 00 00 01 01 00 ]",
                wire(BroadcastService.A_IndividualAddress_Read(Priority.LOW, false)));
        assertEquals("[ 11 00 AC E0 00 00 00 00 01 03 E1 ]",
                wire(BroadcastService.A_DomainAddress_Read(Priority.LOW, false)));
    }

    @Test
    public void pointToPointPropertyRead() throws Exception {
        // to 1.1.5 (DAF clear), APCI 0x3D5, object 0, property 11, 1 element from index 1
        assertEquals("[ 11 00 BC 60 00 00 11 05 05 03 D5 00 0B 10 01 ]",
                wire(P2PService.A_PropertyValue_Read(0x1105, Priority.LOW, 0, 11, 1, 1, false)));
    }
}
