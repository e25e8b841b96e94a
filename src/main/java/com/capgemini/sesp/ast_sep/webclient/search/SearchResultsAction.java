package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.CaseService;
import com.capgemini.sesp.ast_sep.webclient.service.DeviceService;
import com.capgemini.sesp.ast_sep.webclient.service.InstService;
import com.capgemini.sesp.ast_sep.webclient.service.MepService;
import com.capgemini.sesp.ast_sep.webclient.service.MupService;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMepVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMupVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * <code>SearchResultsAction</code> class is responsible for performing Installation, Measurepoint, Multipoint, Device, Case search and populate
 * the results for the search values provided in search text box.
 * 
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class SearchResultsAction extends ActionSupport {

	/**
	 * ActionSupport is Serializable, so this class keeps an explicit serialVersionUID.
	 */
	private static final long serialVersionUID = -1556066941581089791L;
	/** SystemLogger instance for current class. */
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	/** Contains the user request data provides by the Struts 2 context */
	private HttpServletRequest request = null;
	/** Contains the HttpServletResponse of the Struts 2 context */
	private HttpServletResponse response = null;
	/** Default search length */
	private static final long DEFAULT_SEARCH_LENGTH = 11;
	
	/**
	 * Showing search results page.
	 */
	@Override
	public String execute() {
		
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();			        
		// Copies the search value into a request attribute so the results page can read it.
		// Without an "id" parameter, no attribute is set.
		if (request.getParameter("id") != null) {
			request.setAttribute("id", request.getParameter("id"));
		}        
		return SUCCESS;
	}
	
	/**
	 * For forwarding search results jsp
	 * @return the success result
	 */
	public String indexLoading() {
		return SUCCESS;
	}
	
	/**
	 * Searches Installations, Measurepoints, Multipoints, Cases and Devices for the given search value
	 * and writes all result lists as one JSON map to the response.
	 * 
	 * @return always null, the results are written to the response
	 */
    public String showSearchResults () throws Exception {
		logger.log(LogLevel.INFO, "Entering getSearchResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		if (request.getParameter("id") != null) {
			String searchValues = request.getParameter("id");
			try {
				// HashMap does not keep insertion order, so the key order in the log line and in
				// the JSON object is not fixed.
				Map<String, List<? extends Object>> searchResultMap = new HashMap<String, List<? extends Object>>();
				
				// The first page of every category starts at offset 0 and asks for at most
				// DEFAULT_SEARCH_LENGTH (11) records. The showMore methods page on with the
				// client's offset and the same length.
				List<InstVTO> instSearchList = ServiceProvider.getService(InstService.class)
						.getInstSearchResults(searchValues, getUserDomains(), 0L, DEFAULT_SEARCH_LENGTH);
				
				List<InstMepVTO> instMepSearchList = ServiceProvider.getService(MepService.class)
						.getMeasurepointSearchResults(searchValues, getUserDomains(), 0L, DEFAULT_SEARCH_LENGTH);
				
				List<InstMupVTO> instMupSearchList = ServiceProvider.getService(MupService.class)
						.getInstMultipointSearchResults(searchValues, getUserDomains(), 0L, DEFAULT_SEARCH_LENGTH);
				
				List<CaseVTO> caseSearchList = ServiceProvider.getService(CaseService.class)
						.getCaseSearchResults(searchValues, getUserDomains(), 0L, DEFAULT_SEARCH_LENGTH);
				
				List<DeviceVTO> deviceSearchList = ServiceProvider.getService(DeviceService.class)
						.getDeviceSearchResults(searchValues, getUserDomains(), 0L, DEFAULT_SEARCH_LENGTH);
				
				// The error reply is sent only when all five lists are null. Empty lists, or a mix
				// of null and non-null lists, still go out as JSON, and null lists appear as null
				// map values.
				if (instSearchList == null && instMepSearchList == null && instMupSearchList == null 
						&& caseSearchList == null && deviceSearchList == null) {
					
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found ");
					logger.log(LogLevel.INFO, "No data found for search value "+searchValues);
					// Returning early here skips the "Exiting" log line.
					return null;
				}
				// collect all result lists into one map for the JSON response
				searchResultMap.put("instList", instSearchList);
				searchResultMap.put("mepList", instMepSearchList);
				searchResultMap.put("mupList", instMupSearchList);
				searchResultMap.put("deviceList", deviceSearchList);
				searchResultMap.put("caseList", caseSearchList);
				   
				//for logging records for individual lists
				StringBuilder logStr = new StringBuilder("Results search with "+searchValues+" retrived ");
				 // Null lists are kept in the map, so the count goes through generateRecordsLog,
				 // which prints "NULL" for them instead of failing on size().
				 for(Map.Entry<String, List<? extends Object>> entry : searchResultMap.entrySet()){
					 logStr.append(entry.getKey() + " ("+generateRecordsLog(entry.getValue())+") ");
				 }
				 logger.log(LogLevel.INFO, logStr.toString() + " records. ");
				
				 WebClientUtils.ajaxJSONResponseWriter(request, response, searchResultMap);
			  } catch (Exception e) {
				logger.log(LogLevel.ERROR, e, "Exception while displaying the search results for " + searchValues);
			  	e.printStackTrace();
			  	// Any failure in any of the five services is reported to the client as "No data
			  	// found", the same reply as an empty search.
			  	WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found ");
			  }
		}
		 logger.log(LogLevel.INFO, "Exiting getSearchResults()");
		// A null result tells Struts 2 not to render a view, because the JSON or error reply has
		// already been written to the response. It is also null when "id" is missing, and then
		// nothing is written at all.
		return null;
	}
    
    /**
	 * Method to execute a service call for getting more Installation  Search results
	 * 
	 * @return always null, the results are written to the response
	 */
    public String showMoreInstResults (){
		logger.log(LogLevel.INFO, "Entering showMoreInstResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
	    Map<?, ?> session = ((Map<?, ?>)ActionContext.getContext().get("session"));
	    session.get("filtereduserdomains");
		// Unlike the other showMore methods, this one reads the domains from the session directly
		// instead of through getUserDomains. It returns without writing anything when
		// "filtereduserdomains" is absent, and passes a single-space value on unchanged.
		if (request.getParameter("id") != null && request.getParameter("offset") != null && session.get("filtereduserdomains") != null) {
			String searchValues = request.getParameter("id");
			String domains = (String) session.get("filtereduserdomains");
			// Long.valueOf runs before the try block, so a non-numeric offset throws
			// NumberFormatException out of this action instead of being logged by the catch below.
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				 List<InstVTO> instSearchList =  ServiceProvider.getService(InstService.class).getInstSearchResults(searchValues, domains,offset, DEFAULT_SEARCH_LENGTH);
				  
			  // Only a null list counts as "no data". An empty list is still written out as a JSON
			  // array.
			  if(instSearchList == null) {
				 WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
				 logger.log(LogLevel.INFO, "No data found for Installation search with id "+searchValues + " and offset "+offset);
				return null;
		      }
			  logger.log(LogLevel.INFO, "Installation search with id "+searchValues + " and offset "+offset + " retrived " + generateRecordsLog(instSearchList) + " records.");
			  WebClientUtils.ajaxJSONResponseWriter(request, response, instSearchList);
			  
		  } catch (Exception e) {
			 // This catch only logs, so the client gets no response body. The same holds in the
			 // other showMore methods, while showSearchResults writes an error reply on failure.
			 logger.log(LogLevel.ERROR, e, "Exception while showing more Installation search results for (" + searchValues + "). ");
			 e.printStackTrace();
		  }
		}
		 logger.log(LogLevel.INFO, "Exiting getSearchResults()");
		return null;
	}
    
    /**
	 * Method to execute a service call for getting more Measurepoint  Search results
	 * @return always null, the results are written to the response
	 */
    public String showMoreMeasurepointResults (){
		logger.log(LogLevel.INFO, "Entering showMoreMeasurepointResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		 
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			String searchValues = request.getParameter("id");
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				 List<InstMepVTO> mepSearchList =  ServiceProvider.getService(MepService.class).getMeasurepointSearchResults(searchValues, getUserDomains(), offset, DEFAULT_SEARCH_LENGTH);
				 
				 // Only a null list is reported as "No data found". An empty list is sent as JSON.
				 if(mepSearchList == null) {
					 WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
					 logger.log(LogLevel.INFO, "No data found for Measurepoint search with id "+searchValues + " and offset "+offset);
					 return null;
		         }
				 logger.log(LogLevel.INFO, "Measurepoint search with id "+searchValues + " and offset "+offset + " retrived " + generateRecordsLog(mepSearchList) + " records.");
				 WebClientUtils.ajaxJSONResponseWriter(request, response, mepSearchList);
		   
			  } catch (Exception e) {
				 logger.log(LogLevel.ERROR, e, "Exception while showing more Measurepoint search results for (" + searchValues + "). ");
				 e.printStackTrace();
			 }
		  }
		logger.log(LogLevel.INFO, "Exiting showMoreMeasurepointResults()");
		return null;
	}
    
    /**
	 * Method to execute a service call for getting more Multipoint  Search results
	 * 
	 * 
	 * @return always null, the results are written to the response
	 */
    public String showMoreMultipointResults (){
		logger.log(LogLevel.INFO, "Entering showMoreMultipointResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			String searchValues = request.getParameter("id");
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				  
				 // The domains come from getUserDomains, so a missing or single-space session
				 // value reaches the service as null.
				 List<InstMupVTO> mupSearchList =  ServiceProvider.getService(MupService.class).getInstMultipointSearchResults(searchValues, getUserDomains(), offset, DEFAULT_SEARCH_LENGTH);
				 
				 if(mupSearchList == null) {
					 WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
					 logger.log(LogLevel.INFO, "No data found for Multipoint search with "+searchValues + " and offset "+offset);
					 return null;
		         }
				  logger.log(LogLevel.INFO, "Multipoint search with id "+searchValues + " and offset "+offset + " retrived " + generateRecordsLog(mupSearchList) + " records.");
				  WebClientUtils.ajaxJSONResponseWriter(request, response, mupSearchList);
		   
			} catch (Exception e) {
				 logger.log(LogLevel.ERROR, e, "Exception while showing more Multipoint search results for (" + searchValues + "). ");
				 e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exiting showMoreMultipointResults()");
		return null;
	}
    
    /**
	 * Method to execute a service call for getting more Device  Search results
	 * 
	 * 
	 * @return always null, the results are written to the response
	 */
    public String showMoreDeviceResults (){
		logger.log(LogLevel.INFO, "Entering showMoreDeviceResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			String searchValues = request.getParameter("id");
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				  
				 List<DeviceVTO> deviceSearchList =  ServiceProvider.getService(DeviceService.class).getDeviceSearchResults(searchValues, getUserDomains(), offset, DEFAULT_SEARCH_LENGTH);
				 
				 if(deviceSearchList == null) {
					 WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
					 logger.log(LogLevel.INFO, "No data found for Device search with "+searchValues + " and offset "+offset);
					 return null;
		         }
				  logger.log(LogLevel.INFO, "Device search with "+searchValues + " and offset "+offset + " retrived " + generateRecordsLog(deviceSearchList) + " records.");
				  WebClientUtils.ajaxJSONResponseWriter(request, response, deviceSearchList);
		   
			} catch (Exception e) {
				 logger.log(LogLevel.ERROR, e, "Exception while showing more Device search results for (" + searchValues + "). ");
				 e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exiting showMoreDeviceResults()");
		return null;
	}
    
    /**
	 * Method to execute a service call for getting more Case  Search results
	 * 
	 * 
	 * @return always null, the results are written to the response
	 */
    public String showMoreCaseResults (){
		logger.log(LogLevel.INFO, "Entering showMoreCaseResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			String searchValues = request.getParameter("id");
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				  
				 List<CaseVTO> caseSearchList =  ServiceProvider.getService(CaseService.class).getCaseSearchResults(searchValues, getUserDomains(), offset, DEFAULT_SEARCH_LENGTH);
				 
				 if(caseSearchList == null) {
					 WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
					 logger.log(LogLevel.INFO, "No data found for Case search with "+searchValues + " and offset "+offset);
					 return null;
		         }
				  logger.log(LogLevel.INFO, "Case search with "+searchValues + " and offset "+offset + " retrived " + generateRecordsLog(caseSearchList) + " records.");
				  WebClientUtils.ajaxJSONResponseWriter(request, response, caseSearchList);
		   
			} catch (Exception e) {
				 logger.log(LogLevel.ERROR, e, "Exception while showing more Case search results for (" + searchValues + "). ");
				 e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exiting showMoreCaseResults()");
		return null;
	}
    
    /**
     * Return the comma separated filtered domains from session variable.
     * @return - String
     */
    private String getUserDomains(){
    	final Map<?, ?> session = ((Map<?, ?>)ActionContext.getContext().get("session"));
        String userDomains = (String)session.get("filtereduserdomains");
    	// Both a missing value and a single space count as "no domain filter" and become null for
    	// the service calls. Any other value, including an empty string, is passed on as stored.
    	if(userDomains == null || " ".equals(userDomains)){
    		return null;
    	}
    	return (String) session.get("filtereduserdomains");
    }
    
    /**
     * This is a generic method to generate the list records size for logging and the list 
     * size will be considered if only list object is not equals to null otherwise NULL string will append
     * 
     * @param list - the list to count
     * @return String - for logging total records in the list
     */
    private String generateRecordsLog(List<? extends Object> list){
    	// "NULL" keeps a missing list apart from an empty one, which logs as "0".
    	return list == null ? "NULL" : list.size()+"";
    }
    
}
