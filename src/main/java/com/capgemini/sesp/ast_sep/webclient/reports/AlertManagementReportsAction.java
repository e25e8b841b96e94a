/*
 * Serves the alert management report pages: execute prepares the session for the page view, and
 * the other public methods are AJAX endpoints. Each endpoint reads request parameters, fetches
 * data from the AlertService obtained through ServiceProvider, and writes the result straight to
 * the HTTP response as JSON or text. Each endpoint returns null, so Struts renders no result and
 * the body written by the WebClientUtils helpers is the whole reply. The lookup endpoints supply
 * the report filter values (domains, area types, event, utility and communication types, areas,
 * device models), and getChart, getMapAreas, getMapPoints and getEventInfo use those filter codes
 * to build chart and map data.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.util.AlertReportUtils;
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
 * Action class for the alert management reports.
 */
@AuthorizationRequirement(value = {AuthenticationFunctionCFT.LOGIN_CLIENT})
public class AlertManagementReportsAction extends ActionSupport {

    // Every endpoint logs its entry and exit at INFO through this logger, and no-data and failure
    // cases are also logged at INFO rather than at an error level.
    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    // Reassigned from ServletActionContext at the start of every endpoint before any parameter is
    // read, so it only ever holds the current call's request; execute does not set it.
    private HttpServletRequest request=null;

    // Paired with request and set at the same point; both must be in place before any
    // WebClientUtils writer is called, because each writer takes the two together.
    private HttpServletResponse response=null;

    // Page entry action: copies the map server URL from the application map into the session and
    // returns "success" so the configured result page is rendered. It is the only method here that
    // writes nothing to the response itself.
    public String execute() {

        // Both maps are read from the ActionContext under the plain keys "application" and
        // "session" and cast unchecked to String-to-String maps.
        Map<String, String> application = (Map<String, String>)ActionContext.getContext().get("application");
        Map<String, String> session = (Map<String, String>)ActionContext.getContext().get("session");

        session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL"));
        return "success";
    }

