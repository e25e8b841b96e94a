/*
 * Turns a map of work-order progress counts into FusionCharts doughnut XML. It reads four fixed
 * keys, plus UNPLANNED when present, and writes one coloured slice for each.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import java.util.Map;

/**
 * This class is used to generate the XML data for the Doughnut 2d
 * 
 * 
 */
public class FCDoughnut2d implements FusionChartsHelper {

	@Override
	public String generateXML(Object data) {
		StringBuffer doughnut2D = new StringBuffer();
		// Unchecked cast; data that is not a Map throws ClassCastException.
		Map<String, Long> workOrderProgressMap = (Map<String, Long>) data;
		// A null or empty map skips the chart header and slices, so only "</chart>" is returned.
		if (workOrderProgressMap != null && workOrderProgressMap.size() > 0) {

			doughnut2D
					.append("<chart caption='Work Order Progress' plotBorderColor='FFFFFF' "
							+ "showLegend='1'  showValues='1' showLabels='1' bgColor='E9E9E9'  bgAlpha='0' >");
			// A missing key concatenates as the text "null" inside the value attribute.
			doughnut2D.append("<set value='"
					+ workOrderProgressMap.get("PERFORMED_WITHIN_PLAN")
					+ "' label='Performed Within Plan' color='86CB44'/>");
			doughnut2D.append("<set value='"
					+ workOrderProgressMap.get("PERFORMED_AFTER_PLAN")
					+ "' label='Performed After Plan' color='D0F3CB'/>");
			doughnut2D.append("<set value='"
					+ workOrderProgressMap.get("NOT_YET_PERFORMED_AFTER_PLAN")
					+ "' label='Not Yet Performed After Plan' color='F35656'/>");
			doughnut2D.append("<set value='"
					+ workOrderProgressMap.get("NOT_YET_PERFORMED_WITHIN_PLAN")
					+ "' label='Not Yet Performed Within Plan' color='E07A36'/>");
			
			// UNPLANNED is the only optional slice; the other four are always written once the map
			// is non-empty.
			if(workOrderProgressMap.containsKey("UNPLANNED")) {
				doughnut2D.append("<set value='"
						+ workOrderProgressMap.get("UNPLANNED")
						+ "' label='Unplanned' color='BE2E2E'/>");
			}
		}
		doughnut2D.append("</chart>");
		System.out.println("xml data " + doughnut2D.toString());
		return doughnut2D.toString();
	}

}
