/*
 * Holds one row of the case search result, a subset of the case overview properties: id, type,
 * user, last change and status. Each is stored and returned without change.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Case found by the case search.
 */
public class CaseVTO {

    /**
     * A Long wrapper, so a case without an id reads back as null, not zero.
     */
    private Long id;
    private String caseType;
    private String userName;
    private String lastChanged;
    private String status;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(final String caseType) {
        this.caseType = caseType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final String lastChanged) {
        this.lastChanged = lastChanged;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
