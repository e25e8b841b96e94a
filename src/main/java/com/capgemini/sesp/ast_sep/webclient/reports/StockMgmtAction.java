/*
 * Struts action that answers the AJAX calls of a stock report page with lists of domains, device
 * types, device models and warehouses, plus chart XML, map points and single-stock details.
 * execute only copies the map server URL into the session and returns SUCCESS. Each other handler
 * follows the same path: it stores the current request and response in fields, gets StockService
 * from ServiceProvider, and reads its filters from request parameters. It then writes JSON, text
 * or an error message straight to the response and returns null, so Struts renders no result view.
 * The axis label map is built on the first chart request and kept in the action instance.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.StockService;
import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockPointTO;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;
import com.skvader.rsp.ast_sep.common.to.ast.table.StockTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitModelTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitTTO;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.DomainTO;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class StockMgmtAction extends ActionSupport {

    private static final long serialVersionUID = 1L;

    /**
     * One logger per action instance, filed under the WEBSERVICE error group and named after the
     * runtime class.
     */
    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    /**
     * Reassigned at the start of every handler from ServletActionContext, so each call writes to
     * the response of the request it is serving.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;

    /**
     * Maps the axis keys sent by the page ("model", "unittype", "unit_status", "warehouse") to
     * localized chart labels; null until getStockChart first fills it.
     */
    private HashMap<String, String> axisValues = null;

    /**
     * Copies the map server URL from the application scope into the session.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String execute() {
        // Both scope maps come untyped from the ActionContext, hence the unchecked casts under the
        // method's suppression.
        final Map<String, String> application = (Map<String, String>) ActionContext.getContext().get("application");
        final Map<String, String> session = (Map<String, String>) ActionContext.getContext().get("session");

        // A missing application attribute is copied as null, since Map.get gives null for an
        // absent key.
        session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL"));
        return SUCCESS;
    }

    /**
     * Gets list of domains available.
     *
     *
     */
    public String getDomains() throws Exception {
        // Writes the domain list as JSON. A null list and any exception from the service lookup or
        // call both produce the same "No Domains" error response.
        logger.log(LogLevel.INFO, "Entering getDomains()");

        List<DomainTO> domainList = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);
            domainList = stockService.getDomains();

            // Only null counts as "no domains"; an empty list is still sent as an empty JSON
            // array.
            if (domainList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Domains");
                logger.log(LogLevel.INFO, "No domains available");
                return null;
            } else {
                logger.log(LogLevel.INFO, domainList.toString());

                WebClientUtils.ajaxJSONResponseWriter(request, response, domainList);
            }

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Domains");
            logger.log(LogLevel.INFO, "No domains available");
            return null;
        }

        // Reached only after a successful JSON write, because both failure branches return early.
        logger.log(LogLevel.INFO, "Exit getDomains()");

        return null;
    }

    /**
     * Gets list of device types available.
     *
     *
     */
    public String getDeviceTypes() throws Exception {
        // Same flow as getDomains, but for unit types. A null result or any exception gives the
        // "No Device Types" error response.
        logger.log(LogLevel.INFO, "Entering getDeviceTypes()");

        List<UnitTTO> unitTTOList = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);
            unitTTOList = stockService.getDeviceTypes();

            // An empty list is not treated as missing; only null triggers the error branch.
            if (unitTTOList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Types");
                logger.log(LogLevel.INFO, "No device types available");
                return null;
            } else {
                logger.log(LogLevel.INFO, unitTTOList.toString());

                WebClientUtils.ajaxJSONResponseWriter(request, response, unitTTOList);
            }

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Types");
            logger.log(LogLevel.INFO, "No device types available");
            return null;
        }

        logger.log(LogLevel.INFO, "Exit getDeviceTypes()");

        return null;
    }

    /**
     * Get Device Models List
     *
     *
     */
    public String getDeviceModels() throws Exception {
        // Device models are looked up per domain, so the "dc" request parameter is required.
        logger.log(LogLevel.INFO, "Entering getDeviceModels()");

        List<UnitModelTO> deviceModelsList = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String domainCode = null;

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);

            // Get domain code if passed
            if (request.getParameter("dc") != null) {
                domainCode = request.getParameter("dc");
                deviceModelsList = stockService.getDeviceModels(domainCode);
            }

            if (deviceModelsList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Models");
                logger.log(LogLevel.INFO, "No Device Models available");
                return null;
            } else {
                logger.log(LogLevel.INFO, deviceModelsList.toString());

                WebClientUtils.ajaxJSONResponseWriter(request, response, deviceModelsList);
            }

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Device Models");
            logger.log(LogLevel.INFO, "No Device Models available");
            return null;
        }

        logger.log(LogLevel.INFO, "Exit getDeviceModels()");

        return null;
    }

    /**
     * Get Warehouse(Stock Sites)
     *
     *
     */
    public String getWarehouses() throws Exception {
        // Lists stock sites for the domain in the "dc" parameter, following the same null and
        // exception handling as getDeviceModels.
        logger.log(LogLevel.INFO, "Entering getWarehouses()");

        List<StockTO> stockList = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String domainCode = null;

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);

            // Get domain code if passed
            if (request.getParameter("dc") != null) {
                domainCode = request.getParameter("dc");
                stockList = stockService.getWarehouses(domainCode);
            }

            if (stockList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Site");
                logger.log(LogLevel.INFO, "No stock site available");
                return null;
            } else {
                logger.log(LogLevel.INFO, stockList.toString());

                WebClientUtils.ajaxJSONResponseWriter(request, response, stockList);
            }

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Site");
            logger.log(LogLevel.INFO, "No stock site available");
            return null;

        }

        logger.log(LogLevel.INFO, "Exit getWarehouses()");

        return null;
    }

    /**
     * Get Stock Chart
     *
     *
     */
    public String getStockChart() throws Exception {
        // Builds chart XML from the axis, filter and status parameters and sends it as plain text.
        // Any failure is logged at ERROR level and answered with "No Stock Chart".
        logger.log(LogLevel.INFO, "Entering getStockChart()");

        StockService stockService = null;
        List<StockVTO> listStockVTOs;
        String dataXML;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String ls_domain = null;
        String ls_devicemodels = null;
        String ls_breakup = null;
        String ls_devicetypes = null;
        String ls_warehouses = null;
        String ls_xaxis = null;
        String ls_devicestatus = null;
        String ls_unit_status_ids = null;

        // Parameters are read before the try block; getParameter returns null for absent names, so
        // missing filters reach StockVTO as nulls.
        ls_domain = request.getParameter("domain");
        ls_devicemodels = request.getParameter("devicemodels");
        // The page's "yaxis" parameter is the breakup dimension that the chart stacks or groups
        // by.
        ls_breakup = request.getParameter("yaxis");

        ls_devicetypes = request.getParameter("devicetypes");
        ls_warehouses = request.getParameter("warehouses");

        ls_xaxis = request.getParameter("xaxis");
        ls_devicestatus = request.getParameter("devicestatus");
        // Turns the status choice into a comma-separated id list, or null when the choice is
        // absent or unknown.
        ls_unit_status_ids = getDeviceStatusIds(ls_devicestatus);

        try {

            stockService = ServiceProvider.getInstance().getService(StockService.class);
            // The last constructor argument is null; unit status filtering is passed separately to
            // getStockData as the id string.
            StockVTO stockVTO = new StockVTO(ls_xaxis, ls_breakup, ls_warehouses, ls_domain, ls_devicemodels,
                    ls_devicetypes, null);

            // Get data according to xaxis, yaxis, warehouse, model , type and unit
            // status
            listStockVTOs = stockService.getStockData(stockVTO, ls_unit_status_ids);

            FusionChartsHelper helper = null;
            FCStacked3d fcStacked3d = null;

            // Labels come from getText, so they follow the locale in effect on the first chart
            // request for this action instance.
            if (null == axisValues) {
                axisValues = new HashMap<String, String>();
                axisValues.put("model", getText("webportal.stock.model"));
                axisValues.put("unittype", getText("webportal.stock.unittype"));
                axisValues.put("unit_status", getText("webportal.stock.unitstatus"));
                axisValues.put("warehouse", getText("webportal.stock.category.stocksite"));
            }

            // Breakup "IE" selects a multi-series 3D chart and any other value a stacked 3D chart.
            // A missing yaxis parameter makes this call throw, which the catch turns into the "No
            // Stock Chart" response.
            if (ls_breakup.equalsIgnoreCase("IE"))
                helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES3D, null, null);
            else
                helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKED3D, null, null);

            // Both chart kinds are used through FCStacked3d.generateXML; if the generator were
            // another type, the ClassCastException would end in the catch block.
            fcStacked3d = (FCStacked3d) helper;
            // Axis captions are looked up by the chosen keys. For example, xaxis "warehouse" and
            // yaxis "model" give the stock-site and model labels, and a key outside the four known
            // ones gives a null caption.
            dataXML = fcStacked3d.generateXML(listStockVTOs, axisValues.get(stockVTO.getXaxis()),
                    axisValues.get(stockVTO.getYaxis()), getText("webportal.stock.dividedper"),
                    getText("webportal.stock.per"));

            // The whole generated XML is logged at INFO before it is written as text.
            logger.log(LogLevel.INFO, dataXML);
            WebClientUtils.ajaxTextResponseWriter(request, response, dataXML);
        } catch (Exception e) {
            logger.log(LogLevel.ERROR, e, "Exception while generating the stock chart");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Chart");
        }

        logger.log(LogLevel.INFO, "Exit getStockChart()");

        return null;
    }

    /**
     * Get Stock Map Points
     *
     *
     */
    public String getStockMapPoints() throws Exception {
        // Needs both "dc" and "stockId" parameters; if either is missing the service is skipped
        // and the "No Stock Point Details" error is sent.
        logger.log(LogLevel.INFO, "Entering getStockMapPoints()");

        List<StockPointTO> stockPointList = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        String domainCode = null;
        String stockId = null;

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);

            // Get domain code and stock id from request
            if (request.getParameter("dc") != null && request.getParameter("stockId") != null) {
                domainCode = request.getParameter("dc");
                stockId = request.getParameter("stockId");

                stockPointList = stockService.getMapPointsStock(domainCode, stockId);
            }

            // A null list returns early with the error, so only a non-null list is logged and sent
            // as JSON.
            if (stockPointList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Point Details");
                logger.log(LogLevel.INFO, "No stock point details available");
                stockPointList = new ArrayList<StockPointTO>();
                return null;
            }

            logger.log(LogLevel.INFO, stockPointList.toString());

            WebClientUtils.ajaxJSONResponseWriter(request, response, stockPointList);

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Point Details");
            logger.log(LogLevel.INFO, "No stock point details available");
            stockPointList = new ArrayList<StockPointTO>();
        }

        logger.log(LogLevel.INFO, "Exit getStockMapPoints()");

        return null;
    }

    /**
     * Get Stock Info
     *
     *
     */
    public String getStockInfo() throws Exception {
        // Fetches one stock's details by the numeric "id" parameter and returns them as JSON, or
        // the "No Stock Info Details" error.
        logger.log(LogLevel.INFO, "Entering getStockInfo()");

        StockInfoTO stockInfoTO = null;
        StockService stockService = null;

        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        Long id = null;

        try {
            stockService = ServiceProvider.getInstance().getService(StockService.class);

            // Get stock id from request
            if (request.getParameter("id") != null) {
                // A non-numeric id makes Long.valueOf throw NumberFormatException, which the catch
                // turns into the error response.
                id = Long.valueOf(request.getParameter("id"));
                stockInfoTO = stockService.getStockInfo(id);
            }

            // Reached with null both when no "id" was sent and when the service found nothing for
            // it.
            if (stockInfoTO == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Info Details");
                logger.log(LogLevel.INFO, "No stock info details available");
                stockInfoTO = new StockInfoTO();
                return null;
            }

            logger.log(LogLevel.INFO, stockInfoTO.toString());

            WebClientUtils.ajaxJSONResponseWriter(request, response, stockInfoTO);

        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Stock Info Details");
            logger.log(LogLevel.INFO, "No stock info details available");
            stockInfoTO = new StockInfoTO();
        }

        logger.log(LogLevel.INFO, "Exit getStockInfo()");

        return null;
    }

    /**
     * Maps the page's status choice to the comma-separated unit status ids used by getStockData.
     * "fromSupplier" gives one id, "inStock" gives four (quarantine, mountable, repaired, wasted)
     * and "onPallet" gives six, adding dismantled and control. The match ignores case.
     */
    private String getDeviceStatusIds(String deviceStatus) {
        if (deviceStatus != null) {
            if (deviceStatus.equalsIgnoreCase("fromSupplier"))
                return DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__TRANSPORT_FROM_FACTORY + "";
            else if (deviceStatus.equalsIgnoreCase("inStock"))
                return DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__QUARANTINE + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__MOUNTABLE + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__REPAIRED + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__WASTED;
            else if (deviceStatus.equalsIgnoreCase("onPallet"))
                return DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__QUARANTINE + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__MOUNTABLE + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__DISMANTLED + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__CONTROL + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__REPAIRED + ","
                        + DatabaseConstantsAstSep.CONSTANTS().UNIT_STATUS_T__WASTED;
        }
        // Null input or any other choice returns null, which is handed on to getStockData
        // unchanged.
        return null;

    }
}
