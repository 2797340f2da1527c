/*
 * Parses the group address and a DPT 9.001 value from the arguments, then starts the framework
 * with the packaged bundle and configures one simulated link with auto connect and the group cache
 * turned on. A group write goes out through the link. The same write is then pushed back in as a
 * bus indication from 1.1.1, and a RequestResponseService is registered as a frame handler. After
 * the queued events are printed, the group cache and a group read show the value coming back, or
 * the read reports a timeout.
 */
package com.zalnoren.mbs.services.knx.example;

import com.zalnoren.mbs.services.knx.KnxUtil;
import com.zalnoren.mbs.services.knx.cemi.Priority;
import com.zalnoren.mbs.services.knx.cemi.cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.dpt.Creator;
import com.zalnoren.mbs.services.knx.dpt.DPT2ByteFloatValue;
import com.zalnoren.mbs.services.knx.layerApp.MulticastService;
import com.zalnoren.mbs.services.knx.layerApp.RequestResponseService;
import com.zalnoren.mbs.services.knx.layerData.DataLink;
import com.zalnoren.mbs.services.knx.layerData.sim.DataSource;
import com.zalnoren.mbs.services.knx.layerData.sim.KnxFramework;

import java.util.concurrent.TimeUnit;

import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;

/**
 * Runs the bundle in Apache Felix and uses it as another bundle would: writes a DPT 9.001 value to
 * a group address, receives the same write from the simulated bus, and reads it back.
 * Arguments: group address and value (defaults 1/2/3 and 21.5).
 */
public class KnxExample {
    public static void main(String[] args) throws Exception {
        String group = args.length > 0 ? args[0] : "1/2/3";
        int addr;
        DPT2ByteFloatValue dpt;
        try {
            addr = KnxUtil.toAddress(group, '/');
            dpt = (DPT2ByteFloatValue) Creator.createDPT("9.001", (Bundle) null);
            // A bad number makes Float.parseFloat throw a NumberFormatException, and an
            // out-of-range value makes setValue throw an IllegalArgumentException, so the catch
            // below takes both.
            dpt.setValue(Float.parseFloat(args.length > 1 ? args[1] : "21.5"));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            System.out.println("Bad input: " + e.getMessage());
            System.exit(2);
            // This line is never reached after exit, but it lets the compiler treat addr and dpt
            // as assigned below.
            return;
        }

        KnxFramework knx = new KnxFramework("file:target/knx-1.0.0-SNAPSHOT.jar");
        String pid = knx.configure("auto_connect", "true", "group_cache_enabled", "true").getPid();
        DataLink link = knx.dataLink(pid, true);

        L_Data_cEMI write = MulticastService.A_GroupValue_Write(addr, Priority.LOW, dpt.getPDU(), false);
        System.out.println("Write " + dpt + " to " + group + ": "
                + (link.dataRequest(write) ? "confirmed" : "not confirmed"));

        // the same write arriving from the bus
        L_Data_cEMI ind = MulticastService.A_GroupValue_Write(addr, Priority.LOW, dpt.getPDU(), false);
        // Code 41 is the one the tests read as L_Data.ind, and dataResponse feeds this copy in as
        // received rather than sent.
        ind.setMessageCode(41);
        ind.setSource(0x1101); // 1.1.1
        ((DataSource) link).dataResponse(ind);

        RequestResponseService rrs = new RequestResponseService(link);
        knx.registerFrameHandler(rrs);

        // Drains events until none arrives within a second.
        for (Event e; (e = knx.events.poll(1, TimeUnit.SECONDS)) != null;)
            System.out.println("Event " + e.getTopic() + ": " + e.getProperty(DataLink.P_FRAME));
        L_Data_cEMI cached = link.queryGroupCache(addr);
        System.out.println("Group cache " + group + ": "
                + new DPT2ByteFloatValue(cached.getDataLong(), 1).getValue());

        cEMI response = rrs.dataRequest(MulticastService.A_GroupValue_Read(addr, Priority.LOW, false), 2000);
        System.out.println("Read " + group + ": " + (response == null ? "timeout"
                : response + " = " + new DPT2ByteFloatValue(((L_Data_cEMI) response).getDataLong(), 1).getValue()));
        knx.stop();
    }
}
