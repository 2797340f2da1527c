/*
 * Provides a pooled cEMI data frame that code outside this package can only read: each public
 * mutator inherited from L_Data_cEMI throws RuntimeException, while package-private methods call
 * the superclass versions so this package can fill the frame. Frames are taken with get, which
 * also sets the message code, and returned with release, which resets the frame through the
 * superclass before putting it back in the pool. Once release has run, the caller must stop using
 * the frame, because a later get can hand the same instance out again.
 */
package com.zalnoren.mbs.services.knx.layerData;

import com.zalnoren.mbs.services.knx.cemi.AdditionalInfo;
import com.zalnoren.mbs.services.knx.cemi.MessageCodes;
import com.zalnoren.mbs.services.knx.cemi.frames.L_Data_cEMI;
import com.zalnoren.util.pool.ObjectPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pooled, read-only frame: the public mutators throw, while the package-private
 * "2" variants let this package fill the frame.
 */
public class L_Data_Internal extends L_Data_cEMI
{
    /**
     * Shared by every instance; get is the only place that takes from it and release the only
     * place that returns to it.
     */
    static private final ObjectPool POOL = new ObjectPool(L_Data_Internal.class, 4, 4);

    public void setMessageCode(int messageCode)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setExtendedFrame(boolean extendedFrame)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setRepeatOnError(boolean repeatOnError)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setSystemBroadcast(boolean systemBroadcast)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setPriority(int priority)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setAckRequested(boolean ackRequested)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setConfirmError(boolean confirmError)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setDAF(boolean daf)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setHopCount(int hopCount)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setEFF(int eff)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setSource(int source)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setDestination(int destination)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public boolean setTPCI(int tpci)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public boolean setAPCI(int apci)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setDataShort(int dataShort)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    public void setDataLong(byte data[])
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    /**
     * Blocked like the setters because reading a stream rewrites the frame's fields; this package
     * uses read2 instead.
     */
    public void read(InputStream is, int frameFormat)
        throws IOException
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    /**
     * With the public reset blocked, release is the only path that resets a frame, and it does so
     * just before returning it to the pool.
     */
    public void reset()
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    /**
     * copy2 gives this package the same copy behaviour without the exception.
     */
    public void copy(L_Data_cEMI source)
    {
        throw new RuntimeException("You are not allowed to modify this object");
    }

    /**
     * The message code set here is replaced by the value passed to get whenever a frame comes out
     * through get.
     */
    public L_Data_Internal()
    {
        super(MessageCodes.L_Data_ind);
    }

    void read2(InputStream is, int frameFormat)
        throws IOException
    {
        // Calling super.read skips the throwing override above, so the stream data fills this
        // frame.
        super.read(is, frameFormat);
    }

    void copy2(L_Data_cEMI source)
    {
        super.copy(source);
    }

    boolean setAPCI2(int apci)
    {
        // Passes back whatever the superclass setAPCI reports for the given value.
        return super.setAPCI(apci);
    }

    void release()
    {
        // The reset runs before the frame goes back, so the next get receives a frame already
        // reset by the superclass.
        super.reset();
        POOL.releaseObject(this);
    }

    static L_Data_Internal get(int mCode)
    {
        L_Data_Internal frame = (L_Data_Internal)POOL.getObject();
        // A plain setMessageCode call would reach the throwing override, so the private helper
        // goes straight to the superclass.
        frame.setMessageCode2(mCode);
        return frame;
    }

    /**
     * Private, so code outside this class can set the message code only by calling get.
     */
    private void setMessageCode2(int messageCode)
    {
        super.setMessageCode(messageCode);
    }
}
