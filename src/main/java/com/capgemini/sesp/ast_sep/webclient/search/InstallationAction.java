/*
 * Serves installation data to AJAX callers as a Struts action. Each data handler reads the "id"
 * request parameter and looks up InstService through ServiceProvider. It makes one service call
 * and writes either the result as JSON or a "No data" error through WebClientUtils, then returns
 * null. Returning null tells Struts there is no result view to render, since the response is
 * already written. The case and multi-measure-point lists come in pages with a fixed third
 * argument of 10: the first page starts at offset 0 and the "showMore" handlers take the offset
 * from the request. execute alone passes the id on to a SUCCESS view.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.InstService;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstCasesVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMultiMeasurePointVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class InstallationAction extends ActionSupport {

	private static final long serialVersionUID = 2350145431661548966L;
	/**
	 * Bound to the WEBSERVICE error group and to the runtime class, so a subclass would log under
	 * its own name.
	 */
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

	/**
	 * Both fields are overwritten from ServletActionContext at the start of every handler, so they
	 * only ever hold the current call's request and response.
	 */
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;

	/**
	 * Copies the "id" parameter into a request attribute for the SUCCESS view; under the servlet
	 * API a missing id sets null, which removes any existing attribute.
	 */
	@Override
	public String execute() {
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		request.setAttribute("id", request.getParameter("id"));
		return SUCCESS;
	}


	public String getInstallationOverview() throws Exception {
		logger.log(LogLevel.INFO, "Entering getInstallationOverview()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		// Without an id nothing is written to the response; only the exit line is logged.
		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));


			try {
				// getInstance is called first and its result is dropped; the service is then
				// fetched through the static getService, and every handler repeats this pair.
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				InstOverviewVTO instOverviewVTO = null;

				instOverviewVTO = instService.getInstallationOverview(id);

				// A null result writes the error and returns early, so the exit log line is
				// skipped on this path.
				if(instOverviewVTO == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}



				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instOverviewVTO);

			} catch (Exception e) {
				// Here, unlike the other handlers, a failure is logged and the client still
				// receives the "No data" error response.
				logger.log(LogLevel.ERROR, e, "Exception while showing the Installation Overview for id " + id);
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
			}

		}
		logger.log(LogLevel.INFO, "Exit getInstallationOverview()");

		return null;
	}

	/**
	 * Same flow as the overview handler, but a service failure only prints the stack trace and
	 * writes nothing to the response.
	 */
	public String getInstallationLocation() {
		logger.log(LogLevel.INFO, "Entering getInstallationLocation()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));


			try {
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				InstLocationVTO instLocationVTO = null;

				instLocationVTO = instService.getInstallationLocation(id);

				if(instLocationVTO == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}



				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instLocationVTO);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		logger.log(LogLevel.INFO, "Exit getInstallationLocation()");

		return null;
	}

	/**
	 * Fetches the first page of cases: offset 0 with the fixed 10 as the last argument, so id=5
	 * calls getInstallationCases(5, 0, 10).
	 */
	public String getInstallationCases() {
		logger.log(LogLevel.INFO, "Entering getInstallationCases()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));


			try {
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				List<InstCasesVTO> instCasesList = null;

				instCasesList = instService.getInstallationCases(id, 0L, 10L);

				// Only null counts as missing; an empty list passes this check, logs size 0 and
				// goes to the JSON writer.
				if(instCasesList == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data for search");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}

				logger.log(LogLevel.INFO, "the size of the installation cases search :" + instCasesList.size());
				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instCasesList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		logger.log(LogLevel.INFO, "Exit getInstallationCases()");

		return null;
	}


	/**
	 * Continues the case list from a client-supplied offset, for example id=5&offset=10 calls
	 * getInstallationCases(5, 10, 10).
	 */
	public String showMoreInstallationCases() {
		logger.log(LogLevel.INFO, "Entering showMoreInstallationCases()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));
			// The offset is read only once an id is present, and it is parsed before the try
			// block, like the id.
			Long offset = Long.valueOf(request.getParameter("offset"));


			try {
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				List<InstCasesVTO> instCasesList = null;


				// Only the offset varies between calls; the last argument stays 10 as in
				// getInstallationCases.
				instCasesList = instService.getInstallationCases(id, offset, 10L);

				if(instCasesList == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data for search");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}

				logger.log(LogLevel.INFO, "the size of the installation search :" + instCasesList.size());
				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instCasesList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		logger.log(LogLevel.INFO, "Exit showMoreInstallationCases()");

		return null;
	}


	/**
	 * First page of multi-measure points, with offset 0 and the fixed 10, mirroring
	 * getInstallationCases.
	 */
	public String getInstallationMultiMeasurePoints() {
		logger.log(LogLevel.INFO, "Entering getInstallationMultiMeasurePoints()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));


			try {
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				List<InstMultiMeasurePointVTO> instMultiMeasureList = null;

				instMultiMeasureList = instService.getInstallationMultiMeasurePoints(id, 0L, 10L);

				// This null case writes "No data", while the showMore variant writes "No data for
				// search".
				if(instMultiMeasureList == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}

				logger.log(LogLevel.INFO, "the size of the installation search :" + instMultiMeasureList.size());
				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instMultiMeasureList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		logger.log(LogLevel.INFO, "Exit getInstallationMultiMeasurePoints()");

		return null;
	}


	/**
	 * Paged continuation of the multi-measure points, with the offset taken from the "offset"
	 * request parameter.
	 */
	public String showMoreInstallationMultiMeasurePoints() {
		logger.log(LogLevel.INFO, "Entering showMoreInstallationMultiMeasurePoints()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		if(request.getParameter("id") != null){

			Long id = Long.valueOf(request.getParameter("id"));
			// Parsed right after the id and outside the try, just as in showMoreInstallationCases.
			Long offset = Long.valueOf(request.getParameter("offset"));


			try {
				ServiceProvider.getInstance();
				InstService instService = ServiceProvider.getService(InstService.class);

				List<InstMultiMeasurePointVTO> instMultiMeasureList = null;


				// For example id=7&offset=20 calls getInstallationMultiMeasurePoints(7, 20, 10).
				instMultiMeasureList = instService.getInstallationMultiMeasurePoints(id, offset, 10L);

				if(instMultiMeasureList == null){ // Empty search data
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data for search");
					logger.log(LogLevel.INFO, "No data for search id "+id);
					return null;
				}

				logger.log(LogLevel.INFO, "the size of the installation search :" + instMultiMeasureList.size());
				/* Write the search result as JSON */
				WebClientUtils.ajaxJSONResponseWriter(request, response, instMultiMeasureList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		logger.log(LogLevel.INFO, "Exit showMoreInstallationMultiMeasurePoints()");

		// Every path that reaches here returns null, whether the JSON was written, nothing was
		// written or an exception was caught.
		return null;
	}

}
