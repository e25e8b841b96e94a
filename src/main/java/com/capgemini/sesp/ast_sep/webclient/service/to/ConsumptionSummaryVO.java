/*
 * Groups energy consumption summary figures, with a date string beside the maximum and minimum
 * daily values, as public fields that also have matching getters and setters.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class ConsumptionSummaryVO {
	
	/**
	 * The fields are public, so direct assignment and the setters have the same effect; boxed
	 * Double lets each figure be null while unset.
	 */
	public Double totalEnergy;
	public Double maxDailyEnergy;
	/**
	 * maxDailyEnergyDate and minDailyEnergyDate are kept apart from their values, so setting one
	 * does not update the other.
	 */
	public String maxDailyEnergyDate;
	public Double avgDailyEnergy;
	public Double minDailyEnergy;
	public String minDailyEnergyDate;
	
	public Double getTotalEnergy() {
		return totalEnergy;
	}
	
	public void setTotalEnergy(Double totalEnergy) {
		this.totalEnergy = totalEnergy;
	}
	
	public Double getMaxDailyEnergy() {
		return maxDailyEnergy;
	}
	
	public void setMaxDailyEnergy(Double maxDailyEnergy) {
		this.maxDailyEnergy = maxDailyEnergy;
	}
	
	public String getMaxDailyEnergyDate() {
		return maxDailyEnergyDate;
	}
	
	public void setMaxDailyEnergyDate(String maxDailyEnergyDate) {
		this.maxDailyEnergyDate = maxDailyEnergyDate;
	}
	
	public Double getAvgDailyEnergy() {
		return avgDailyEnergy;
	}
	
	public void setAvgDailyEnergy(Double avgDailyEnergy) {
		this.avgDailyEnergy = avgDailyEnergy;
	}
	
	public Double getMinDailyEnergy() {
		return minDailyEnergy;
	}
	
	public void setMinDailyEnergy(Double minDailyEnergy) {
		this.minDailyEnergy = minDailyEnergy;
	}
	
	public String getMinDailyEnergyDate() {
		return minDailyEnergyDate;
	}
	
	public void setMinDailyEnergyDate(String minDailyEnergyDate) {
		this.minDailyEnergyDate = minDailyEnergyDate;
	}
	
}
