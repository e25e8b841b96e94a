/*
 * A mutable bean for one deviation of a measurepoint. It holds a numeric devId, the devType,
 * devSource, devValid and devGroup texts, and start and end timestamps as strings. MupDeviationVTO
 * extends it unchanged, so both deviation kinds share this shape. devValid is a String rather than
 * a boolean, so its values are whatever the producer writes.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Deviation of a measurepoint.
 */
public class MepDeviationVTO {

    /**
     * devId is a Long wrapper that starts null; callers that unbox it must check for null first.
     */
    private Long devId;
    private String devType;
    private String devSource;
    private String devValid;
    private String devGroup;
    private String startTimestamp;
    private String endTimestamp;

    public Long getDevId() {
        return devId;
    }

    public void setDevId(final Long devId) {
        this.devId = devId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(final String devType) {
        this.devType = devType;
    }

    public String getDevSource() {
        return devSource;
    }

    public void setDevSource(final String devSource) {
        this.devSource = devSource;
    }

    public String getDevValid() {
        return devValid;
    }

    public void setDevValid(final String devValid) {
        this.devValid = devValid;
    }

    public String getDevGroup() {
        return devGroup;
    }

    public void setDevGroup(final String devGroup) {
        this.devGroup = devGroup;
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
