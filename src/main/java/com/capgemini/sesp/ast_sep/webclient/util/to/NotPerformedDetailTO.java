/*
 * Bean pairing a not-performed reason with a work-order count, both as strings. Each accessor
 * stores or returns its value as given, with no checks.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class NotPerformedDetailTO {

	private String notPerformedReason;
	private String workOrdersCount;

	public String getNotPerformedReason() {
		return notPerformedReason;
	}

	public void setNotPerformedReason(String notPerformedReason) {
		this.notPerformedReason = notPerformedReason;
	}

	public String getWorkOrdersCount() {
		return workOrdersCount;
	}

	public void setWorkOrdersCount(String workOrdersCount) {
		this.workOrdersCount = workOrdersCount;
	}
}
