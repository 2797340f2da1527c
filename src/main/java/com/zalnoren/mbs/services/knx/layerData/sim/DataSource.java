package com.zalnoren.mbs.services.knx.layerData.sim;

import com.zalnoren.mbs.services.knx.cemi.cEMI;

/**
 * Implementations push cEMI telegrams to their internal receiver through dataResponse.
 */
public interface DataSource {
	
		
	/**
	 * Send data to internal receiver.
	 * @param data - cEMI telegram.
	 */
	public void dataResponse(cEMI data);
}
