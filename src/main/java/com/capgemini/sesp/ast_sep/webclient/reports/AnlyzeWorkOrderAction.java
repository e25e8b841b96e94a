/*
 * Serves the work-order efficiency screen. execute only returns SUCCESS, and every other method
 * answers an Ajax call. Each data method reads its filters from the current HTTP request, asks a
 * service for the data and writes the reply straight to the response as JSON or as error text.
 * Each one then returns null, so no view is rendered for that call. The area, team and technician
 * lookups fill the filter lists in that order: domain codes give areas and teams, and team codes
 * give technicians. The two analysis methods are the same except for the WorkOrderAnalysis mode
 * and their log text.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.service.AnalyzeFieldWorkEfficiencyService;
import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderAnalysis;
import com.capgemini.sesp.ast_sep.webclient.service.to.FieldWorkEfficiencyVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.UserTeamVTO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTO;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.TeamTO;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * Action Class for Work Order Efficiency Analysis
 * 
 */
@AuthorizationRequirement({AuthenticationFunctionCFT.LOGIN_WEB_CLIENT})
public class AnlyzeWorkOrderAction extends ActionSupport
{
 
    
	private static final long serialVersionUID = -7114708021906213547L;

	/** Logger object */
    private final SystemLogger logger = 
            SystemLogger.getLogger(ErrorGroup.WEBSERVICE,
                    this.getClass());
    
    /** Request */
    private HttpServletRequest request = null;
    
    /** Response */
    private HttpServletResponse response = null;
    
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    @Override
    public String execute()
    {
        // No data is loaded here; the filter lists and charts come from the separate Ajax methods
        // below.
        System.out.println("Executing AnlyzeWorkOrderAction............");
        return SUCCESS;
    }

    /**
     * Ajax call to get the Areas.
     * 
     * @return the String
     * @throws Exception
     */
    public String getAreas() throws Exception 
    {
        logger.log(LogLevel.INFO, "Entering AnlyzeWorkOrderAction:getAreas()");
        
        // The request and response are taken from the thread-bound action context and kept in the
        // fields, because both writers need the pair; each method sets them again before use.
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // The domain codes arrive as one raw string and go unparsed to the service, which does the
        // splitting.
        String domainCodes = request.getParameter("domainCodes");
        
        // When the parameter is absent nothing is written to the response at all. An empty string
        // is not caught here and goes on to the service.
        if(domainCodes == null)
        {
            return null;
        }
        
        try
        {
            List<AreaTO> areaTOList = null;
        // Initialize Service layer
        ServiceProvider.getInstance();
        AlertService alertService = 
                ServiceProvider
                .getService(AlertService.class);
        
        // Areas come from AlertService, while teams and technicians below come from
        // AnalyzeFieldWorkEfficiencyService.
        areaTOList = alertService.getAreas(domainCodes);
        
        // Write the JSON response
        WebClientUtils.ajaxJSONResponseWriter(request, response, areaTOList);
        
        logger.log(LogLevel.INFO, "Executed AnlyzeWorkOrderAction:getAreas()");
        }
        catch(Exception e)
        {
            // A failure in the service lookup, the query or the JSON writer ends here with the
            // plain text "No Areas". The exception itself is not logged. If this writer throws,
            // the exception leaves through the method's throws clause.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
            logger.log(LogLevel.INFO, "No Areas");
            return null;
        }
                
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getAreas()");
        // Struts2 treats a null result code as "no result", so the body written above is the whole
        // reply.
        return null;
    }

