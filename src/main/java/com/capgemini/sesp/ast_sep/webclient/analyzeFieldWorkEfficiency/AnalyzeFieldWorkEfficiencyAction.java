/*
 * Struts 2 action behind the field work efficiency analysis page and its AJAX lookups. execute
 * prepares the page by copying the map server URL into the session. The other public methods each
 * read request parameters, fetch data from a service obtained through ServiceProvider, and write a
 * JSON or error reply straight to the servlet response. They then return null, so Struts renders
 * no result for them. Areas and teams are looked up by domain codes, technicians by team codes,
 * and the chart call takes the selected dates, domains, areas, teams and technicians.
 */
package com.capgemini.sesp.ast_sep.webclient.analyzeFieldWorkEfficiency;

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
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.TeamTO;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_CLIENT)
@SuppressWarnings("serial")
public class AnalyzeFieldWorkEfficiencyAction extends ActionSupport
{
    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
    /**
     * Request and response are set from ServletActionContext at the start of each AJAX method and
     * then handed to the WebClientUtils writers for that call.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;
    
    @Override
    public String execute()
    {
        logger.log(LogLevel.INFO, "Inside Anaylyze Work Efficiency Action starts");
        // Both scope maps are cast unchecked to String values. MAP_SERVER_URL is copied from
        // application scope into the session so the page rendered for this action can read it
        // there.
        final Map<String, String> application = (Map<String, String>) ActionContext.getContext().get("application");
        final Map<String, String> session = (Map<String, String>) ActionContext.getContext().get("session");
        session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL"));
        logger.log(LogLevel.INFO, "Inside Anaylyze Work Efficiency Action ends");
        // "success" selects the page result configured for this action, unlike the AJAX methods
        // below, which return null.
        return "success";
    }
    
    /**
     * Writes the areas for the domainCodes request parameter as JSON, looking them up through
     * AlertService rather than the analysis service the other lookups use.
     */
    public String getAreas() throws Exception
    {
        logger.log(LogLevel.INFO, "Entering AnalyzeFieldWorkEfficiencyAction:getAreas()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String domainCodes = request.getParameter("domainCodes");

        // A missing domainCodes parameter ends the call without writing anything to the response.
        // An empty value still passes this check and goes to the service.
        if (domainCodes == null)
            return null;

        try
        {
            List<AreaTO> AreaTOList = null;
            // The return value of getInstance is not used. The service itself is fetched through
            // the static getService call.
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);

            AreaTOList = alertService.getAreas(domainCodes);
            // A null or empty list is reported as the "No Areas" error rather than as an empty
            // JSON array.
            if (AreaTOList == null || AreaTOList.size() == 0)
            {

                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
                logger.log(LogLevel.INFO, "No domains available");
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, AreaTOList);
        }

        catch (Exception e)
        {
            // Any exception from the service lookup, the query or the JSON writer produces the
            // same "No Areas" reply as an empty result.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
            logger.log(LogLevel.INFO, "No domains available");
            return null;
        }

        logger.log(LogLevel.INFO, "Exiting AnalyzeFieldWorkEfficiencyAction:getAreas()");
        return null;
    }
    
