/*
 * Groups eight string values about work orders. These are a status and a not-performed detail,
 * three progress views, two time-based details and a total count. Each field is independent, stays
 * null until set, and is read back exactly as stored. No accessor checks, converts or combines
 * them.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrderStatusDetailTO {
	
	private String workOrderStatus;
	private String notPerformedDetail;
	
	/**
	 * These three match the progress fields of WorkOrderProgressOverviewTO. Here, though, the
	 * total is exposed as getTotalProgressOverview rather than getTotalProgress.
	 */
	private String totalProgressOverview;
	private String workOrderProgress;
	private String detailedProgress;
	
	/**
	 * The two time-based details are set separately, and nothing ties one to the other or to the
	 * fields above.
	 */
	private String detailedTimebasedWorkOrders;
	private String detailedTimebasedNotPerformed;
	
	/**
	 * Kept as text like the other counts, and never checked against any other field.
	 */
	private String totalNoOfWorkOrders;
	
	public String getWorkOrderStatus() {
		return workOrderStatus;
	}
	public void setWorkOrderStatus(String workOrderStatus) {
		this.workOrderStatus = workOrderStatus;
	}
	public String getNotPerformedDetail() {
		return notPerformedDetail;
	}
	public void setNotPerformedDetail(String notPerformedDetail) {
		this.notPerformedDetail = notPerformedDetail;
	}
	public String getTotalProgressOverview() {
		return totalProgressOverview;
	}
	public void setTotalProgressOverview(String totalProgressOverview) {
		this.totalProgressOverview = totalProgressOverview;
	}
	public String getWorkOrderProgress() {
		return workOrderProgress;
	}
	public void setWorkOrderProgress(String workOrderProgress) {
		this.workOrderProgress = workOrderProgress;
	}
	public String getDetailedProgress() {
		return detailedProgress;
	}
	public void setDetailedProgress(String detailedProgress) {
		this.detailedProgress = detailedProgress;
	}
	public String getDetailedTimebasedWorkOrders() {
		return detailedTimebasedWorkOrders;
	}
	public void setDetailedTimebasedWorkOrders(String detailedTimebasedWorkOrders) {
		this.detailedTimebasedWorkOrders = detailedTimebasedWorkOrders;
	}
	public String getDetailedTimebasedNotPerformed() {
		return detailedTimebasedNotPerformed;
	}
	public void setDetailedTimebasedNotPerformed(
			String detailedTimebasedNotPerformed) {
		this.detailedTimebasedNotPerformed = detailedTimebasedNotPerformed;
	}
	public String getTotalNoOfWorkOrders() {
		return totalNoOfWorkOrders;
	}
	public void setTotalNoOfWorkOrders(String totalNoOfWorkOrders) {
		this.totalNoOfWorkOrders = totalNoOfWorkOrders;
	}
}
