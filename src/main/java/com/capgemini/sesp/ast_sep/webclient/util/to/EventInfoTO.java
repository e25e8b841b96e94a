/*
 * A mutable bean for one event row: numeric id, the measurepointCode and modelName it belongs to,
 * the eventType, and start and end timestamps as text. It resembles MepEventVTO but names the
 * measurepoint and model directly instead of a deviceId, and it has no receive timestamp. A copy
 * by property name between the two types therefore carries only startTimestamp and endTimestamp,
 * since eventType and type differ.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class EventInfoTO {

    private Long id;
    private String measurepointCode;
    private String modelName;
    private String eventType;
    private String startTimestamp;
    private String endTimestamp;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getMeasurepointCode() {
        return measurepointCode;
    }

    public void setMeasurepointCode(final String measurepointCode) {
        this.measurepointCode = measurepointCode;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(final String eventType) {
        this.eventType = eventType;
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
}
