/*
 * Mutable holder for one set of work-order progress figures. It keeps a count, two progress values
 * and a list of strings, all as text. Each value is stored and returned through a plain getter and
 * setter, with no checks or conversion.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

import java.util.List;

public class AreaWorkOrderProgressTO{

	private String workOrdersCount;
	private String workOrderProgress;
	private String detailedProgress;
	/**
	 * Starts as null, so getWorkOrderTypeTOList returns null until the setter runs. The setter
	 * keeps the caller's list reference itself, so later changes to that list show through the
	 * getter.
	 */
	private List<String> workOrderTypeTOList = null;
	
	public String getWorkOrdersCount() {
		return workOrdersCount;
	}
	public void setWorkOrdersCount(String workOrdersCount) {
		this.workOrdersCount = workOrdersCount;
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
	
	public List<String> getWorkOrderTypeTOList() {
		return workOrderTypeTOList;
	}
	public void setWorkOrderTypeTOList(List<String> workOrderTypeTOList) {
		this.workOrderTypeTOList = workOrderTypeTOList;
	}
}
