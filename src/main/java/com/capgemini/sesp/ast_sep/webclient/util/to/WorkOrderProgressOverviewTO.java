/*
 * Bundles total, work-order and detailed progress as three separate strings, each set and read on
 * its own. No value is derived from another, and nothing here relates them to each other.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrderProgressOverviewTO {

    /**
     * Typed as String rather than a structured type, so the getter returns exactly the reference
     * the setter received.
     */
    private String totalProgress;
    private String workOrderProgress;
    private String detailedProgress;

    public String getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(final String totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getWorkOrderProgress() {
        return workOrderProgress;
    }

    public void setWorkOrderProgress(final String workOrderProgress) {
        this.workOrderProgress = workOrderProgress;
    }

    public String getDetailedProgress() {
        return detailedProgress;
    }

    public void setDetailedProgress(final String detailedProgress) {
        this.detailedProgress = detailedProgress;
    }

}
