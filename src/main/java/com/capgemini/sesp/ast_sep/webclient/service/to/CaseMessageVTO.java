/*
 * Describes one message of a case by its id, type and status, when it was executed, and who
 * created it and when. The class only stores values through its getters and setters and checks
 * none of them.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Message of a case.
 */
public class CaseMessageVTO {

    /**
     * A Long wrapper, so an id that was never set stays null rather than zero.
     */
    private Long id;
    private String type;
    private String status;
    /**
     * Both timestamps are plain strings and are not compared or converted here.
     */
    private String executeTimestamp;
    private String createSignature;
    private String createTimestamp;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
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

    public String getExecuteTimestamp() {
        return executeTimestamp;
    }

    public void setExecuteTimestamp(final String executeTimestamp) {
        this.executeTimestamp = executeTimestamp;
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
