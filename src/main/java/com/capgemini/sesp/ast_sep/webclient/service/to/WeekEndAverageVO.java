/*
 * Pairs a week-start label with two Double averages. The fields are public and also have getters
 * and setters, so callers may change them directly.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class WeekEndAverageVO {

	public String weekStartingDate;
	/**
	 * Boxed Double, so both averages are null until set and unboxing them unchecked would throw.
	 */
	public Double weekEndHourlyAverage;
	public Double weekEndDailyAverage;
	public String getWeekStartingDate() {
		return weekStartingDate;
	}
	public void setWeekStartingDate(String weekStartingDate) {
		this.weekStartingDate = weekStartingDate;
	}
	public Double getWeekEndHourlyAverage() {
		return weekEndHourlyAverage;
	}
	public void setWeekEndHourlyAverage(Double weekEndHourlyAverage) {
		this.weekEndHourlyAverage = weekEndHourlyAverage;
	}
	public Double getWeekEndDailyAverage() {
		return weekEndDailyAverage;
	}
	public void setWeekEndDailyAverage(Double weekEndDailyAverage) {
		this.weekEndDailyAverage = weekEndDailyAverage;
	}

	
}
