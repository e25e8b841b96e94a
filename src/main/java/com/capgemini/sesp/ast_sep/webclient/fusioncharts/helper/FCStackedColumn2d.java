/*
 * Builds chart XML for one stacked column that splits not-performed work orders by status. It
 * reads Long counts from a Map by fixed TOTAL keys and appends a header, one empty category and
 * one dataset per status into a StringBuffer.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import java.util.Map;

public class FCStackedColumn2d implements FusionChartsHelper {

	/**
	 * On a null or empty map nothing is appended, so the result is an empty string rather than an
	 * empty chart element. A non-Map argument throws ClassCastException at the cast.
	 */
	@Override
	public String generateXML(Object resultObj) {
		StringBuffer stackedColumn2D = new StringBuffer();
		Map<String, Long> notPerformedDetailMap = (Map<String, Long>) resultObj;
		if (null != notPerformedDetailMap && notPerformedDetailMap.size() > 0) {
			stackedColumn2D
					.append("<chart showBorder='0' numDivlines='0' showYAxisValues='0' caption='        Not Performed Work Orders' showLabels='1' showValues='1' showPercentValues='0' showPercentInToolTip = '1' decimals='0' useRoundEdges='1' legendBorderAlpha='0' showLegend='1' legendPosition='RIGHT' canvasBgColor='E9E9E9'  canvasBgAlpha='0' canvasBorderColor='E9E9E9' canvasBorderThickness='0' canvasBorderAlpha='0' bgColor='E9E9E9' showPlotBorder='0' showAlternateVGridColor='1' AlternateVGridColor='E9E9E9' divLineColor='E9E9E9' vdivLineColor='E9E9E9'>");
			stackedColumn2D.append("<categories>" +
					"<category label='' />" +
					"</categories>");



			// Each status gets its own dataset with a single set, so every status is one segment
			// of the same column, with its own fixed colour.
			stackedColumn2D.append("<dataset seriesName='Saved with errors' color='872626' >" +
					"<set value='"+ (notPerformedDetailMap.get("SAVED_WITH_ERRORS_TOTAL")) +"' showValues='1' />" +
					"</dataset>");
			
			// The Unplanned series is added only when UNPLANNED_TOTAL is present, so the column
			// has six or seven segments. A missing key for any other status is written as the word
			// null.
			if(notPerformedDetailMap.containsKey("UNPLANNED_TOTAL"))
			stackedColumn2D.append("<dataset seriesName='Unplanned' color='BA2F2F' >" +
					"<set value='"+ (notPerformedDetailMap.get("UNPLANNED_TOTAL")) +"' showValues='1'/>" +
					"</dataset>");
			

			stackedColumn2D.append("<dataset seriesName='Started in field' color='F35656' >" +
					"<set value='"+ (notPerformedDetailMap.get("START_IN_FIELD_TOTAL")) +"' showValues='1' />" +
					"</dataset>");
			stackedColumn2D.append("<dataset seriesName='Active time reservation' color='F37676' >" +
					"<set value='"+ (notPerformedDetailMap.get("ACTIVE_TIME_TOTAL")) +"' showValues='1' />" +
					"</dataset>");
			stackedColumn2D.append("<dataset seriesName='Assigned' color='F59090' >" +
					"<set value='"+ (notPerformedDetailMap.get("ASSIGNED_TOTAL")) +"' showValues='1' />" +
					"</dataset>");
			stackedColumn2D.append("<dataset seriesName='Not possible to perform' color='F6A9A9' >" +
					"<set value='"+ (notPerformedDetailMap.get("NOT_POSSIBLE_TOTAL")) +"' showValues='1' />" +
					"</dataset>");
			stackedColumn2D.append("<dataset seriesName='Undefined' color='F7D6D6' >" +
					"<set value='"+ (notPerformedDetailMap.get("UNDEFINED_TOTAL"))+"' showValues='1'/>" +
					"</dataset>");
			

			// The closing tag sits inside the if, so it is written only when the opening chart tag
			// was.
			stackedColumn2D.append("</chart>");
		}
		System.out.println("xml data " + stackedColumn2D.toString());
		return stackedColumn2D.toString();
	}

}
