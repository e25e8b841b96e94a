/*
 * Serves a case detail page in a Struts web client. execute passes the requested case id to the
 * view. The AJAX handlers read an id, and in the "show more" variants an offset, from the request.
 * Each fetches one section of case data from CaseService, obtained through ServiceProvider, and
 * writes it as JSON through WebClientUtils. Every handler takes the same path: take request and
 * response from ServletActionContext, parse the parameters, call the service with a page length of
 * 11, write an error response if the result is null, otherwise log the record count and write the
 * JSON. One export method turns grid XML posted by the client into an Excel attachment and stores
 * a stream in the inputStream property.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.CaseService;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseActionHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseCustContactHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInfoVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInstVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseMessageVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseSlaVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseStatusHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseWoEventsVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.dhtmlx.xml2excel.ExcelWriter;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.struts2.ServletActionContext;

/**
 * This class will handle the action class relating to execution of case objects
 * 
 * @see ActionSupport
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class CaseAction extends ActionSupport {
    
    /**
     * ActionSupport implements Serializable, so this fixes the serialized form version of the
     * action.
     */
    private static final long serialVersionUID = -8795708217435389946L;
    /**
     * Page length passed as the length argument of every paged service call below, for first pages
     * (offset 0) and "show more" pages alike; the "first 11" in the method comments is this value,
     * so changing it changes every section at once.
     */
    private static final long DEFAULT_SEARCH_LENGTH = 11;
    
    /**
     * One logger per action instance, filed under the WEBSERVICE error group and named after the
     * runtime class, so subclasses log under their own name.
     */
    private final SystemLogger logger = SystemLogger.getLogger(
            ErrorGroup.WEBSERVICE, this.getClass());
    
    /**
     * Not injected: each handler assigns these from ServletActionContext as its first step and
     * then passes them to WebClientUtils, so they only hold the current request's objects once a
     * handler has started.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;
    /**
     * Holds the stream built by downloadWoEventsExcel; it can be read directly as a public field
     * as well as through the getter and setter below.
     */
    public InputStream inputStream = null;
    
    /**
     * This method returns the input stream held by the action class
     * 
     * @return InputStream
     */
    public InputStream getInputStream() {
        // Returns whatever was last set; null until downloadWoEventsExcel or a caller of the
        // setter has run on this instance.
        return inputStream;
    }
    
    /**
     * It sets the input stream to the action class
     * 
     * @param inputStream
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
    
    /**
     * This method executes the action class of Case
     * 
     * @return String
     */
    public String execute() {
        // Entry action for the case page; the data sections are then fetched separately by the
        // AJAX handlers below, each using the same id.
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        // Copies the raw id parameter into a request attribute named "id" so the view rendered for
        // SUCCESS can read it; nothing is parsed or checked here, and a missing parameter stores
        // null.
        request.setAttribute("id", request.getParameter("id"));
        return SUCCESS;
    }
    
    /**
     * This method will send the request to service layer class to get the data
     * and write it back as the JSON response
     * 
     * @return String
     */
    public String getCaseOverview() throws Exception {
        // The JSON handlers all write the response themselves and then return null, which tells
        // Struts not to render any result view afterwards.
        logger.log(LogLevel.INFO, "Entering getCaseOverview()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId; 
        // Without an id nothing is written and control falls through to the exit log, so the
        // client gets an empty body from this method.
        if (request.getParameter("id") != null) {
            // Long.valueOf throws NumberFormatException for non-numeric text such as "abc"; this
            // parse sits before the try, so that exception leaves the method, which declares
            // throws Exception, instead of reaching the catch below.
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // Unlike the paged sections, the overview is one object per case, so no offset or
                // length is passed.
                CaseOverviewVTO caseOverviewVTO = ServiceProvider
                        .getService(CaseService.class).getCaseOverview(caseId);
                // A null overview is reported to the client as an error with the text "No data";
                // returning here skips the exit log.
                if (caseOverviewVTO == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data");
                    logger.log(LogLevel.INFO, "No data for search id " + caseId);
                    return null;
                }
                // The overview object is serialized to JSON by WebClientUtils and written straight
                // into the response.
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseOverviewVTO);
            }
            catch (Exception e) {
                // Here a failure is also answered with the same "No data" error, so the client
                // sees one message both for a missing overview and for a failed lookup.
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing the Case Overview for id " + caseId + ". ");
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseOverview()");
        // Null as the result code means Struts runs no result, leaving the response as written
        // above.
        return null;
    }
    
    /**
     * This method will send the request to service layer class to get the data
     * and write it back as the JSON response
     * 
     * @return String
     */
    public String getCaseLocation() {
        // Same flow as the overview handler, fetching the installation location of one case.
        logger.log(LogLevel.INFO, "Entering getCaseLocation()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId; 
        if (request.getParameter("id") != null) {
            // A non-numeric id throws NumberFormatException here, outside the try, so it leaves
            // the method uncaught.
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                CaseLocationVTO caseLocationVTO = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseInstallationLocation(caseId);
                // A null location is answered with an error response whose text is a single space
                // rather than "No data".
                if (caseLocationVTO == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            " ");
                    logger.log(LogLevel.INFO,
                            "No Case Location data for search id " + caseId);
                    return null;
                }
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseLocationVTO);
            }
            catch (Exception e) {
                // On an exception the stack trace is printed to standard error only; nothing is
                // logged through the logger and no response is written here.
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseLocation()");
        return null;
    }
    
    /**
     * This method will return the first 11 case installation details
     */
    public String getCaseInstallation() {
        // First page of the installation list; the matching "show more" handler below fetches
        // later pages.
        logger.log(LogLevel.INFO, "Entering getCaseInstallation()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId; 
        // Without an id the method writes nothing and only logs its exit.
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // Offset 0 with DEFAULT_SEARCH_LENGTH asks for the first page: for case 42 the
                // call is getCaseInstallationDetails(42, 0, 11).
                List<CaseInstVTO> caseSearchList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseInstallationDetails(caseId, 0L,
                                DEFAULT_SEARCH_LENGTH);
                // Only null counts as no data; an empty list passes this check, is logged as "0"
                // records and is written as JSON like any other list.
                if (caseSearchList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Installation search with id "
                                    + caseId);
                    return null;
                }
                // The list is known to be non-null here, so generateRecordsLog yields its size,
                // never "NULL".
                logger.log(LogLevel.INFO, " Case Installation search with id "
                        + caseId + " retrived "
                        + generateRecordsLog(caseSearchList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseSearchList);
            }
            catch (Exception e) {
                // Failures are logged with the case id and the stack trace is also printed, but no
                // response is written, so the client receives an empty body.
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Installation search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseInstallation()");
        return null;
    }
    
    /**
     * This method shows 'show more' case installation details link.
     * 
     * @return String
     */
    public String showMoreCaseInstallation() {
        // Fetches a later page of installations starting at a client-supplied offset.
        logger.log(LogLevel.INFO, "Entering showMoreCaseInstallation()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Both id and offset must be present; if either is missing, nothing is written and the
        // method only logs its exit.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            // The offset is parsed like the id, outside the try, so non-numeric text throws
            // NumberFormatException from here.
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // The client's offset replaces the 0 of the first-page call, keeping the same
                // length: id=42&offset=11 becomes getCaseInstallationDetails(42, 11, 11).
                List<CaseInstVTO> caseSearchList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseInstallationDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseSearchList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    // The offset is included so that no-data results for different pages of the
                    // same case can be told apart in the log.
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Installation search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                logger.log(LogLevel.INFO, "Case Installation search with id "
                        + caseId + " and offset " + offset + " retrived "
                        + generateRecordsLog(caseSearchList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseSearchList);
            }
            catch (Exception e) {
                // The error entry names the case id but not the offset of the failed page.
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more CaseInstallation search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseInstallation()");
        return null;
    }
    
    /**
     * This method will return the first 11 case sla details
     */
    public String getCaseSla() {
        // First page of SLA rows for the case, using the same offset 0 and length 11 as the other
        // sections.
        logger.log(LogLevel.INFO, "Entering getCaseSla()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                
                // For case 42 this becomes getCaseSlaDetails(42, 0, 11).
                List<CaseSlaVTO> caseSlaList = ServiceProvider
                        .getService(CaseService.class).getCaseSlaDetails(
                        caseId, 0L, DEFAULT_SEARCH_LENGTH);
                // A null list is answered with "No data found"; an empty list is not null and is
                // written as JSON.
                if (caseSlaList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Sla search with id "
                                    + caseId);
                    return null;
                }
                logger.log(LogLevel.INFO, " Case Sla search with id " + caseId
                        + " retrived " + generateRecordsLog(caseSlaList)
                        + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseSlaList);
            }
            catch (Exception e) {
                // Failures are only logged and printed; the client gets no JSON and no error text.
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Sla search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseSla()");
        return null;
    }
    
    /**
     * This method shows 'show more' case sla details link.
     * 
     * @return String
     */
    public String showMoreCaseSla() {
        // Later pages of SLA rows, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseSla()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Requires both parameters; a request carrying only id gets no body at all.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // id=42&offset=22 becomes getCaseSlaDetails(42, 22, 11).
                List<CaseSlaVTO> caseSlaList = ServiceProvider
                        .getService(CaseService.class).getCaseSlaDetails(
                        caseId, offset, DEFAULT_SEARCH_LENGTH);
                if (caseSlaList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Sla search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                // Logs id, offset and the size of the page that was returned.
                logger.log(LogLevel.INFO, "Case Sla search with id " + caseId
                        + " and offset " + offset + " retrived "
                        + generateRecordsLog(caseSlaList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseSlaList);
            }
            catch (Exception e) {
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Sla search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseSla()");
        return null;
    }
    
    /**
     * This method will return the case information details
     */
    public String getCaseInformation() {
        // Paged case information, first page at offset 0 with DEFAULT_SEARCH_LENGTH.
        logger.log(LogLevel.INFO, "Entering getCaseInformation()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // For case 42 this becomes getCaseInformationDetails(42, 0, 11).
                List<CaseInfoVTO> caseInfoList = ServiceProvider
                        .getService(CaseService.class).getCaseInformationDetails(
                        caseId, 0L, DEFAULT_SEARCH_LENGTH);
                // Only a null result from the service produces the error response.
                if (caseInfoList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Information search with id "
                                    + caseId);
                    return null;
                }
                logger.log(LogLevel.INFO,
                        " Case Information search with id " + caseId
                        + " retrived " + generateRecordsLog(caseInfoList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseInfoList);
            }
            catch (Exception e) {
                // No response is written on failure; the log entry carries the case id and
                // exception.
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Information search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseInformation()");
        return null;
    }
    
    /**
     * This method shows 'show more' case information details link.
     * 
     * @return String
     */
    public String showMoreCaseInformation() {
        // Later pages of case information, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseInformation()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Both id and offset are needed before any service call is made.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // Same length as the first page, starting at the client's offset.
                List<CaseInfoVTO> caseInfoList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseInformationDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseInfoList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Information search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                // The count here is the size of this page only, not a running total.
                logger.log(
                        LogLevel.INFO,
                        "Case Information search with id " + caseId
                                + " and offset " + offset + " retrived "
                                + generateRecordsLog(caseInfoList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseInfoList);
            }
            catch (Exception e) {
                logger.log(
                                LogLevel.ERROR,
                                e,
                                "Exception while showing more Case Information search results for id "
                                        + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseInformation()");
        return null;
    }
    
    /**
     * This method will return the first 11 case messages details
     */
    
    public String getCaseMessages() {
        // First page of the case messages, using offset 0 and DEFAULT_SEARCH_LENGTH.
        logger.log(LogLevel.INFO, "Entering getCaseMessages()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // For case 42 this becomes getCaseMessageDetails(42, 0, 11).
                List<CaseMessageVTO> caseMessageList = ServiceProvider
                        .getService(CaseService.class).getCaseMessageDetails(
                        caseId, 0L, DEFAULT_SEARCH_LENGTH);
                // A null list is answered with "No data found"; returning here skips the exit log.
                if (caseMessageList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Messages search with id "
                                    + caseId);
                    return null;
                }
                logger.log(LogLevel.INFO, " Case Messages search with id "
                        + caseId + " retrived "
                        + generateRecordsLog(caseMessageList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseMessageList);
            }
            catch (Exception e) {
                // Failures write nothing to the client; they are logged and the stack trace
                // printed.
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Messages search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseMessages()");
        return null;
    }
    
    /**
     * This method shows 'show more' case messages details link.
     * 
     * @return String
     */
    public String showMoreCaseMessages() {
        // Later pages of case messages, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseMessages()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // A missing id or offset skips the lookup and writes nothing.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // id=42&offset=11 becomes getCaseMessageDetails(42, 11, 11).
                List<CaseMessageVTO> caseMessageList = ServiceProvider
                        .getService(CaseService.class).getCaseMessageDetails(
                        caseId, offset, DEFAULT_SEARCH_LENGTH);
                if (caseMessageList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Messages search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                logger.log(LogLevel.INFO, "Case Messages search with id "
                        + caseId + " and offset " + offset + " retrived "
                        + generateRecordsLog(caseMessageList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseMessageList);
            }
            catch (Exception e) {
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Messages search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseMessages()");
        return null;
    }
    
    /**
     * This method will return the first 11 case wo_events details
     */
    public String getCaseWoEvents() {
        // First page of work order events; downloadWoEventsExcel below exports the same kind of
        // data from grid XML sent by the client.
        logger.log(LogLevel.INFO, "Entering getCaseWoEvents()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // For case 42 this becomes getCaseWorkOrderEventDetails(42, 0, 11).
                List<CaseWoEventsVTO> caseWoEventsList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseWorkOrderEventDetails(caseId, 0L,
                                DEFAULT_SEARCH_LENGTH);
                // A null list gives the "No data found" error; an empty one is written as JSON.
                if (caseWoEventsList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case WoEvents search with id "
                                    + caseId);
                    return null;
                }
                logger.log(LogLevel.INFO, " Case WoEvents search with id "
                        + caseId + " retrived "
                        + generateRecordsLog(caseWoEventsList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseWoEventsList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case WoEvents search "
                                + "results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseWoEvents()");
        return null;
    }
    
    /**
     * This method shows 'show more' case work order events details link.
     * 
     * @return String
     */
    public String showMoreCaseWoEvents() {
        // Later pages of work order events, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseWoEvents()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Both parameters are required; otherwise only the exit log is written.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // The client's offset with the fixed length of 11 selects the page.
                List<CaseWoEventsVTO> caseWoEventsList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseWorkOrderEventDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseWoEventsList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case WoEvents search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                logger.log(LogLevel.INFO, "Case WoEvents search with id "
                        + caseId + " and offset " + offset + " retrived "
                        + generateRecordsLog(caseWoEventsList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseWoEventsList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case WoEvents search results for id "
                                + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseWoEvents()");
        return null;
    }
    
    /**
     * This method will return the first 11 case status history details
     */
    public String getCaseStatusHistory() {
        // First page of the case status history, using offset 0 and DEFAULT_SEARCH_LENGTH.
        logger.log(LogLevel.INFO, "Entering getCaseStatusHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // For case 42 this becomes getCaseStatusHistoryDetails(42, 0, 11).
                List<CaseStatusHistoryVTO> caseStatusHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseStatusHistoryDetails(caseId, 0L,
                                DEFAULT_SEARCH_LENGTH);
                // Null from the service is the only case treated as no data.
                if (caseStatusHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Status History search with id "
                                    + caseId);
                    return null;
                }
                logger.log(LogLevel.INFO, " Case Status History search with id "
                        + caseId + " retrived "
                        + generateRecordsLog(caseStatusHistList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseStatusHistList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case Status History search "
                                + "results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseStatusHistory()");
        return null;
    }
    
    /**
     * This method shows 'show more' case status history details link.
     * 
     * @return String
     */
    public String showMoreCaseStatusHistory() {
        // Later pages of status history, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseStatusHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Without both id and offset no lookup happens.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // id=42&offset=11 becomes getCaseStatusHistoryDetails(42, 11, 11).
                List<CaseStatusHistoryVTO> caseStatusHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseStatusHistoryDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseStatusHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Status History search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                logger.log(LogLevel.INFO, "Case Status History search with id "
                        + caseId + " and offset " + offset + " retrived "
                        + generateRecordsLog(caseStatusHistList) + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseStatusHistList);
            }
            catch (Exception e) {
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Status History search "
                                + "results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseStatusHistory()");
        return null;
    }
    
    /**
     * This method will return the first 11 case action history details
     */
    public String getCaseActionHistory() {
        // First page of the case action history, using offset 0 and DEFAULT_SEARCH_LENGTH.
        logger.log(LogLevel.INFO, "Entering getCaseActionHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                // For case 42 this becomes getCaseActionHistoryDetails(42, 0, 11).
                List<CaseActionHistoryVTO> caseActionHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseActionHistoryDetails(caseId, 0L,
                                DEFAULT_SEARCH_LENGTH);
                // A null list gives the "No data found" error response and returns early.
                if (caseActionHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Action History search with id "
                                    + caseId);
                    return null;
                }
                logger.log(
                        LogLevel.INFO,
                        " Case Action History search with id " + caseId
                                + " retrived "
                                + generateRecordsLog(caseActionHistList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseActionHistList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case Action History search "
                                + "results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseActionHistory()");
        return null;
    }
    
    /**
     * This method shows 'show more' case action history details link.
     * 
     * @return String
     */
    public String showMoreCaseActionHistory() {
        // Later pages of action history, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseActionHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // Both parameters must be present before anything is fetched or written.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // Same length as the first page, starting at the client's offset.
                List<CaseActionHistoryVTO> caseActionHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseActionHistoryDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseActionHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(LogLevel.INFO,
                            "No data found for Case Action History search with id "
                                    + caseId + " and offset " + offset);
                    return null;
                }
                logger.log(
                        LogLevel.INFO,
                        "Case Action History search with id " + caseId
                                + " and offset " + offset + " retrived "
                                + generateRecordsLog(caseActionHistList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseActionHistList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case Action History search "
                                + "results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseActionHistory()");
        return null;
    }
    
    /**
     * This method will return the first 11 case customer contact details
     */
    public String getCaseCustContactHistory() {
        // First page of the customer contact history, using offset 0 and DEFAULT_SEARCH_LENGTH.
        logger.log(LogLevel.INFO, "Entering getCaseCustContactHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        if (request.getParameter("id") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            try {
                
                // For case 42 this becomes getCaseCustContactHistoryDetails(42, 0, 11).
                List<CaseCustContactHistoryVTO> caseCustContactHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseCustContactHistoryDetails(caseId, 0L,
                                DEFAULT_SEARCH_LENGTH);
                // Only a null result is answered with "No data found"; an empty list is written as
                // JSON.
                if (caseCustContactHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Customer Contact History search with id "
                                    + caseId);
                    return null;
                }
                logger.log(
                        LogLevel.INFO,
                        " Case Customer Contact History search with id "
                                + caseId + " retrived "
                                + generateRecordsLog(caseCustContactHistList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseCustContactHistList);
            }
            catch (Exception e) {
                logger.log(LogLevel.ERROR, e,
                        "Exception while showing more Case Customer Contact History "
                                + "search results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exit getCaseCustContactHistory()");
        return null;
    }
    
    /**
     * This method shows 'show more' case customer contact history details link.
     * 
     * @return String
     */
    public String showMoreCaseCustContactHistory() {
        // Later pages of customer contact history, selected by the offset parameter.
        logger.log(LogLevel.INFO, "Entering showMoreCaseCustContactHistory()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        Long caseId;
        Long offset;
        // A request lacking id or offset gets no body from this method.
        if (request.getParameter("id") != null
                && request.getParameter("offset") != null) {
            caseId = Long.valueOf(request.getParameter("id"));
            offset = Long.valueOf(request.getParameter("offset"));
            try {
                // id=42&offset=11 becomes getCaseCustContactHistoryDetails(42, 11, 11).
                List<CaseCustContactHistoryVTO> caseCustContactHistList = ServiceProvider
                        .getService(CaseService.class)
                        .getCaseCustContactHistoryDetails(caseId, offset,
                                DEFAULT_SEARCH_LENGTH);
                if (caseCustContactHistList == null) {
                    WebClientUtils.ajaxErrorResponseWriter(request, response,
                            "No data found");
                    logger.log(
                            LogLevel.INFO,
                            "No data found for Case Customer Contact History search"
                                    + " with id " + caseId + " and offset "
                                    + offset);
                    return null;
                }
                logger.log(
                        LogLevel.INFO,
                        "Case Customer Contact History search with id " + caseId
                                + " and offset " + offset + " retrived "
                                + generateRecordsLog(caseCustContactHistList)
                                + " records.");
                WebClientUtils.ajaxJSONResponseWriter(request, response,
                        caseCustContactHistList);
            }
            catch (Exception e) {
                logger.log(
                        LogLevel.ERROR,
                        e,
                        "Exception while showing more Case Customer Contact History "
                                + "search results for id " + caseId + ". ");
                e.printStackTrace();
            }
        }
        logger.log(LogLevel.INFO, "Exiting showMoreCaseCustContactHistory()");
        return null;
    }
	
	/**
	 * This method generates xls excel document for the workorder events data.
	 * @return SUCCESS String
	 * @throws Exception
	 */
    public String downloadWoEventsExcel() throws Exception {
        
        logger.log(LogLevel.INFO, "Entering downloadWoEventsExcel()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        // The filename parameter only names the worksheet passed to the writer, not the downloaded
        // file; without it the sheet is called "Wo Events Data".
        String sheetname = request.getParameter("filename") != null ? request
                .getParameter("filename") : "Wo Events Data";
                // grid_xml carries the grid content as URL-encoded XML, decoded here as UTF-8; the
                // parameter is required, since URLDecoder.decode throws NullPointerException on a
                // null string.
                String xml = request.getParameter("grid_xml");
                xml = URLDecoder.decode(xml, "UTF-8");
                // Headers go out before the workbook is generated: an Excel content type, an
                // attachment disposition with the fixed name WoEventsData.xls whatever filename
                // was sent, and max-age=0 so a cached copy is not reused.
                response.setContentType("application/vnd.ms-excel");
                response.setCharacterEncoding("UTF-8");
                response.setHeader("Content-Disposition",
                        "attachment;filename=WoEventsData.xls");
                response.setHeader("Cache-Control", "max-age=0");
                // generate1 receives the decoded XML, the response and the sheet name and returns
                // a jxl workbook; where that workbook's bytes go is decided inside ExcelWriter.
                ExcelWriter excelWriter = new ExcelWriter();
                WritableWorkbook wb = excelWriter
                        .generate1(xml, response, sheetname);
                // jxl only writes the workbook data when write() is called, and close() is valid
                // only after it, so this order must be kept.
                wb.write();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The bytes currently held by outputStream are wrapped in an input stream and
                // stored in the inputStream property through setInputStream.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(
                        outputStream.toByteArray());
                setInputStream(inputStream);
                wb.close();
                outputStream.flush();
                outputStream.close();
                logger.log(LogLevel.INFO, "Exit downloadWoEventsExcel()");
                // Returns SUCCESS, unlike the JSON handlers, so the result configured for this
                // action is run afterwards.
                return SUCCESS;
    }
	
	/**
	 * This is a util method to write log
	 * @param records the list whose size is logged
	 * @return the list size, or "NULL" for a null list
	 */
	private String generateRecordsLog(final List<? extends Object> records) {
		// A null list gives "NULL", otherwise the size as decimal text, for example "7" for seven
		// records; every caller here has already ruled out null.
		return records == null ? "NULL" : records.size() + "";
	}
}
