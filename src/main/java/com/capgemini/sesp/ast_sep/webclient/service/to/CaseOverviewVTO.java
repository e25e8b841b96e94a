/*
 * Gathers the header data of a case for the case detail screen: id, type, user, external and
 * original ids, domain, timestamps, field company, reason, result and status. Each property is a
 * private field with a getter that returns it and a setter that overwrites it. No field depends on
 * another, so setting them in any order gives the same object.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Overview of a case on the case detail screen.
 */
public class CaseOverviewVTO {

    /**
     * A nullable Long wrapper that stays null until a setter gives it a value.
     */
    private Long id;
    private String caseType;
    private String userName;
    private String externalId;
    private String originalId;
    private String domain;
    /**
     * The create timestamp and the last changed value are held as text. Their format, and any
     * ordering between them, are left to the code that fills and shows them.
     */
    private String createTimestamp;
    private String lastChanged;
    private String fieldCompany;
    private String reason;
    private String caseResult;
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

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(final String originalId) {
        this.originalId = originalId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(final String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final String lastChanged) {
        this.lastChanged = lastChanged;
    }

    public String getFieldCompany() {
        return fieldCompany;
    }

    public void setFieldCompany(final String fieldCompany) {
        this.fieldCompany = fieldCompany;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public String getCaseResult() {
        return caseResult;
    }

    public void setCaseResult(final String caseResult) {
        this.caseResult = caseResult;
    }

    /**
     * Status and case result are separate free strings, and nothing in this class keeps them
     * consistent with each other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
