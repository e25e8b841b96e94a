/*
 * Describes one planning period through plain getters and setters, with no validation or date
 * handling.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class ResourceProjectionsPlanningPeriodsVTO {

    /**
     * A primitive long, so an unset id reads as 0 instead of null and cannot be told apart from a
     * period numbered 0.
     */
    private long planningPeriodId;
    private String planningName;
    /**
     * Start and end are kept as text; nothing here parses them or checks that start comes before
     * end.
     */
    private String planningStartDate;
    private String planningEndDate;
    private String domainName;

    public long getPlanningPeriodId() {
        return planningPeriodId;
    }

    public void setPlanningPeriodId(final long planningPeriodId) {
        this.planningPeriodId = planningPeriodId;
    }

    public String getPlanningName() {
        return planningName;
    }

    public void setPlanningName(final String planningName) {
        this.planningName = planningName;
    }

    public String getPlanningStartDate() {
        return planningStartDate;
    }

    public void setPlanningStartDate(final String planningStartDate) {
        this.planningStartDate = planningStartDate;
    }

    public String getPlanningEndDate() {
        return planningEndDate;
    }

    public void setPlanningEndDate(final String planningEndDate) {
        this.planningEndDate = planningEndDate;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(final String domainName) {
        this.domainName = domainName;
    }
}
