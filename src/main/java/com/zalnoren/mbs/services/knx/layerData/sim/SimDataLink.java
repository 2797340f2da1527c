/*
 * Stand-in for a KNX interface device, which these machines lack: a simulated cEMI interface.
 * Every L_Data.req written to it is confirmed with its L_Data.con, as a real interface does, and
 * frames pushed through dataResponse are received as if they came from the bus.
 */
package com.zalnoren.mbs.services.knx.layerData.sim;

import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.cEMI;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.mbs.services.knx.layerData.AbstractDataLink;
import com.zalnoren.util.ref.Log;

import java.io.IOException;
import java.util.Dictionary;

/**
 * A simulated data link driver, configured by the properties AbstractDataLink reads.
 */
public class SimDataLink extends AbstractDataLink implements DataSource {

    private volatile boolean connected;

    public SimDataLink(Dictionary props, Log log) {
        super(props, log);
    }

    public void connect() {
        connected = true;
        notifyConnectionState();
    }

    public void disconnect() {
        connected = false;
        notifyConnectionState();
    }

    public void reset() {
        disconnect();
        connect();
    }

    protected void dataWrite(cEMI frame) throws IOException {
        if (!connected)
            throw new IOException("Simulated interface not connected");
        // an L_Data.req is answered with its L_Data.con
        if (frame.getMessageCode() == MessageCodes.L_Data_req && frame instanceof L_Data_cEMI) {
            L_Data_cEMI con = new L_Data_cEMI(MessageCodes.L_Data_con);
            con.copy((L_Data_cEMI) frame);
            con.setMessageCode(MessageCodes.L_Data_con);
            dataReceived(con);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public int getEMIType() {
        return cEMI.cEMI;
    }

    public void dataResponse(cEMI data) {
        dataReceived(data);
    }
}
