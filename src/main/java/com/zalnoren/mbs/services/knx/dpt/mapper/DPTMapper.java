package com.zalnoren.mbs.services.knx.dpt.mapper;

import com.zalnoren.mbs.services.knx.dpt.DPT;

/**
 * This is a mapper from abstract "group address" instances to "exact KNX data point functions".
 * It lets applications based on KNX work with real addresses together with the data point
 * function describing them.<br/><br/>
 * The implementer class must provide a mapping from GroupAddress to an object of type DPT.
 * <br/><br/>
 * This class is NOT the mechanism to register and discover DPT providers.
 */
public interface DPTMapper {
  /** Fully qualified name of this interface */
  public static final String CLASS = "com.zalnoren.mbs.services.knx.dpt.mapper.DPTMapper";

  /** Mask for reading values using the specified DPT function */
  public static final int READ = 1;

  /** Mask for writing values using the specified DPT function */
  public static final int WRITE = 2;

  /** Mask for both reading and writing */
  public static final int READ_WRITE = READ | WRITE;

  /**
   * Add a mapping for the provided Group address and the DPT function.
   * @param groupAddress The group address to map. Can be any representation used by the underlying
   *                     network. For example in KNX: "11/1/2"
   * @param flags The allowed r/w operations with the given function, i.e. any combinaton of the
   *              <code>READ</code>/<code>WRITE</code> masks.
   * @param function The function. Describes the type of the data: String/int/float/PVincrement,
   *                 etc. Cannot be <code>null</code>
   * @param info an optional contextual information: icon, name, description, etc.
   * @throws DPTMappingException is thrown if one or more of the parameters are not correct.
   */
  public void map(String groupAddress, int flags, DPT function, String info)
                              throws DPTMappingException;

  /**
   * Removes the mapping for the given group address.
   */
  public void unmap(String groupAddress);

  /**
   * Gets the supplied group address function
   * @return function  The function which represents the data for a given group address. Like
   *                   String/int/float/PVincrement, etc.
   */
  public DPT getFunction(String groupAddress);

  /**
   * Checks whether the given address is known and returns its flags
   * @param groupAddress The group address.
   * @return 0 if the address is not known, or a combination of one or more of READ/WRITE.
   */
  public int getFlags(String groupAddress);

  /**
   * Gets additional information for a group address previously provided in {@link #map(String,
   * int, DPT, String)}. It can be anything, for example: name, description, tooltip,
   * icon-reference(s);
   * @param groupAddress The group address.
   */
  public String getInfo(String groupAddress);
}
