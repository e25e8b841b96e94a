/*
 * Serves a measurepoint consumption page and the AJAX calls that fill its charts. execute only
 * exposes the requested id to the page; each other public method reads its query parameters from
 * the current request. These methods resolve a from/to date range, either from a preset interval
 * or by reformatting custom dates, and query MepService. Results are turned into FusionCharts XML
 * or a JSON object and written straight to the response. The request and response fields are
 * reassigned at the start of each method, so they only ever hold the current call's objects, and
 * every data method returns null because it has already written the response itself.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCMultiseries2dArea;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCSingleseries3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.MepService;
import com.capgemini.sesp.ast_sep.webclient.service.to.ConsumptionSummaryVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.EnergyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.WeekEndAverageVO;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.MonthlyReportUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class MeasurepointConsumptionReportAction extends ActionSupport{

	private static final long serialVersionUID = -853790459794482405L;
	/**
	 * Per-instance logger filed under the WEBSERVICE error group; every data method logs its entry
	 * and exit at INFO level and the generated XML.
	 */
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	
	/**
	 * The trim is only used to decide whether id is blank; the untrimmed value is what gets
	 * parsed, and a non-numeric id throws out of this method because there is no try block.
	 */
	public String execute() {
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if(request.getParameter("id")!=null && !request.getParameter("id").trim().equals("")){
			request.setAttribute("mepId", Long.valueOf(request.getParameter("id")));
		}		
		// SUCCESS hands control to the configured page result, which can read the id from the
		// mepId request attribute when one was set.
		return SUCCESS;
	}

	/**
	 * Charts one day's consumption profile against a profile aggregated over a date range, writing
	 * a multiseries area chart XML as plain text.
	 */
	public String getDailyConsumptionProfile(){
		logger.log(LogLevel.INFO, "Entering getDailyConsumptionProfile()");		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		// Only the presence of id is checked; a non-numeric value makes Long.valueOf throw before
		// the try block is entered.
		if(request.getParameter("id")!=null){
			Long id = Long.valueOf(request.getParameter("id"));
			String consumptionDate = request.getParameter("consumptionDate");
			String dateInterval = request.getParameter("dateInterval");
			String fromDate = request.getParameter("fromDate");
			String toDate = request.getParameter("toDate");
			String includedWeekDays = request.getParameter("includedWeekDays");
			List<MeterAggregationVTO> meterAggregationVTOs = null;
			Map<String,List<Float>> mapAggregatedProfile = null;
			try{
				// A null dateInterval throws here and is handled by the catch below; any value
				// other than custominterval is treated as a preset and resolved by DateUtils.
				if(!dateInterval.equals("custominterval")) {
					List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
					// The preset list is read positionally: index 0 is the start of the range and
					// index 1 is the end.
					fromDate = dateIntervalList.get(0);  
		    		toDate = dateIntervalList.get(1);
				}
				else{
	       			// Custom dates arrive slash-separated and are reformatted to the compact form
	       			// that the service and chart helper are given.
	       			fromDate = DateUtils.convertDateFormat(fromDate,"yyyy/mm/dd", "yyyymmdd");
	            	toDate = DateUtils.convertDateFormat(toDate,"yyyy/mm/dd" , "yyyymmdd");
	       		}

				// fetch measurepoint daily data
				MepService mepService = ServiceProvider.getService(MepService.class);				
				// The daily data is looked up by consumptionDate alone; the resolved range is only
				// used for the comparison profile fetched next.
				meterAggregationVTOs = mepService.getDailyConsumptionProfile(id,consumptionDate);				
				// Null and empty results are treated alike: the localized no-data text is written
				// and the method stops, so no chart is built from partial data.
				if(meterAggregationVTOs == null || meterAggregationVTOs.size() == 0){
					WebClientUtils.ajaxErrorResponseWriter(request, response, getText("webportal.measurepoint.consumption.nodata.profile"));
					return null;
				}
				
				// Both the preset name and the resolved dates are passed, so the service receives
				// the range either way.
				mapAggregatedProfile = mepService.getCompareDailyConsumptionProfile(id,consumptionDate,dateInterval,fromDate,toDate,includedWeekDays);
				if(mapAggregatedProfile == null || mapAggregatedProfile.size() == 0){
					WebClientUtils.ajaxErrorResponseWriter(request, response, getText("webportal.measurepoint.consumption.nodata.profile"));
					return null;
				}
				// The heading is consumptionDate reparsed with a year/month/day slash pattern and
				// printed as a long English date; a malformed date raises ParseException, which
				// ends in the $NO_DATA$ response.
				String mainHeadingConstant = DateFormat.getDateInstance(DateFormat.LONG,Locale.ENGLISH).format(new SimpleDateFormat("yyyy/MM/dd").parse(consumptionDate)).toString();
				FusionChartsHelper helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES2DAREA, fromDate, toDate);
				// The cast depends on the factory returning an FCMultiseries2dArea for
				// MULTISERIES2DAREA; a mismatch would surface as a ClassCastException in the
				// catch.
				FCMultiseries2dArea fcMultiseries2dArea = (FCMultiseries2dArea) helper;	    			
    			String dataXML = fcMultiseries2dArea.generateMepConsumptionProfileXML(meterAggregationVTOs,mapAggregatedProfile,mainHeadingConstant);
    			logger.log(LogLevel.INFO,"Data xml = " + dataXML);
    			WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
			}
			catch(Exception e){
				logger.log(LogLevel.ERROR, e, "Exception while fetching the daily consumption profile");
				try {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}			
			
			logger.log(LogLevel.INFO, "Exit getDailyConsumptionProfile()");
			return null;
		}
		else{
			try {
				// A missing id is answered with the $INVALID_METER$ marker instead of data.
				WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Builds an EnergyConsumptionVO combining a monthly area chart XML, a weekend-average 3D chart
	 * XML and a summary object, and returns it as JSON.
	 */
	public String getConsumptionReport(){
		
		logger.log(LogLevel.INFO, "Entering getConsumptionReport()");		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if(request.getParameter("id")!=null){
			Long id = Long.valueOf(request.getParameter("id"));
			String groupBy = request.getParameter("groupBy");
			String dateInterval = request.getParameter("dateInterval");
			String fromDate = request.getParameter("fromDate");
			String toDate = request.getParameter("toDate");
			String includedWeekDays = request.getParameter("includedWeekDays");
			List<MeterAggregationVTO> listMeterAggVTOs = null;
			try{
				if(!dateInterval.equals("custominterval")) {
					List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
					fromDate = dateIntervalList.get(0);  
		    		toDate = dateIntervalList.get(1);
				}
				else{
	       			fromDate = DateUtils.convertDateFormat(fromDate,"yyyy/mm/dd", "yyyymmdd");
	            	toDate = DateUtils.convertDateFormat(toDate,"yyyy/mm/dd" , "yyyymmdd");
	       		}

				// fetch measurepoint consumption data
				MepService mepService = ServiceProvider.getService(MepService.class);
				// Unlike the daily profile, the consumption data is fetched for the resolved range
				// and filtered by includedWeekDays.
				listMeterAggVTOs = mepService.getMepConsumptionData(id,fromDate,toDate,includedWeekDays);
				if(listMeterAggVTOs == null || listMeterAggVTOs.size() == 0){
					WebClientUtils.ajaxErrorResponseWriter(request, response, getText("webportal.measurepoint.consumption.nodata.report"));
					return null;
				}
				MonthlyReportUtils monthlyReportUtils = new MonthlyReportUtils();
				EnergyConsumptionVO energyConsumptionVO = new EnergyConsumptionVO(); 
				// The month-keyed map is computed once and is the only input for the weekend
				// averages and summary below, so it must be built before either of them.
				Map<Integer,MonthlyConsumptionVO> monthWiseConsumption = monthlyReportUtils.getMonthlyConsumptionData(listMeterAggVTOs);
				
				List<WeekEndAverageVO> weekEndAverageTO = monthlyReportUtils.getWeekEndAverageData(monthWiseConsumption);
				ConsumptionSummaryVO consumptionSummaryTO = monthlyReportUtils.getConsumptionSummaryData(monthWiseConsumption);
				FCSingleseries3d singleSeries;
				// The single-series helper gets null dates, so the weekend-average chart is
				// generated without the date range.
				FusionChartsHelper helperSingle = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.SINGLESERIES3D, null, null);
				singleSeries = (FCSingleseries3d)helperSingle;
				
				FusionChartsHelper helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES2DAREA, fromDate, toDate);
				FCMultiseries2dArea fcMultiseries2dArea = (FCMultiseries2dArea) helper;	    			
    			String dataXML = fcMultiseries2dArea.generateMepConsumptionReportXML(monthWiseConsumption);
    			energyConsumptionVO.setMonthlyConsumption(dataXML);
    			energyConsumptionVO.setWeekEndAverage(singleSeries.generateWeekEndAverageXML(weekEndAverageTO));
    			// The summary is stored as an object rather than XML, so it reaches the client as
    			// nested JSON fields.
    			energyConsumptionVO.setSummaryConsumption(consumptionSummaryTO);
    			logger.log(LogLevel.INFO,"Data xml = " + dataXML);
    			WebClientUtils.ajaxJSONResponseWriter(request, response, energyConsumptionVO);
			}
			catch(Exception e){
				try {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}			
			logger.log(LogLevel.INFO, "Exit getConsumptionReport()");
			return null;
		}
		else{			
			try {
				// Here a missing id is reported as $NO_DATA$, not $INVALID_METER$ as in the two
				// profile methods.
				WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Charts the load profile for the resolved range as multiseries area XML written as plain
	 * text; the same missing-id and error markers as the daily profile apply.
	 */
	public String getConsumptionLoadProfile(){
		logger.log(LogLevel.INFO, "Entering getConsumptionLoadProfile()");		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if(request.getParameter("id")!=null){
			Long id = Long.valueOf(request.getParameter("id"));
			String dateInterval = request.getParameter("dateInterval");
			String fromDate = request.getParameter("fromDate");
			String toDate = request.getParameter("toDate");
			String includedWeekDays = request.getParameter("includedWeekDays");
			Map<String,List<Float>> mapAggregatedProfile = null;
			try{
				if(!dateInterval.equals("custominterval")) {
					List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
					fromDate = dateIntervalList.get(0);
					toDate = dateIntervalList.get(1);
				}
				else{
					fromDate = DateUtils.convertDateFormat(fromDate,"yyyy/mm/dd", "yyyymmdd");
					toDate = DateUtils.convertDateFormat(toDate,"yyyy/mm/dd" , "yyyymmdd");
				}

				// fetch measurepoint load profile data
				MepService mepService = ServiceProvider.getService(MepService.class);				
				// The service returns float lists keyed by strings; that map is passed unchanged
				// to the XML generator.
				mapAggregatedProfile = mepService.getConsumptionLoadProfile(id,dateInterval,fromDate,toDate,includedWeekDays);
				// Null or empty maps get the load-profile-specific no-data text rather than the
				// marker strings.
				if(mapAggregatedProfile == null || mapAggregatedProfile.size() == 0){
					WebClientUtils.ajaxErrorResponseWriter(request, response, getText("webportal.measurepoint.consumption.nodata.loadprofile"));
					return null;
				}

				FusionChartsHelper helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES2DAREA, fromDate, toDate);
				FCMultiseries2dArea fcMultiseries2dArea = (FCMultiseries2dArea) helper;	    			
				String dataXML = fcMultiseries2dArea.generateMepConsumptionLoadProfileXML(mapAggregatedProfile);
				logger.log(LogLevel.INFO,"Data xml = " + dataXML);
				WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
			}
			catch(Exception e){
				logger.log(LogLevel.ERROR, e, "Exception while fetching the consumption load profile");
				try {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}			

			logger.log(LogLevel.INFO, "Exit getConsumptionLoadProfile()");
			return null;
		}
		else{
			try {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "$INVALID_METER$");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns only the resolved range as a JSON string, with no service call; id is checked for
	 * presence but never parsed or used.
	 */
	public String getConsumptionReportHeading(){
		
		logger.log(LogLevel.INFO, "Entering getConsumptionReportHeading()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String heading ="";
		if(request.getParameter("id")!=null){
			String dateInterval = request.getParameter("dateInterval");
			String fromDate = request.getParameter("fromDate");
			String toDate = request.getParameter("toDate");
			try{
				if(!dateInterval.equals("custominterval")) {
					List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
					fromDate = dateIntervalList.get(0);  
		    		toDate = dateIntervalList.get(1);			    		
				}
				else{
	       			fromDate = DateUtils.convertDateFormat(fromDate,"yyyy/mm/dd", "yyyymmdd");
	            	toDate = DateUtils.convertDateFormat(toDate,"yyyy/mm/dd" , "yyyymmdd");
	       		}
				// The heading joins the two resolved dates with a semicolon, so a custom range
				// comes back in the compact date form, for example from;to.
				heading = fromDate + ";" + toDate;
				WebClientUtils.ajaxJSONResponseWriter(request, response, heading);
				
			}catch(Exception e){
				logger.log(LogLevel.ERROR, e, "Exception while fetching the consumption report heading");
				try {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		// The exit log sits inside the id branch; when id is absent nothing is written to the
		// response and null is returned.
		logger.log(LogLevel.INFO, "Exit getConsumptionReportHeading()");		
		}
		return null;
	}
}
