/*
 * Serves the work-order progress dashboard as a Struts 2 action. execute prepares the page. The
 * service-backed handlers answer AJAX calls by writing JSON or an error text straight to the
 * servlet response, then return null so that no result view is rendered. Each handler refreshes
 * the shared request and response fields from ServletActionContext, reads its filters from request
 * parameters and looks up a service through ServiceProvider. The two status handlers turn a
 * date-interval choice or custom dates into yyyyMMdd strings. They fold per-status work-order
 * counts into within-plan and after-plan totals and pass maps of those totals to FusionCharts
 * generators, whose XML strings go into a WorkOrderStatusDetailTO. Handlers that call services
 * catch failures and answer with an error response instead of throwing.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStackedBar2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.service.AreaProgressService;
import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderProgressService;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTypeMappingTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DetailedProgressTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.GeographicalAreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderStatusDetailTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderStatusTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.WorkOrderTypeTO;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * The class carries the LOGIN_CLIENT authorization requirement. Every handler method below is a
 * public no-argument method that returns a String, so the action mapping can route a request to
 * any of them.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_CLIENT)
public class WorkOrderProgressAction extends ActionSupport {

    /**
     * Needed because ActionSupport is Serializable; it does not affect how any handler behaves.
     */
    private static final long serialVersionUID = 6232140850233181106L;

    /**
     * Log messages are filed under the WEBSERVICE error group and keyed by the runtime class of
     * the action.
     */
    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, getClass());

    /**
     * Shared by all handlers, and each handler reassigns it from ServletActionContext before first
     * use, so no value is carried from one handler call into the next.
     */
    private HttpServletRequest request = null;

    /**
     * Written to directly by WebClientUtils; handlers that write here return null so that Struts
     * does not render a result on top of the written body.
     */
    private HttpServletResponse response = null;

    /**
     * Used only to format the weekly progress window in getWorkOrderStatusChart into the
     * eight-digit yyyyMMdd form that the service receives.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Entry point for the dashboard page; it is the only handler that returns SUCCESS, so only
     * this call leads to a configured result view.
     */
    @Override
    public String execute() {

        // Taken here as well, although execute itself writes nothing to the response.
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        // The application and session scopes come from the ActionContext as untyped maps, and the
        // casts assume string values for the key used below.
        Map<String, String> application = (Map<String, String>) ActionContext.getContext().get("application");
        Map<String, String> session = (Map<String, String>) ActionContext.getContext().get("session");
        // Copies the map server URL from application scope into the user's session so the page
        // rendered after SUCCESS can read it per session; if the application has no such entry,
        // null is stored.
        session.put("MAP_SERVER_URL", application.get("MAP_SERVER_URL"));
        System.out.println("returning success from WorkOrderProgressAction===============");
        return SUCCESS;

    }

    /**
     * Returns the list of work-order types from AreaProgressService as JSON for populating a
     * selector; both a null list and any exception produce the same "No WorkOrderTypes" error
     * text, and the exception itself is not logged.
     */
    public String getWorkOrderTypes() throws Exception {

        logger.log(LogLevel.INFO, "Entering getWorkOrderTypes() in WorkOrderProgressAction");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();

        List<WorkOrderTypeTO> workOrderTypeList;

        try {
            // Invoked before the static getService lookup, the same order used in
            // getWorkOrderAreaMap.
            ServiceProvider.getInstance();

            AreaProgressService areaProgressService = ServiceProvider.getService(AreaProgressService.class);

            workOrderTypeList = areaProgressService.getWorkOrderTypes();

            // Only null is treated as missing; an empty list skips this branch and is serialized
            // like any other list.
            if (workOrderTypeList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No WorkOrderTypes");
                logger.log(LogLevel.INFO, "No WorkOrderTypes available");
                return null;
            }

            // The whole list is logged at INFO through its toString.
            logger.log(LogLevel.INFO, workOrderTypeList.toString());
            WebClientUtils.ajaxJSONResponseWriter(request, response, workOrderTypeList);

        } catch (Exception e) {

            WebClientUtils.ajaxErrorResponseWriter(request, response, "No WorkOrderTypes");
            logger.log(LogLevel.INFO, "No WorkOrderTypes available");
            return null;
        }
        logger.log(LogLevel.INFO, "Exit getWorkOrderTypes() in WorkOrderProgressAction");
        // Returns null on every path because the body has already been written to the response.
        return null;
    }

    /**
     * Reads the same filter parameters as getWorkOrderStatusChart and logs the interval and
     * work-order type, then returns null.
     */
    public String getWorkOrderProgressChart() throws Exception {

        logger.log(LogLevel.INFO, "Entering getWorkOrderProgressChart() in WorkOrderProgressAction");
        System.out.println("Entering GetWorkOrderProgressChart()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        String ap_dateInterval = null;
        String ap_dateFrom = null;
        String ap_dateTo = null;
        String ap_domain = null;
        String ap_areaType = null;
        String ap_workOrderType = null;
        ap_dateInterval = request.getParameter("dateInterval");
        ap_dateFrom = request.getParameter("dateFrom");
        ap_dateTo = request.getParameter("dateTo");
        ap_domain = request.getParameter("domain");
        ap_areaType = request.getParameter("areaType");
        ap_workOrderType = request.getParameter("workOrderType");
        System.out.println("dateInterval" + ap_dateInterval + "||" + "workOrderType" + ap_workOrderType);
        logger.log(LogLevel.INFO, "dateInterval" + ap_dateInterval);
        logger.log(LogLevel.INFO, "workOrderType" + ap_workOrderType);

        logger.log(LogLevel.INFO, "Exit getWorkOrderTypes()in WorkOrderProgressAction");
        return null;
    }

    /**
     * Builds the full set of dashboard charts for one filter: an overall status pie, a breakdown
     * of open sub-statuses, a closed/open/cancelled bar, a plan-timing doughnut, two detailed
     * stacked bars and a weekly multi-series chart. All of them go into one
     * WorkOrderStatusDetailTO together with the total work-order count.
     */
    public String getWorkOrderStatusChart() throws Exception {

        logger.log(LogLevel.INFO, "Entering getWorkOrderStatusChart() in WorkOrderProgressAction");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        String ap_dateInterval = null;
        String ap_dateFrom = null;
        String ap_dateTo = null;
        String ap_domain = null;
        String ap_areaType = null;
        String ap_workOrderType = null;
        String ap_unplanned = null;
        String ap_area = null;
        ap_dateInterval = request.getParameter("dateInterval");
        ap_dateFrom = request.getParameter("dateFrom");
        ap_dateTo = request.getParameter("dateTo");
        ap_domain = request.getParameter("domain");
        ap_areaType = request.getParameter("areaType");
        ap_workOrderType = request.getParameter("workOrderType");
        ap_unplanned = request.getParameter("unplanned");
        ap_area = request.getParameter("area");

        WorkOrderStatusDetailTO workOrderStatusDetailTO = new WorkOrderStatusDetailTO();
        // A preset interval, matched case-insensitively against anything but "custominterval",
        // takes precedence. DateUtils returns a two-element list with the start at index 0 and the
        // end at index 1. Any dateFrom or dateTo sent alongside a preset is ignored.
        if (ap_dateInterval != null && !ap_dateInterval.equalsIgnoreCase("custominterval")) {
            List<String> dates = DateUtils.getDateIntervalFromSelectList(ap_dateInterval);
            ap_dateFrom = dates.get(0);
            ap_dateTo = dates.get(1);

        } else {
            ap_dateFrom = request.getParameter("dateFrom");
            if (ap_dateFrom != null) {
                ap_dateFrom = DateUtils.convertDateFormat(ap_dateFrom, "yyyy/MM/dd", "yyyyMMdd");
            }
            ap_dateTo = request.getParameter("dateTo");
            if (ap_dateTo != null) {
                ap_dateTo = DateUtils.convertDateFormat(ap_dateTo, "yyyy/MM/dd", "yyyyMMdd");
            }
        }
        String workOrderStatusDataXML = null;
        String notPerformedDetailDataXML = null;
        try {

            WorkOrderProgressService workOrderProgressService = ServiceProvider.getService(WorkOrderProgressService.class);
            // The area-type mapping is fetched once and passed to both service queries below, the
            // status query and the weekly progress query.
            Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap = workOrderProgressService.getAreaTypeDetails();

            List<WorkOrderStatusTO> workOrderStatusTOList = workOrderProgressService.getWorkOrderStatus(ap_area, ap_areaType, ap_domain, ap_workOrderType,
                    ap_dateFrom, ap_dateTo, areaTypeMap);
            // Null and empty results are answered the same way, with "No data". This early return
            // skips the exit logging at the end of the method.
            if (workOrderStatusTOList == null || workOrderStatusTOList.size() == 0) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
                return null;

            }
            long performedTotal = 0;
            long cancelledTotal = 0;
            long notPerformedTotal = 0;
            long notPerfomFinalTotal = 0;
            long performedWithinPlan = 0;
            long notPerformedWithinPlan = 0;
            long performedAfterPlan = 0;
            long notPerformedAfterPlan = 0;

            long undefinedTotal = 0;
            long notPossibleTotal = 0;
            long assignedTotal = 0;
            long activeTimeResTotal = 0;
            long startedInFieldTotal = 0;
            long unplannedTotal = 0;
            long savedWithErrorsTotal = 0;

            long undefinedWithinPlan = 0;
            long notPossibleWithinPlan = 0;
            long assignedWithinPlan = 0;
            long activeTimeResWithinPlan = 0;
            long startedInFieldWithinPlan = 0;
            long savedWithErrorsWithinPlan = 0;

            long undefinedAfterPlan = 0;
            long notPossibleAfterPlan = 0;
            long assignedAfterPlan = 0;
            long activeTimeResAfterPlan = 0;
            long startedInFieldAfterPlan = 0;
            long savedWithErrorsAfterPlan = 0;

            long workOrderCount = 0;
            long totalworkOrderCount = 0;
            boolean isWithinPlan = false;
            // Each row carries a status id, a within-plan flag and a count. The switch adds the
            // count to exactly one counter, chosen by status id and, for most ids, by the flag.
            // Ids not listed in any case are dropped and appear in no total.
            for (WorkOrderStatusTO status : workOrderStatusTOList) {
                workOrderCount = Long.valueOf(status.getWorkOrdersCount());
                // Only a within-plan value of exactly 1 counts as within plan; every other value,
                // including 0, falls to the after-plan counters.
                isWithinPlan = (Integer.valueOf(status.getWithinPlan()).intValue() == 1);
                // Ids 23 and 25 feed single totals regardless of the plan flag. Id 18 feeds the
                // unplanned total, but only when the request's unplanned parameter equals "true"
                // case-insensitively; otherwise its rows are discarded entirely.
                switch (Integer.valueOf(status.getStatusId())) {
                case 21:
                case 22:
                    if (isWithinPlan) {
                        performedWithinPlan += workOrderCount;
                    } else {
                        performedAfterPlan += workOrderCount;
                    }
                    break;
                case 23:
                    notPerfomFinalTotal += workOrderCount;
                    break;
                case 19:
                    if (isWithinPlan) {
                        activeTimeResWithinPlan += workOrderCount;
                    } else {
                        activeTimeResAfterPlan += workOrderCount;
                    }

                    break;
                case 25:
                    cancelledTotal += workOrderCount;
                    break;
                case 26:
                    if (isWithinPlan) {
                        notPerformedWithinPlan += workOrderCount;
                    } else {
                        notPerformedAfterPlan += workOrderCount;
                    }
                    break;
                case 18:
                    if ((ap_unplanned != null) && ap_unplanned.equalsIgnoreCase("true")) {
                        unplannedTotal += workOrderCount;
                    }
                    break;
                case 28:
                    if (isWithinPlan) {
                        notPossibleWithinPlan += workOrderCount;
                    } else {
                        notPossibleAfterPlan += workOrderCount;
                    }
                    break;
                case 35:
                    if (isWithinPlan) {
                        undefinedWithinPlan += workOrderCount;
                    } else {
                        undefinedAfterPlan += workOrderCount;
                    }
                    break;
                case 30:
                    if (isWithinPlan) {
                        assignedWithinPlan += workOrderCount;
                    } else {
                        assignedAfterPlan += workOrderCount;
                    }
                    break;
                case 31:

                    if (isWithinPlan) {
                        startedInFieldWithinPlan += workOrderCount;
                    } else {
                        startedInFieldAfterPlan += workOrderCount;
                    }
                    break;
                case 27:
                    if (isWithinPlan) {
                        savedWithErrorsWithinPlan += workOrderCount;
                    } else {
                        savedWithErrorsAfterPlan += workOrderCount;
                    }
                    break;
                }
            }

            // Sub-status totals are taken before the two statements below, because those
            // statements fold the same within-plan and after-plan sub-status counts into the
            // not-performed figures.
            undefinedTotal = undefinedWithinPlan + undefinedAfterPlan;
            notPossibleTotal = notPossibleWithinPlan + notPossibleAfterPlan;
            assignedTotal = assignedWithinPlan + assignedAfterPlan;
            activeTimeResTotal = activeTimeResWithinPlan + activeTimeResAfterPlan;
            startedInFieldTotal = startedInFieldWithinPlan + startedInFieldAfterPlan;
            savedWithErrorsTotal = savedWithErrorsWithinPlan + savedWithErrorsAfterPlan;
            // After this step notPerformedWithinPlan no longer holds only the status-26 count but
            // the sum over statuses 26, 35, 28, 30, 19, 31 and 27. Every later map that uses it
            // gets this combined value, and the same holds for notPerformedAfterPlan below.
            notPerformedWithinPlan = notPerformedWithinPlan + undefinedWithinPlan + notPossibleWithinPlan + assignedWithinPlan + activeTimeResWithinPlan
                    + startedInFieldWithinPlan + savedWithErrorsWithinPlan;
            notPerformedAfterPlan = notPerformedAfterPlan + undefinedAfterPlan + notPossibleAfterPlan + assignedAfterPlan + activeTimeResAfterPlan
                    + startedInFieldAfterPlan + savedWithErrorsAfterPlan;
            // Worked example: rows (21, within, 3), (22, after, 2), (26, within, 4), (30, after,
            // 1) and (18, 5) with unplanned=true give performedTotal 5, notPerformedWithinPlan 4,
            // notPerformedAfterPlan 1 and notPerformedTotal 4 + 1 + 5 = 10.
            notPerformedTotal = notPerformedWithinPlan + notPerformedAfterPlan + unplannedTotal;
            performedTotal = performedWithinPlan + performedAfterPlan;

            // PERFORMED_TOTAL NOT_PERF_FINAL_TOTAL NOT_PERFORMED_TOTAL CANCELLED_TOTAL

            Map<String, Long> workOrderStatusMap = new HashMap<String, Long>();

            // These four totals partition the counted rows, so their sum at the
            // totalworkOrderCount step is the headline work-order count.
            workOrderStatusMap.put("PERFORMED_TOTAL", performedTotal);
            workOrderStatusMap.put("CANCELLED_TOTAL", cancelledTotal);
            workOrderStatusMap.put("NOT_PERFORMED_TOTAL", notPerformedTotal);
            workOrderStatusMap.put("NOT_PERF_FINAL_TOTAL", notPerfomFinalTotal);

            // Continuing the example, with one status-23 row of 2 and one status-25 row of 1 the
            // total is 5 + 2 + 10 + 1 = 18.
            totalworkOrderCount = performedTotal + notPerfomFinalTotal + notPerformedTotal + cancelledTotal;
            // Each chart comes from a generator chosen by chart type and given the resolved date
            // range, and the map's keys are what the generator reads. The map is replaced with a
            // new one before every further chart, so no chart sees keys meant for another.
            FusionChartsHelper helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.PIE2D, ap_dateFrom, ap_dateTo);
            workOrderStatusDataXML = helper.generateXML(workOrderStatusMap);
            workOrderStatusDetailTO.setWorkOrderStatus(workOrderStatusDataXML);
            logger.log(LogLevel.INFO, "workOrderStatusDataXML = " + workOrderStatusDataXML);
            workOrderStatusMap = new HashMap<String, Long>();

            // The UNPLANNED_TOTAL entry is added only when the unplanned flag is set, so this
            // chart has six or seven series depending on the request.
            workOrderStatusMap.put("UNDEFINED_TOTAL", undefinedTotal);
            workOrderStatusMap.put("NOT_POSSIBLE_TOTAL", notPossibleTotal);
            workOrderStatusMap.put("ASSIGNED_TOTAL", assignedTotal);
            workOrderStatusMap.put("ACTIVE_TIME_TOTAL", activeTimeResTotal);
            workOrderStatusMap.put("START_IN_FIELD_TOTAL", startedInFieldTotal);
            workOrderStatusMap.put("SAVED_WITH_ERRORS_TOTAL", savedWithErrorsTotal);
            if ((ap_unplanned != null) && ap_unplanned.equalsIgnoreCase("true")) {
                workOrderStatusMap.put("UNPLANNED_TOTAL", unplannedTotal);
            }

            helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKEDCOLUMN2D, ap_dateFrom, ap_dateTo);
            notPerformedDetailDataXML = helper.generateXML(workOrderStatusMap);
            workOrderStatusDetailTO.setNotPerformedDetail(notPerformedDetailDataXML);
            logger.log(LogLevel.INFO, "notPerformedDetailDataXML = " + notPerformedDetailDataXML);
            workOrderStatusMap = new HashMap<String, Long>();
            // Closed is performed plus final-not-performed. In the example that gives CLOSED_TOTAL
            // 7, OPEN_TOTAL 10 and CANCELLED_TOTAL 1.
            workOrderStatusMap.put("CLOSED_TOTAL", performedTotal + notPerfomFinalTotal);
            workOrderStatusMap.put("OPEN_TOTAL", notPerformedTotal);
            workOrderStatusMap.put("CANCELLED_TOTAL", cancelledTotal);

            helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKEDBAR2D, ap_dateFrom, ap_dateTo);
            String totalProgressDataXML = helper.generateXML(workOrderStatusMap);
            workOrderStatusDetailTO.setTotalProgressOverview(totalProgressDataXML);

            workOrderStatusMap = new HashMap<String, Long>();
            // The two NOT_YET values are the combined figures built at the notPerformedWithinPlan
            // step, not the raw status-26 counts.
            workOrderStatusMap.put("PERFORMED_WITHIN_PLAN", performedWithinPlan);
            workOrderStatusMap.put("PERFORMED_AFTER_PLAN", performedAfterPlan);
            workOrderStatusMap.put("NOT_YET_PERFORMED_WITHIN_PLAN", notPerformedWithinPlan);
            workOrderStatusMap.put("NOT_YET_PERFORMED_AFTER_PLAN", notPerformedAfterPlan);
            if ((ap_unplanned != null) && ap_unplanned.equalsIgnoreCase("true")) {
                workOrderStatusMap.put("UNPLANNED", unplannedTotal);
            }
            helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.DOUGHNUT2D, ap_dateFrom, ap_dateTo);
            String workOrderProgressDataXML = helper.generateXML(workOrderStatusMap);

            logger.log(LogLevel.INFO, "workOrderProgressDataXML = " + workOrderProgressDataXML);
            workOrderStatusDetailTO.setWorkOrderProgress(workOrderProgressDataXML);

            // Detailed progress - time based work orders
            workOrderStatusMap = new HashMap<String, Long>();
            workOrderStatusMap.put("IN_PLANNED_TIME", performedWithinPlan);
            workOrderStatusMap.put("AFTER_PLANNED_TIME", performedAfterPlan);
            workOrderStatusMap.put("NOT_YET_WITHIN_PLANNED_TIME", notPerformedWithinPlan);
            workOrderStatusMap.put("NOT_YET_AFTER_PLANNED_TIME", notPerformedAfterPlan);

            // The two detailed stacked bars are built by FCStackedBar2d's own methods instead of
            // GetFusionChartGenerator, and one instance serves both.
            FCStackedBar2d stackedBar = new FCStackedBar2d();
            String detailedTimebasedWorkOrders = stackedBar.generateDetailedTimeBasedWorkOrders(workOrderStatusMap);
            workOrderStatusDetailTO.setDetailedTimebasedWorkOrders(detailedTimebasedWorkOrders);

            workOrderStatusMap = new HashMap<String, Long>();
            // Twelve entries: each open sub-status split into its within-plan and after-plan
            // count, taken from the raw per-status counters and not from the combined
            // not-performed figures.
            workOrderStatusMap.put("UNDEFINED_WITHIN_PLAN", undefinedWithinPlan);
            workOrderStatusMap.put("UNDEFINED_AFTER_PLAN", undefinedAfterPlan);
            workOrderStatusMap.put("NOT_POSSIBLE_WITHIN_PLAN", notPossibleWithinPlan);
            workOrderStatusMap.put("NOT_POSSIBLE_AFTER_PLAN", notPossibleAfterPlan);
            workOrderStatusMap.put("ASSIGNED_WITHIN_PLAN", assignedWithinPlan);
            workOrderStatusMap.put("ASSIGNED_AFTER_PLAN", assignedAfterPlan);
            workOrderStatusMap.put("ACTIVE_TIME_WITHIN_PLAN", activeTimeResWithinPlan);
            workOrderStatusMap.put("ACTIVE_TIME_AFTER_PLAN", activeTimeResAfterPlan);
            workOrderStatusMap.put("START_IN_FIELD_WITHIN_PLAN", startedInFieldWithinPlan);
            workOrderStatusMap.put("START_IN_FIELD_AFTER_PLAN", startedInFieldAfterPlan);
            workOrderStatusMap.put("SAVED_WITH_ERRORS_WITHIN_PLAN", savedWithErrorsWithinPlan);
            workOrderStatusMap.put("SAVED_WITH_ERRORS_AFTER_PLAN", savedWithErrorsAfterPlan);

            String detailedTimebasedNotPerformed = stackedBar.generateDetailedTimeBasedNotPerformedWorkOrders(workOrderStatusMap);
            workOrderStatusDetailTO.setDetailedTimebasedNotPerformed(detailedTimebasedNotPerformed);
            // Detailed progress - not performed work orders - end

            // Get the detailed progress for each week
            workOrderStatusMap = new HashMap<String, Long>();

            // Range of whole weeks around the current date
            Calendar fromDate = Calendar.getInstance();
            // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Going back 28 plus
            // that value always lands on a Saturday: on a Wednesday (4) it goes back 32 days, to
            // the Saturday four weeks before the previous Saturday.
            fromDate.add(Calendar.DATE, -(28 + fromDate.get(Calendar.DAY_OF_WEEK)));

            Calendar toDate = Calendar.getInstance();
            // Going forward 35 plus (7 minus the day value) also lands on a Saturday: on a
            // Wednesday it goes forward 38 days, to the Saturday five weeks after the end of the
            // current week. The window is computed from today and does not use the requested
            // dateFrom and dateTo.
            toDate.add(Calendar.DATE, 35 + (7 - toDate.get(Calendar.DAY_OF_WEEK)));

            // Filtered by area type, domain and work-order type, together with the shared
            // area-type mapping, over the weekly window formatted as yyyyMMdd.
            List<DetailedProgressTO> detailedProgressTOList = workOrderProgressService.getDetailedProgress(ap_areaType, ap_domain, ap_workOrderType,
                    dateFormat.format(fromDate.getTime()), dateFormat.format(toDate.getTime()), areaTypeMap);

            int weekNumber = 0;
            Map<String, Long> plannedMap = new HashMap<String, Long>();
            Map<String, Long> closeMap = new HashMap<String, Long>();

            Long tempCount = null;

            // Rows are bucketed by week name into map keys such as "week14". A week name that is
            // not numeric throws, so the catch answers with "No data"; a null list throws on
            // iteration and reaches the same catch.
            for (DetailedProgressTO weeklyProgress : detailedProgressTOList) {
                workOrderCount = Long.valueOf(weeklyProgress.getWorkOrdersCount());
                weekNumber = Integer.valueOf(weeklyProgress.getWeekName());
                switch (Integer.valueOf(weeklyProgress.getStatusId())) {
                // Ids 21 and 22 accumulate into the closed series. For example, two rows for week
                // 14 with counts 3 and 5 leave closeMap "week14" at 8, because the second row
                // finds the existing value and adds to it.
                case 21:
                case 22:
                    if ((tempCount = closeMap.get("week" + weekNumber)) != null) {
                        tempCount += workOrderCount;
                        closeMap.put("week" + weekNumber, tempCount);
                    } else {
                        closeMap.put("week" + weekNumber, workOrderCount);
                    }
                    break;
                // The seven open sub-status ids go into the planned series. Ids 18, 23 and 25 fall
                // through the switch and are left out of both series.
                case 26:
                case 35:
                case 28:
                case 30:
                case 19:
                case 31:
                case 27:
                    if ((tempCount = plannedMap.get("week" + weekNumber)) != null) {
                        tempCount += workOrderCount;
                        plannedMap.put("week" + weekNumber, tempCount);
                    } else {
                        plannedMap.put("week" + weekNumber, workOrderCount);
                    }
                    break;
                }
            }

            List<Map<String, Long>> detailedWeeklyList = new ArrayList<Map<String, Long>>();

            // The series are handed over in a fixed order, planned first and closed second, and
            // that order is what the multi-series generator receives.
            detailedWeeklyList.add(plannedMap);
            detailedWeeklyList.add(closeMap);

            helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIESCOMBI2D, ap_dateFrom, ap_dateTo);
            String detailedProgressDataXML = helper.generateXML(detailedWeeklyList);
            workOrderStatusDetailTO.setDetailedProgress(detailedProgressDataXML);

            // Get the detailed progress for each week - end

            workOrderStatusDetailTO.setTotalNoOfWorkOrders(String.valueOf(totalworkOrderCount));
            // Serializes the whole detail object as the JSON response. This is reached only when
            // every chart above was built without an exception.
            WebClientUtils.ajaxJSONResponseWriter(request, response, workOrderStatusDetailTO);

        } catch (Exception e) {
            // Any failure in the service calls, parsing or chart generation is logged with its
            // exception at ERROR, and the client receives the same "No data" text as for an empty
            // result.
            logger.log(LogLevel.ERROR, e, "Exception while showing the work order status chart");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
        }

        // Runs after both a normal response and a caught failure, but not after the early "No
        // data" return.
        System.out.println("dateInterval" + ap_dateInterval + "||" + "workOrderType" + ap_workOrderType);
        logger.log(LogLevel.INFO, "dateInterval" + ap_dateInterval);
        logger.log(LogLevel.INFO, "workOrderType" + ap_workOrderType);

        logger.log(LogLevel.INFO, "Exit getWorkOrderStatusChart()in WorkOrderProgressAction");
        return null;
    }

    /**
     * Gives the map view a plan-timing doughnut for one area. It uses the same date resolution and
     * status folding as getWorkOrderStatusChart, but queries by area with null area type and null
     * mapping, and it sends back only the workOrderProgress field of the detail object.
     */
    public String getAreaWorkOrderStatusMapInfo() throws Exception {

        logger.log(LogLevel.INFO, "Entering getWorkOrderStatusChart() in WorkOrderProgressAction");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        String ap_dateInterval = null;
        String ap_dateFrom = null;
        String ap_dateTo = null;
        String ap_domain = null;
        String ap_area = null;
        String ap_workOrderType = null;
        String ap_unplanned = null;
        ap_dateInterval = request.getParameter("dateInterval");
        ap_dateFrom = request.getParameter("dateFrom");
        ap_dateTo = request.getParameter("dateTo");
        ap_domain = request.getParameter("domain");
        ap_area = request.getParameter("area");
        ap_workOrderType = request.getParameter("workOrderType");
        ap_unplanned = request.getParameter("unplanned");

        WorkOrderStatusDetailTO workOrderStatusDetailTO = new WorkOrderStatusDetailTO();
        // Same rule as in getWorkOrderStatusChart: a preset interval other than "custominterval"
        // wins, and otherwise the custom dates are re-read and converted to yyyyMMdd when present.
        if (ap_dateInterval != null && !ap_dateInterval.equalsIgnoreCase("custominterval")) {
            List<String> dates = DateUtils.getDateIntervalFromSelectList(ap_dateInterval);
            ap_dateFrom = dates.get(0);
            ap_dateTo = dates.get(1);

        } else {
            ap_dateFrom = request.getParameter("dateFrom");
            if (ap_dateFrom != null) {
                ap_dateFrom = DateUtils.convertDateFormat(ap_dateFrom, "yyyy/MM/dd", "yyyyMMdd");
            }
            ap_dateTo = request.getParameter("dateTo");
            if (ap_dateTo != null) {
                ap_dateTo = DateUtils.convertDateFormat(ap_dateTo, "yyyy/MM/dd", "yyyyMMdd");
            }
        }

        try {
            WorkOrderProgressService workOrderProgressService = ServiceProvider.getService(WorkOrderProgressService.class);

            // The area-type argument and the area-type mapping are passed as null; only area,
            // domain, work-order type and the resolved dates narrow the query.
            List<WorkOrderStatusTO> workOrderStatusTOList = workOrderProgressService.getWorkOrderStatusByArea(ap_area, null, ap_domain, ap_workOrderType,
                    ap_dateFrom, ap_dateTo, null);
            // Null and empty results are both answered with "No data", and this return skips the
            // exit logging below.
            if (workOrderStatusTOList == null || workOrderStatusTOList.size() == 0) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
                return null;

            }
            long performedTotal = 0;
            long cancelledTotal = 0;
            long notPerformedTotal = 0;
            long notPerfomFinalTotal = 0;
            long performedWithinPlan = 0;
            long notPerformedWithinPlan = 0;
            long performedAfterPlan = 0;
            long notPerformedAfterPlan = 0;

            long undefinedTotal = 0;
            long notPossibleTotal = 0;
            long assignedTotal = 0;
            long activeTimeResTotal = 0;
            long startedInFieldTotal = 0;
            long unplannedTotal = 0;
            long savedWithErrorsTotal = 0;

            long undefinedWithinPlan = 0;
            long notPossibleWithinPlan = 0;
            long assignedWithinPlan = 0;
            long activeTimeResWithinPlan = 0;
            long startedInFieldWithinPlan = 0;
            long savedWithErrorsWithinPlan = 0;

            long undefinedAfterPlan = 0;
            long notPossibleAfterPlan = 0;
            long assignedAfterPlan = 0;
            long activeTimeResAfterPlan = 0;
            long startedInFieldAfterPlan = 0;
            long savedWithErrorsAfterPlan = 0;

            long workOrderCount = 0;

            boolean isWithinPlan = false;
            // Follows the same mapping as getWorkOrderStatusChart: ids 21 and 22 are performed, 23
            // is final not-performed, 25 is cancelled, and 18 is unplanned only with the flag. The
            // other listed ids are split by a within-plan flag of exactly 1.
            for (WorkOrderStatusTO status : workOrderStatusTOList) {
                workOrderCount = Long.valueOf(status.getWorkOrdersCount());
                isWithinPlan = (Integer.valueOf(status.getWithinPlan()).intValue() == 1);

                switch (Integer.valueOf(status.getStatusId())) {
                case 21:
                case 22:
                    if (isWithinPlan) {
                        performedWithinPlan += workOrderCount;
                    } else {
                        performedAfterPlan += workOrderCount;
                    }
                    break;
                case 23:
                    notPerfomFinalTotal += workOrderCount;
                    break;
                case 19:
                    if (isWithinPlan) {
                        activeTimeResWithinPlan += workOrderCount;
                    } else {
                        activeTimeResAfterPlan += workOrderCount;
                    }

                    break;
                case 25:
                    cancelledTotal += workOrderCount;
                    break;
                case 26:
                    if (isWithinPlan) {
                        notPerformedWithinPlan += workOrderCount;
                    } else {
                        notPerformedAfterPlan += workOrderCount;
                    }
                    break;
                case 18:
                    // The unplanned flag is compared case-insensitively; any value other than
                    // "true", or no value, drops the status-18 rows.
                    if (null != ap_unplanned && "true".equalsIgnoreCase(ap_unplanned)) {
                        unplannedTotal += workOrderCount;
                    }
                    break;
                case 28:
                    if (isWithinPlan) {
                        notPossibleWithinPlan += workOrderCount;
                    } else {
                        notPossibleAfterPlan += workOrderCount;
                    }
                    break;
                case 35:
                    if (isWithinPlan) {
                        undefinedWithinPlan += workOrderCount;
                    } else {
                        undefinedAfterPlan += workOrderCount;
                    }
                    break;
                case 30:
                    if (isWithinPlan) {
                        assignedWithinPlan += workOrderCount;
                    } else {
                        assignedAfterPlan += workOrderCount;
                    }
                    break;
                case 31:

                    if (isWithinPlan) {
                        startedInFieldWithinPlan += workOrderCount;
                    } else {
                        startedInFieldAfterPlan += workOrderCount;
                    }
                    break;
                case 27:
                    if (isWithinPlan) {
                        savedWithErrorsWithinPlan += workOrderCount;
                    } else {
                        savedWithErrorsAfterPlan += workOrderCount;
                    }
                    break;
                }

            }

            undefinedTotal = undefinedWithinPlan + undefinedAfterPlan;
            notPossibleTotal = notPossibleWithinPlan + notPossibleAfterPlan;
            assignedTotal = assignedWithinPlan + assignedAfterPlan;
            activeTimeResTotal = activeTimeResWithinPlan + activeTimeResAfterPlan;
            startedInFieldTotal = startedInFieldWithinPlan + startedInFieldAfterPlan;
            savedWithErrorsTotal = savedWithErrorsWithinPlan + savedWithErrorsAfterPlan;
            // As in the status chart, this folds the sub-status counts into the not-performed
            // figures, so the NOT_YET entries below carry the combined values.
            notPerformedWithinPlan = notPerformedWithinPlan + undefinedWithinPlan + notPossibleWithinPlan + assignedWithinPlan + activeTimeResWithinPlan
                    + startedInFieldWithinPlan + savedWithErrorsWithinPlan;
            notPerformedAfterPlan = notPerformedAfterPlan + undefinedAfterPlan + notPossibleAfterPlan + assignedAfterPlan + activeTimeResAfterPlan
                    + startedInFieldAfterPlan + savedWithErrorsAfterPlan;
            notPerformedTotal = notPerformedWithinPlan + notPerformedAfterPlan + unplannedTotal;
            performedTotal = performedWithinPlan + performedAfterPlan;

            // PERFORMED_TOTAL NOT_PERF_FINAL_TOTAL NOT_PERFORMED_TOTAL CANCELLED_TOTAL

            Map<String, Long> workOrderStatusMap = new HashMap<String, Long>();
            workOrderStatusMap.put("PERFORMED_TOTAL", performedTotal);
            workOrderStatusMap.put("CANCELLED_TOTAL", cancelledTotal);
            workOrderStatusMap.put("NOT_PERFORMED_TOTAL", notPerformedTotal);
            workOrderStatusMap.put("NOT_PERF_FINAL_TOTAL", notPerfomFinalTotal);

            workOrderStatusMap = new HashMap<String, Long>();

            workOrderStatusMap.put("UNDEFINED_TOTAL", undefinedTotal);
            workOrderStatusMap.put("NOT_POSSIBLE_TOTAL", notPossibleTotal);
            workOrderStatusMap.put("ASSIGNED_TOTAL", assignedTotal);
            workOrderStatusMap.put("ACTIVE_TIME_TOTAL", activeTimeResTotal);
            workOrderStatusMap.put("START_IN_FIELD_TOTAL", startedInFieldTotal);
            workOrderStatusMap.put("SAVED_WITH_ERRORS_TOTAL", savedWithErrorsTotal);
            if ((ap_unplanned != null) && ap_unplanned.equalsIgnoreCase("true")) {
                workOrderStatusMap.put("UNPLANNED_TOTAL", unplannedTotal);
            }

            workOrderStatusMap = new HashMap<String, Long>();
            workOrderStatusMap.put("CLOSED_TOTAL", performedTotal + notPerfomFinalTotal);
            workOrderStatusMap.put("OPEN_TOTAL", notPerformedTotal);
            workOrderStatusMap.put("CANCELLED_TOTAL", cancelledTotal);

            // Only this map reaches a generator and the response; the maps filled just before it
            // are replaced without being read.
            workOrderStatusMap = new HashMap<String, Long>();
            workOrderStatusMap.put("PERFORMED_WITHIN_PLAN", performedWithinPlan);
            workOrderStatusMap.put("PERFORMED_AFTER_PLAN", performedAfterPlan);
            workOrderStatusMap.put("NOT_YET_PERFORMED_WITHIN_PLAN", notPerformedWithinPlan);
            workOrderStatusMap.put("NOT_YET_PERFORMED_AFTER_PLAN", notPerformedAfterPlan);
            if ((ap_unplanned != null) && ap_unplanned.equalsIgnoreCase("true")) {
                workOrderStatusMap.put("UNPLANNED", unplannedTotal);
            }
            // The doughnut is generated with the resolved date range, and its XML is logged and
            // placed in the workOrderProgress field, the only field set on the returned object.
            FusionChartsHelper helper = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.DOUGHNUT2D, ap_dateFrom, ap_dateTo);
            String workOrderProgressDataXML = helper.generateXML(workOrderStatusMap);
            logger.log(LogLevel.INFO, "workOrderProgressDataXML = " + workOrderProgressDataXML);
            workOrderStatusDetailTO.setWorkOrderProgress(workOrderProgressDataXML);

            WebClientUtils.ajaxJSONResponseWriter(request, response, workOrderStatusDetailTO);

        } catch (Exception e) {
            // Failures are logged with the exception and answered with "No data", the same text as
            // an empty result.
            logger.log(LogLevel.ERROR, e, "Exception while showing the area work order status map info");
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
        }

        System.out.println("dateInterval" + ap_dateInterval + "||" + "workOrderType" + ap_workOrderType);
        logger.log(LogLevel.INFO, "dateInterval" + ap_dateInterval);
        logger.log(LogLevel.INFO, "workOrderType" + ap_workOrderType);

        logger.log(LogLevel.INFO, "Exit getWorkOrderStatusChart()in WorkOrderProgressAction");
        return null;
    }

    /**
     * Returns the geographical map areas from AlertService as JSON. It reads the parameters
     * "domains", "areatypes" and "area", which are spelled differently from the filters used by
     * the status handlers.
     */
    public String getWorkOrderAreaMap() throws Exception {
        logger.log(LogLevel.INFO, "Entering getWorkOrderAreaMap()");
        request = ServletActionContext.getRequest();
        response = ServletActionContext.getResponse();
        List<GeographicalAreaTO> geographicalAreaTOList = null;
        String domain = request.getParameter("domains");
        String areaType = request.getParameter("areatypes");
        String area = request.getParameter("area");

        try {
            ServiceProvider.getInstance();
            AlertService alertService = ServiceProvider.getService(AlertService.class);
            geographicalAreaTOList = alertService.getMapAreas(domain, areaType, area);
            // Only null counts as no data, answered with "No Map Areas"; an empty list is written
            // as normal JSON.
            if (geographicalAreaTOList == null) {
                WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Areas");
                logger.log(LogLevel.INFO, "No Map Areas");
                geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
                return null;
            }

            logger.log(LogLevel.INFO, geographicalAreaTOList.toString());
            WebClientUtils.ajaxJSONResponseWriter(request, response, geographicalAreaTOList);

        } catch (Exception e) {

            // Any exception from the lookup or the service call is answered with the same "No Map
            // Areas" text as a null result, and the exception itself is not logged.
            WebClientUtils.ajaxErrorResponseWriter(request, response, "No Map Areas");
            logger.log(LogLevel.INFO, "No Map Areas");
            geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
        }
        logger.log(LogLevel.INFO, "Exiting getWorkOrderAreaMap()");
        // Returns null on every path, leaving the written body as the whole response.
        return null;
    }
}