    // Writes the full domain list as JSON. A null or empty list and any exception from the service
    // lookup produce the same "No Domains" error response, so the client receives one failure text
    // for both cases.
    public String getDomains() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getDomains()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        try {
            List<DomainTO> domainTOList = null;
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            domainTOList = alertService.getDomains();
            // Null and empty are handled alike: the error body is written and the method returns
            // at once, so the JSON writer is never reached.
            if (domainTOList == null || domainTOList.size() == 0) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Domains");
                logger.log(LogLevel.INFO, "No domains available");
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, domainTOList);
        } catch (Exception e) {
            // The caught exception is not logged or rethrown; only the same message as the empty
            // case is written, so the response cannot tell a service failure from no data.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Domains");
            logger.log(LogLevel.INFO, "No domains available");
            return null;
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getDomains()");
        return null;
    }

    // Same flow as getDomains, applied to area types, with "No Area Types" as the single message
    // for empty, null and failing results.
    public String getAreaTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getAreaTypes()");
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
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getAreaTypes()");
        return null;
    }

    // Returns event types as JSON. The null argument is the same one getChart passes when it
    // builds its event array, so both endpoints work from the same event type list.
    public String getEventTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getEventTypes()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        try {

            List<UnitEventTTO> unitEventTtoList = null;
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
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
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getEventTypes()");
        return null;
    }

    // Same flow as getDomains for utility types, with "No Utility Types" as the message for empty,
    // null and failing results.
    public String getUtilityTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getUtilityTypes()");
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
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getUtilityTypes()");
        return null;
    }

    // Same flow as getDomains for unit communication types, with "No Unit Comm Types" as the
    // message for empty, null and failing results.
    public String getUnitCommTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getUnitCommTypes()");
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
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getUnitCommTypes()");
        return null;
    }

    // Reads domainCode and areaTypeCode, converts them to Long with WebClientUtils.getValue, and
    // passes both to the service. There is no empty check here: whatever list comes back,
    // including an empty one, goes to the JSON writer, and only an exception produces "No Areas".
    public String getAreas() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getAreas()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long domainID = WebClientUtils.getValue(request.getParameter("domainCode"));
        Long areaTypeID = WebClientUtils.getValue(request.getParameter("areaTypeCode"));
        try {
            List<AreaTO> areaTOList = null;
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            areaTOList = alertService.getAreas(domainID, areaTypeID);
            WebClientUtils.ajaxJSONResponseWriter(request, response, areaTOList);
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Areas");
            logger.log(LogLevel.INFO, "No Areas");
            return null;
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getAreas()");
        return null;
    }

    // Like getAreas but filtered by domainCode only. The returned list is written without an
    // emptiness check, and only an exception produces "No Device Models".
    public String getDeviceModels() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getDeviceModels()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long domainID = WebClientUtils.getValue(request.getParameter("domainCode"));
        try {
            List<UnitModelTO> unitModelTOList = null;
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            unitModelTOList = alertService.getDeviceModels(domainID);
            WebClientUtils.ajaxJSONResponseWriter(request, response, unitModelTOList);
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Models");
            logger.log(LogLevel.INFO, "No Device Models");
            return null;
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getDeviceModels()");
        return null;
    }

    // Builds chart data from the report filter form. The breakup parameter selects both the
    // service query and the formatter, and the formatted result is written as plain text, not
    // JSON.
    public String getChart() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getChart()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        // These parameter names differ from the map endpoints, for example "domains" here versus
        // "domainCode" there. All values stay raw strings and are passed to the service
        // unconverted.
        String fromDate = request.getParameter("loadFromDate");
        String toDate = request.getParameter("loadToDate");
        String domain = request.getParameter("domains");
        String areaType = request.getParameter("areatypes");
        String area = request.getParameter("areas");
        String eventType = request.getParameter("eventtypes");
        String utilityType = request.getParameter("utilitytypes");
        String commType = request.getParameter("unitCommTypes");
        String deviceModel = request.getParameter("DeviceModels");
        // Every comparison on this value is case-insensitive, so "ae" and "AE" take the same path.
        String breakUp = request.getParameter("breakup");
        try {
            List<AlarmTO> alarmTOList = null;
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            // "AE" selects the alert date chart, any other break-up the per alert/event chart
            if (breakUp.equalsIgnoreCase("AE")) {
                alarmTOList =
                        alertService.getAlertDateChartTO(fromDate, toDate, domain, areaType, area, eventType, utilityType,
                                commType, deviceModel);
            } else {
                alarmTOList =
                        alertService.getChartTO(fromDate, toDate, domain, areaType, area, eventType, utilityType,
                                commType, deviceModel, breakUp);
            }
            // An empty or null result is sent as the fixed marker "$NO_DATA$" through the error
            // writer, instead of the readable messages the lookup endpoints use.
            if (alarmTOList == null || alarmTOList.size() == 0) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "$NO_DATA$");
                logger.log(LogLevel.INFO, "NO_DATA ");
                return null;
            }
            // For breakup "A" or "E", for example breakup=E, the list came from getChartTO(...,
            // "E"). getChartValues then formats it using the event type array built by
            // AlertReportUtils from getEventTypes(null), together with breakup and the requested
            // eventType.
            if ((alarmTOList != null) && (breakUp.equalsIgnoreCase("A") || breakUp.equalsIgnoreCase("E"))) {
                WebClientUtils.ajaxTextResponseWriter(
                        request,
                        response,
                        alertService.getChartValues(alarmTOList,
                                AlertReportUtils.getUnitEventArray(alertService.getEventTypes(null)), breakUp, eventType));
            } else if ((alarmTOList != null) && (breakUp.equalsIgnoreCase("AE"))) {
                // For "AE", getAlertDateChartValues formats the list by itself with no event type
                // lookup. A breakup other than A, E or AE still runs getChartTO above, but neither
                // branch writes a body for it.
                WebClientUtils.ajaxTextResponseWriter(request, response,
                        alertService.getAlertDateChartValues(alarmTOList));

            }

        } catch (Exception e) {
            // A failure here is answered through the text writer with null content rather than an
            // error message. Execution then falls through to the exit log line.
            WebClientUtils.ajaxTextResponseWriter(request, response, null);

        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getChart()");
        return null;
    }

    // Returns geographical areas for a domain and area type as JSON. Only a null result counts as
    // no data, so an empty list is written as normal JSON.
    public String getMapAreas() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getMapAreas()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        List<GeographicalAreaTO> geographicalAreaTOList = null;
        Long domainID = WebClientUtils.getValue(request.getParameter("domainCode"));
        Long idAreaT = WebClientUtils.getValue(request.getParameter("areaTypeCode"));
        try {
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            geographicalAreaTOList = alertService.getMapAreas(domainID, idAreaT);
            if (geographicalAreaTOList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Areas");
                logger.log(LogLevel.INFO, "No Map Areas");
                geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
                return null;
            }
            // The whole list is written to the INFO log through its toString before the response
            // is sent.
            logger.log(LogLevel.INFO, geographicalAreaTOList.toString());
            WebClientUtils.ajaxJSONResponseWriter(request, response, geographicalAreaTOList);
        } catch (Exception e) {
            // Unlike the lookup endpoints, this catch does not return early, so the exit log line
            // below also runs after a failure.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Areas");
            logger.log(LogLevel.INFO, "No Map Areas");
            geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getMapAreas()");
        return null;
    }

    // Looks up the details of a single unit event identified by the "id" parameter and writes them
    // as a JSON object. A null result or any exception produces "No Event Info Details".
    public String getEventInfo() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getEventInfo()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        EventInfoTO eventInfoTO = null;
        Long unitEventId = WebClientUtils.getValue(request.getParameter("id"));
        try {
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            eventInfoTO = alertService.getEventInfo(unitEventId);
            if (eventInfoTO == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Event Info Details");
                logger.log(LogLevel.INFO, "No Event info details");
                eventInfoTO = new EventInfoTO();
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, eventInfoTO);
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Event Info Details");
            logger.log(LogLevel.INFO, "No Event info details");
            eventInfoTO = new EventInfoTO();
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getEventInfo()");
        return null;
    }

    // Collects six numeric filter codes through WebClientUtils.getValue and the from/to range as
    // raw strings, then returns the matching unit events as JSON map points.
    public String getMapPoints() throws Exception {
        logger.log(LogLevel.INFO, "Entering AlertManagementReportsAction:getMapPoints()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long idDomain = WebClientUtils.getValue(request.getParameter("domainCode"));
        Long idAreaT = WebClientUtils.getValue(request.getParameter("areaTypeCode"));
        Long idArea = WebClientUtils.getValue(request.getParameter("areaCode"));
        Long idUnitCommT = WebClientUtils.getValue(request.getParameter("commTypeCode"));
        Long idUnitModel = WebClientUtils.getValue(request.getParameter("deviceModelCode"));
        Long idInstMepUtilityT = WebClientUtils.getValue(request.getParameter("utilityCode"));
        String from = request.getParameter("from");
        String to = request.getParameter("to");
        List<UnitEventTO> UnitEventTOs = null;
        try {
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            // The service takes the utility id before the device model id, the reverse of the
            // order in which the parameters are read above. Keep this argument order when editing,
            // or the two filters are swapped.
            UnitEventTOs =
                    alertService.getMapPointsUnitEvent(idDomain, idAreaT, idArea, idUnitCommT, idInstMepUtilityT,
                            idUnitModel, from, to);
            // Null and empty are handled alike: "No Map Points" is written and the method returns
            // without running the exit log.
            if (UnitEventTOs == null || UnitEventTOs.size() == 0) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Points");
                logger.log(LogLevel.INFO, "No Map Points");
                UnitEventTOs = new ArrayList<UnitEventTO>();
                return null;
            }
            WebClientUtils.ajaxJSONResponseWriter(request, response, UnitEventTOs);
        } catch (Exception e) {
            // A service failure writes the same "No Map Points" body as the empty case, then falls
            // through to the exit log line.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Points");
            logger.log(LogLevel.INFO, "No Map Points");
            UnitEventTOs = new ArrayList<UnitEventTO>();
        }
        logger.log(LogLevel.INFO, "Exiting AlertManagementReportsAction:getMapPoints()");
        return null;
    }

}
