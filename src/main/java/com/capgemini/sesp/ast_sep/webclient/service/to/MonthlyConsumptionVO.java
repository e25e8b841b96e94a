/*
 * Groups one month's consumption summary: daily entries, maximum, minimum, average and total
 * figures, and the month's name, number and year, all exposed through getters and setters. Nothing
 * here computes the statistics; each value is whatever the caller stored. The Double figures stay
 * null until set.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

import java.util.List;

public class MonthlyConsumptionVO {
	
	/**
	 * The setter stores the given list reference, so later changes the caller makes to that list
	 * show through getDailyConsumptionVO.
	 */
	private List<DailyConsumptionVO> dailyConsumptionVO;
	/**
	 * These fields are public as well as having accessors, so code may write them directly. Both
	 * routes reach the same field, and since the setters only assign, direct writes skip no logic.
	 */
	public Double maxHourlyConsumption;
	public Double minHourlyConsumption;
	public Double avgHourlyConsumption;
	public Double totalMonthlyConsumption;
	public String monthName;
	/**
	 * monthYear, monthName and monthNumber are independent Strings; nothing checks that they agree
	 * or imposes a format on monthNumber.
	 */
	public String monthYear;
	public String monthNumber;
	/**
	 * Each date is a separate String that nothing ties to its maximum or minimum value, so callers
	 * have to set each value and its date together to keep them consistent.
	 */
	public String maxHourlyConsumptionDate;
	public String minHourlyConsumptionDate;
	public Double maxDailyConsumption;
	public String maxDailyConsumptionDate;
	public Double minDailyConsumption;
	public String minDailyConsumptionDate;
	public Double avgDailyConsumption;
	
	public List<DailyConsumptionVO> getDailyConsumptionVO() {
		return dailyConsumptionVO;
	}
	public void setDailyConsumptionVO(List<DailyConsumptionVO> dailyConsumptionVO) {
		this.dailyConsumptionVO = dailyConsumptionVO;
	}
	public Double getMaxHourlyConsumption() {
		return maxHourlyConsumption;
	}
	public void setMaxHourlyConsumption(Double maxHourlyConsumption) {
		this.maxHourlyConsumption = maxHourlyConsumption;
	}
	public Double getMinHourlyConsumption() {
		return minHourlyConsumption;
	}
	public void setMinHourlyConsumption(Double minHourlyConsumption) {
		this.minHourlyConsumption = minHourlyConsumption;
	}
	public Double getAvgHourlyConsumption() {
		return avgHourlyConsumption;
	}
	public void setAvgHourlyConsumption(Double avgHourlyConsumption) {
		this.avgHourlyConsumption = avgHourlyConsumption;
	}
	public Double getTotalMonthlyConsumption() {
		return totalMonthlyConsumption;
	}
	public void setTotalMonthlyConsumption(Double totalMonthlyConsumption) {
		this.totalMonthlyConsumption = totalMonthlyConsumption;
	}
	public String getMonthName() {
		return monthName;
	}
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
	public String getMonthNumber() {
		return monthNumber;
	}
	public void setMonthNumber(String monthNumber) {
		this.monthNumber = monthNumber;
	}
	public String getMonthYear() {
		return monthYear;
	}
	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
	public String getMaxHourlyConsumptionDate() {
		return maxHourlyConsumptionDate;
	}
	public void setMaxHourlyConsumptionDate(String maxHourlyConsumptionDate) {
		this.maxHourlyConsumptionDate = maxHourlyConsumptionDate;
	}
	public String getMinHourlyConsumptionDate() {
		return minHourlyConsumptionDate;
	}
	public void setMinHourlyConsumptionDate(String minHourlyConsumptionDate) {
		this.minHourlyConsumptionDate = minHourlyConsumptionDate;
	}
	public Double getMaxDailyConsumption() {
		return maxDailyConsumption;
	}
	public void setMaxDailyConsumption(Double maxDailyConsumption) {
		this.maxDailyConsumption = maxDailyConsumption;
	}
	public String getMaxDailyConsumptionDate() {
		return maxDailyConsumptionDate;
	}
	public void setMaxDailyConsumptionDate(String maxDailyConsumptionDate) {
		this.maxDailyConsumptionDate = maxDailyConsumptionDate;
	}
	public Double getMinDailyConsumption() {
		return minDailyConsumption;
	}
	public void setMinDailyConsumption(Double minDailyConsumption) {
		this.minDailyConsumption = minDailyConsumption;
	}
	public String getMinDailyConsumptionDate() {
		return minDailyConsumptionDate;
	}
	public void setMinDailyConsumptionDate(String minDailyConsumptionDate) {
		this.minDailyConsumptionDate = minDailyConsumptionDate;
	}
	public Double getAvgDailyConsumption() {
		return avgDailyConsumption;
	}
	public void setAvgDailyConsumption(Double avgDailyConsumption) {
		this.avgDailyConsumption = avgDailyConsumption;
	}
		
}
