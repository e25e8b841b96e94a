/*
 * Adds the installation id and the case id to the location properties inherited from
 * InstLocationVTO. Both are nullable Long wrappers, so an id that was never set reads as null.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Location of the installation of a case.
 */
public class CaseLocationVTO extends InstLocationVTO {

    private Long instId;
    private Long caseId;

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
}
