/*
 * A mutable bean for one case row of a measurepoint: case id, externalId, case type, domain,
 * userName, lastChanged and status. MupCaseVTO extends it without adding anything, so the
 * multipoint case row has exactly these fields and any change here reaches both types. lastChanged
 * is plain text, so sorting rows by it depends on the format the producer writes.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Case of a measurepoint.
 */
public class MepCaseVTO {

    private Long caseId;
    private String externalId;
    private String caseType;
    private String domain;
    private String userName;
    private String lastChanged;
    private String status;

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(final Long caseId) {
        this.caseId = caseId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(final String caseType) {
        this.caseType = caseType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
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