    /**
     * Same flow as getAreas, but the teams come from AnalyzeFieldWorkEfficiencyService, and a
     * failure also prints the message and stack trace before sending "No Teams".
     */
    public String getTeams() throws Exception
    {
        logger.log(LogLevel.INFO, "Entering AnalyzeFieldWorkEfficiencyAction:getTeams()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String domainCodes = request.getParameter("domainCodes");

        if (domainCodes == null )
            return null;

        try
        {
            List<TeamTO> teamTOList = null;
            ServiceProvider.getInstance();
            AnalyzeFieldWorkEfficiencyService analyzeFieldworkService = ServiceProvider.getService(AnalyzeFieldWorkEfficiencyService.class);

            teamTOList = analyzeFieldworkService.getTeams(domainCodes);
            if (teamTOList == null || teamTOList.size() == 0)
            {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Teams");
                logger.log(LogLevel.INFO, "No Teams available");
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, teamTOList);
        }

        catch (Exception e)
        {
            logger.log(LogLevel.INFO, "Inside Get Teams Catch Block ");
            System.out.println("Error Message " + e.getMessage());
            e.printStackTrace();
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Teams");
            logger.log(LogLevel.INFO, "No Teams available");
            return null;
        }
        logger.log(LogLevel.INFO, "Exiting AnalyzeFieldWorkEfficiencyAction:getTeams()");
        return null;
    }
    
    /**
     * Looks up user-team entries for the teamCodes parameter. A missing parameter writes nothing,
     * while an empty result or any exception sends a "No User Teams" error whose text differs only
     * in spacing between the two cases.
     */
    public String getTechnicians() throws Exception
    {
        logger.log(LogLevel.INFO, "Entering AnalyzeFieldWorkEfficiencyAction:getTechnicians ()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String teamCodes = request.getParameter("teamCodes");

        if (teamCodes == null)
            return null;

        try
        {
            List<UserTeamVTO> userTeamTOList = null;
            ServiceProvider.getInstance();
            AnalyzeFieldWorkEfficiencyService analyzeFieldworkService = ServiceProvider.getService(AnalyzeFieldWorkEfficiencyService.class);

            userTeamTOList = analyzeFieldworkService.getUserTeam(teamCodes);

            if (userTeamTOList == null || userTeamTOList.size() == 0)
            {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No  User Teams");
                logger.log(LogLevel.INFO, "No  User Teams available");
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, userTeamTOList);
        }

        catch (Exception e)
        {
            logger.log(LogLevel.INFO, "Inside  User Teams Catch Block ");
            System.out.println("Error Message " + e.getMessage());
            e.printStackTrace();
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No User Teams ");
            logger.log(LogLevel.INFO, "No  User Teams available");
            return null;
        }

        logger.log(LogLevel.INFO, "Exiting AnalyzeFieldWorkEfficiencyAction:getTechnicians()");
        return null;
    }
    
    /**
     * Builds the efficiency chart and its data rows for the selected filters. The filter
     * parameters are passed on as raw strings, null included. The reply is a
     * FieldWorkEfficiencyVTO carrying both the row list and the chart markup, or "$NO_DATA$" as an
     * error.
     */
    public String getChartData() throws Exception
    {
        logger.log(LogLevel.INFO, "Entering AnalyzeFieldWorkEfficiencyAction:getChartData()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String dateInterval = request.getParameter("dateInterval");
        String fromDate = request.getParameter("loadFromDate");
        String toDate = request.getParameter("loadToDate");
        String domains = request.getParameter("domains");
        String areas = request.getParameter("areas");
        String teams = request.getParameter("teams");
        String technicians = request.getParameter("technicians");

        // getting from date and to date based on the selected date interval
        if (dateInterval != null && dateInterval != "" && !dateInterval.isEmpty())
        {
            // The list is read at indexes 0 and 1, so DateUtils must return at least two entries.
            // When an interval is chosen, the typed loadFromDate and loadToDate values are
            // discarded.
            List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);
            
            fromDate = dateIntervalList.get(0);
            toDate = dateIntervalList.get(1);
            
            System.out.println("From Date :" + fromDate + " to Date :" + toDate);
        }

        List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList = null;

        try
        {
            ServiceProvider.getInstance();
            AnalyzeFieldWorkEfficiencyService analysisService = ServiceProvider.getService(AnalyzeFieldWorkEfficiencyService.class);
            // FIELDWORKEFFICIENCYANALYSIS selects this analysis type for the data query, for the
            // chart building and for the averaging below.
            fieldWorkEfficiencyTOList = analysisService.getAnalysisChartData(fromDate, toDate, domains, areas, teams,
                                                                             technicians,
                                                                             WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS,
                                                                             "");

       
            // The chart markup carries a %CONTEXTPATH% placeholder that is replaced with the
            // export servlet URL under this web app, for example context path /app gives
            // /app/FCExporterServlet. A null chart string fails at replace and ends in the catch
            // block.
            String data = analysisService.getAnalysisChart(fieldWorkEfficiencyTOList, WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS,
                                                           null).replace("%CONTEXTPATH%", request.getContextPath() + "/FCExporterServlet");
            
            System.out.println("List size before calculating Average "+fieldWorkEfficiencyTOList.size());
            FieldWorkEfficiencyVTO ftvo = new FieldWorkEfficiencyVTO();
            // The average row is appended only after the chart string has been built. The chart
            // therefore reflects the raw rows, while the JSON list has one extra final entry, so 4
            // rows become 5.
            fieldWorkEfficiencyTOList.add(AggregationUtil.calculateAverage(fieldWorkEfficiencyTOList, WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS));
            System.out.println("List size after calculating Average "+fieldWorkEfficiencyTOList.size());
           
            // ftvo only wraps the results so that the list and the chart markup reach the client
            // in one JSON object.
            ftvo.setEfficiencyList(fieldWorkEfficiencyTOList);
            ftvo.setXmlData(data);
            
            // An empty chart string counts as no data, and in that case the wrapper is not sent.
            if( data == null || data.length() == 0)
            {
                System.out.println("Inside ajaxerrorresponse starts");
                WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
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

        catch (Exception e)
        {
            // Any failure ends here with the "$NO_DATA$" error, logged at ERROR level with the
            // exception. This includes a null row list from the service, which fails at the size
            // call.
            logger.log(LogLevel.ERROR, e, "Exception while fetching the field work efficiency chart data");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
        }

        logger.log(LogLevel.INFO, "Exit AnalyzeFieldWorkEfficiencyAction:getChartData())");
        return null;
    }
}
