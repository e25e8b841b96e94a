/*
 * Named reporting periods, covering recent past ranges and current calendar spans.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

public enum DateIntervalPeriod {
	today,
	yesterday,
	lastweek,
	lastmonth,
	lastquarter,
	lastyear,
	currentmonth,
	currentquarter,
	currentyear

}
