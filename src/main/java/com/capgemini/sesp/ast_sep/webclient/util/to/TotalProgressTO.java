/*
 * Holds one time period with its closed, opened and cancelled values and a scheduled-progress
 * value, all as strings. Accessors read and write them without any checks.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class TotalProgressTO {

    private String timePeriod;
    /**
     * These fields begin with a capital letter, so the lowercase setter parameters do not shadow
     * them. That is why the setters assign without a this prefix. Renaming a field to lowercase
     * would make such an assignment write the parameter onto itself.
     */
    private String Closed;
    private String Opened;
    private String Cancelled;
    private String ScheduledProgress;

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(final String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getClosed() {
        return Closed;
    }

    public void setClosed(final String closed) {
        Closed = closed;
    }

    public String getOpened() {
        return Opened;
    }

    public void setOpened(final String opened) {
        Opened = opened;
    }

    public String getCancelled() {
        return Cancelled;
    }

    public void setCancelled(final String cancelled) {
        Cancelled = cancelled;
    }

    public String getScheduledProgress() {
        return ScheduledProgress;
    }

    public void setScheduledProgress(final String scheduledProgress) {
        ScheduledProgress = scheduledProgress;
    }

}
