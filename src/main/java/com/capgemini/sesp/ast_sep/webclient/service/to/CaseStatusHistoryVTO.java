/*
 * Records one period of a case in one status: the status, its start and end, who created and
 * changed the entry, and when. All seven properties are strings held exactly as set, and nothing
 * here compares the start with the end.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Status history entry of a case.
 */
public class CaseStatusHistoryVTO {

    private String caseStatus;
    private String startTimestamp;
    /**
     * The end timestamp may be left null, and this class treats it like any other unset string.
     */
    private String endTimestamp;
    /**
     * The created and changed signatures pair with the create and change timestamps below, but the
     * class does not link them.
     */
    private String createdBy;
    private String changedBy;
    private String createTimestamp;
    private String changeTimestamp;

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(final String caseStatus) {
        this.caseStatus = caseStatus;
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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(final String changedBy) {
        this.changedBy = changedBy;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(final String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getChangeTimestamp() {
        return changeTimestamp;
    }

    public void setChangeTimestamp(final String changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }
}
