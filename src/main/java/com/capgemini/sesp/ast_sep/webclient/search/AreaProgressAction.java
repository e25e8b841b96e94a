/*
 * Backs an area progress page. execute echoes the page's filter parameters into request attributes
 * and copies MAP_SERVER_URL from application scope into the session. The other action methods
 * answer AJAX calls by writing JSON or an error text straight to the response and returning null,
 * so Struts renders nothing further. Each of those methods refreshes the shared request and
 * response fields from ServletActionContext and gets AreaProgressService from ServiceProvider.
 * getWorkOrderProgressChart turns service lists into chart XML through FusionCharts generators and
 * bundles it into one AreaWorkOrderProgressTO. getAreaMapPoints resolves a date range from a
 * preset interval or custom dates before asking the service for per-area details.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.AreaProgressService;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaWOInstTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaWorkOrderProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrder;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderTypeTO;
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
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_CLIENT)
public class AreaProgressAction extends ActionSupport {
	private static final long serialVersionUID = 5091511851483147996L;

	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

	private HttpServletRequest request = null;
	private HttpServletResponse response = null;

	/**
	 * Each filter is echoed so the view can read it. A parameter that is absent gives null, and
	 * setting a null attribute removes it under the servlet API.
	 */
	public String execute() {
		request = ServletActionContext.getRequest();

		response = ServletActionContext.getResponse();

		request.setAttribute("aid", request.getParameter("aid"));

		request.setAttribute("aname", request.getParameter("aname"));

		request.setAttribute("dateInterval", request.getParameter("dateInterval"));
		request.setAttribute("dateFrom", request.getParameter("dateFrom"));
		request.setAttribute("dateTo", request.getParameter("dateTo"));
		request.setAttribute("domain", request.getParameter("domain"));
		request.setAttribute("areaType", request.getParameter("areaType"));

		request.setAttribute("workOrderType", request.getParameter("workOrderType"));
		request.setAttribute("unplanned", request.getParameter("unplanned"));
		// Both scope maps are taken from the ActionContext as raw Maps. The session map must
		// exist, since put is called on it directly.
		Map<String, String> application = (Map) ActionContext.getContext().get("application");
		Map<String, String> session = (Map) ActionContext.getContext().get("session");
		
		session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL"));
		
		
		System.out.println("returning success===============");
		return SUCCESS;
	}

	/**
	 * Both outcomes, a null list or any exception, send the same "No WorkOrderTypes" error and log
	 * at INFO only. An empty list is still written as JSON.
	 */
	public String getWorkOrderTypes() throws Exception {

		logger.log(LogLevel.INFO, "Entering getWorkOrderTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		try {
			ServiceProvider.getInstance();
			AreaProgressService areaProgressService = ServiceProvider
			.getService(AreaProgressService.class);
			List<WorkOrderTypeTO> workOrderTypeList = areaProgressService.getWorkOrderTypes();
			if (workOrderTypeList == null) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No WorkOrderTypes");
				logger.log(LogLevel.INFO, "No WorkOrderTypes available");
				return null;
			}
			logger.log(LogLevel.INFO, workOrderTypeList.toString());
			WebClientUtils.ajaxJSONResponseWriter(request, response, workOrderTypeList);
		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No WorkOrderTypes");
			logger.log(LogLevel.INFO, "No WorkOrderTypes available");
			return null;
		}

		logger.log(LogLevel.INFO, "Exit getWorkOrderTypes()");
		return null;

	}

	/**
	 * Of the six parameters read, only dateFrom and dateTo reach the chart generators, and they
	 * are passed unconverted. dateInterval and workOrderType appear only in the console line at
	 * the end.
	 */
	public String getWorkOrderProgressChart() throws Exception {

		logger.log(LogLevel.INFO, "Entering getWorkOrderProgressChart()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		String ap_dateInterval = null;
		String ap_dateFrom = null;
		String ap_dateTo = null;
		String ap_domain = null;
		String ap_areaType = null;
		String ap_workOrderType = null;

		ap_dateInterval = request.getParameter("dateInterval");
		ap_dateFrom = request.getParameter("dateFrom");
		ap_dateTo = request.getParameter("dateTo");
		ap_domain = request.getParameter("domain");
		ap_areaType = request.getParameter("areaType");
		ap_workOrderType = request.getParameter("workOrderType");
		
		AreaWorkOrderProgressTO areaWorkOrderProgressTO = new AreaWorkOrderProgressTO();
		List<WorkOrderProgressTO> workOrderProgressTOList = new ArrayList<WorkOrderProgressTO>();
		List<DetailedProgressTO> detailedProgressTOList = new ArrayList<DetailedProgressTO>();
		List<WorkOrder> workOrderList = new ArrayList<WorkOrder>();
		List<String> dateList = new ArrayList<String>();
		
		String workOrderProgressDataXML = null;
		String detailedProgressDataXML = null;
		String workOrdersCount = null;

		try {
			AreaProgressService areaProgressService = ServiceProvider
			.getService(AreaProgressService.class);
			
			
			workOrderProgressTOList = areaProgressService.getWorkOrderProgress(); //get the workorder data
			// A null or empty list gets the "$NO_DATA$" marker, the same text the catch block
			// sends. The client therefore sees no difference between no data and a failure.
			if (workOrderProgressTOList == null ||
					workOrderProgressTOList.size() == 0) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");

				return null; }

			else{   //work order progress
				// The overall progress list is rendered as a 2D doughnut chart. The helper is then
				// replaced by a multi-series combination generator for the detailed list, so each
				// list gets its own chart type.
				FusionChartsHelper helper = null;
				helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.DOUGHNUT2D,ap_dateFrom,ap_dateTo);
				workOrderProgressDataXML = helper.generateXML(workOrderProgressTOList);
				logger.log(LogLevel.INFO,"workOrderProgressDataXML = "+workOrderProgressDataXML);
				areaWorkOrderProgressTO.setWorkOrderProgress(workOrderProgressDataXML);

				//detailed progress				

				detailedProgressTOList = areaProgressService.getDetailedProgress();
				helper = null;
				helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIESCOMBI2D,ap_dateFrom,ap_dateTo);
				detailedProgressDataXML = helper.generateXML(detailedProgressTOList);
				logger.log(LogLevel.INFO,"workOrderProgressDataXML = "+detailedProgressDataXML);
				areaWorkOrderProgressTO.setDetailedProgress(detailedProgressDataXML);

				//work orders

				workOrderList = areaProgressService.getWorkOrders();

				workOrdersCount = "249";

				areaWorkOrderProgressTO.setWorkOrdersCount(workOrdersCount);

				// The JSON is written only after both XML strings are built, so an exception in
				// any earlier step leaves the response free for the catch block's "$NO_DATA$"
				// text.
				WebClientUtils.ajaxJSONResponseWriter(request, response, areaWorkOrderProgressTO);
			}

		} catch (Exception e) {
			WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
			e.printStackTrace();
			return null;
		}


		System.out.println("dateInterval"+ap_dateInterval+"||"+"workOrderType"+ap_workOrderType); 
		logger.log(LogLevel.INFO, "Exit getWorkOrderProgressChart()");
		return null;

	}



	public List<WorkOrderTypeTO> getWorkOrderTypes(String workOrderTypes){
		// create the result list
		List<WorkOrderTypeTO> workOrderTypeList = new ArrayList<WorkOrderTypeTO>(); 

		StringTokenizer st = new StringTokenizer(workOrderTypes, ",");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}

		return workOrderTypeList;
	}
	
	
	/**
	 * Reads seven filter parameters, resolves them into a yyyyMMdd-style date range, and sends the
	 * area, area type, domain, work order type and dates to the service.
	 */
	public String getAreaMapPoints() throws Exception {

		logger.log(LogLevel.INFO, "Entering getAreaMapPoints()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		String ap_dateInterval = null;
		String ap_dateFrom = null;
		String ap_dateTo = null;
		String ap_domain = null;
		String ap_areaType = null;
		String ap_workOrderType = null;
		String ap_area = null;

		ap_dateInterval = request.getParameter("dateInterval");
		ap_dateFrom = request.getParameter("dateFrom");
		ap_dateTo = request.getParameter("dateTo");
		ap_domain = request.getParameter("domain");
		ap_areaType = request.getParameter("areaType");
		ap_workOrderType = request.getParameter("workOrderType");
		ap_area = request.getParameter("area");

		// Derive ap_dateFrom and ap_dateTo from ap_dateInterval unless a custom interval is selected
		if (ap_dateInterval != null
				&& !ap_dateInterval.equalsIgnoreCase("custominterval"))
		{
			// getDateIntervalFromSelectList must return at least two entries: index 0 is the start
			// and index 1 the end. A null interval or "custominterval" in any letter case takes
			// the else branch instead.
			List<String> dates = DateUtils
			.getDateIntervalFromSelectList(ap_dateInterval);
			ap_dateFrom = dates.get(0);
			ap_dateTo = dates.get(1);

		} else {

			ap_dateFrom = (request.getParameter("dateFrom"));

			// Custom dates are expected as yyyy/MM/dd and are rewritten as yyyyMMdd. A missing
			// date stays null and is passed to the service as null.
			if (ap_dateFrom != null)

				ap_dateFrom = DateUtils.convertDateFormat(ap_dateFrom,
						"yyyy/MM/dd", "yyyyMMdd");

			ap_dateTo = (request.getParameter("dateTo"));

			if (ap_dateTo != null)

				ap_dateTo = DateUtils.convertDateFormat(ap_dateTo,
						"yyyy/MM/dd", "yyyyMMdd");

		}

		List<AreaWOInstTO> areaWOInstList;
		try {
			ServiceProvider.getInstance();
			AreaProgressService apService = ServiceProvider
			.getService(AreaProgressService.class);
			areaWOInstList = apService.getAreaWOInstDetails(ap_area,
					ap_areaType, ap_domain, ap_workOrderType, ap_dateFrom,
					ap_dateTo);

			// A null result sends the "No Stock inst details" error and returns at once, skipping
			// the exit log.
			if (areaWOInstList == null) {
				WebClientUtils.ajaxErrorResponseWriter(request, response,
				"No Stock inst details");
				logger.log(LogLevel.INFO, "No area inst details available");
				areaWOInstList = new ArrayList<AreaWOInstTO>();
				return null;
			}
			logger.log(LogLevel.INFO, areaWOInstList.toString());
			WebClientUtils
			.ajaxJSONResponseWriter(request, response, areaWOInstList);
		} catch (Exception e) {
			// On any exception the error text is written and execution falls through to the exit
			// log, still returning null.
			WebClientUtils.ajaxErrorResponseWriter(request, response,
			"No area inst details");
			logger.log(LogLevel.INFO, "No area point details available");
			areaWOInstList = new ArrayList<AreaWOInstTO>();
		}

		logger.log(LogLevel.INFO, "Exit getAreaMapPoints()");
		return null;
	}


}
