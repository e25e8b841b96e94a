/*
 * Serves the time reservation call list report through Struts action methods that share the
 * request and response fields, which each method refreshes from ServletActionContext on entry. The
 * two lookup methods and the results method get TimeReservationCallListService from
 * ServiceProvider and write JSON or a "No data" error straight to the response. They return null,
 * so Struts renders no result. The results method first turns the request parameters into a
 * TimeReservationCallListParamTO, including flags decoded from the comma-separated accessibility
 * value. The Excel method builds a workbook from URL-encoded grid XML, sets download headers,
 * stores a stream in the inputStream property read through getInputStream, and returns "success".
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.TimeReservationCallListService;
import com.capgemini.sesp.ast_sep.webclient.service.to.TimeReservationCallListVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.TimeReservationCallListParamTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.TypeTO;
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

@SuppressWarnings({ "unused", "serial" })
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_CLIENT)
public class TimeReservationCallListAction extends ActionSupport {

	private static final long serialVersionUID = 7517810532340697914L;

	// The logger is filed under the WEBSERVICE error group and named after the runtime class.
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

	// These hold only the objects of the call in progress, because every action method overwrites
	// them before use.
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	
	// downloadTimeReservationResultsExcel assigns this stream through setInputStream, and
	// getInputStream exposes it to the result.
	public InputStream inputStream = null;
	
	private List<String> domains;
	
	 public InputStream getInputStream(){
		 return inputStream;
		}
		 
	 public void setInputStream(InputStream in) {
		 inputStream = in;
	}
		  
	

	public List<String> getDomains() {
		return domains;
	}

	// Only captures the servlet objects and returns "success" so the page view renders; no service
	// is called here.
	public String execute() {
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
			
		return "success";
	}

	// Passes the domainCodes parameter unchanged to the service. A null list produces the "No
	// data" error and a non-null list is written as JSON. Exceptions are logged and swallowed, so
	// every path returns null.
	public String getCaseTypes() throws Exception {

		logger.log(LogLevel.INFO, "Entering getCaseTypes()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		 List<TypeTO> caseTypeList = null;
		String domainCodes = request.getParameter("domainCodes");
		
		try {
			 // When domainCodes is missing or empty, no service call is made and nothing is
			 // written to the response.
			 if(domainCodes != null && !"".equals(domainCodes)){
					TimeReservationCallListService timeReservationCallListService = ServiceProvider
							.getService(TimeReservationCallListService.class);
					
					caseTypeList = timeReservationCallListService.getCaseTypeList(domainCodes);
					
					if (caseTypeList == null) {
						logger.log(LogLevel.INFO, "No case type data ");
						WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
						return null;
					} else {
						logger.log(
								LogLevel.INFO,
								"Executed getCaseTypes() for domain ("+domainCodes+") retrived " + generateRecordsLog(caseTypeList)
										+ " records. ");
						WebClientUtils.ajaxJSONResponseWriter(request, response, caseTypeList);
					}
			 }
		} catch (Exception e) {
			logger.log(LogLevel.ERROR, e, "Exception while loading case types. ");
			e.printStackTrace();
		}

		logger.log(LogLevel.INFO, "Exiting getCaseTypes()");
		return null;

	}
	
	// Unlike getCaseTypes, the JSON write sits outside the domainCodes check. With a missing or
	// empty parameter the list stays null, the log shows "NULL" and null is handed to
	// ajaxJSONResponseWriter.
	public String getContactLanguages() throws Exception {
		
		logger.log(LogLevel.INFO, "Entering getContactLanguages()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		 List<TypeTO> contactLanguagesList = null;
		String domainCodes = request.getParameter("domainCodes");
		
		try {
			 if(domainCodes != null && !"".equals(domainCodes)){
					TimeReservationCallListService timeReservationCallListService = ServiceProvider
							.getService(TimeReservationCallListService.class);
					
					contactLanguagesList = timeReservationCallListService.getContactLanguageList(domainCodes);
					
					if (contactLanguagesList == null) {
						logger.log(LogLevel.INFO, "No contact languages data ");
						WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
						return null;
					}
			 }
				
				logger.log(LogLevel.INFO, "Executing getContactLanguages() for domain ("+domainCodes+") retrived " + generateRecordsLog(contactLanguagesList)
						+ " records.");
				WebClientUtils.ajaxJSONResponseWriter(request, response, contactLanguagesList);
			
		} catch (Exception e) {
			logger.log(LogLevel.ERROR, e, "Exception while loading contact languages ");
			e.printStackTrace();
		}
		
		logger.log(LogLevel.INFO, "Exiting getContactLanguages()");
		return null;
		
	}
	
	// Copies eight request parameters as raw strings into the parameter object; no conversion or
	// validation happens here.
	public String showTimeReservationCallListResults() throws Exception {
		
		logger.log(LogLevel.INFO, "Entering showTimeReservationCallListResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		TimeReservationCallListParamTO callListParamTO = new TimeReservationCallListParamTO();
		
		
		callListParamTO.setDomains(request.getParameter("domain"));
		callListParamTO.setCaseType(request.getParameter("casetype"));
		callListParamTO.setArea(request.getParameter("area"));
		callListParamTO.setAccessibility(request.getParameter("accessibility"));
		callListParamTO.setContactLanguage(request.getParameter("contactlanguage"));
		callListParamTO.setLocked(request.getParameter("lockedorders"));
		callListParamTO.setVcalAttemptMin(request.getParameter("vcalatmptmin"));
		callListParamTO.setVcalAttemptMax(request.getParameter("vcalatmptmax"));
		
		// accessibility is stored raw above and also split here into three booleans. For example,
		// "accesopt1,accesopt3" sets initially inaccessible and accessible meter, while
		// confirmed-in-field stays false. Tokens are compared exactly, so padded or unknown tokens
		// set nothing.
		String accesibility = request.getParameter("accessibility");
		
		if(accesibility != null){
			String[] accesibilityArr =  accesibility.split(",");
		  for(String optStr : accesibilityArr){
			 if(optStr.equals("accesopt1")){
				 callListParamTO.setInitiallyInaccessible(true) ;
			 }else if(optStr.equals("accesopt2")){
				 callListParamTO.setConfirmedInFieldInaccessible(true);
			 }else if(optStr.equals("accesopt3")){
				 callListParamTO.setAccessibleMeter(true);
			 }
	
		}
		}

		
		try {
			
			TimeReservationCallListService timeReservationCallListService = ServiceProvider.getService(TimeReservationCallListService.class);
			
			List<TimeReservationCallListVTO> callListResults = timeReservationCallListService.getTimeReservationCallListResults(callListParamTO);
				
			
			// Only null triggers the error. An empty list is still written as JSON and logged as 0
			// records.
			if (callListResults == null) {
				logger.log(LogLevel.INFO, "No time reservation call list results.");
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
				return null;
			}else{
				logger.log(
						LogLevel.INFO,
						new StringBuilder().append("Executed showTimeReservationCallListResults() with domain ( ").append(callListParamTO.getDomains()).append(" )")
								.append(" retrived ").append(generateRecordsLog(callListResults)).append(" records. ").toString());
				
				WebClientUtils.ajaxJSONResponseWriter(request, response, callListResults);
			}
			
		}catch (Exception e) {
			logger.log(LogLevel.ERROR, e, "Exception while loading contact languages ");
			e.printStackTrace();
		}
		
		logger.log(LogLevel.INFO, "Exiting showTimeReservationCallListResults()");
		return null;
	}
	
	// Unlike the other methods this one has no catch, so any exception propagates out of the
	// action to Struts.
	public String downloadTimeReservationResultsExcel() throws Exception {
		
		logger.log(LogLevel.INFO,"Entering downloadTimeReservationResultsExcel()");
		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		 
		//Obtain the specified filename from the request
		String sheetname = request.getParameter("filename") != null ? request.getParameter("filename"):"TimeReservationCallList";
		// keep line breaks out of the response header
		sheetname = sheetname.replaceAll("[\\r\\n]", "");
		//decode grid xml using UTF-8
		String xmlData = request.getParameter("grid_xml");
		// grid_xml must be present, because decoding a missing parameter throws. Decoding also
		// turns '+' into a space.
		xmlData = URLDecoder.decode(xmlData,"UTF-8");
		
		//set the header properties
		response.setContentType("application/vnd.ms-excel");
		// Headers are set before generate1 runs because that call is handed the response itself.
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Content-Disposition","attachment;filename=" + sheetname + ".xls");
		response.setHeader("Cache-Control", "max-age=0");

        logger.log(LogLevel.INFO, "Writing Time Reservation results to "+sheetname +".xls" );
        
        // generate1 receives the decoded XML, the response and the sheet name. The workbook is
        // then written and is closed only after the input stream has been stored.
        WritableWorkbook wb = new ExcelWriter().generate1(xmlData, response,sheetname);
        
        wb.write();
        
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                                   outputStream.toByteArray());
       
        setInputStream(inputStream);
        
        wb.close();
        outputStream.flush();
        outputStream.close();
        
        logger.log(LogLevel.INFO, "Exit downloadTimeReservationResultsExcel()");
        return "success";
	}
	
	
	// Returns "NULL" for a null list, otherwise the size as text; a three-element list gives "3".
	private String generateRecordsLog(List<? extends Object> aList) {
		return aList == null ? "NULL" : aList.size() + "";
	}
	
	
	

}
