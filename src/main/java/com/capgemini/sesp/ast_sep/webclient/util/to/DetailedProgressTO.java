/*
 * Plain bean pairing a status id and a week name with a work-order count, all as strings; each
 * field stays null until its setter is called.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class DetailedProgressTO {

	private String statusId;
	private String weekName;
	/**
	 * Held as text, so it must be parsed before any arithmetic.
	 */
	private String workOrdersCount;

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getWeekName() {
		return weekName;
	}

	public void setWeekName(String weekName) {
		this.weekName = weekName;
	}

	public String getWorkOrdersCount() {
		return workOrdersCount;
	}

	public void setWorkOrdersCount(String workOrdersCount) {
		this.workOrdersCount = workOrdersCount;
	}

}
