/*
 * Builds chart XML strings for stacked bar charts by appending a fixed chart header, a categories
 * block and one dataset per series into a StringBuffer. The charts cover work-order progress and
 * user and login statistics. The work-order methods read Long counts from a Map by fixed keys,
 * while the user and login methods read string counts from a SystemDashboardTO. No fields are
 * kept, so each call starts from a fresh buffer and returns its own finished text, and the methods
 * can be called in any order.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.service.to.SystemDashboardTO;

import java.util.Map;

public class FCStackedBar2d implements FusionChartsHelper {

	/**
	 * Expects a Map<String, Long> with CLOSED_TOTAL, OPEN_TOTAL and CANCELLED_TOTAL and draws them
	 * as three stacked segments of one unlabeled bar. For example, values 5, 3 and 2 give the
	 * datasets Closed, Open and Cancelled with set values 5, 3 and 2, in that order. On a null or
	 * empty map only the closing chart tag is returned.
	 */
	@Override
	public String generateXML(Object resultObj) {
		StringBuffer stackedBar2D = new StringBuffer();
		// A non-Map argument throws ClassCastException at this cast.
		Map<String, Long> totalProgressMap = (Map<String, Long>) resultObj;
		// A key absent from a non-empty map comes back from get as null, which string
		// concatenation writes as the word null.
		if (null != totalProgressMap && totalProgressMap.size() > 0) {
			stackedBar2D
					.append("<chart plotGradientColor='' caption='Work Orders Total Progress' showBorder='0' numDivlines='0' placeValuesInside='1' showLabels='1' showValues='1' stack100Percent ='1' showPercentValues='1' showPercentInToolTip = '0' canvasBgColor='E9E9E9'  bgColor='E9E9E9'  bgAlpha='0'  >");
			// append Category label
			stackedBar2D.append("<categories>" + "<category label=''/>"
					+ "</categories>");
			// append data set 1
			stackedBar2D
					.append("<dataset seriesName='Closed' color='86CB44' plotBorderColor='FF0000'><set value='"
							+ (totalProgressMap.get("CLOSED_TOTAL")
									+ "'  /></dataset>"));
			// append data set 2
			stackedBar2D.append("<dataset seriesName='Open' color='BE2E2E' plotBorderColor='0174DF'><set value='"
					+ (totalProgressMap.get("OPEN_TOTAL") + "'  /></dataset>"));
			// append data set 3
			stackedBar2D
					.append("<dataset seriesName='Cancelled' color='E07A36' plotBorderColor='D6952D'><set value='"
							+ (totalProgressMap.get("CANCELLED_TOTAL") + "'  /></dataset>"));
		}
		// Appended outside the if, so the result always ends with the closing tag, even when no
		// header was written.
		stackedBar2D.append("</chart>");
		// Prints the whole XML to standard output on every call before returning it.
		System.out.println("xml data " + stackedBar2D.toString());
		return stackedBar2D.toString();
	}


	/**
	 * Draws two bars, Not Performed and Performed, each split into In Planned Time and After
	 * Planned Time. Each dataset holds one set per category in category order, so its first set
	 * feeds Not Performed and its second feeds Performed. For example, the In Planned Time dataset
	 * takes NOT_YET_WITHIN_PLANNED_TIME, then IN_PLANNED_TIME. Null, empty and missing-key input
	 * behave as in generateXML.
	 */
	public String generateDetailedTimeBasedWorkOrders(Object resultObj) {
		StringBuffer stackedBar2D = new StringBuffer();
		Map<String, Long> detailedTimebasedWorkOrders = (Map<String, Long>) resultObj;
		if (null != detailedTimebasedWorkOrders && detailedTimebasedWorkOrders.size() > 0) {
			stackedBar2D
					.append("<chart yAxisValuesPadding='2' labelPadding='10' plotGradientColor='' caption='Detailed Time Based Performance' showBorder='0' numDivlines='0' placeValuesInside='1' showLabels='1' showValues='1' canvasBgColor='E9E9E9' stack100Percent ='1' showPercentValues='1' showPercentInToolTip = '0' bgColor='E9E9E9'  bgAlpha='0'  >");
			// append Category label
			stackedBar2D.append("<categories><category label='"
					+ "Not Performed" + "'/>");
			stackedBar2D.append(" <category label='" + "Performed"
					+ "'/></categories>");
			// append data set 1
			stackedBar2D
					.append("<dataset seriesName='In Planned Time' color='86CB44' plotBorderColor='FF0000'><set value='"
							+ (detailedTimebasedWorkOrders.get("NOT_YET_WITHIN_PLANNED_TIME")
									+ "'  /> <set value='" + detailedTimebasedWorkOrders.get("IN_PLANNED_TIME")
									+ "'  /></dataset>"));
			// append data set 2
			stackedBar2D
					.append("<dataset seriesName='After Planned Time' color='BE2E2E' plotBorderColor='0174DF'><set value='"
							+ (detailedTimebasedWorkOrders.get("NOT_YET_AFTER_PLANNED_TIME")
									+ "' /><set value='" + detailedTimebasedWorkOrders.get("AFTER_PLANNED_TIME") + "'  /></dataset>"));
		}
		stackedBar2D.append("</chart>");
		System.out.println("xml data " + stackedBar2D.toString());
		return stackedBar2D.toString();
	}

	/**
	 * Draws one bar per not-performed status, with six fixed bars plus an optional Unplanned bar,
	 * each split into within-plan and after-plan parts. The k-th set in each dataset lines up with
	 * the k-th category, so the categories and both datasets must be appended in the same order.
	 */
	public String generateDetailedTimeBasedNotPerformedWorkOrders(Object resultObj) {
		StringBuffer stackedBar2D = new StringBuffer();
		Map<String, Long> detailedTimebasedNotPerformed = (Map<String, Long>) resultObj;
		if (null != detailedTimebasedNotPerformed && detailedTimebasedNotPerformed.size() > 0) {
			stackedBar2D
					.append("<chart plotGradientColor='' maxLabelWidthPercent='10'  caption='Detailed Time Based Performance - Not performed Work Orders' yAxisValuesPadding='2' labelPadding='10' labelDisplay='WRAP' showBorder='0' numDivlines='0' placeValuesInside='1' showLabels='1' showValues='1' canvasBgColor='E9E9E9'  stack100Percent ='1' showPercentValues='1' showPercentInToolTip = '0' bgColor='E9E9E9'  bgAlpha='0' >");
	
			// category order matches the order of the set values below
			stackedBar2D.append("<categories><category label='"
					+ "Undefined " + "'/> <category label='"
					+ "Not possible to perform, not reassigned" + "'/> <category label='" + "Assigned"
					+ "'/> <category label='" + "Started in field" + "'/> <category label='" + "Saved with errors"
					+ "' /> <category label='" + "Active time reservation" + "'/> ");
			// Unplanned appears only when the map has UNPLANNED_WITHIN_PLAN. The same key test
			// guards the extra set in both datasets, so each dataset keeps exactly as many sets as
			// there are categories, six or seven.
			if(detailedTimebasedNotPerformed.containsKey("UNPLANNED_WITHIN_PLAN"))
				stackedBar2D.append("<category label='" + "Unplanned" + "'/>");
			
			stackedBar2D.append("</categories>");
			// append data set 1
			stackedBar2D
					.append("<dataset seriesName='In Planned Time' color='86CB44' plotBorderColor='FF0000'>");
			// Within-plan values follow the category order: undefined, not possible, assigned,
			// started in field, saved with errors, active time.
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("UNDEFINED_WITHIN_PLAN"))+ "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("NOT_POSSIBLE_WITHIN_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("ASSIGNED_WITHIN_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("START_IN_FIELD_WITHIN_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("SAVED_WITH_ERRORS_WITHIN_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("ACTIVE_TIME_WITHIN_PLAN")) + "'  />");
			if(detailedTimebasedNotPerformed.containsKey("UNPLANNED_WITHIN_PLAN"))
				stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("UNPLANNED_WITHIN_PLAN")) + "'  />");
			
			stackedBar2D.append("</dataset>");
			// append data set 2
			stackedBar2D.append("<dataset seriesName='After Planned Time' color='BE2E2E' plotBorderColor='0174DF'>");
			stackedBar2D.append("<set value='" + (detailedTimebasedNotPerformed.get("UNDEFINED_AFTER_PLAN"))+ "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("NOT_POSSIBLE_AFTER_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("ASSIGNED_AFTER_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("START_IN_FIELD_AFTER_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("SAVED_WITH_ERRORS_AFTER_PLAN")) + "'  />");
			stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("ACTIVE_TIME_AFTER_PLAN")) + "'  />");
			// This tests the within-plan key, not the after-plan key, so the set is added exactly
			// when the Unplanned category was added.
			if(detailedTimebasedNotPerformed.containsKey("UNPLANNED_WITHIN_PLAN"))
				stackedBar2D.append("<set value='"+ (detailedTimebasedNotPerformed.get("UNPLANNED_AFTER_PLAN")) + "'  />");
			
			stackedBar2D.append("</dataset>");
		}
		stackedBar2D.append("</chart>");
		System.out.println("xml data " + stackedBar2D.toString());
		return stackedBar2D.toString();
	}
	
	/**
	 * Builds a chart with one hidden-label category and up to two datasets, Total Users and Locked
	 * Users, read from the transfer object. The header and categories are always written, so a
	 * null object still yields a complete chart element with no datasets. Unlike the work-order
	 * methods, this one prints nothing.
	 */
	public String getUserStatsXML(SystemDashboardTO sysDashboardTO){
		StringBuffer stackedBar2D = new StringBuffer();
		stackedBar2D
				.append("<chart plotGradientColor='' legendBorderAlpha='0' legendShadow='0' legendNumColumns='2' legendBgColor='FFFFFF'");
		stackedBar2D
				.append(" legendBorderColor='FFFFFF' plotGradientColor=' ' showBorder='0' numDivlines='0' showYAxisValues='0'");
		stackedBar2D
				.append(" placeValuesInside='1' showLabels='0' showValues='1' showLegend='1' canvasBgColor='FFFFFF' canvasBgAlpha='100'");
		stackedBar2D
				.append(" canvasBorderColor='FFFFFF' canvasBorderThickness='0' canvasBorderAlpha='0' stack100Percent ='0'");
		stackedBar2D
				.append(" showPercentInToolTip = '1' bgColor='FFFFFF'  ><categories><category label='Users' showLabel='0' /></categories>");		
		if(null != sysDashboardTO && null != sysDashboardTO.getTotalUsers()) {
		// A count equal to the string 0 still gets a dataset, so its legend entry stays, but
		// showValue='0' hides its value label. Any other string, such as 12, is shown.
		if(sysDashboardTO.getTotalUsers().equals("0")){
			stackedBar2D
			.append("<dataset seriesName='Total Users' color='74DF00'  alpha='85'><set showValue='0' value='"
					+ sysDashboardTO.getTotalUsers() + "' /></dataset>");
		} else{			
			stackedBar2D
					.append("<dataset seriesName='Total Users' color='74DF00'  alpha='85'><set value='"
							+ sysDashboardTO.getTotalUsers() + "' /></dataset>");
		}
		}
		
		// This check is independent of the total-users one, so either dataset can appear without
		// the other.
		if(null != sysDashboardTO && null != sysDashboardTO.getLockedUsers()) {
		if(sysDashboardTO.getLockedUsers().equals("0")){
			stackedBar2D
			.append(" <dataset seriesName='Locked Users' color='FF0000' alpha='85'><set showValue='0' value='"
					+ sysDashboardTO.getLockedUsers() + "'/></dataset>");
		}
		else{
			stackedBar2D
			.append(" <dataset seriesName='Locked Users' color='FF0000' alpha='85'><set value='"
					+ sysDashboardTO.getLockedUsers() + "'/></dataset>");
		}
	  }
		stackedBar2D.append("</chart>");		
		return stackedBar2D.toString();
	}
	
	/**
	 * Uses the same layout as getUserStatsXML, applied to login counts: a single Login category
	 * and optional Successfull and Failed datasets. Each dataset is added only when the object and
	 * that count are non-null.
	 */
	public String getLoginStatsXML(SystemDashboardTO sysDashboardTO){
		StringBuffer stackedBar2D = new StringBuffer();
		stackedBar2D
				.append("<chart plotGradientColor='' legendBorderAlpha='0' legendShadow='0' legendNumColumns='2' legendBgColor='FFFFFF' legendBorderColor='FFFFFF' ");
		stackedBar2D
				.append(" plotGradientColor=' ' showBorder='0' numDivlines='0' showYAxisValues='0' placeValuesInside='1' showLabels='0' showValues='1' ");
		stackedBar2D
				.append(" showLegend='1' canvasBgColor='FFFFFF' canvasBgAlpha='0' canvasBorderColor='FFFFFF' canvasBorderThickness='0'");
		stackedBar2D
		        .append(" canvasBorderAlpha='0' stack100Percent ='0' showPercentInToolTip = '1' bgColor='FFFFFF'  >");
		stackedBar2D
				.append(" <categories><category label='Login' showLabel='0' /></categories>");
		if(null != sysDashboardTO && null != sysDashboardTO.getSuccessfullLogin()){
		// A zero count keeps its legend entry but hides its value label, as in the user chart.
		if(sysDashboardTO.getSuccessfullLogin().equals("0")){
			stackedBar2D
			.append(" <dataset seriesName='Successfull' color='74DF00' plotBorderColor='74DF00' alpha='85'><set showValue='0' value='"
					+ sysDashboardTO.getSuccessfullLogin()	+ "'/></dataset>");
		} else{
			stackedBar2D
			.append(" <dataset seriesName='Successfull' color='74DF00' plotBorderColor='74DF00' alpha='85'><set value='"
					+ sysDashboardTO.getSuccessfullLogin() + "'/></dataset>");
		}
	}
		
		if(null != sysDashboardTO && null != sysDashboardTO.getFailedLogin()){
		if(sysDashboardTO.getFailedLogin().equals("0")){
			stackedBar2D
			.append(" <dataset seriesName='Failed' color='FF0000' plotBorderColor='FF0000' alpha='85'><set showValue='0' value='"
					+sysDashboardTO.getFailedLogin() + "'/></dataset>");
		}else{	
			stackedBar2D
			.append(" <dataset seriesName='Failed' color='FF0000' plotBorderColor='FF0000' alpha='85'><set value='"
					+ sysDashboardTO.getFailedLogin() + "'/></dataset>");
		}
		}
	    stackedBar2D.append("</chart>");		
		return stackedBar2D.toString();
	}

}
