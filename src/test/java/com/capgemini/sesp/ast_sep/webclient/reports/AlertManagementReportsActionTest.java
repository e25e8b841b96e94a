/*
 * Runs the alert page's actions on the alarm test's fixture rows. It checks the page forward, the
 * area, model and event-type lists, the chart by date and by area, the empty chart, and the map
 * outlines and points. Unlike on the alarm page, dates are sent as compact yyyyMMdd strings, and
 * the map filters use singular codes such as domainCode and areaCode.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The alert page: the same service as the alarm page, with single ids, and the chart by date. */
public class AlertManagementReportsActionTest extends PortalTestCase {

    @Before
    public void alerts() throws Exception {
        // Reuses the alarm fixture so that both pages are checked against identical rows and
        // counts.
        AlarmManagementReportsActionTest.alarmRows();
    }

    /** The status and the body of a call of the page's actions. */
    private String call(String action, String... parameters) throws Exception {
        return withStatus(run("/alertManagementReports_" + action + ".action", parameters));
    }

    /** By date ("AE") a filter may be "all"; by area or event only the utility types may. */
    private String chart(String breakUp, String area, String eventTypes, String others) throws Exception {
        // Fixes a month-long interval, domain 1, area type 1 and all utility types; the same
        // others value is sent as both the communication types and the device models.
        return call("getChart", "loadFromDate", "20261101", "loadToDate", "20261130", "domains", "1", "areatypes", "1",
            "areas", area, "eventtypes", eventTypes, "utilitytypes", "all", "unitCommTypes", others, "DeviceModels", others,
            "breakup", breakUp);
    }

    @Test
    public void pageAndTheListsOfOneDomainAndAreaType() throws Exception {
        executeAction("/alertManagementReports.action");
        assertEquals("/WEB-INF/pages/alertManagementReports.jsp", response.getForwardedUrl());
        assertEquals("200 Alpha,Beta", AlarmManagementReportsActionTest.names(call("getAreas", "domainCode", "1", "areaTypeCode", "1")));
        assertEquals("200 Meter three,Meter two", AlarmManagementReportsActionTest.names(call("getDeviceModels", "domainCode", "2")));
        assertTrue(call("getEventTypes").contains("\"name\":\"Tamper\""));
    }

    @Test
    public void chartCountsTheAlertsByDateOrSumsThemByArea() throws Exception {
        // Each alarm row inside the interval becomes one set of value 1, in start order. Two rows
        // on the same date stay separate sets, so the date label repeats. The amount-8 row of the
        // next month is left out, which leaves four sets.
        String byDate = chart("AE", "all", "all", "all");
        assertTrue(byDate, byDate.startsWith("200 <graph caption='Power failure' subcaption='' xAxisName='Date'"));
        assertTrue(byDate, byDate.endsWith("><set name='2026-11-02' value='1' /><set name='2026-11-03' value='1' />"
            + "<set name='2026-11-03' value='1' /><set name='2026-11-04' value='1' /></graph>"));
        // Only Beta's tamper row inside the interval matches area 11, event type 2, and
        // communication type and model 2.
        assertTrue(chart("AE", "11", "2", "2").endsWith("><set name='2026-11-04' value='1' /></graph>"));
        // Asking for event type 2 alone still yields a power-failure dataset of zeros, while
        // tamper sums to 1 for Alpha and 4 for Beta.
        String byArea = chart("A", "10,11", "2", "1,2");
        assertTrue(byArea, byArea.contains("<categories><category name='Alpha' /><category name='Beta' /></categories>"
            + "<dataset seriesName='Power failure' color='#FF0000' showValues='0'><set value='0' /><set value='0' /></dataset>"
            + "<dataset seriesName='Tamper' color='#0174DF' showValues='0'><set value='1' /><set value='4' /></dataset></graph>"));
        // Gamma has no alarm rows, so the by-date chart answers with the no-data marker.
        assertEquals("404 $NO_DATA$", chart("AE", "12", "all", "all"));
    }

    @Test
    public void mapGivesTheAreaOutlinesAndTheEventsOfTheFilters() throws Exception {
        // The outlines are expected with a different coordinate-system label from the points
        // below, which carry the code stored for system 1.
        assertEquals("200 [{\"id\":10,\"areaName\":\"Alpha\",\"areaCoordinates\":[{\"x\":1.0,\"y\":10.0,\"coordinateSystem\":\"KKJ3\"},"
            + "{\"x\":2.0,\"y\":20.0,\"coordinateSystem\":\"KKJ3\"}]},"
            + "{\"id\":11,\"areaName\":\"Beta\",\"areaCoordinates\":[{\"x\":5.0,\"y\":50.0,\"coordinateSystem\":\"KKJ3\"}]}]",
            call("getMapAreas", "domainCode", "1", "areaTypeCode", "1"));
        assertEquals("200 [{\"id\":100,\"idUnitEventT\":1,\"x\":60.1,\"y\":24.1,\"coordinateSystem\":\"WGS84\"},"
            + "{\"id\":101,\"idUnitEventT\":2,\"x\":61.2,\"y\":25.2,\"coordinateSystem\":\"WGS84\"}]",
            call("getMapPoints", "from", "20261101", "to", "20261130", "domainCode", "1"));
        // Each extra code narrows the points to event 101, whose installation lies in Beta with
        // utility 2 and model 2.
        assertEquals("200 [{\"id\":101,\"idUnitEventT\":2,\"x\":61.2,\"y\":25.2,\"coordinateSystem\":\"WGS84\"}]",
            call("getMapPoints", "from", "20261101", "to", "20261130", "domainCode", "1", "areaTypeCode", "1", "areaCode", "11",
                "utilityCode", "2", "commTypeCode", "2", "deviceModelCode", "2"));
        // Both installations belong to domain 1, so domain 2 has no points.
        assertEquals("404 No Map Points", call("getMapPoints", "from", "20261101", "to", "20261130", "domainCode", "2"));
        assertEquals("404 No Event Info Details", call("getEventInfo", "id", "999"));
    }
}
