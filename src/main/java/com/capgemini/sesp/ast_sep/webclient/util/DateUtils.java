package com.capgemini.sesp.ast_sep.webclient.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	/**
	 * This format is used for all kind of dates in the format
	 * YYYYMMDD
	 * 
	 */
	public static final ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"yyyyMMdd"));

	/**
	 * This format is used for all kind of dates in the format YYYYMMDD
	 * 
	 */
	public static final SimpleDateFormat formatMonth = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * <This method is used to parse String "yyyyMMdd" into date value>
	 * 
	 * @param date
	 * @return Date
	 **/
	public  static Date parseStringToDate(String date) {

		// Only ParseException is caught and turned into null; any other exception reaches the
		// caller.
		try {
			return format.get().parse(date);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return null;
	}
	
	public static String hourFormat(Integer mins){
		
		// Splits a minute count into hours and the remaining minutes, e.g. 135 gives "02:15" and
		// 6000 gives "100:00"; a null argument fails when it is unboxed.
		return String.format("%02d:%02d",
			    TimeUnit.MINUTES.toHours(mins),
			    TimeUnit.MINUTES.toMinutes(mins) -  
			    TimeUnit.HOURS.toMinutes(TimeUnit.MINUTES.toHours(mins))
				);
	}

	/**
	 * <This method is used to get the short English name of a zero-based
	 * month number>
	 * 
	 * @param monthNumber
	 * @return String
	 */
	public static String getMonthName(int monthNumber) {

		String monthName = "NO_MONTH_EXISTS";
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
		String months[] = dfs.getShortMonths();
		// Only 0 to 11 map to a name; any other value returns "NO_MONTH_EXISTS".
		if (monthNumber >= Calendar.JANUARY && monthNumber <= Calendar.DECEMBER) {
			monthName = months[monthNumber];
		}

		return monthName;
	}

	/**
	 * <This method is used to get month number from string date value>
	 * 
	 * @param date
	 * @return
	 */
	public static int getMonthNumberFromString(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			// Months are zero-based (0 to 11); -1 is returned only when parsing fails.
			calendar.setTime(format.get().parse(date));
			return calendar.get(Calendar.MONTH);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Returns the four-digit calendar year of a yyyyMMdd string, or -1 when it cannot be parsed.
	 */
	public static int getMonthYearFromString(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.get().parse(date));
			return calendar.get(Calendar.YEAR);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * <This method is used to set date to the format as day of week, month,
	 * day, year>
	 * 
	 * @param date
	 * @return
	 */
	public static String getFullDateFromString(String date) {
		String finalDate = null;
		Calendar calendar = Calendar.getInstance();
		StringBuffer sb;
		try {
			sb = new StringBuffer();
			String[] weekDays = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri",
					"Sat" };
			calendar.setTime(format.get().parse(date));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 to index the array.
			sb.append(weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
			sb.append(", ");
			sb.append(getMonthName(calendar.get(Calendar.MONTH)));
			sb.append(' ');
			sb.append(calendar.get(Calendar.DAY_OF_MONTH));
			sb.append(' ');
			sb.append(calendar.get(Calendar.YEAR));

			finalDate = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalDate;
	}

	/**
	 * <This method is used to set date to the format with month date and year>
	 * 
	 * @param date
	 * @return String
	 */
	public static String getMonthDateYearFromString(String date) {
		String finalDate = null;
		Calendar calendar = Calendar.getInstance();
		StringBuffer sb;
		try {
			sb = new StringBuffer();
			calendar.setTime(format.get().parse(date));
			sb.append(getMonthName(calendar.get(Calendar.MONTH)));
			sb.append(' ');
			sb.append(calendar.get(Calendar.DAY_OF_MONTH));
			sb.append(", ");
			sb.append(calendar.get(Calendar.YEAR));

			finalDate = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalDate;
	}

	/**
	 * <This method is used to convert format of the string provided to new
	 * format which is to be converted>
	 * 
	 * @param strsrcDate
	 * @param srcFormat
	 * @param desFormat
	 * @return
	 */
	public static String convertDateFormat(String strsrcDate,
			String srcFormat, String desFormat) {
		SimpleDateFormat sdfSource;
		Date date;
		String strdesDate = null;
		try {
			// Any failure, including an invalid pattern or unparseable input, is swallowed and
			// null is returned.
			sdfSource = new SimpleDateFormat(srcFormat); // source date format
			date = sdfSource.parse(strsrcDate); // parsing the date
			SimpleDateFormat sdfDestination = new SimpleDateFormat(desFormat); // destination
																				// date
																				// format
			strdesDate = sdfDestination.format(date); // Converted String into
														// the format you
														// desire.
		} catch (Exception pe) {
		}
		return strdesDate;
	}

	/**
	 * <This method is used to get todays date>
	 * 
	 * @return
	 */
	public static String getTodaysDate() {
		Calendar caltoday = Calendar.getInstance();
		return format.get().format(caltoday.getTime());

	}

	/**
	 * <This method is used to get yesterday's date>
	 * 
	 * @return
	 */
	public static String getYesterdaysDate() {
		Calendar calyesterday = Calendar.getInstance();
		// All relative dates use the default time zone and locale of the JVM.
		calyesterday.add(Calendar.DAY_OF_MONTH, -1);
		return format.get().format(calyesterday.getTime());

	}

	/**
	 * <This method is used to get last week start date>
	 * 
	 * @return
	 */
	public static String getLastWeekStartDate() {
		Calendar callastweek = Calendar.getInstance();
		// From a Wednesday in a Sunday-first locale this steps back seven days, moves to that
		// week's Sunday and adds one, ending on the Monday nine days earlier.
		callastweek.add(Calendar.WEEK_OF_YEAR, -1);
		callastweek.set(Calendar.DAY_OF_WEEK,
				callastweek.getFirstDayOfWeek());
		callastweek.add(Calendar.DAY_OF_MONTH, 1);
		return format.get().format(callastweek.getTime());

	}

	/**
	 * <This method is used to get last week end date>
	 * 
	 * @return
	 */
	public static String getLastWeekEndDate() {
		Calendar calcurrentweek = Calendar.getInstance();
		// Moves to the first day of the current week; in a Sunday-first locale this is the Sunday
		// that closes the range started by getLastWeekStartDate.
		calcurrentweek.set(Calendar.DAY_OF_WEEK,
				calcurrentweek.getFirstDayOfWeek());
		return format.get().format(calcurrentweek.getTime());

	}

	/**
	 * <This method is used to get last month start date>
	 * 
	 * @return
	 */
	public static String getLastMonthStartDate() {
		Calendar callastmonth = Calendar.getInstance();
		// Adding a month clamps the day to the month's length, e.g. the 31st becomes the 30th, so
		// the calendar stays inside the previous month.
		callastmonth.add(Calendar.MONTH, -1);

		callastmonth.set(Calendar.DAY_OF_MONTH,
				callastmonth.getActualMinimum(Calendar.DAY_OF_MONTH));

		return format.get().format(callastmonth.getTime());

	}

	/**
	 * <This method is used to get last month end date>
	 * 
	 * @return
	 */
	public static String getLastMonthEndDate() {
		Calendar callastmonth = Calendar.getInstance();

		callastmonth.add(Calendar.MONTH, -1);

		callastmonth.set(Calendar.DAY_OF_MONTH,
				callastmonth.getActualMaximum(Calendar.DAY_OF_MONTH));

		return format.get().format(callastmonth.getTime());

	}

	// Last Quarter Start Date
	/**
	 * <This method is used to get last quarter start date>
	 * 
	 * @return
	 */
	public static String getLastQuarterStartDate() {
		Calendar callastqua = Calendar.getInstance();
		callastqua.add(Calendar.MONTH, -3);
		// Integer division rounds the month down to 0, 3, 6 or 9, the first month of its quarter,
		// e.g. 7 becomes 6.
		callastqua.set(Calendar.MONTH,
				(callastqua.get(Calendar.MONTH) / 3 * 3));
		callastqua.set(Calendar.DAY_OF_MONTH, 1);
		return format.get().format(callastqua.getTime());

	}

	/**
	 * <This method is used to get last quarter end date>
	 * 
	 * @return
	 */
	public static String getLastQuarterEndDate() {
		Calendar callastqua = Calendar.getInstance();
		callastqua.add(Calendar.MONTH, -3);
		// Quarter is 1 to 4, and quarter * 3 - 1 is the zero-based last month of it, e.g. month 7
		// gives quarter 3 and month 8.
		int quarter = callastqua.get(Calendar.MONTH) / 3 + 1;
		// Day is set to 1 before the month changes so that a day such as 31 cannot roll into the
		// following month when the target month is shorter.
		callastqua.set(Calendar.DAY_OF_MONTH, 1);
		callastqua.set(Calendar.MONTH, (quarter * 3 - 1));
		callastqua.set(Calendar.DAY_OF_MONTH,
				callastqua.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.get().format(callastqua.getTime());

	}

	// Last Year Start Date
	/**
	 * <This method is used to get last year start date>
	 * 
	 * @return
	 */
	public static String getLastYearStartDate() {
		Calendar callastyr = Calendar.getInstance();
		callastyr.add(Calendar.YEAR, -1);
		callastyr.set(Calendar.MONTH, callastyr.getActualMinimum(Calendar.MONTH));
		callastyr.set(Calendar.DAY_OF_MONTH,
				callastyr.getActualMinimum(Calendar.DAY_OF_MONTH));
		return format.get().format(callastyr.getTime());

	}

	/**
	 * <This method is used to get last year end date>
	 * 
	 * @return
	 */
	public static String getLastYearEndDate() {
		Calendar callastyr = Calendar.getInstance();
		callastyr.add(Calendar.YEAR, -1);
		// getActualMaximum(MONTH) is 11, December, so the day maximum that follows is 31.
		callastyr.set(Calendar.MONTH, callastyr.getActualMaximum(Calendar.MONTH));
		callastyr.set(Calendar.DAY_OF_MONTH,
				callastyr.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.get().format(callastyr.getTime());

	}

	/**
	 * <This method is used to get current month start date>
	 * 
	 * @return
	 */
	public static String getCurrentMonthStartDate() {
		Calendar calcurrmonth = Calendar.getInstance();
		calcurrmonth.set(Calendar.DAY_OF_MONTH,
				calcurrmonth.getActualMinimum(Calendar.DAY_OF_MONTH));
		return format.get().format(calcurrmonth.getTime());

	}

	// Current Quarter Start Date
	/**
	 * <This method is used to get current quarter start date>
	 * 
	 * @return
	 */
	public static String getCurrentQuarterStartDate() {
		Calendar calcurrqua = Calendar.getInstance();
		calcurrqua.set(Calendar.MONTH,
				(calcurrqua.get(Calendar.MONTH) / 3 * 3));
		calcurrqua.set(Calendar.DAY_OF_MONTH, 1);
		return format.get().format(calcurrqua.getTime());

	}

	/**
	 * <This method is used to get current year start date>
	 * 
	 * @return
	 */
	public static String getCurrentYearStartDate() {
		Calendar calcurryr = Calendar.getInstance();
		calcurryr.set(Calendar.MONTH, calcurryr.getActualMinimum(Calendar.MONTH));
		calcurryr.set(Calendar.DAY_OF_MONTH,
				calcurryr.getActualMinimum(Calendar.DAY_OF_MONTH));
		return format.get().format(calcurryr.getTime());

	}

	/**
	 * <This method is used to get upcoming year start date>
	 * 
	 * @return
	 */
	public static String getUpcomingYearStartDate() {
		Calendar calupcomingyr = Calendar.getInstance();
		calupcomingyr.add(Calendar.YEAR, 1);
		calupcomingyr.set(Calendar.MONTH, calupcomingyr.getActualMinimum(Calendar.MONTH));
		calupcomingyr.set(Calendar.DAY_OF_MONTH,
				calupcomingyr.getActualMinimum(Calendar.DAY_OF_MONTH));
		return format.get().format(calupcomingyr.getTime());

	}

	/**
	 * <This method is used to get upcoming year end date>
	 * 
	 * @return
	 */
	public static String getUpcomingYearEndDate() {
		Calendar calupcomingyr = Calendar.getInstance();
		calupcomingyr.add(Calendar.YEAR, 1);
		calupcomingyr.set(Calendar.MONTH, calupcomingyr.getActualMaximum(Calendar.MONTH));
		calupcomingyr.set(Calendar.DAY_OF_MONTH,
				calupcomingyr.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.get().format(calupcomingyr.getTime());

	}

	/**
	 * <This method is used to get upcoming quarter start date>
	 * 
	 * @return
	 */
	public static String getUpcomingQuarterStartDate() {
		Calendar quarterCal = Calendar.getInstance();
		quarterCal.add(Calendar.MONTH, 3);
		quarterCal.set(Calendar.MONTH, (quarterCal.get(Calendar.MONTH) / 3 * 3));
		quarterCal.set(Calendar.DAY_OF_MONTH, 1);
		return format.get().format(quarterCal.getTime());

	}

	/**
	 * <This method is used to get upcoming quarter end date>
	 * 
	 * @return
	 */
	public static String getUpcomingQuarterEndDate() {
		Calendar quarterCal = Calendar.getInstance();
		quarterCal.add(Calendar.MONTH, 3);
		int quarter = quarterCal.get(Calendar.MONTH) / 3 + 1;
		quarterCal.set(Calendar.DAY_OF_MONTH, 1);
		quarterCal.set(Calendar.MONTH, (quarter * 3 - 1));
		quarterCal.set(Calendar.DAY_OF_MONTH,
				quarterCal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.get().format(quarterCal.getTime());

	}

	/**
	 * <This method is used to get upcoming month start date>
	 * 
	 * @return
	 */
	public static String getUpcomingMonthStartDate() {
		Calendar calupcomingmonth = Calendar.getInstance();
		calupcomingmonth.add(Calendar.MONTH, 1);

		calupcomingmonth.set(Calendar.DAY_OF_MONTH,
				calupcomingmonth.getActualMinimum(Calendar.DAY_OF_MONTH));

		return format.get().format(calupcomingmonth.getTime());

	}

	/**
	 * <This method is used to get upcoming month end date>
	 * 
	 * @return
	 */
	public static String getUpcomingMonthEndDate() {
		Calendar calupcomingmonth = Calendar.getInstance();
		calupcomingmonth.add(Calendar.MONTH, 1);
		calupcomingmonth.set(Calendar.DAY_OF_MONTH,
				calupcomingmonth.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format.get().format(calupcomingmonth.getTime());

	}

	/**
	 * <This method is used to get upcoming week start date>
	 * 
	 * @return
	 */
	public static String getUpcomingWeekStartDate() {
		Calendar calupcomingweek = Calendar.getInstance();
		calupcomingweek.add(Calendar.WEEK_OF_YEAR, 1);
		calupcomingweek.set(Calendar.DAY_OF_WEEK,
				calupcomingweek.getFirstDayOfWeek());
		calupcomingweek.add(Calendar.DAY_OF_MONTH, 1);
		return format.get().format(calupcomingweek.getTime());

	}

	/**
	 * <This method is used to get upcoming week end date>
	 * 
	 * @return
	 */
	public static String getUpcomingWeekEndDate() {
		Calendar calupcomingweek = Calendar.getInstance();
		calupcomingweek.add(Calendar.WEEK_OF_YEAR, 1);
		calupcomingweek.set(Calendar.DAY_OF_WEEK,
				calupcomingweek.getFirstDayOfWeek());
		// Seven days after the first day of next week, so the range runs from the Monday after
		// that first day to the next first day of the week.
		calupcomingweek.add(Calendar.DAY_OF_MONTH, 7);
		return format.get().format(calupcomingweek.getTime());

	}

	// selecting date interval from value in select list
	public static List<String> getDateIntervalFromSelectList(
			String dateInterval) {
		// Result is always either empty or two yyyyMMdd strings, from then to; an unknown key
		// gives an empty list and a null key throws.
		List<String> dateIntervalList = new ArrayList<String>();
		String fromDate = "";
		String toDate = "";
		if (dateInterval.equals("lastweek")) {
			fromDate = getLastWeekStartDate();
			toDate = getLastWeekEndDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("today")) {
			// A single-day interval has the same value for from and to.
			fromDate = getTodaysDate();
			toDate = getTodaysDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("lastmonth")) {
			dateIntervalList.clear();
			fromDate = getLastMonthStartDate();
			toDate = getLastMonthEndDate();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("lastquarter")) {
			dateIntervalList.clear();
			fromDate = getLastQuarterStartDate();
			toDate = getLastQuarterEndDate();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("lastyear")) {
			dateIntervalList.clear();
			fromDate = getLastYearStartDate();
			toDate = getLastYearEndDate();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("yesterday")) {
			fromDate = getYesterdaysDate();
			toDate = getYesterdaysDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("upcomingweek")) {
			fromDate = getUpcomingWeekStartDate();
			toDate = getUpcomingWeekEndDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("upcomingmonth")) {
			fromDate = getUpcomingMonthStartDate();
			toDate = getUpcomingMonthEndDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("upcomingquarter")) {
			fromDate = getUpcomingQuarterStartDate();
			toDate = getUpcomingQuarterEndDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		} else if (dateInterval.equals("upcomingyear")) {
			fromDate = getUpcomingYearStartDate();
			toDate = getUpcomingYearEndDate();
			dateIntervalList.clear();
			dateIntervalList.add(fromDate);
			dateIntervalList.add(toDate);
		}

		return dateIntervalList;
	}

	public static String getPreviousDate(String date) {

		String finalDate = null;
		try {

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.get().parse(date));
			// Moving back one day crosses month and year boundaries, so the first of a month
			// becomes the last day of the previous month.
			calendar.add(Calendar.DATE, -1);
			finalDate = format.get().format(calendar.getTime());

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return finalDate;

	}

}
