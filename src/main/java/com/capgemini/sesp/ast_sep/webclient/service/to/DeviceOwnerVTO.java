/*
 * A mutable bean for one owner row, with its start and end timestamps kept as plain strings. No
 * parsing, ordering or range check happens here, so any format or null passes through unchanged.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Owner history entry of a device.
 */
public class DeviceOwnerVTO {

    private String owner;
    private String startTimestamp;
    private String endTimestamp;

    public String getOwner() {
        return owner;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(final String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(final String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
