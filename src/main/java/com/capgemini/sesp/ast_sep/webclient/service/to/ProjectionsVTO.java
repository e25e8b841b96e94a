/*
 * A mutable bean for one projection row: a planning start timestamp as text, a model's id and
 * name, and a total count. total is an Integer wrapper, so it starts null rather than zero, and
 * unboxing it before it is set throws NullPointerException.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class ProjectionsVTO {

    private String planningStartTimestamp;
    private Long modelId;
    private String modelName;
    private Integer total;

    public String getPlanningStartTimestamp() {
        return planningStartTimestamp;
    }

    public void setPlanningStartTimestamp(final String planningStartTimestamp) {
        this.planningStartTimestamp = planningStartTimestamp;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(final Long modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(final Integer total) {
        this.total = total;
    }
}
