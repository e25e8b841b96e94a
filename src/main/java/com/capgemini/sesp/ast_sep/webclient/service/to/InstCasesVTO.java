/*
 * A mutable bean for one case row of an installation. It holds both the installation id and the
 * case id, so a row can be traced back to its installation, plus an externalId, case type, user,
 * domain, lastChanged text and status. Unlike MepCaseVTO it carries instId and names its user
 * field user rather than userName. A copy by property name between the two types therefore does
 * not carry user over to userName.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Case of an installation.
 */
public class InstCasesVTO {

    private Long instId;
    private Long caseId;
    private String externalId;
    private String caseType;
    private String user;
    private String domain;
    private String lastChanged;
    private String status;

    public Long getInstId() {
        return instId;
    }

    public void setInstId(final Long instId) {
        this.instId = instId;
    }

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

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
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
