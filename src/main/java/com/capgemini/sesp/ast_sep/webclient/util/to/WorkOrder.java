/*
 * Minimal bean holding a single work-order type string, which is null until set.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class WorkOrder {

	private String workOrderType;

	public String getWorkOrderType() {
		return workOrderType;
	}

	public void setWorkOrderType(String workOrderType) {
		this.workOrderType = workOrderType;
	}

}
