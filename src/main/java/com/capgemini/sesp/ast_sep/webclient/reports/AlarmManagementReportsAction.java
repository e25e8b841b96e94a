package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.util.AlertReportUtils;
import com.capgemini.sesp.ast_sep.webclient.util.DateIntervalPeriod;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DomainTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.EventInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.GeographicalAreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.InstMepUtilityTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitCommTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitModelTO;
import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * The Class AlarmManagementReportsAction serves the Alarm Management Reports
 * JSP: it reads the request parameters, fetches the results from the
 * AlertService and writes them or appropriate messages back to the JSP.
 * 
 */

@SuppressWarnings({ "unused" })
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class AlarmManagementReportsAction extends ActionSupport{

	private static final long serialVersionUID = -1221408137916229202L;

	// Every action in this class logs under the WEBSERVICE error group.
	private final SystemLogger logger = SystemLogger.getLogger(
			ErrorGroup.WEBSERVICE, this.getClass());

	/** The request. */
	private HttpServletRequest request = null;

	/** The response. */
	private HttpServletResponse response = null;

	/**
	 * This method is called from struts.xml. It copies the map server URL from
	 * the application scope into the session.
	 */
	public String execute() {
		// The application and session maps come from the Struts context. The map server URL is
		// copied as is, and it is null when the application scope does not hold it.
		final Map<String, String> application = (Map<String, String>) ActionContext
				.getContext().get("application");
		Map<String, String> session = (Map<String, String>) ActionContext.getContext().get("session");
		session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL")); 	
		return Action.SUCCESS;
	}

	/**
	 * When the getDomains() method is invoked, all the domains are fetched from
	 * the alert service. The values are converted into JSON object and written
	 * into JSP.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getDomains() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getDomains()");
		// Request and response are taken from the current Struts context on each call. Struts 2
		// creates a new action instance per request, so these fields are not shared between
		// requests.
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		try {
			List<DomainTO> domainTOList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			domainTOList = alertService.getDomains();
			// A null list and an empty list are treated alike. Both give the same message as a
			// failed service call, so the page cannot tell them apart.
			if (domainTOList == null || domainTOList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response,"No Domains");
				logger.log(LogLevel.INFO, "No domains available");
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response,domainTOList);
		} catch (Exception e) {
			// Any failure, including the service lookup, ends in the same message as an empty
			// result, and the exit log below is skipped.
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Domains");
			logger.log(LogLevel.INFO, "No domains available");
			return null;
		}
		// This exit log is reached only when the JSON was written. Every error path returns early.
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getDomains()");
		return null;
	}

	/**
	 * When the getAreaTypes() method is invoked, all the area types are fetched
	 * from the alert service. The values are converted into JSON object and
	 * written into JSP.
	 *
	 * @return always null; the result is written to the response
	 * 
	 */
	public String getAreaTypes() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getAreaTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		try {
			List<AreaTTO> areaTtoList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			areaTtoList = alertService.getAreaTypes();
			if (areaTtoList == null || areaTtoList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No Area Types");
				logger.log(LogLevel.INFO, "No Area Types");
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, areaTtoList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Area Types");
			logger.log(LogLevel.INFO, "No Area Types");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getAreaTypes()");
		return null;
	}

	/**
	 * When the getEventTypes() method is invoked, all the event types are
	 * fetched from the alert service. The values are converted into JSON object
	 * and written into JSP.
	 *
	 * @return always null; the result is written to the response
	 * 
	 */
	public String getEventTypes() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getEventTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		try {
			List<UnitEventTTO> unitEventTtoList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			// Passing null asks for all event types, not a filtered subset.
			unitEventTtoList = alertService.getEventTypes(null);
			if (unitEventTtoList == null || unitEventTtoList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No Event Types");
				logger.log(LogLevel.INFO, "No Event Types");
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, unitEventTtoList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Event Types");
			logger.log(LogLevel.INFO, "No Event Types");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getEventTypes()");
		return null;
	}

	/**
	 * When the getUtilityTypes() method is invoked, all the utility types are
	 * fetched from the alert service. The values are converted into JSON object
	 * and written into JSP.
	 *
	 * @return always null; the result is written to the response
	 * 
	 */
	public String getUtilityTypes() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getUtilityTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		try {
			List<InstMepUtilityTTO> instMepUtilityTtoList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			instMepUtilityTtoList = alertService.getUtilityTypes();
			if (instMepUtilityTtoList == null || instMepUtilityTtoList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No Utility Types");
				logger.log(LogLevel.INFO, "No Utility Types");
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, instMepUtilityTtoList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Utility Types");
			logger.log(LogLevel.INFO, "No Utility Types");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getUtilityTypes()");
		return null;
	}

	/**
	 * When the getUnitCommTypes() method is invoked, all the unit comm types
	 * are fetched from the alert service. The values are converted into JSON
	 * object and written into JSP.
	 *
	 * @return always null; the result is written to the response
	 * 
	 */
	public String getUnitCommTypes() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getUnitCommTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		try {
			List<UnitCommTTO> UnitCommTtoList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			UnitCommTtoList = alertService.getUnitCommTypes();
			if (UnitCommTtoList == null || UnitCommTtoList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No Unit Comm Types");
				logger.log(LogLevel.INFO, "No Unit Comm Types");
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, UnitCommTtoList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Unit Comm Types");
			logger.log(LogLevel.INFO, "No Unit Comm Types");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getUnitCommTypes()");
		return null;
	}

	/**
	 * This method is invoked upon selection of domain type and area type from
	 * JSP. Based on the selection domain codes and area type codes are sent to
	 * the alert service to fetch the areas. The fetched areas are returned
	 * to JSP in JSON format and displayed.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getAreas() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getAreas()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String domainIDs = request.getParameter("domainCode");
		String areaTypeIDs = request.getParameter("areaTypeCode");
		try {
			List<AreaTO> areaTOList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			// Neither null nor an empty list is checked. Whatever the service returns goes
			// straight to the JSON writer, and missing parameters arrive as null.
			areaTOList = alertService.getAreas(domainIDs, areaTypeIDs);
			WebClientUtils.ajaxJSONResponseWriter(request, response, areaTOList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
			logger.log(LogLevel.INFO, "No Areas");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getAreas()");
		return null;
	}

	/**
	 * This method is called when domain is selected in JSP. Based on the
	 * selected domains the device models are fetched from the alert service.
	 * The fetched details are displayed in JSP after conversion to JSON object.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getDeviceModels() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getDeviceModels()");
		
		request=ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String domainIDs = request.getParameter("domainCode");
		try {
			List<UnitModelTO> unitModelTOList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			// Like getAreas(), no empty check is made, so an empty model list reaches the page as
			// JSON and not as "No Device Models".
			unitModelTOList = alertService.getDeviceModels(domainIDs);
			WebClientUtils.ajaxJSONResponseWriter(request, response, unitModelTOList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Models");
			logger.log(LogLevel.INFO, "No Device Models");
			return null;
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getDeviceModels()");
		return null;
	}

	/**
	 * When the getChart() method is called based on the values of left panel
	 * parameters chart details are fetched from the AlertService and
	 * written to the response.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getChart() throws Exception {
		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getChart()");
		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String fromDate = request.getParameter("alarmfromdate");
		String toDate = request.getParameter("alarmtodate");
		String domain = request.getParameter("domains");
		String areaType = request.getParameter("areatypes");
		String area = request.getParameter("areas");
		String eventType = request.getParameter("alarmtypes");
		String utilityType = request.getParameter("utilitytypes");
		String commType = request.getParameter("commtypes");
		String deviceModel = request.getParameter("devicemodels");
		String breakUp = request.getParameter("breakup");
		String dateInterval = request.getParameter("dateinterval");
		// A preset interval replaces any dates sent by the client. With "custominterval" the
		// client dates are converted from "yyyy/MM/dd" to "yyyyMMdd", so the slashes are dropped.
		// An unknown or missing interval leaves the raw parameters unconverted.
		if (dateInterval !=null) {
			if (dateInterval.equalsIgnoreCase("custominterval")) {
				fromDate = request.getParameter("alarmfromdate");
				if (fromDate != null) {
					fromDate = DateUtils.convertDateFormat(fromDate, "yyyy/MM/dd", "yyyyMMdd");
				}
				toDate = request.getParameter("alarmtodate");
				if (toDate != null) {
					toDate = DateUtils.convertDateFormat(toDate, "yyyy/MM/dd", "yyyyMMdd");
				}
			} else if (dateInterval.equalsIgnoreCase(DateIntervalPeriod.today.toString())) {
				fromDate = DateUtils.getTodaysDate();
				// For "today" both ends of the range are the same date.
				toDate = fromDate;
			} else if (dateInterval.equalsIgnoreCase(DateIntervalPeriod.lastweek.toString())) {
				fromDate = DateUtils.getLastWeekStartDate();
				toDate = DateUtils.getLastWeekEndDate();
			} else if (dateInterval.equalsIgnoreCase(DateIntervalPeriod.lastmonth.toString())) {
				fromDate = DateUtils.getLastMonthStartDate();
				toDate = DateUtils.getLastMonthEndDate();
			} else if (dateInterval.equalsIgnoreCase(DateIntervalPeriod.lastquarter.toString())) {
				fromDate = DateUtils.getLastQuarterStartDate();
				toDate = DateUtils.getLastQuarterEndDate();
			} else if (dateInterval.equalsIgnoreCase(DateIntervalPeriod.lastyear.toString())) {
				fromDate = DateUtils.getLastYearStartDate();
				toDate = DateUtils.getLastYearEndDate();
			}
		}
		try {
			List<AlarmTO> alarmTOList = null;
			
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			// A breakUp of "AE" selects the alert-date chart, and any other value goes to
			// getChartTO with breakUp passed through. A missing breakup parameter throws here
			// inside the try and ends in the null text response below.
			alarmTOList = breakUp.equalsIgnoreCase("AE") ? alertService.getAlertDateChartTO(fromDate, toDate, domain,
					areaType, area, eventType, utilityType, commType, deviceModel) : alertService.getChartTO(fromDate,
					toDate, domain, areaType, area, eventType, utilityType, commType, deviceModel, breakUp);
			if (alarmTOList == null || alarmTOList.size() == 0) {
				// For charts the empty result is reported with the "$NO_DATA$" token, not a
				// readable message like the other actions use.
				WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
				logger.log(LogLevel.INFO, "NO_DATA ");
				return null;
			}
			// Only "A", "E" and "AE" lead to a response body. Any other breakUp that returns data
			// reaches the exit log without writing to the response.
			if (alarmTOList != null
					&& (breakUp.equalsIgnoreCase("A") || breakUp.equalsIgnoreCase("E"))) {
				// The event types are fetched again, narrowed by the selected alarm types, and
				// turned into an array for the chart values. getEventTypes() passes null to get
				// all types instead.
				WebClientUtils.ajaxTextResponseWriter(request, response, alertService.getChartValues(alarmTOList,
						AlertReportUtils.getUnitEventArray(alertService.getEventTypes(eventType)), breakUp,eventType));
			} else if (alarmTOList != null && breakUp.equalsIgnoreCase("AE")) {
				WebClientUtils.ajaxTextResponseWriter(request, response, alertService.getAlertDateChartValues(alarmTOList));
			}
		} catch (Exception e) {
			// Any failure while building the chart is answered with a text response holding null,
			// not with an error response.
			WebClientUtils.ajaxTextResponseWriter(request, response, null);
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getChart()");
		return null;
	}
	

	/**
	 * This method is called when the left panel parameters of the presentation
	 * layer are set. It calls AlertService.getMapAreas() to fetch the map
	 * areas and writes them to the response as JSON.
	 * 
	 * @return always null; the result is written to the response
	
	 * @throws Exception
	 *             the exception
	 */
	public String getMapAreas() throws Exception {

		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getMapAreas()");
		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		List<GeographicalAreaTO> geographicalAreaTOList = null;
		String domain = request.getParameter("domains");
		String areaType = request.getParameter("areatypes");
		try {
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			
			// Only the domain and area type filter the map areas. The third argument is always
			// null.
			geographicalAreaTOList = alertService.getMapAreas(domain, areaType,null);
			// Only null is treated as no data here. An empty list is still written as an empty
			// JSON array.
			if (geographicalAreaTOList == null) {
				WebClientUtils.ajaxErrorResponseWriter(request, response,"No Map Areas");
				logger.log(LogLevel.INFO, "No Map Areas");
				geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
				return null;
			}
			// The whole list is written to the INFO log on every call, so log volume grows with
			// the number of areas.
			logger.log(LogLevel.INFO, geographicalAreaTOList.toString());
			WebClientUtils.ajaxJSONResponseWriter(request, response, geographicalAreaTOList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response,"No Map Areas");
			logger.log(LogLevel.INFO, "No Map Areas");
			geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getMapAreas()");
		return null;
	}

	/**
	 * This method is called when a event pin is clicked in the map. Based on
	 * the unit event id the event details are fetched through
	 * AlertService.getEventInfo() and written to the response as JSON.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getEventInfo() throws Exception {

		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getEventInfo()");

		request=ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		EventInfoTO eventInfoTO = null;
		// The id is converted outside the try block, so a failure here leaves the method as an
		// exception instead of producing the "No Event Info Details" response.
		Long unitEventId = WebClientUtils.getValue(request.getParameter("id"));
		try {
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			eventInfoTO = alertService.getEventInfo(unitEventId);
			if (eventInfoTO == null) {
				WebClientUtils.ajaxErrorResponseWriter(request, response,"No Event Info Details");
				logger.log(LogLevel.INFO, "No Event info details");
				eventInfoTO = new EventInfoTO();
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, eventInfoTO);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response,"No Event Info Details");
			logger.log(LogLevel.INFO, "No Event info details");
			eventInfoTO = new EventInfoTO();

		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getEventInfo()");
		return null;
	}

	/**
	 * This method is called when the left panel parameters of the presentation
	 * layer are set. The unit events matching the selected filters are fetched
	 * through AlertService.getMapPointsUnitEvent() and written to the
	 * response as JSON.
	 *
	 * @return always null; the result is written to the response
	 * @throws Exception
	 *             the exception
	 */
	public String getMapPoints() throws Exception {

		logger.log(LogLevel.INFO, "Entering AlarmManagementReportsAction:getMapPoints()");
	
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String fromDate = request.getParameter("alarmfromdate");
		String toDate = request.getParameter("alarmtodate");
		String domain = request.getParameter("domains");
		String areaType = request.getParameter("areatypes");
		String area = request.getParameter("areas");
		String utilityType = request.getParameter("utilitytypes");
		String commType = request.getParameter("commtypes");
		String deviceModel = request.getParameter("devicemodels");
		// This parameter is read as "alarmTypes", in camel case. getChart() reads the alarm types
		// from "alarmtypes", so renaming either one on the page has to match its own action.
		String alarmTypes = request.getParameter("alarmTypes");
		final String dateInterval = request.getParameter("dateinterval");
		// This date handling is the same as in getChart(). Both methods must change together, or
		// the chart and the map will cover different periods for the same selection.
		if (dateInterval != null) {
			if (dateInterval.equalsIgnoreCase("custominterval")) {
				fromDate = request.getParameter("alarmfromdate");
				if (fromDate != null) {
					fromDate = DateUtils.convertDateFormat(fromDate, "yyyy/MM/dd", "yyyyMMdd");
				}

				toDate = request.getParameter("alarmtodate");
				if (toDate != null) {
					toDate = DateUtils.convertDateFormat(toDate, "yyyy/MM/dd", "yyyyMMdd");
				}
			} else if (dateInterval
					.equalsIgnoreCase(DateIntervalPeriod.today
							.toString())) {
				fromDate = DateUtils.getTodaysDate();
				toDate = fromDate;
			} else if (dateInterval
					.equalsIgnoreCase(DateIntervalPeriod.lastweek
							.toString())) {
				fromDate = DateUtils.getLastWeekStartDate();
				toDate = DateUtils.getLastWeekEndDate();
			} else if (dateInterval
					.equalsIgnoreCase(DateIntervalPeriod.lastmonth
							.toString())) {
				fromDate = DateUtils.getLastMonthStartDate();
				toDate = DateUtils.getLastMonthEndDate();
			} else if (dateInterval
					.equalsIgnoreCase(DateIntervalPeriod.lastquarter
							.toString())) {
				fromDate = DateUtils.getLastQuarterStartDate();
				toDate = DateUtils.getLastQuarterEndDate();
			} else if (dateInterval
					.equalsIgnoreCase(DateIntervalPeriod.lastyear
							.toString())) {
				fromDate = DateUtils.getLastYearStartDate();
				toDate = DateUtils.getLastYearEndDate();
			}
		}
		List<UnitEventTO> unitEventTOs = null;
		try {
			ServiceProvider.getInstance();
			AlertService alertService = ServiceProvider.getService(AlertService.class);
			
			
			// The arguments are in a different order from the chart calls: commType comes before
			// utilityType, and the dates follow the filters. Keep this order when editing.
			unitEventTOs = alertService.getMapPointsUnitEvent(domain, areaType, area, commType, utilityType, deviceModel,
					fromDate, toDate, alarmTypes);
			if (unitEventTOs == null || unitEventTOs.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Points");

				logger.log(LogLevel.INFO, "No Map Points");
				unitEventTOs = new ArrayList<UnitEventTO>();
				return null;
			}
			WebClientUtils.ajaxJSONResponseWriter(request, response, unitEventTOs);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Points");
			logger.log(LogLevel.INFO, "No Map Points");
			unitEventTOs = new ArrayList<UnitEventTO>();
		}
		logger.log(LogLevel.INFO, "Exiting AlarmManagementReportsAction:getMapPoints()");
		return null;
	}

}