    /**
     * Ajax call to get the Teams.
     * 
     * @return the String
     * @throws Exception
     */
    public String getTeams() throws Exception 
    {
        logger.log(LogLevel.INFO, "Entering AnlyzeWorkOrderAction:getAreas()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        String domainCodes = request.getParameter("domainCodes");
        
        if(domainCodes == null)
        {
            return null;
        }
        
        try
        {
            List<TeamTO> teamTOList = null;
        // Initialize Service layer
        ServiceProvider.getInstance();
        AnalyzeFieldWorkEfficiencyService analyzeService = 
                ServiceProvider
                .getService(AnalyzeFieldWorkEfficiencyService.class);
        
        // Same flow as getAreas, with the same domainCodes parameter but a different service.
        teamTOList = analyzeService.getTeams(domainCodes);
        
        // Write the JSON response
        WebClientUtils.ajaxJSONResponseWriter(request, response, teamTOList);
        
        logger.log(LogLevel.INFO, "Executed AnlyzeWorkOrderAction:getAreas()");
        }
        catch(Exception e)
        {
            // Errors here write the same "No Areas" text, so the client can't tell which lookup
            // failed.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
            logger.log(LogLevel.INFO, "No Areas");
            return null;
        }
                
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getAreas()");
        return null;
    }

    /**
     * Ajax call to get the Technicians.
     * 
     * @return the String
     * @throws Exception
     */
    public String getTechnicians() throws Exception 
    {
        logger.log(LogLevel.INFO, "Entering AnlyzeWorkOrderAction:getAreas()");
        
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // Technicians are keyed by team codes rather than domain codes, so this call depends on
        // teams having been chosen first.
        String teamCodes = request.getParameter("teamCodes");
        
        if(teamCodes == null)
        {
            return null;
        }
        
        try
        {
            List<UserTeamVTO> userTeamTOList = null;
        // Initialize Service layer
        ServiceProvider.getInstance();
        AnalyzeFieldWorkEfficiencyService analyzeService = 
                ServiceProvider
                .getService(AnalyzeFieldWorkEfficiencyService.class);
        
        // Each UserTeamVTO pairs a user with a team; the list is sent to the client unchanged as
        // JSON.
        userTeamTOList = analyzeService.getUserTeam(teamCodes);
        
        // Write the JSON response
        WebClientUtils.ajaxJSONResponseWriter(request, response, userTeamTOList);
        
        logger.log(LogLevel.INFO, "Executed AnlyzeWorkOrderAction:getAreas()");
        }
        catch(Exception e)
        {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
            logger.log(LogLevel.INFO, "No Areas");
            return null;
        }
                
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getAreas()");
        return null;
    }
    
    /**
     * Ajax call to get the Technician analysis data.
     * 
     * @return the String
     * @throws Exception
     */
    @SuppressWarnings("null")
	public String getTechniciansAnalysisData() throws Exception 
    {
        logger.log(LogLevel.INFO, "Entering AnlyzeWorkOrderAction:getTechniciansAnalysisData()");
        List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList = null;
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        // Every filter is optional. A missing parameter stays null and is passed to the service as
        // null.
        String dateInterval = request.getParameter("dateInterval");
        String fromDate = request.getParameter("loadFromDate");
        String toDate = request.getParameter("loadToDate");
        String domains = request.getParameter("domains");
        String areas = request.getParameter("areas");
        String teams = request.getParameter("teams");
        String technicians = request.getParameter("technicians");
        String workOrderType = request.getParameter("workOrderType");
        
       // A named interval takes precedence over explicit dates. When present, loadFromDate and
       // loadToDate are overwritten with elements 0 and 1 of the list that DateUtils returns.
       if ( dateInterval!=null && dateInterval!="" &&  !dateInterval.isEmpty())
       {
    	  
		    List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
		     fromDate = dateIntervalList.get(0);
		     toDate = dateIntervalList.get(1);
		    System.out.println("From Date :"+fromDate+ " to Date :"+toDate );
       }

        try
        {
            
        // Initialize Service layer
        ServiceProvider.getInstance();
        AnalyzeFieldWorkEfficiencyService analysisService = 
                ServiceProvider
                .getService(AnalyzeFieldWorkEfficiencyService.class);
        
        // TECHNICIANANALYSIS tells the service how to group the rows, and workOrderType further
        // narrows them.
        fieldWorkEfficiencyTOList = analysisService.getAnalysisChartData(
                fromDate, toDate, domains, areas,teams,technicians, WorkOrderAnalysis.TECHNICIANANALYSIS,workOrderType);
        
        // The chart text carries a %CONTEXTPATH% placeholder for the export servlet. For a context
        // path "/web" it becomes "/web/FCExporterServlet". The chart is built before the average
        // is added, so it shows only the real rows.
        String data = analysisService.getAnalysisChart(fieldWorkEfficiencyTOList, WorkOrderAnalysis.TECHNICIANANALYSIS,workOrderType)
                .replace("%CONTEXTPATH%",request.getContextPath() + "/FCExporterServlet");   
        
      //fetching the average value
      
      System.out.println("List size before calculating Average " + fieldWorkEfficiencyTOList.size());
      FieldWorkEfficiencyVTO ftvo = new FieldWorkEfficiencyVTO();
      // The average row is built from the list and appended as its last element. With 5 rows the
      // JSON list then has 6 entries, and the client can read the average from the end.
      fieldWorkEfficiencyTOList.add(AggregationUtil.calculateAverage(fieldWorkEfficiencyTOList, WorkOrderAnalysis.TECHNICIANANALYSIS));
      System.out.println("List size after calculating Average " + fieldWorkEfficiencyTOList.size());
      ftvo.setEfficiencyList(fieldWorkEfficiencyTOList);
      // One wrapper object carries both the row list and the chart text, so a single JSON reply
      // feeds both the table and the chart.
      ftvo.setXmlData(data);
        
       // An empty chart text sends $NO_DATA$ instead of the JSON, even though the list was already
       // computed.
       if (data == null || data.length() == 0) 
        {
        	System.out.println("Inside ajaxerrorresponse starts");
        	WebClientUtils.ajaxErrorResponseWriter(request, response,
        			"$NO_DATA$");
        	System.out.println("Inside ajaxerrorresponse starts");
        	logger.log(LogLevel.INFO, "NO_DATA ");
        	return null;
        }
        
        if (data != null) 
        {
        	System.out.println("Inside ajaxresponseWriter Starts");
        	WebClientUtils.ajaxJSONResponseWriter(request, response, ftvo);
        	
        	System.out.println("Inside ajaxresponseWriter ends");
        }
        
        }
        catch(Exception e)
        {
            // Unlike the lookup methods, failures here are logged at ERROR level with the
            // exception, and the client gets the same $NO_DATA$ marker as for an empty result.
            logger.log(LogLevel.ERROR, e, "Exception while fetching the technician analysis data");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
        }
                
        logger.log(LogLevel.INFO, "Exit AnlyzeWorkOrderAction:getTechniciansAnalysisData())");
        return null;
    }
    
    /**
     * Ajax call to get the Team analysis data.
     * 
     * @return the String
     * @throws Exception
     */
	@SuppressWarnings("null")
	public String getTeamAnalysisData() throws Exception 
    {
        logger.log(LogLevel.INFO, "Entering AnlyzeWorkOrderAction:getTeamAnalysisData()");
        List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList = null;
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        
        String dateInterval = request.getParameter("dateInterval");
        String fromDate = request.getParameter("loadFromDate");
        String toDate = request.getParameter("loadToDate");
        String domains = request.getParameter("domains");
        String areas = request.getParameter("areas");
        String teams = request.getParameter("teams");
        String technicians = request.getParameter("technicians");
        String workOrderType = request.getParameter("workOrderType");
        // Same rule as the technician analysis: a named interval replaces the explicit from and to
        // dates.
        if ( dateInterval!=null && dateInterval!="" &&  !dateInterval.isEmpty())
        {
     	  
 		    List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
 		     fromDate = dateIntervalList.get(0);
 		     toDate = dateIntervalList.get(1);
 		    System.out.println("From Date :"+fromDate+ " to Date :"+toDate );
        }
        try
        {
            
        // Initialize Service layer
        ServiceProvider.getInstance();
        AnalyzeFieldWorkEfficiencyService analysisService = 
                ServiceProvider
                .getService(AnalyzeFieldWorkEfficiencyService.class);
        
        // The only differences from getTechniciansAnalysisData are the TEAMANALYSIS mode passed
        // here and to the chart and average calls.
        fieldWorkEfficiencyTOList = analysisService.getAnalysisChartData(
                fromDate, toDate, domains, areas, teams, technicians,WorkOrderAnalysis.TEAMANALYSIS,workOrderType);
        
        // The placeholder is swapped for the export servlet path before the average row is added,
        // so the chart holds only the team rows.
        String data = analysisService.
                getAnalysisChart(fieldWorkEfficiencyTOList, WorkOrderAnalysis.TEAMANALYSIS,workOrderType).replace("%CONTEXTPATH%",request.getContextPath() + "/FCExporterServlet");   
        
      //fetching the average value
        System.out.println("List size before calculating Average " + fieldWorkEfficiencyTOList.size());
        FieldWorkEfficiencyVTO ftvo = new FieldWorkEfficiencyVTO();
        // The team average is appended as the last list element after the chart is built.
        fieldWorkEfficiencyTOList.add(AggregationUtil.calculateAverage(fieldWorkEfficiencyTOList, WorkOrderAnalysis.TEAMANALYSIS));
        System.out.println("List size after calculating Average " + fieldWorkEfficiencyTOList.size());
        ftvo.setEfficiencyList(fieldWorkEfficiencyTOList);
        ftvo.setXmlData(data);
          
         // No chart text means the $NO_DATA$ marker is written and the JSON wrapper is dropped.
         if (data == null || data.length() == 0) 
          {
          	System.out.println("Inside ajaxerrorresponse starts");
          	WebClientUtils.ajaxErrorResponseWriter(request, response,
          			"$NO_DATA$");
          	System.out.println("Inside ajaxerrorresponse starts");
          	logger.log(LogLevel.INFO, "NO_DATA ");
          	return null;
          }
          
          if (data != null) 
          {
          	System.out.println("Inside ajaxresponseWriter Starts");
          	WebClientUtils.ajaxJSONResponseWriter(request, response, ftvo);
          	
          	System.out.println("Inside ajaxresponseWriter ends");
          }
        }
        catch(Exception e)
        {
            // Any exception, including one from the date-interval-free service path, ends in
            // $NO_DATA$ after an ERROR log entry.
            logger.log(LogLevel.ERROR, e, "Exception while fetching the team analysis data");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
        }
                
        logger.log(LogLevel.INFO, "Exit AnlyzeWorkOrderAction:getTeamAnalysisData())");
        return null;
    }

}
