/*
 * Handles the web client's multipoint page: execute() only passes the requested id to the view,
 * and each other method answers one AJAX call with data from MupService. Each data method reads
 * "id" from the current request, plus "offset" for the show-more variants. It asks ServiceProvider
 * for the service, then writes either a JSON body or an error message straight to the servlet
 * response. Every method returns null, so Struts2 runs no result and the written body is the whole
 * reply. Lists are paged with a fixed length of DEFAULT_LENGTH rows, and first-page methods always
 * start at offset 0.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.MupService;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupOverviewVTO;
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

/**
 * Handles Multipoint actions.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class MultipointAction extends ActionSupport {

	private static final long serialVersionUID = -5024738004849723030L;

	/**
	 * One logger per action instance, filed under the WEBSERVICE error group; only
	 * getMultipointOverview logs caught exceptions through it.
	 */
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

	/**
	 * Shared between methods only as a scratch slot: every method reassigns it from
	 * ServletActionContext before reading it, so no value carries over between calls.
	 */
	private HttpServletRequest request = null;

	private HttpServletResponse response = null;

	// number of retrieved records
	private Long DEFAULT_LENGTH = 11L;

	/**
	 * Entry point for Multipoint page
	 * 
	 * @return result string
	 */
	@Override
	public String execute() {
		// Only the request is used here; the response is fetched to keep the same setup as the
		// AJAX methods.
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		// A missing or blank id leaves the attribute unset and the page still renders. The trim
		// applies only to this check: Long.valueOf(" 42 ") throws NumberFormatException, which is
		// not caught here.
		if (request.getParameter("id") != null && !request.getParameter("id").trim().equals("")) {
			// Stored as a Long so the view receives a number rather than the raw parameter text.
			request.setAttribute("multipointId", Long.valueOf(request.getParameter("id")));
		}

		// Always SUCCESS, with or without an id, unlike the AJAX methods that return null.
		return SUCCESS;
	}

	/**
	 * Retrieves MUP.
	 * 
	 * @return result string
	 */
	public String getMultipointOverview() throws Exception {
		logger.log(LogLevel.INFO, "Entering getOverviewMultipoint()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		// With no id nothing is written, and the caller gets an empty body after the exit log.
		if (request.getParameter("id") != null) {
			// Parsed outside the try, so a non-numeric id escapes the catch and propagates out
			// through the declared throws Exception.
			Long id = Long.valueOf(request.getParameter("id"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				MupOverviewVTO mupOverviewVTO = null;

				// A null result is the only "not found" signal; any non-null overview is
				// serialized as JSON.
				mupOverviewVTO = mupService.getMupOverview(id);
				if (mupOverviewVTO == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data for selected multipoint");
					logger.log(LogLevel.INFO, "No data for multipoint id " + id);
					// This early return skips the exit log line; the end result (null, body
					// already written) is the same as the normal path.
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupOverviewVTO);
				}

			} catch (Exception e) {
				// Unlike the list methods, this handler logs the failure and still sends the
				// client an error message, so the AJAX caller never gets an empty reply.
				logger.log(LogLevel.ERROR, e, "Exception while showing the Multipoint Overview for id " + id);
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No data for selected multipoint");
			}
		}
		logger.log(LogLevel.INFO, "Exit getOverviewMultipoint()");
		return null;
	}

	/**
	 * Retrieves related Cases.
	 * 
	 * @return result string
	 */
	public String getMultipointCases() {
		logger.log(LogLevel.INFO, "Entering getMultipointCases()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		// As in the other list methods, a missing id means no response body is written at all.
		if (request.getParameter("id") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupCaseVTO> mupCaseVTOs = null;

				// First page of cases: offset 0 and DEFAULT_LENGTH rows, the same window the
				// deviation, device and event methods use.
				mupCaseVTOs = mupService.getMupCases(id, 0l, DEFAULT_LENGTH);
				// Only null is an error; an empty list is a valid answer and is written as an
				// empty JSON array.
				if (mupCaseVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No case for selected multipoint");
					logger.log(LogLevel.INFO, "No case for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupCaseVTOs);
				}

			} catch (Exception e) {

				// The failure goes to standard error only; nothing is written to the response, and
				// the method falls through to the exit log.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit getMultipointCases()");
		return null;
	}

	/**
	 * Retrieves more results for related Cases.
	 * 
	 * @return result string
	 */
	public String showMoreCaseResults() {
		logger.log(LogLevel.INFO, "Entering showMoreCaseResults()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		// Both parameters are required; if either is absent the method writes nothing and just
		// logs its exit.
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			// Parsed before the try, so a bad offset or id throws NumberFormatException out of the
			// method instead of reaching the catch below.
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupCaseVTO> mupMoreCaseVTOs = null;
				// The client-supplied offset is passed through unchanged with the fixed length;
				// the action does no range check, so a negative or large offset reaches the
				// service as given.
				mupMoreCaseVTOs = mupService.getMupCases(id, offset, DEFAULT_LENGTH);
				// The error text says "No more" because this path serves follow-up pages; an empty
				// list is still sent as JSON.
				if (mupMoreCaseVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No more case for selected multipoint");
					logger.log(LogLevel.INFO, "No more case for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupMoreCaseVTOs);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit showMoreCaseResults()");
		return null;
	}

	/**
	 * Retrieves related Deviations.
	 * 
	 * @return result string
	 */
	public String getMultipointDeviations() {
		logger.log(LogLevel.INFO, "Entering getMultipointDeviations()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupDeviationVTO> mupDeviationVTOs = null;
				// Same first-page window as the case and device methods: offset 0, DEFAULT_LENGTH
				// rows.
				mupDeviationVTOs = mupService.getMupDeviations(id, 0L, DEFAULT_LENGTH);
				if (mupDeviationVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No deviation for selected multipoint");
					logger.log(LogLevel.INFO, "No deviation for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupDeviationVTOs);
				}

			} catch (Exception e) {

				// Exceptions from the service are printed rather than logged, and the client
				// receives no body.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit getMultipointDeviations()");
		return null;
	}

	/**
	 * Retrieves more results for related Deviations.
	 * 
	 * @return result string
	 */
	public String showMoreDeviationResults() {
		logger.log(LogLevel.INFO, "Entering showMoreDeviationResults()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		// Needs both id and offset, like the other show-more methods; otherwise the response stays
		// empty.
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupDeviationVTO> mupMoreDeviationVTOs = null;
				// Continues the deviation list at the caller's offset with the same page length as
				// the first call, so pages line up only if the client advances offset by
				// DEFAULT_LENGTH.
				mupMoreDeviationVTOs = mupService.getMupDeviations(id, offset, DEFAULT_LENGTH);
				if (mupMoreDeviationVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response,
							"No more deviation for selected multipoint");
					logger.log(LogLevel.INFO, "No more deviation for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupMoreDeviationVTOs);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit showMoreDeviationResults()");
		return null;
	}

	/**
	 * Retrieves related Devices.
	 * 
	 * @return result string
	 */
	public String getMultipointDevices() {
		logger.log(LogLevel.INFO, "Entering getMultipointDevices()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupDeviceVTO> mupDeviceVTOs = null;

				// First page of devices uses the same fixed length as every other list here.
				mupDeviceVTOs = mupService.getMupDevices(id, 0L, DEFAULT_LENGTH);
				if (mupDeviceVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No device for selected multipoint");
					logger.log(LogLevel.INFO, "No device for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupDeviceVTOs);

				}
			} catch (Exception e) {

				// No error response is written on failure; the caller sees an empty body.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit getMultipointDevices()");
		return null;
	}

	/**
	 * Retrieves more results for related Devices.
	 * 
	 * @return result string
	 */
	public String showMoreDeviceResults() {
		logger.log(LogLevel.INFO, "Entering showMoreDeviceResults()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupDeviceVTO> mupMoreDeviceVTOs = null;
				// Same paging contract as the other show-more methods: offset comes from the
				// client, length stays DEFAULT_LENGTH.
				mupMoreDeviceVTOs = mupService.getMupDevices(id, offset, DEFAULT_LENGTH);
				if (mupMoreDeviceVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No more device for selected multipoint");
					logger.log(LogLevel.INFO, "No more device for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupMoreDeviceVTOs);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit showMoreDeviceResults()");
		return null;
	}

	/**
	 * Retrieves related Events.
	 * 
	 * @return result string
	 */
	public String getMultipointEvents() {
		logger.log(LogLevel.INFO, "Entering getMultipointEvents()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupEventVTO> mupEventVTOs = null;
				// Events are fetched from offset 0 with the shared page length.
				mupEventVTOs = mupService.getMupEvents(id, 0L, DEFAULT_LENGTH);
				if (mupEventVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No event for selected multipoint");
					logger.log(LogLevel.INFO, "No event for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupEventVTOs);
				}

			} catch (Exception e) {

				// Printed only; unlike the overview method, nothing reaches the client.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit getMultipointEvents()");
		return null;
	}

	/**
	 * Retrieves more results for related Events.
	 * 
	 * @return result string
	 */
	public String showMoreEventResults() {
		logger.log(LogLevel.INFO, "Entering showMoreEventResults()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null && request.getParameter("offset") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			Long offset = Long.valueOf(request.getParameter("offset"));
			try {
				MupService mupService = ServiceProvider.getService(MupService.class);
				List<MupEventVTO> mupMoreEventVTOs = null;
				// Next slice of events at the caller's offset; a null result produces the "No more
				// event" message.
				mupMoreEventVTOs = mupService.getMupEvents(id, offset, DEFAULT_LENGTH);
				if (mupMoreEventVTOs == null) {
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No more event for selected multipoint");
					logger.log(LogLevel.INFO, "No more event for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupMoreEventVTOs);
				}

			} catch (Exception e) {

				// Failure is printed only and the method still returns null.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit showMoreEventResults()");
		return null;
	}

	/**
	 * Retrieves Coordinates for location of Multipoint.
	 * 
	 * @return result string
	 */
	public String getMultipointLocation() {
		logger.log(LogLevel.INFO, "Entering getMultipointLocation()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		if (request.getParameter("id") != null) {
			Long id = Long.valueOf(request.getParameter("id"));
			try {

				MupService mupService = ServiceProvider.getService(MupService.class);
				MupLocationVTO mupLocationVTO = null;
				// A single location object is fetched, with no offset or length, because there is
				// nothing to page.
				mupLocationVTO = mupService.getMupLocation(id);
				if (mupLocationVTO == null) {
					// The message is shorter than the overview's, but the client receives it
					// through the same error writer.
					WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
					logger.log(LogLevel.INFO, "No data for multipoint id " + id);
					return null;
				} else {
					WebClientUtils.ajaxJSONResponseWriter(request, response, mupLocationVTO);
				}

			} catch (Exception e) {

				// Location failures are printed but not logged, and no error is written to the
				// response.
				e.printStackTrace();
			}
		}
		logger.log(LogLevel.INFO, "Exit getMultipointLocation()");
		// Returns null so that Struts2 runs no result; the reply, if any, was already written
		// above.
		return null;
	}

}
