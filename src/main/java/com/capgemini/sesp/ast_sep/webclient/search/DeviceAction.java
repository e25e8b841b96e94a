/*
 * Struts 2 action that answers the device detail screens with AJAX JSON instead of rendered pages.
 * Every handler except execute follows the same path: it fetches the current servlet request and
 * response into fields, parses the "id" parameter (and "offset" for the show-more variants) as a
 * Long, looks up DeviceService through ServiceProvider, and writes the result with
 * WebClientUtils.ajaxJSONResponseWriter or writes "No data found" with ajaxErrorResponseWriter.
 * Those handlers return null, so Struts runs no result and the written response is all the client
 * gets. History lists are paged: the first load asks the service from offset 0, and each show-more
 * call passes the client's offset, both with the fixed DEFAULT_SEARCH_LENGTH.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.DeviceService;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceHardwareConfigVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceInstallationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOwnerVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DevicePalletVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStatusVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStockSiteVTO;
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
 * Ties this action to the LOGIN_WEB_CLIENT authentication function; the annotation applies to
 * every handler method declared below.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class DeviceAction extends ActionSupport{

  /**
   * ActionSupport is Serializable, so this fixes the serial form of the action class.
   */
  private static final long serialVersionUID = 4610195288947846608L;

  /**
   * Page length sent to every paged history call, both on first load (offset 0) and on show-more;
   * for example first load asks from offset 0 with length 11, and a show-more request with
   * offset=11 asks from offset 11 with the same length 11.
   */
  private static final long DEFAULT_SEARCH_LENGTH = 11L;

  /**
   * Created per instance with this.getClass(), so a subclass logs under its own class name; all
   * messages go to the WEBSERVICE error group.
   */
  private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

  /**
   * Set from ServletActionContext at the start of every handler before use; it starts as null, so
   * any new handler must assign it before reading it.
   */
  private HttpServletRequest request = null;

  /**
   * Same lifecycle as request: reassigned on entry to each handler and passed to the
   * WebClientUtils writers, which need both request and response.
   */
  private HttpServletResponse response = null;

  /**
   * Page entry point: it performs no service lookup, only hands the raw id parameter to the view
   * selected by SUCCESS.
   */
  public String execute() {
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    // The attribute is copied as a String exactly as sent; if the id parameter is absent the
    // attribute is set to null rather than skipped.
    request.setAttribute("id", request.getParameter("id"));
    return SUCCESS;
  }

  /**
   * Writes the single overview object for the device as JSON; unlike the list handlers it logs no
   * record count.
   */
  public String getDeviceOverview() throws Exception {
    logger.log(LogLevel.INFO, "Entering getDeviceOverview()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    // With no id parameter nothing is written to the response at all; the method only logs the
    // exit and returns null.
    if (request.getParameter("id") != null) {
      // Parsing happens before the try block, so a non-numeric id throws NumberFormatException out
      // of the method instead of reaching the catch below, and getDeviceOverview declares throws
      // Exception.
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        DeviceOverviewVTO deviceOverviewVTO = deviceService.getDeviceOverviewDetails(deviceId);
        // Only a null result counts as missing; any non-null object is serialized as is.
        if (null == deviceOverviewVTO) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Overview with id " + deviceId);
          // Returns early so the exit log line is skipped on the no-data path; the error body has
          // already been written.
          return null;
        }
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceOverviewVTO);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing more Device Overview results for id " + deviceId
            + ". ");
        e.printStackTrace();
        // This handler and getDeviceHardware are the only ones whose catch also writes an error
        // body, so the client gets "No data found" for service failures too.
        WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceOverview()");
    return null;
  }

  /**
   * Same flow as getDeviceOverview for the device location object, but this method declares no
   * checked exception.
   */
  public String getDeviceLocation() {
    logger.log(LogLevel.INFO, "Entering getDeviceLocation()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      // A non-numeric id throws NumberFormatException from here, outside the try block, so the
      // catch below does not see it.
      Long deviceId = Long.valueOf(request.getParameter("id"));

      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        DeviceLocationVTO deviceLocationVTO = deviceService.getDeviceLocation(deviceId);
        if (null == deviceLocationVTO) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Location with id " + deviceId);
          return null;
        }
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceLocationVTO);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device Location for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceLocation()");
    return null;
  }

  /**
   * Returns the full hardware configuration list in one response; unlike the history lists it
   * takes no offset or page length.
   */
  public String getDeviceHardware() throws Exception {
    logger.log(LogLevel.INFO, "Entering getDeviceHardware()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        List<DeviceHardwareConfigVTO> deviceHardwareList = deviceService.getDeviceHardwareConfigDetails(deviceId);
        // An empty list passes this check and is written as a JSON list; only null produces the
        // error body.
        if (null == deviceHardwareList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Hardware search with id " + deviceId);
          return null;
        }
        // generateRecordsLog turns the list size into text, e.g. a list of 4 entries logs
        // "retrived 4 records.".
        logger.log(LogLevel.INFO, "Device Hardware search with id " + deviceId + " retrived "
            + generateRecordsLog(deviceHardwareList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceHardwareList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device Hardware results for id " + deviceId
            + ". ");
        e.printStackTrace();
        // Service failures are reported to the client with the same "No data found" message as a
        // null result, so the client cannot tell the two apart.
        WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceHardware()");
    return null;
  }

  /**
   * First page of installation history, always requested from offset 0 with DEFAULT_SEARCH_LENGTH;
   * later pages come through showMoreDeviceInstallationHistory.
   */
  public String getDeviceInstallationHistory() {
    logger.log(LogLevel.INFO, "Entering getDeviceInstallationHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // The offset is fixed at 0L here; the client's offset is honoured only by the show-more
        // handler.
        List<DeviceInstallationVTO> deviceInstList = deviceService.getDeviceInstallationDetails(deviceId, 0L,
            DEFAULT_SEARCH_LENGTH);
        if (null == deviceInstList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Installation History search with id "
              + deviceId);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Installation search with id " + deviceId + " retrived "
            + generateRecordsLog(deviceInstList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceInstList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing Device Installation History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceInstallationHistory()");
    return null;
  }

  /**
   * Next page of installation history; both id and offset must be present, otherwise nothing is
   * written and the method returns null.
   */
  public String showMoreDeviceInstallationHistory() {
    logger.log(LogLevel.INFO, "Entering showMoreDeviceInstallationHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    // Both parameters are checked before either is parsed, so a request missing either one writes
    // no response.
    if ((request.getParameter("id") != null) && (request.getParameter("offset") != null)) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      // The offset is passed through unchecked; a negative or non-numeric value is not rejected
      // here, and non-numeric text throws NumberFormatException before the try block.
      Long offset = Long.valueOf(request.getParameter("offset"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // Same service call as the first page with the client's offset in place of 0L, and the
        // same page length of 11.
        List<DeviceInstallationVTO> deviceInstList = deviceService.getDeviceInstallationDetails(deviceId,
            offset, DEFAULT_SEARCH_LENGTH);
        if (null == deviceInstList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Installation History search with id "
              + deviceId + " and offset " + offset);
          return null;
        }
        // The log line includes the offset so individual pages of the same device can be traced.
        logger.log(LogLevel.INFO, "Device Installation History search with id " + deviceId + " and offset "
            + offset + " retrived " + generateRecordsLog(deviceInstList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceInstList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing more Device Installation History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exiting showMoreDeviceInstallationHistory()");
    return null;
  }

  /**
   * First page of status history, built exactly like getDeviceInstallationHistory but calling
   * getDeviceStatusDetails from offset 0.
   */
  public String getDeviceStatusHistory() {
    logger.log(LogLevel.INFO, "Entering getDeviceStatusHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        List<DeviceStatusVTO> deviceStatusList = deviceService.getDeviceStatusDetails(deviceId, 0L,
            DEFAULT_SEARCH_LENGTH);
        // A null list writes the error body and returns; an empty list is written as JSON and
        // logged as 0 records.
        if (null == deviceStatusList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Status History search with id " + deviceId);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Status search with id " + deviceId + " retrived "
            + generateRecordsLog(deviceStatusList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceStatusList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device Status History results for id "
            + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceStatusHistory()");
    return null;
  }

  /**
   * Next page of status history; requires both id and offset, otherwise the method writes nothing
   * and returns null.
   */
  public String showMoreDeviceStatusHistory() {
    logger.log(LogLevel.INFO, "Entering showMoreDeviceStatusHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if ((request.getParameter("id") != null) && (request.getParameter("offset") != null)) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      // NumberFormatException from either parse escapes the method because it happens outside the
      // try block.
      Long offset = Long.valueOf(request.getParameter("offset"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // The client-supplied offset replaces the 0L used on the first page, with the same page
        // length.
        List<DeviceStatusVTO> deviceStatusList = deviceService.getDeviceStatusDetails(deviceId, offset,
            DEFAULT_SEARCH_LENGTH);
        if (null == deviceStatusList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Status History search with id " + deviceId
              + " and offset " + offset);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Status History search with id " + deviceId + " and offset " + offset
            + " retrived " + generateRecordsLog(deviceStatusList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceStatusList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing more Device Status History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exiting showMoreDeviceStatusHistory()");
    return null;
  }

  /**
   * First page of stock site history from offset 0 with DEFAULT_SEARCH_LENGTH, via
   * getDeviceStockSiteDetails.
   */
  public String getDeviceStockSiteHistory() {
    logger.log(LogLevel.INFO, "Entering getDeviceStockSiteHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        List<DeviceStockSiteVTO> deviceStockList = deviceService.getDeviceStockSiteDetails(deviceId, 0L,
            DEFAULT_SEARCH_LENGTH);
        // Only null triggers the "No data found" body; an empty list is still written as JSON.
        if (null == deviceStockList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device StockSite History search with id " + deviceId);
          return null;
        }
        logger.log(LogLevel.INFO, "Device StockSite History search with id " + deviceId + " retrived "
            + generateRecordsLog(deviceStockList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceStockList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device StockSite History results for id "
            + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceStockSiteHistory()");
    return null;
  }

  /**
   * Next page of stock site history, following the same id-and-offset rules as the other show-more
   * handlers.
   */
  public String showMoreDeviceStockSiteHistory() {
    logger.log(LogLevel.INFO, "Entering showMoreDeviceStockSiteHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if ((request.getParameter("id") != null) && (request.getParameter("offset") != null)) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      Long offset = Long.valueOf(request.getParameter("offset"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // Called with the client's offset and the fixed length, e.g. offset=22 asks for the page
        // starting at 22 with length 11.
        List<DeviceStockSiteVTO> deviceStockList = deviceService.getDeviceStockSiteDetails(deviceId, offset,
            DEFAULT_SEARCH_LENGTH);
        if (null == deviceStockList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device StockSite History search with id " + deviceId
              + " and offset " + offset);
          return null;
        }
        logger.log(LogLevel.INFO, "Device StockSite History search with id " + deviceId + " and offset "
            + offset + " retrived " + generateRecordsLog(deviceStockList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceStockList);

      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing more Device StockSite History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exiting showMoreDeviceStockSiteHistory()");
    return null;
  }

  /**
   * First page of pallet history from offset 0 with DEFAULT_SEARCH_LENGTH, via
   * getDevicePalletDetails.
   */
  public String getDevicePalletHistory() {
    logger.log(LogLevel.INFO, "Entering getDevicePalletHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        List<DevicePalletVTO> devicePalletList = deviceService.getDevicePalletDetails(deviceId, 0L,
            DEFAULT_SEARCH_LENGTH);
        // A null result writes the error body and returns early, skipping the exit log.
        if (null == devicePalletList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Pallet History search with id " + deviceId);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Pallet History search with id " + deviceId + " retrived "
            + generateRecordsLog(devicePalletList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, devicePalletList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device Pallet History results for id "
            + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDevicePalletHistory()");
    return null;
  }

  /**
   * Next page of pallet history; both id and offset are required, otherwise the method writes
   * nothing and returns null.
   */
  public String showMoreDevicePalletHistory() {
    logger.log(LogLevel.INFO, "Entering showMoreDevicePalletHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if ((request.getParameter("id") != null) && (request.getParameter("offset") != null)) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      Long offset = Long.valueOf(request.getParameter("offset"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // Same call as the first page with the client's offset instead of 0L.
        List<DevicePalletVTO> devicePalletList = deviceService.getDevicePalletDetails(deviceId, offset,
            DEFAULT_SEARCH_LENGTH);
        if (null == devicePalletList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Pallet History search with id " + deviceId
              + " and offset " + offset);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Pallet History search with id " + deviceId + " and offset " + offset
            + " retrived " + generateRecordsLog(devicePalletList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, devicePalletList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing more Device Pallet History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exiting showMoreDevicePalletHistory()");
    return null;
  }

  /**
   * First page of owner history from offset 0 with DEFAULT_SEARCH_LENGTH, via
   * getDeviceOwnerDetails.
   */
  public String getDeviceOwnerHistory() {
    logger.log(LogLevel.INFO, "Entering getDeviceOwnerHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if (request.getParameter("id") != null) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        List<DeviceOwnerVTO> deviceOwnerList = deviceService.getDeviceOwnerDetails(deviceId, 0L,
            DEFAULT_SEARCH_LENGTH);
        // Only null is treated as no data; an empty list passes through to the JSON writer.
        if (null == deviceOwnerList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Owner History search with id " + deviceId);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Owner search with id " + deviceId + " retrived "
            + generateRecordsLog(deviceOwnerList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceOwnerList);

      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e, "Exception while showing Device Owner History results for id "
            + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exit getDeviceOwnerHistory()");
    return null;
  }

  /**
   * Next page of owner history; follows the same id-and-offset checks and parsing as the other
   * show-more handlers.
   */
  public String showMoreDeviceOwnerHistory() {
    logger.log(LogLevel.INFO, "Entering showMoreDeviceOwnerHistory()");
    request = ServletActionContext.getRequest();
    response = ServletActionContext.getResponse();
    if ((request.getParameter("id") != null) && (request.getParameter("offset") != null)) {
      Long deviceId = Long.valueOf(request.getParameter("id"));
      Long offset = Long.valueOf(request.getParameter("offset"));
      try {
        DeviceService deviceService = ServiceProvider.getService(DeviceService.class);
        // The client's offset replaces the 0L used on the first page, with the fixed page length
        // of 11.
        List<DeviceOwnerVTO> deviceOwnerList = deviceService.getDeviceOwnerDetails(deviceId, offset,
            DEFAULT_SEARCH_LENGTH);
        if (null == deviceOwnerList) {
          WebClientUtils.ajaxErrorResponseWriter(request, response, "No data found");
          logger.log(LogLevel.INFO, "No data found for Device Owner History search with id " + deviceId
              + " and offset " + offset);
          return null;
        }
        logger.log(LogLevel.INFO, "Device Owner History search with id " + deviceId + " and offset " + offset
            + " retrived " + generateRecordsLog(deviceOwnerList) + " records.");
        WebClientUtils.ajaxJSONResponseWriter(request, response, deviceOwnerList);
      }
      catch (Exception e) {
        logger.log(LogLevel.ERROR, e,
            "Exception while showing more Device Owner History results for id " + deviceId + ". ");
        e.printStackTrace();
      }
    }
    logger.log(LogLevel.INFO, "Exiting showMoreDeviceOwnerHistory()");
    return null;
  }

  /*
   * Utility methods
   */
  private String generateRecordsLog(List<? extends Object> aList) {
    // Gives the list size as text for log messages, or "NULL" when the list itself is null, e.g. a
    // 3-element list yields "3" and null yields "NULL".
    return (aList == null ? "NULL" : aList.size() + "");
  }

}
