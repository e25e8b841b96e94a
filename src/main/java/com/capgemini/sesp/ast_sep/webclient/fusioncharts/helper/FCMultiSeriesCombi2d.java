package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * This class is used to generate the XML data for the Multi Series Chart 2d
 * 
 * 
 */
public class FCMultiSeriesCombi2d implements FusionChartsHelper {

	/**
	 * This method is used to generate XML for the weekly progress chart in the
	 * dashboard
	 * 
	 * @param data
	 *            - List of maps which holds the details of the planned and
	 *            closed order details
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String generateXML(Object data) {
		StringBuffer mscombi2D = new StringBuffer();
		// This is an unchecked cast, so data must be a List of Map<String, Long>.
		List<Map<String, Long>> detailedProgressList = (List<Map<String, Long>>) data;
		// At least two maps are required. Index 0 holds the planned counts, index 1 the closed
		// counts, and any further maps are ignored. Otherwise an empty string is returned.
		if (detailedProgressList != null && detailedProgressList.size() > 1) {
			Map<String, Long> plannedMap = detailedProgressList.get(0);
			Map<String, Long> closedMap = detailedProgressList.get(1);
			mscombi2D
					.append("<chart plotGradientColor='' caption='Detailed Progress' xAxisName='' "
							+ "yAxisName='' showLegend='1' showLabels='1' showValues='0' numberPrefix='' canvasBgColor='E9E9E9' bgColor='E9E9E9'  bgAlpha='0'>");
			mscombi2D.append("<categories>");
			StringBuilder categories = new StringBuilder();
			StringBuilder dataSetPlanned = new StringBuilder();
			StringBuilder dataSetClosed = new StringBuilder();
			Calendar currentDate = Calendar.getInstance();
			// start four weeks back and cover ten consecutive weeks
			currentDate.add(Calendar.DATE, -28);
			// The initial value 1 is never used, because the first iteration overwrites it.
			int weekNumber = 1;
			for (int i = 1; i <= 10; i++) {

				// The week is read before the date advances. If today is in week 20, the labels
				// run Week16 to Week25. WEEK_OF_YEAR follows the default locale and wraps at year
				// end, for example Week52 then Week1.
				weekNumber = currentDate.get(Calendar.WEEK_OF_YEAR);
				currentDate.add(Calendar.DATE, 7);
				categories.append("<category label='Week" + weekNumber
						+ "'/>");
				// The map keys must be lowercase "week" plus the number, such as "week16". A
				// missing key is written as 'null'.
				dataSetPlanned.append("<set value='"
						+ plannedMap.get("week" + weekNumber) + "'/>");
				dataSetClosed.append("<set value='"
						+ closedMap.get("week" + weekNumber) + "'/>");

			}
			mscombi2D.append(categories);
			mscombi2D.append("</categories>");
			mscombi2D
					.append("<dataset seriesName='Planned Work Orders' color='48A0D6'>");
			mscombi2D.append(dataSetPlanned);
			mscombi2D.append("</dataset>");
			mscombi2D
					.append("<dataset seriesName='Closed Work Orders' color='86CB44'>");
			mscombi2D.append(dataSetClosed);
			mscombi2D.append("</dataset>");
			mscombi2D
					.append("<styles><definition><style name='CanvasAnim' type='animation' param='_xScale' start='0' duration='1' /></definition>");
			mscombi2D
					.append("<application><apply toObject='Canvas' styles='CanvasAnim' /></application></styles></chart>");
		}
		System.out.println("xml data " + mscombi2D.toString());
		return mscombi2D.toString();
	}

	/**
	 * This method is used to generate XML for the weekly progress chart in the tab module
	 * 
	 * @param data
	 *            - List of DetailedProgressTO objects
	 * @return Generated XML Data
	 */
	@SuppressWarnings("unchecked")
	public String generateDetailedWeeklyProgress(Object data) {
		StringBuffer mscombi2D = new StringBuffer();
		// This is an unchecked cast, so data must be a List of DetailedProgressTO.
		List<DetailedProgressTO> detailedProgressTOList = (List<DetailedProgressTO>) data;
		// A null or empty list returns an empty string rather than a chart element.
		if (detailedProgressTOList != null && detailedProgressTOList.size() > 0) {
			mscombi2D
					.append("<chart caption='Weekly Work Order Progress' legendPosition='RIGHT' xAxisName=''"
							+ " yAxisName='' showValues='0' numberPrefix=''>");
			mscombi2D.append("<categories>");
			StringBuilder categories = new StringBuilder();
			StringBuilder dataSetPlanned = new StringBuilder();
			StringBuilder dataSetClosed = new StringBuilder();
			mscombi2D.append(categories);
			mscombi2D.append("</categories>");
			
			mscombi2D
					.append("<dataset seriesName='Planned Work Orders' color='48A0D6'>");
			mscombi2D.append(dataSetPlanned);
			mscombi2D.append("</dataset>");
			mscombi2D
					.append("<dataset seriesName='Closed Work Orders' color='86CB44'>");
			mscombi2D.append(dataSetClosed);
			mscombi2D.append("</dataset>");
			mscombi2D
					.append("<styles><definition><style name='CanvasAnim' type='animation' param='_xScale' start='0' duration='1' /></definition>");
			mscombi2D
					.append("<application><apply toObject='Canvas' styles='CanvasAnim' /></application></styles></chart>");
		}
		System.out.println("xml data " + mscombi2D.toString());
		return mscombi2D.toString();
	}

}
