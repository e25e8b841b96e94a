package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.WeekEndAverageVO;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.List;

/**
 * This class is used to generate the XML data for the Single Series Chart 3d
 * 
 * 
 */
public class FCSingleseries3d implements FusionChartsHelper {

	/**
	 * This method is used to generate XML for the hourly consumption of one
	 * day (date wise profiling chart)
	 * 
	 * @param data
	 *            - MeterAggregationVTO of the day, whose consumption holds the
	 *            hourly values separated by ';'
	 * @return Generated XML Data
	 */
	@Override
	public String generateXML(Object data) {
		StringBuffer singleSeries3D = new StringBuffer();
		// data must be a single MeterAggregationVTO, and its read date becomes the subcaption.
		MeterAggregationVTO meterAggVTO = (MeterAggregationVTO) data;
		singleSeries3D.append("<chart caption='Hourly Consumption' subCaption='"
				+ DateUtils.getFullDateFromString(meterAggVTO.getReaddate()) + "' xAxisName='Hour'"
				+ " yAxisName='kWh' decimals='2' formatNumberScale='0' showValues='0' bgColor='E9E9E9' bgAlpha='0'>");
		// The limit -1 keeps trailing empty fields, so every ';'-separated position gets a bar,
		// even an empty one.
		String[] consumptionArr = meterAggVTO.getConsumption().split(";", -1);
		for (int i = 0; i < consumptionArr.length; i++) {
			// Labels are 1-based, so index 0 is hour '1'.
			singleSeries3D.append("<set label='" + (i + 1) + "' value='" + consumptionArr[i] + "' />");
		}
		singleSeries3D.append("</chart>");
		return singleSeries3D.toString();
	}

	/**
	 * This method is used to generate XML for the weekend average chart of the
	 * energy consumption report
	 * 
	 * @param weekEndAverageList
	 *            - List of weekend averages, one per week
	 * @return String
	 */
	public String generateWeekEndAverageXML(List<WeekEndAverageVO> weekEndAverageList) {
		StringBuffer weekEndXML = new StringBuffer();
		weekEndXML.append("<chart caption='Weekend Average' xAxisName='Week' yAxisName='kWh (Energy Per Day)'"
				+ " decimals='2' formatNumberScale='0' showValues='0' rotateLabels='1' bgColor='E9E9E9' bgAlpha='0'>");
		for (WeekEndAverageVO weekEndAverage : weekEndAverageList) {
			// One bar per week, in list order, labelled by the formatted week starting date.
			weekEndXML.append("<set label='" + DateUtils.getMonthDateYearFromString(weekEndAverage.getWeekStartingDate())
					+ "' value='" + weekEndAverage.getWeekEndDailyAverage() + "' />");
		}
		weekEndXML.append("</chart>");
		return weekEndXML.toString();
	}

}
