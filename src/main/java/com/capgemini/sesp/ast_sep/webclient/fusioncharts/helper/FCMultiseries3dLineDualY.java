package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.List;
import java.util.Map;

/**
 * This class is used to generate the XML data for the Multi Series Chart 3d
 * with a line on a second y-axis
 * 
 * 
 */
public class FCMultiseries3dLineDualY implements FusionChartsHelper {

	private String compareFromDate;
	private String compareToDate;

	/**
	 * @param compareFromDate
	 *            - first day (yyyyMMdd) of the period compared with
	 * @param compareToDate
	 *            - last day (yyyyMMdd) of the period compared with
	 */
	public FCMultiseries3dLineDualY(String compareFromDate, String compareToDate) {
		// Both dates only label the compare period; the compared values themselves come with the
		// data map.
		this.compareFromDate = compareFromDate;
		this.compareToDate = compareToDate;
	}

	/**
	 * This method is used to generate XML for the date wise comparison chart:
	 * the hourly consumption of the day as columns and the hourly consumption
	 * summed over the compare period as a line on the second y-axis
	 * 
	 * @param data
	 *            - Map which holds the day's MeterAggregationVTO list under
	 *            DC_DATA and the 24 summed hourly values under DCCOMPARE_DATA
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateXML(Object data) {
		Map<String, List> meterAggCompareMap = (Map<String, List>) data;
		// Only the first VTO of the day list is charted, so that list must not be empty.
		MeterAggregationVTO dayVTO = (MeterAggregationVTO) meterAggCompareMap.get(AggregationUtil.dc_meterAggVTO).get(0);
		// May be null, in which case the compare dataset is written without values.
		List<Float> compareList = meterAggCompareMap.get(AggregationUtil.dcCompare_meterAGGVTO);
		String day = DateUtils.getFullDateFromString(dayVTO.getReaddate());
		String comparePeriod = DateUtils.getMonthDateYearFromString(compareFromDate) + " - "
				+ DateUtils.getMonthDateYearFromString(compareToDate);

		StringBuffer dualY = new StringBuffer();
		dualY.append("<chart caption='Hourly Consumption' subCaption='" + day + " compared with " + comparePeriod
				+ "' xAxisName='Hour' PYAxisName='kWh' SYAxisName='kWh (compare period)' decimals='2'"
				+ " formatNumberScale='0' showValues='0' bgColor='E9E9E9' bgAlpha='0'>");
		// The limit -1 keeps trailing empty fields, so "1;2;" gives three hour categories, the
		// last with an empty value. The day's values are written unparsed.
		String[] consumptionArr = dayVTO.getConsumption().split(";", -1);
		dualY.append("<categories>");
		for (int i = 1; i <= consumptionArr.length; i++) {
			dualY.append("<category label='" + i + "' />");
		}
		dualY.append("</categories>");
		dualY.append("<dataset seriesName='" + day + "' color='AFD8F8'>");
		for (String consumption : consumptionArr) {
			dualY.append("<set value='" + consumption + "' />");
		}
		dualY.append("</dataset>");
		// parentYAxis='S' plots the compare series against the secondary y-axis, so its summed
		// values are scaled independently of the day's columns.
		dualY.append("<dataset seriesName='" + comparePeriod + "' color='8BBA00' parentYAxis='S'>");
		if (compareList != null) {
			for (Float consumption : compareList) {
				dualY.append("<set value='" + consumption + "' />");
			}
		}
		dualY.append("</dataset>");
		dualY.append("</chart>");
		return dualY.toString();
	}

}
