/*
 * A mutable bean for one status row of a device: the status, its start and end timestamps as
 * strings, and a free-text reason. Setters store values unchanged, so an unset end timestamp or
 * reason stays null for the reader to handle.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Status history entry of a device.
 */
public class DeviceStatusVTO {

    private String status;
    private String startTimestamp;
    private String endTimestamp;
    private String reason;

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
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

    public String getReason() {
        return reason;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }
}
