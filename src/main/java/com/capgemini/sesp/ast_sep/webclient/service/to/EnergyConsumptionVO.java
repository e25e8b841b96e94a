/*
 * Bundles weekend average and monthly consumption text with a nested ConsumptionSummaryVO.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class EnergyConsumptionVO {

	public String weekEndAverage;
	public String monthlyConsumption;
	/**
	 * The getter returns the same summary object the setter stored, so edits to it show here; it
	 * is null until set.
	 */
	public ConsumptionSummaryVO summaryConsumption;
	
	public String getWeekEndAverage() {
		return weekEndAverage;
	}
	public void setWeekEndAverage(String weekEndAverage) {
		this.weekEndAverage = weekEndAverage;
	}
	public String getMonthlyConsumption() {
		return monthlyConsumption;
	}
	public void setMonthlyConsumption(String monthlyConsumption) {
		this.monthlyConsumption = monthlyConsumption;
	}
	public ConsumptionSummaryVO getSummaryConsumption() {
		return summaryConsumption;
	}
	public void setSummaryConsumption(ConsumptionSummaryVO summaryConsumption) {
		this.summaryConsumption = summaryConsumption;
	}
	
	
	
}
