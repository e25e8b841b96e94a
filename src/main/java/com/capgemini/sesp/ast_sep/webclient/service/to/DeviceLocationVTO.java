package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Location of the installation of a device.
 */
public class DeviceLocationVTO extends InstLocationVTO {

    /**
     * This is the only field added to the inherited location fields, and it stays null until set.
     */
    private Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }
}
