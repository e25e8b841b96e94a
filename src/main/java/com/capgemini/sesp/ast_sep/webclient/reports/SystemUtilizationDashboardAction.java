/*
 * Serves a system utilization dashboard as a Struts 2 action. execute prepares the page with a
 * refresh interval, and the other public methods answer AJAX calls by writing a JSON object, or
 * the text "No data" on any exception, straight to the response. Those methods then return null so
 * that no view is rendered. Server CPU, memory and thread figures come from the overviews of the
 * server-state controller, which are sorted by server kind and turned into chart XML and
 * two-decimal strings. File, message, user, error and work-order figures come from
 * SystemDashboardService, which is fetched through the ServiceProvider on each call.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCAngularGauge;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCBar2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCPie2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStackedBar2d;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.SystemDashboardService;
import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DashboardErrorInfoTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.SystemDashboardTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ExportServerOverview;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ImportServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.ServerOverviewTO;
import com.skvader.rsp.cft.common.rmi.diagnostics.iface.monitor.objects.overview.TransactionServerOverview;
import com.skvader.rsp.cft.monitor.servlet.state.ServerStateHandlerController;
import com.skvader.rsp.cft.webservice_client.bean.to.custom.ServerOverviewHolderTO;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * Marks the whole action with the web-client login authorization requirement. Each public method
 * is a separate entry point that fills the request and response fields itself.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class SystemUtilizationDashboardAction extends ActionSupport {

    private static final long serialVersionUID = -4447627052177523376L;

    /**
     * SystemLogger
     */
    private final SystemLogger logger = SystemLogger
            .getLogger(ErrorGroup.WEBSERVICE, getClass());

    /**
     * Reassigned from ServletActionContext at the start of every public method, so a method never
     * relies on a value left by an earlier call.
     */
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;

    /**
     * Page entry point: it only decides the refresh interval for the view, and the dashboard data
     * is loaded later by the AJAX methods.
     */
    public String execute() {
        System.out
                .println("Executing SystemUtilizationDashboardAction............");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        // The default is 5 and is kept when the parameter is absent.
        Long refreshInterval = 5L;
        // A value such as "10" gives 10, while "abc" makes Long.valueOf throw and falls back to 5.
        // An empty string also throws and falls back to 5.
        if (request.getParameter("refreshInterval") != null) {
            try {
                refreshInterval = Long.valueOf(request.getParameter(
                        "refreshInterval").toString());
            } catch (Exception e) {
                refreshInterval = 5L;
            }
        }

        // Exposed as a request attribute so the rendered page can read it.
        request.setAttribute("refreshInterval", refreshInterval);
        // The "success" outcome is the only result this method produces; Struts maps it to the
        // dashboard view.
        return "success";
    }

    /**
     * Fetches the Server Overview details and returns them in JSON format
     * to the webpage
     */
    public String getServerStats() throws Exception {
        // Answers the AJAX call for the server CPU, memory and thread charts.
        logger.log(LogLevel.INFO,
                "Entering SystemUtilizationDashboardAction:getServerStats()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        try {
            // Takes the current overviews of all monitored servers from the shared controller
            // singleton.
            List<ServerOverviewTO> listServerOverviews = ServerStateHandlerController
                    .getInstance().getServerOverviews();
    
            // Does not throw for bad data: on a failure inside, it returns a partly filled or
            // empty transfer object, which is still written as JSON.
            SystemDashboardTO sysDashboardTO = formatServerDetails(listServerOverviews);
            
            WebClientUtils.ajaxJSONResponseWriter(request, response,
                    sysDashboardTO);
            logger.log(LogLevel.INFO,
                    "Executed SystemUtilizationDashboardAction:getServerStats()");
        } catch (Exception e) {
            // Reached only if fetching the overviews or writing the JSON fails; the client then
            // gets the error text instead of chart data.
            WebClientUtils.ajaxErrorResponseWriter(request, response,
                    "No data");
            logger.log(LogLevel.INFO, "No data");
            // Returning null tells Struts that the response is already written and no result
            // should be rendered.
            return null;
        }

        logger.log(LogLevel.INFO,
                "Exiting SystemUtilizationDashboardAction:getServerStats()");
        return null;
    }

    /**
     * Builds the server part of the dashboard: the overviews are grouped by kind, and then for
     * each of the export, import and transaction servers a gauge XML for CPU and a memory string
     * are set. Only the first overview of each kind feeds these two values, and a missing list or
     * null reading yields 0.
     */
    private SystemDashboardTO formatServerDetails(
            List<ServerOverviewTO> listServerOverviews) {
        SystemDashboardTO sysDashboardTO = new SystemDashboardTO();
        try {
            // Throws a NullPointerException when the list is null, which the catch below absorbs,
            // leaving every field unset.
            ServerOverviewHolderTO svrOverviewHolder = getServerOverview(listServerOverviews);
            List<TransactionServerOverview> transactionServerOverviews = svrOverviewHolder
                    .getTransactionServerOverviews();
            List<ExportServerOverview> exportServerOverviews = svrOverviewHolder
                    .getExportServerOverview();
            List<ImportServerOverviewTO> importServerOverviews = svrOverviewHolder
                    .getImportServerOverviewTOs();

            // The ENGLISH locale and the explicit '.' separator make the memory strings
            // independent of the server's default locale. With the "0.00" pattern, 2.5 is
            // formatted as "2.50".
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
                    Locale.ENGLISH);
            otherSymbols.setDecimalSeparator('.');
            DecimalFormat dec = new DecimalFormat("0.00", otherSymbols);
            FCAngularGauge fcAngular = new FCAngularGauge();
            FCStacked2d fcStack2D = new FCStacked2d();
            // The reading is scaled by 100 and rounded, so 0.456 gives round(45.6) = 46 for the
            // gauge. The variable is reset to 0 before each server kind, so a missing value never
            // carries over.
            int cpuUsage = 0;
            if (exportServerOverviews != null && exportServerOverviews.size() != 0) {
                if (exportServerOverviews.get(0).getCpuUsage() != null) {
                    cpuUsage = (int) Math
                            .round(exportServerOverviews.get(0).getCpuUsage() * 100);
                }
            }

            // One gauge helper serves all three servers, and each call gets the percentage as a
            // string.
            sysDashboardTO.setExpSvrCPU(fcAngular.generateCPUUSageXML(String
                    .valueOf(cpuUsage)));
            
            cpuUsage = 0;
            if (importServerOverviews != null && importServerOverviews.size() != 0) {
                if (importServerOverviews.get(0).getCpuUsage() != null) {
                    cpuUsage = (int) Math
                            .round(importServerOverviews.get(0).getCpuUsage() * 100);
                }
            }

            sysDashboardTO.setImpSvrCPU(fcAngular.generateCPUUSageXML(String
                    .valueOf(cpuUsage)));              
            
            cpuUsage = 0;
            if (transactionServerOverviews != null && transactionServerOverviews.size() != 0) {
                if(transactionServerOverviews.get(0).getCpuUsage() != null) {
                    cpuUsage = (int) Math.round(transactionServerOverviews.get(0).getCpuUsage() * 100);
                }
            }
            
            sysDashboardTO.setTrnsSvrCPU(fcAngular.generateCPUUSageXML(String
                    .valueOf(cpuUsage)));
            
            // Memory is reported in units of 1024^3 bytes. For example, 3221225472 / 1073741824 =
            // 3.0 is formatted as "3.00", and a missing reading stays "0.00".
            double memoryUsage = 0;
            if (importServerOverviews != null && importServerOverviews.size() != 0) {
                // The thread chart uses the whole list, not just its first element, and the
                // boolean tells the helper whether these are import (true) or export (false)
                // overviews. Transaction servers get no thread chart.
                sysDashboardTO.setImpSvrThreadXML(fcStack2D
                        .generateServerThreadXML(importServerOverviews, true));
                if (importServerOverviews.get(0).getMemoryUsage() != null) {
                    // 1024*1024*1024 is 1073741824, which still fits in an int, so the divisor
                    // does not overflow.
                    memoryUsage = (Double
                            .valueOf(importServerOverviews.get(0).getMemoryUsage()) / Double
                            .valueOf((1024 * 1024 * 1024)));
                }
            }
            sysDashboardTO.setImpSvrMemory(dec.format(memoryUsage));
            memoryUsage = 0;
            if (exportServerOverviews != null && exportServerOverviews.size() != 0) {
                sysDashboardTO.setExpSvrThreadXML(fcStack2D
                        .generateServerThreadXML(exportServerOverviews, false));
                if (exportServerOverviews.get(0).getMemoryUsage() != null) {
                    memoryUsage = (Double.valueOf(exportServerOverviews.get(0)
                            .getMemoryUsage()) / Double
                            .valueOf((1024 * 1024 * 1024)));
                }
            }
            sysDashboardTO.setExpSvrMemory(dec.format(memoryUsage));
            memoryUsage = 0;
            if (transactionServerOverviews != null && transactionServerOverviews.size() != 0) {
                if(transactionServerOverviews.get(0).getMemoryUsage() != null) {
                    memoryUsage = (Double.valueOf(transactionServerOverviews.get(0).getMemoryUsage()) / Double
                            .valueOf((1024 * 1024 * 1024)));
                }
            }
            sysDashboardTO.setTrnsSvrMemory(dec.format(memoryUsage));
        } catch (Exception e) {
            // values not set so far are left out of the result
        }

        // Returned even after an exception, so the client receives whatever values were set before
        // the failure.
        return sysDashboardTO;
    }

    /**
     * Sorts a flat overview list into import, export and transaction lists on one holder. Each
     * list is created only when the first overview of its kind appears, so a kind with no
     * overviews keeps whatever the holder returns by default.
     */
    private ServerOverviewHolderTO getServerOverview(
            List<ServerOverviewTO> serverOverviewTOs) throws Exception {
        ServerOverviewHolderTO serveroverviewholder = new ServerOverviewHolderTO();
        // Overviews of none of the three kinds are skipped. Because the instanceof checks run in
        // this order, an object matching more than one kind lands only in the first list it
        // matches.
        for (ServerOverviewTO serverOverviewTO : serverOverviewTOs) {
            if (serverOverviewTO instanceof ImportServerOverviewTO) {
                List<ImportServerOverviewTO> overviews = null;
                // The assignment inside the condition reuses an existing list or installs a new
                // one, so later overviews of the same kind are appended to the same list.
                if ((overviews = serveroverviewholder.getImportServerOverviewTOs()) == null) {
                    serveroverviewholder
                            .setImportServerOverviewTOs(overviews = new ArrayList<ImportServerOverviewTO>());
                }
                overviews.add((ImportServerOverviewTO) serverOverviewTO);
            } else if (serverOverviewTO instanceof ExportServerOverview) {
                List<ExportServerOverview> overviews = null;
                if ((overviews = serveroverviewholder.getExportServerOverview()) == null) {
                    serveroverviewholder
                            .setExportServerOverview(overviews = new ArrayList<ExportServerOverview>());
                }
                overviews.add((ExportServerOverview) serverOverviewTO);
            } else if (serverOverviewTO instanceof TransactionServerOverview) {
                List<TransactionServerOverview> overviews = null;
                if ((overviews = serveroverviewholder
                        .getTransactionServerOverviews()) == null) {
                    serveroverviewholder
                            .setTransactionServerOverviews(overviews = new ArrayList<TransactionServerOverview>());
                }
                overviews.add((TransactionServerOverview) serverOverviewTO);
            }
        }
        return serveroverviewholder;
    }

    /**
     * Answers the AJAX call for either the import or the export file and message statistics, never
     * both in one response.
     */
    public String getImportExportFileStatistics() throws Exception {
        logger.log(
                LogLevel.INFO,
                "Entering SystemUtilizationDashboardAction:getImportStatistics()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        // Import is the default, so a missing parameter also selects import.
        boolean isImportServer = true;
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
                Locale.ENGLISH);
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat dec = new DecimalFormat("0.00", otherSymbols);
        try {
            SystemDashboardTO sysDashboardTO = new SystemDashboardTO();
    
            ServiceProvider serviceProvider = ServiceProvider.getInstance();
            SystemDashboardService sysDBService = serviceProvider
                    .getService(SystemDashboardService.class);
            // Only "false", in any letter case, selects export. Any other value, including "no" or
            // "0", keeps import.
            if (request.getParameter("isImportStat") != null) {
                if (request.getParameter("isImportStat").equalsIgnoreCase("false")) {
                    isImportServer = false;
                } else {
                    isImportServer = true;
                }
            }
            // Both lists are fetched before the branch, and each branch feeds them into the pie
            // helper under its own import or export setters.
            List<CustomFilesTO> impexpFilesStatusList = sysDBService
                    .getImportExportFilesStatistics(isImportServer);
            List<CustomFilesTO> impexpMsgStatusList = sysDBService.getImportExportMsgStatus(isImportServer);
    
            FCPie2d pie = new FCPie2d();
            if (isImportServer) {
                sysDashboardTO.setImpFileStatusXML(pie
                        .getImpExpFileStats(impexpFilesStatusList));
                sysDashboardTO.setNoOfFilesImp(sysDBService.getNoOfFilesImportedExported(isImportServer));
                sysDashboardTO.setImpFileDetails(sysDBService.getImportExportFileDetails(isImportServer));
                // The byte count is divided by 1048576, so 5242880 bytes becomes "5.00". Several
                // separate service calls fill the counts and details, and a failure in any of them
                // sends the error text instead.
                sysDashboardTO.setNoOfBytesImp(dec.format(Double.valueOf(sysDBService.getNoOfBytesRead(isImportServer)).doubleValue() / Double.valueOf(1024*1024).doubleValue())); //in MB
                sysDashboardTO.setImpMsgStatusXML(pie.getImpExpMsgStats(impexpMsgStatusList));
                sysDashboardTO.setNoOfImpMsgRec(sysDBService.getNoOfImpExpMsgReceived(isImportServer));
            } else {
                sysDashboardTO.setExpFileStatusXML(pie
                        .getImpExpFileStats(impexpFilesStatusList));
                sysDashboardTO.setNoOfFilesExp(sysDBService.getNoOfFilesImportedExported(isImportServer));
                sysDashboardTO.setExpFileDetails(sysDBService.getImportExportFileDetails(isImportServer));
                // Same conversion as on the import side, stored in the export field.
                sysDashboardTO.setNoOfBytesExp(dec.format(Double.valueOf(sysDBService.getNoOfBytesRead(isImportServer)).doubleValue() / Double.valueOf(1024*1024).doubleValue())); //in MB
                sysDashboardTO.setExpMsgStatusXML(pie.getImpExpMsgStats(impexpMsgStatusList));
                sysDashboardTO.setNoOfExpMsgRec(sysDBService.getNoOfImpExpMsgReceived(isImportServer));
            }
            // Only the fields of the chosen side are filled; the other side's fields are left as
            // they are in a new transfer object.
            WebClientUtils.ajaxJSONResponseWriter(request, response,
                    sysDashboardTO);
            logger.log(
                    LogLevel.INFO,
                    "Executed SystemUtilizationDashboardAction:getImportStatistics()");
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response,
                    "No data");
            logger.log(LogLevel.INFO, "No data");
            return null;
        }
        logger.log(
                LogLevel.INFO,
                "Exiting SystemUtilizationDashboardAction:getImportStatistics()");
        return null;
    }

    /**
     * Answers the AJAX call for the user and login charts.
     */
    public String getUserStatistics() throws Exception {
        logger.log(
                LogLevel.INFO,
                "Entering SystemUtilizationDashboardAction:getUserStatistics()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        SystemDashboardTO sysDashboardTO = new SystemDashboardTO();
        try {
            ServiceProvider serviceProvider = ServiceProvider.getInstance();
            SystemDashboardService sysDBService = serviceProvider
                    .getService(SystemDashboardService.class);
            // Replaces the empty object created above with the service result. If the service
            // returns null, the next setter throws and the catch writes the error text.
            sysDashboardTO = sysDBService.getUserStatistics();
            FCStackedBar2d bar2d = new FCStackedBar2d();
            // Both chart XMLs are derived from the same returned object and stored back on it, so
            // the JSON carries the raw figures and the charts together.
            sysDashboardTO.setUserStatXML(bar2d.getUserStatsXML(sysDashboardTO));
            sysDashboardTO.setLoginStatXML(bar2d.getLoginStatsXML(sysDashboardTO));
            WebClientUtils.ajaxJSONResponseWriter(request, response,
                    sysDashboardTO);
            logger.log(
                    LogLevel.INFO,
                    "Executed SystemUtilizationDashboardAction:getUserStatistics()");
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response,
                    "No data");
            logger.log(LogLevel.INFO, "No data");
            return null;
        }
        logger.log(
                LogLevel.INFO,
                "Exiting SystemUtilizationDashboardAction:getUserStatistics()");
        return null;
    }
    
    /**
     * Answers the AJAX call for the error list and the error chart.
     */
    public String getErrorStatistics() throws Exception {
        logger.log(
                LogLevel.INFO,
                "Entering SystemUtilizationDashboardAction:getErrorStatistics()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        SystemDashboardTO sysDashboardTO = new SystemDashboardTO();
        List<DashboardErrorInfoTO> sysDBErrorDetailsList = null;
        List<DashboardErrorInfoTO> sysDBErrorList = null;
        try {
            ServiceProvider serviceProvider = ServiceProvider.getInstance();
            SystemDashboardService sysDBService = serviceProvider
                    .getService(SystemDashboardService.class);
            // The detailed list goes into the JSON as is.
            sysDBErrorDetailsList = sysDBService.getErrorStatDetails();
            sysDashboardTO.setErrorList(sysDBErrorDetailsList);
            // A second, separate service call supplies the figures for the bar chart.
            sysDBErrorList = sysDBService.getErrorStatistics();            
            FCBar2d bar2d = new FCBar2d();
            // The helper method called here is the one named for user statistics, and it is given
            // the error list.
            sysDashboardTO.setErrorStatisticsXML(bar2d.getUserStatsXML(sysDBErrorList));            
            WebClientUtils.ajaxJSONResponseWriter(request, response,
                    sysDashboardTO);
            logger.log(
                    LogLevel.INFO,
                    "Executed SystemUtilizationDashboardAction:getErrorStatistics()");
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response,
                    "No data");
            logger.log(LogLevel.INFO, "No data");
            return null;
        }
        logger.log(
                LogLevel.INFO,
                "Exiting SystemUtilizationDashboardAction:getErrorStatistics()");
        return null;
    }

    /**
     * Answers the AJAX call for the work-order count by writing the service result directly, with
     * no transfer object around it.
     */
    public String getNoOfWOSent2PDA() throws Exception {
        logger.log(
                LogLevel.INFO,
                "Entering SystemUtilizationDashboardAction:getNoOfWOSent2PDA()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        try {
            ServiceProvider serviceProvider = ServiceProvider.getInstance();
            SystemDashboardService sysDBService = serviceProvider
                    .getService(SystemDashboardService.class);
            // Whatever getNoOfWOSent2PDA returns is serialized as the whole JSON body.
            WebClientUtils.ajaxJSONResponseWriter(request, response,
                    sysDBService.getNoOfWOSent2PDA());
            logger.log(
                    LogLevel.INFO,
                    "Executed SystemUtilizationDashboardAction:getNoOfWOSent2PDA()");
        } catch (Exception e) {
            WebClientUtils.ajaxErrorResponseWriter(request, response,
                    "No data");
            logger.log(LogLevel.INFO, "No data");
            return null;
        }
        logger.log(
                LogLevel.INFO,
                "Exiting SystemUtilizationDashboardAction:getNoOfWOSent2PDA()");
        return null;
    }    
}
