/*
 * Carries one work order status row as five Strings: an id, a code, a name, the withinPlan value
 * and a work order count. The id and the count are text as well, so a caller that needs numbers
 * must parse them and handle null, because the setters store whatever they are given.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrderStatusTO {

    private String statusId;
    private String code;
    private String name;
    private String withinPlan;
    private String workOrdersCount;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(final String statusId) {
        this.statusId = statusId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getWithinPlan() {
        return withinPlan;
    }

    public void setWithinPlan(final String withinPlan) {
        this.withinPlan = withinPlan;
    }

    public String getWorkOrdersCount() {
        return workOrdersCount;
    }

    public void setWorkOrdersCount(final String workOrdersCount) {
        this.workOrdersCount = workOrdersCount;
    }
}
