package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is used to generate the XML data for the Multi Series Area Chart
 * 2d
 * 
 * 
 */
public class FCMultiseries2dArea implements FusionChartsHelper {

	/**
	 * Shared chart attributes. The string ends with the '>' that closes the opening chart tag, so
	 * it must always be the last part appended to that tag.
	 */
	private static final String CHART_STYLE = " decimals='2' formatNumberScale='0' showValues='0' plotFillAlpha='60'"
			+ " legendPosition='RIGHT' labelDisplay='Rotate' slantLabels='1' bgColor='E9E9E9' bgAlpha='0'>";

	private String fromDate;
	private String toDate;

	/**
	 * @param fromDate
	 *            - first day (yyyyMMdd) of the report period
	 * @param toDate
	 *            - last day (yyyyMMdd) of the report period
	 */
	public FCMultiseries2dArea(String fromDate, String toDate) {
		// Both dates are used only to build the period shown as the subcaption.
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	/**
	 * This method is used to generate XML for the meter's load profile chart
	 * 
	 * @param data
	 *            - Map which holds the 24 hourly MINPROFILE, MAXPROFILE and
	 *            AVGPROFILE values
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateXML(Object data) {
		// The unchecked cast requires data to be the aggregated profile map, keyed the way
		// AggregationUtil expects.
		return generateMepConsumptionLoadProfileXML((Map<String, List<Float>>) data);
	}

	/**
	 * This method is used to generate XML for the measurepoint's consumption
	 * per day
	 * 
	 * @param meterAggregationVTOs
	 *            - List of MeterAggregationVTO objects, one or more per day
	 * @return String
	 */
	public String generateMepConsumptionXML(List<MeterAggregationVTO> meterAggregationVTOs) {
		// Insertion order keeps the days in the order they first appear in the input, so the
		// categories and values below line up. Several VTOs for the same day are summed into one
		// entry.
		Map<String, Float> consumptionPerDay = new LinkedHashMap<String, Float>();
		for (MeterAggregationVTO meterAggVTO : meterAggregationVTOs) {
			// The converted read date is the day key when present; otherwise the raw read date is
			// used.
			String day = meterAggVTO.getConvertedReadDate() != null ? meterAggVTO.getConvertedReadDate()
					: meterAggVTO.getReaddate();
			Float dayConsumption = consumptionPerDay.containsKey(day) ? consumptionPerDay.get(day) : 0.0f;
			// The limit -1 keeps trailing empty fields, which parseConsumption counts as 0. For
			// example, "1.5;;2;" adds 1.5 + 0 + 2 + 0 = 3.5.
			for (String consumption : meterAggVTO.getConsumption().split(";", -1)) {
				dayConsumption += parseConsumption(consumption);
			}
			consumptionPerDay.put(day, dayConsumption);
		}
		StringBuffer area2D = new StringBuffer();
		area2D.append("<chart caption='Consumption' subCaption='" + getPeriod()
				+ "' xAxisName='Day' yAxisName='kWh (Energy Per Day)'" + CHART_STYLE);
		area2D.append("<categories>");
		for (String day : consumptionPerDay.keySet()) {
			area2D.append("<category label='" + day + "' />");
		}
		area2D.append("</categories>");
		area2D.append("<dataset seriesName='Consumption' color='AFD8F8'>");
		// This iterates the same map as the categories, so the n-th value belongs to the n-th day.
		for (Float dayConsumption : consumptionPerDay.values()) {
			area2D.append("<set value='" + dayConsumption + "' />");
		}
		area2D.append("</dataset>");
		area2D.append("</chart>");
		return area2D.toString();
	}

	/**
	 * This method is used to generate XML for the measurepoint's hourly
	 * consumption of one day against the hourly minimum, average and maximum
	 * of the report period
	 * 
	 * @param meterAggregationVTOs
	 *            - List of MeterAggregationVTO objects of the day, whose final
	 *            consumption holds the hourly values separated by ';'
	 * @param mapAggregatedProfile
	 *            - Map which holds the hourly MINPROFILE, MAXPROFILE and
	 *            AVGPROFILE values of the report period
	 * @param mainHeadingConstant
	 *            - the day, as the caption
	 * @return String
	 */
	public String generateMepConsumptionProfileXML(List<MeterAggregationVTO> meterAggregationVTOs,
			Map<String, List<Float>> mapAggregatedProfile, String mainHeadingConstant) {
		List<Float> avgList = mapAggregatedProfile.get(AggregationUtil.lp_avg);
		// The array is sized by the average profile, so the day's series has as many points as
		// there are hour categories. Extra day values are ignored, and hours with no value stay
		// null.
		Float[] dayConsumption = new Float[avgList.size()];
		for (MeterAggregationVTO meterAggVTO : meterAggregationVTOs) {
			String consumption = meterAggVTO.getFinalConsumption() != null ? meterAggVTO.getFinalConsumption()
					: meterAggVTO.getConsumption();
			String[] consumptionArr = consumption.split(";", -1);
			for (int i = 0; i < dayConsumption.length && i < consumptionArr.length; i++) {
				// Values of several VTOs for the same hour are added, with the first one starting
				// from 0.
				dayConsumption[i] = (dayConsumption[i] == null ? 0.0f : dayConsumption[i])
						+ parseConsumption(consumptionArr[i]);
			}
		}
		StringBuffer area2D = new StringBuffer();
		area2D.append("<chart caption='" + mainHeadingConstant + "' subCaption='Compared with " + getPeriod()
				+ "' xAxisName='Hour' yAxisName='kWh'" + CHART_STYLE);
		appendHourlyProfile(area2D, mapAggregatedProfile);
		area2D.append("<dataset seriesName='" + mainHeadingConstant + "' color='" + BRIGHT_RED + "'>");
		for (Float consumption : dayConsumption) {
			// An hour that received no value is written as an empty value instead of the text
			// 'null'.
			area2D.append("<set value='" + (consumption == null ? "" : consumption) + "' />");
		}
		area2D.append("</dataset>");
		area2D.append("</chart>");
		return area2D.toString();
	}

	/**
	 * This method is used to generate XML for the measurepoint's minimum,
	 * average and maximum daily consumption per month
	 * 
	 * @param monthWiseConsumption
	 *            - Map of the month number and its consumption details
	 * @return String
	 */
	public String generateMepConsumptionReportXML(Map<Integer, MonthlyConsumptionVO> monthWiseConsumption) {
		// in calendar order, also across a year end
		Map<Integer, MonthlyConsumptionVO> months = new TreeMap<Integer, MonthlyConsumptionVO>();
		for (MonthlyConsumptionVO monthItem : monthWiseConsumption.values()) {
			// The sort key is year * 100 + month, so December 2023 gives 202312 and January 2024
			// gives 202401. Two items with the same month and year keep only the last one.
			months.put(Integer.valueOf(monthItem.getMonthYear()) * 100 + Integer.valueOf(monthItem.getMonthNumber()),
					monthItem);
		}
		StringBuffer monthlyXML = new StringBuffer();
		monthlyXML.append("<chart caption='Monthly Consumption' subCaption='" + getPeriod()
				+ "' xAxisName='Month' yAxisName='kWh (Energy Per Day)'" + CHART_STYLE);
		monthlyXML.append("<categories>");
		for (MonthlyConsumptionVO monthItem : months.values()) {
			monthlyXML.append("<category label='" + monthItem.getMonthName() + " " + monthItem.getMonthYear() + "' />");
		}
		monthlyXML.append("</categories>");
		// Maximum, Average, Minimum is the same series order that appendHourlyProfile uses.
		monthlyXML.append("<dataset seriesName='Maximum' color='8BBA00'>");
		for (MonthlyConsumptionVO monthItem : months.values()) {
			monthlyXML.append("<set value='" + monthItem.getMaxDailyConsumption() + "' />");
		}
		monthlyXML.append("</dataset>");
		monthlyXML.append("<dataset seriesName='Average' color='F6BD0F'>");
		for (MonthlyConsumptionVO monthItem : months.values()) {
			monthlyXML.append("<set value='" + monthItem.getAvgDailyConsumption() + "' />");
		}
		monthlyXML.append("</dataset>");
		monthlyXML.append("<dataset seriesName='Minimum' color='AFD8F8'>");
		for (MonthlyConsumptionVO monthItem : months.values()) {
			monthlyXML.append("<set value='" + monthItem.getMinDailyConsumption() + "' />");
		}
		monthlyXML.append("</dataset>");
		monthlyXML.append("</chart>");
		return monthlyXML.toString();
	}

	/**
	 * This method is used to generate XML for the measurepoint's load profile:
	 * the hourly minimum, average and maximum of the report period
	 * 
	 * @param mapAggregatedProfile
	 *            - Map which holds the hourly MINPROFILE, MAXPROFILE and
	 *            AVGPROFILE values
	 * @return String
	 */
	public String generateMepConsumptionLoadProfileXML(Map<String, List<Float>> mapAggregatedProfile) {
		StringBuffer area2D = new StringBuffer();
		area2D.append("<chart caption='Load Profile' subCaption='" + getPeriod()
				+ "' xAxisName='Hour' yAxisName='kWh'" + CHART_STYLE);
		appendHourlyProfile(area2D, mapAggregatedProfile);
		area2D.append("</chart>");
		return area2D.toString();
	}

	/**
	 * Appends the hour categories and the maximum, average and minimum series
	 * (in this order, so that the smaller areas are drawn over the larger)
	 */
	private void appendHourlyProfile(StringBuffer area2D, Map<String, List<Float>> mapAggregatedProfile) {
		area2D.append("<categories>");
		// Hour labels run from 1 to the size of the average list. The maximum and minimum lists
		// are expected to have the same length.
		for (int i = 1; i <= mapAggregatedProfile.get(AggregationUtil.lp_avg).size(); i++) {
			area2D.append("<category label='" + i + "' />");
		}
		area2D.append("</categories>");
		appendDataset(area2D, "Maximum", "8BBA00", mapAggregatedProfile.get(AggregationUtil.lp_max));
		appendDataset(area2D, "Average", "F6BD0F", mapAggregatedProfile.get(AggregationUtil.lp_avg));
		appendDataset(area2D, "Minimum", "AFD8F8", mapAggregatedProfile.get(AggregationUtil.lp_min));
	}

	/**
	 * Writes one set per value, in list order, under the given series name and color.
	 */
	private void appendDataset(StringBuffer area2D, String seriesName, String color, List<Float> values) {
		area2D.append("<dataset seriesName='" + seriesName + "' color='" + color + "'>");
		for (Float value : values) {
			area2D.append("<set value='" + value + "' />");
		}
		area2D.append("</dataset>");
	}

	private String getPeriod() {
		// Both dates are expected in yyyyMMdd, as passed to the constructor.
		return DateUtils.getMonthDateYearFromString(fromDate) + " - " + DateUtils.getMonthDateYearFromString(toDate);
	}

	private Float parseConsumption(String consumption) {
		try {
			// Only a NumberFormatException falls back to 0. That covers the empty fields kept by
			// split(";", -1).
			return Float.valueOf(consumption);
		} catch (NumberFormatException e) {
			// missing readings count as no consumption
			return 0.0f;
		}
	}

}
