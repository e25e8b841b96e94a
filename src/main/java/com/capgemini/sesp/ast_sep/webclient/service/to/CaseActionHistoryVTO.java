/*
 * Holds one action history entry of a case as four plain string properties with getters and
 * setters. Nothing is validated, parsed or derived, so any value, including null, is stored and
 * returned as given.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Action history entry of a case.
 */
public class CaseActionHistoryVTO {

    /**
     * Timestamps are kept as text, so their format is whatever the code that fills them supplies.
     */
    private String action;
    private String timestamp;
    private String createSignature;
    private String createTimestamp;

    public String getAction() {
        return action;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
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
