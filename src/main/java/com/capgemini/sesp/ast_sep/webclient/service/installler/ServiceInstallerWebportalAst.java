/*
 * Pairs each web-portal service interface with its implementation class by calling registerService
 * on the object returned by ServiceProvider.getInstance(), one call per pair in a fixed sequence
 * inside the static init method, which declares ServiceProviderException so a failure reaches the
 * caller instead of being handled here.
 */
package com.capgemini.sesp.ast_sep.webclient.service.installler;

import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.service.AnalyzeFieldWorkEfficiencyService;
import com.capgemini.sesp.ast_sep.webclient.service.AreaProgressService;
import com.capgemini.sesp.ast_sep.webclient.service.CaseService;
import com.capgemini.sesp.ast_sep.webclient.service.DeviceService;
import com.capgemini.sesp.ast_sep.webclient.service.InstService;
import com.capgemini.sesp.ast_sep.webclient.service.MepService;
import com.capgemini.sesp.ast_sep.webclient.service.MeterService;
import com.capgemini.sesp.ast_sep.webclient.service.MupService;
import com.capgemini.sesp.ast_sep.webclient.service.ResourceProjectionsService;
import com.capgemini.sesp.ast_sep.webclient.service.StockService;
import com.capgemini.sesp.ast_sep.webclient.service.SystemDashboardService;
import com.capgemini.sesp.ast_sep.webclient.service.TimeReservationCallListService;
import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderProgressService;
import com.capgemini.sesp.ast_sep.webclient.service.impl.AlertServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.AnalyzeFieldWorkEfficiencyServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.AreaProgressServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.CaseServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.DeviceServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.InstServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.MepServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.MeterServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.MupServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.ResourceProjectionsServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.StockServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.SystemDashboardServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.TimeReservationCallListServiceImpl;
import com.capgemini.sesp.ast_sep.webclient.service.impl.WorkOrderProgressServiceImpl;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProviderException;

/**
 * This class initializes all distinct web-portal CSTs to their respective interface implementation class.
 * 
 * @see ServiceProvider
 * 
 */
public class ServiceInstallerWebportalAst {

    /**
     * This method registers all web-portal service interfaces with their implementation classes.
     *
     * @throws ServiceProviderException
     */
    public static void init() throws ServiceProviderException {

//      start meter stock app
        ServiceProvider.getInstance().registerService(MeterService.class, MeterServiceImpl.class);
        // StockService goes in straight after MeterService; because the calls run in sequence with
        // no try block, an exception from any registerService call skips every pair below it,
        // while pairs already handled stay as registerService left them.
        ServiceProvider.getInstance().registerService(StockService.class, StockServiceImpl.class);

//      start alert app
        ServiceProvider.getInstance().registerService(AlertService.class, AlertServiceImpl.class);

//      start inst app
        ServiceProvider.getInstance().registerService(InstService.class, InstServiceImpl.class);
        // MepService and MupService follow InstService; the grouping under the inst heading is
        // only a comment and does not change how or when each pair is registered.
        ServiceProvider.getInstance().registerService(MepService.class, MepServiceImpl.class);
        // Each line fetches the provider again through getInstance() instead of keeping it in a
        // local, so every call goes to whatever instance getInstance returns at that moment.
        ServiceProvider.getInstance().registerService(MupService.class, MupServiceImpl.class);

//      start case & device app
        ServiceProvider.getInstance().registerService(CaseService.class, CaseServiceImpl.class);
        // Both arguments are Class literals, not instances, so init itself builds no service
        // object; it only hands the pairs to the provider.
        ServiceProvider.getInstance().registerService(DeviceService.class, DeviceServiceImpl.class);
        // The case & device heading covers every registration from here to the end of init,
        // including the progress, efficiency, call-list, dashboard and projection services, each
        // registered the same way as those above.
        ServiceProvider.getInstance().registerService(AreaProgressService.class, AreaProgressServiceImpl.class);
        ServiceProvider.getInstance().registerService(WorkOrderProgressService.class, WorkOrderProgressServiceImpl.class);
        ServiceProvider.getInstance().registerService(AnalyzeFieldWorkEfficiencyService.class, AnalyzeFieldWorkEfficiencyServiceImpl.class);
        ServiceProvider.getInstance().registerService(TimeReservationCallListService.class, TimeReservationCallListServiceImpl.class);
        ServiceProvider.getInstance().registerService(SystemDashboardService.class, SystemDashboardServiceImpl.class);
        // ResourceProjectionsService is the last pair, so init returns normally only if this call
        // and all the calls before it complete without throwing.
        ServiceProvider.getInstance().registerService(ResourceProjectionsService.class, ResourceProjectionsServiceImpl.class);
    }
}
