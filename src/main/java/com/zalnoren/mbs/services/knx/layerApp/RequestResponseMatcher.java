package com.zalnoren.mbs.services.knx.layerApp;

import com.zalnoren.mbs.services.knx.cemi.cEMI;

/**
 * Decides whether a received frame is the response to a request sent through
 * RequestResponseService.
 */
public interface RequestResponseMatcher {
    /**
     * @return true if the response is received in reply to the request.
     */
    boolean match(cEMI request, cEMI response);
}
