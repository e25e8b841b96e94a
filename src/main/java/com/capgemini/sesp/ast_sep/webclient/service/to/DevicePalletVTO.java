/*
 * A mutable bean for one pallet row of a device. It holds the pallet code, type and status, three
 * text fields named sending, destination and receiving, and a start and an end timestamp. All
 * eight fields are Strings with plain accessors, so the class imposes no format, no relation
 * between the two timestamps and no required field. A null start or end is stored and returned as
 * null, and setting one field leaves the others untouched.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Pallet history entry of a device.
 */
public class DevicePalletVTO {

    private String code;
    private String type;
    private String status;
    private String sending;
    private String destination;
    private String receiving;
    private String startTimestamp;
    private String endTimestamp;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getSending() {
        return sending;
    }

    public void setSending(final String sending) {
        this.sending = sending;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(final String destination) {
        this.destination = destination;
    }

    public String getReceiving() {
        return receiving;
    }

    public void setReceiving(final String receiving) {
        this.receiving = receiving;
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
