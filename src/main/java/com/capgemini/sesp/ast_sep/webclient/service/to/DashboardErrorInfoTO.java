/*
 * Holds one error entry for the dashboard: id, create timestamp, criticality, source, error group,
 * priority and a count. Each property is stored by its setter and returned by its getter
 * unchanged, with no validation and no derived values.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class DashboardErrorInfoTO {

    private Long id;
    private String createTimestamp;
    /**
     * Criticality and priority are free strings, so any ranking between their values is up to the
     * code that reads them.
     */
    private String criticality;
    private String source;
    private String errorGroup;
    private String priority;
    /**
     * Count is a nullable Long wrapper, not a primitive, so an unset count reads as null rather
     * than zero.
     */
    private Long count;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(final String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getCriticality() {
        return criticality;
    }

    public void setCriticality(final String criticality) {
        this.criticality = criticality;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getErrorGroup() {
        return errorGroup;
    }

    public void setErrorGroup(final String errorGroup) {
        this.errorGroup = errorGroup;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(final String priority) {
        this.priority = priority;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(final Long count) {
        this.count = count;
    }
}
