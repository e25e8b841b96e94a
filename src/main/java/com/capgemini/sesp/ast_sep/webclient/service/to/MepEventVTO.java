/*
 * A mutable bean for one unit event of a measurepoint: event type, the deviceId it refers to,
 * phase, and start, end and receive timestamps as strings. MupEventVTO extends it unchanged. The
 * three timestamps are independent fields, so an event may hold a receive time with no end time,
 * and nothing here orders or compares them.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Unit event of a measurepoint.
 */
public class MepEventVTO {

    private String type;
    private Long deviceId;
    private String phase;
    private String startTimestamp;
    private String endTimestamp;
    private String receiveTimestamp;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(final String phase) {
        this.phase = phase;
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

    public String getReceiveTimestamp() {
        return receiveTimestamp;
    }

    public void setReceiveTimestamp(final String receiveTimestamp) {
        this.receiveTimestamp = receiveTimestamp;
    }
}
