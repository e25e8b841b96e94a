/*
 * A mutable bean for one data point: xaxis and yaxis text values and a noOfEvents count. The count
 * is held in a Long wrapper that starts null, not zero, until it is set.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class AlarmTO {

    private String xaxis;
    private String yaxis;
    private Long noOfEvents;

    public String getXaxis() {
        return xaxis;
    }

    public void setXaxis(final String xaxis) {
        this.xaxis = xaxis;
    }

    public String getYaxis() {
        return yaxis;
    }

    public void setYaxis(final String yaxis) {
        this.yaxis = yaxis;
    }

    public Long getNoOfEvents() {
        return noOfEvents;
    }

    public void setNoOfEvents(final Long noOfEvents) {
        this.noOfEvents = noOfEvents;
    }
}
