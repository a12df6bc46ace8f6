/*
 * Float callback that only stores the intercom service reference and declares no methods of its
 * own.
 */
package app.service.listeners;

import com.lanredor.blinkpillion.service.IntercomService;

import floatwindow.drag.FloatCallback;

public class ServiceRefHolder implements FloatCallback {

    private final IntercomService intercomService;

    public ServiceRefHolder(IntercomService service) {
        this.intercomService = service;
    }

}
