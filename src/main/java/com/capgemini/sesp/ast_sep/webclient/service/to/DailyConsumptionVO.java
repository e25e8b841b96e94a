/*
 * Holds a list of consumption values as strings together with numeric max, min, average and total
 * figures and a read date, all public and also reachable through accessors.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

import java.util.List;

public class DailyConsumptionVO {

	/**
	 * setConsumption stores the list reference it is given, so later changes to that list by the
	 * caller show through getConsumption.
	 */
	public List<String> consumption;
	/**
	 * The four figures are not computed from the list; each is only what its setter stored and may
	 * be null.
	 */
	public Double maxConsumption;
	public Double minConsumption;
	public Double avgConsumption;
	public Double totalConsumption;
	public String readDate;
	
	public String getReadDate() {
		return readDate;
	}
	
	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}
	
	public List<String> getConsumption() {
		return consumption;
	}
	
	public void setConsumption(List<String> consumption) {
		this.consumption = consumption;
	}
	
	public Double getMaxConsumption() {
		return maxConsumption;
	}
	public void setMaxConsumption(Double maxConsumption) {
		this.maxConsumption = maxConsumption;
	}
	public Double getMinConsumption() {
		return minConsumption;
	}
	public void setMinConsumption(Double minConsumption) {
		this.minConsumption = minConsumption;
	}
	public Double getAvgConsumption() {
		return avgConsumption;
	}
	public void setAvgConsumption(Double avgConsumption) {
		this.avgConsumption = avgConsumption;
	}
	public Double getTotalConsumption() {
		return totalConsumption;
	}
	public void setTotalConsumption(Double totalConsumption) {
		this.totalConsumption = totalConsumption;
	}
	
}
