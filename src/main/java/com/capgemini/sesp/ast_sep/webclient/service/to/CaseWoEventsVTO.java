/*
 * Carries one work order event of a case: its type, time, result, source, and who created it and
 * when. All six properties are strings with a plain getter and setter, so values pass through
 * unchanged and may be null.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Work order event of a case.
 */
public class CaseWoEventsVTO {

    private String type;
    /**
     * The event time and the create timestamp are separate values, and nothing here derives one
     * from the other.
     */
    private String timestamp;
    private String result;
    private String source;
    private String createSignature;
    private String createTimestamp;

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getResult() {
        return result;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getCreateSignature() {
        return createSignature;
    }

    public void setCreateSignature(final String createSignature) {
        this.createSignature = createSignature;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(final String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
