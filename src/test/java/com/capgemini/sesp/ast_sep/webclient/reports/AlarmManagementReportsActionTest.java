/*
 * Tests the alarm-management report actions against one shared set of database rows. A fixture
 * builder fills domains, areas, event, utility and communication types, device models, alarm
 * detail rows with amounts, and raw meter events. Each test then calls an action by name and
 * compares the answer, read as status code, space and body, with values counted by hand from those
 * rows. The page forward, the filter lists, the chart XML, the map JSON and the event details are
 * covered. The fixture builder and the name extractor are static so that the alert page's test can
 * reuse them.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AlarmManagementReportsActionTest extends PortalTestCase {

    /** Two domains, two area types, areas, event, utility and communication types, models and alarms. */
    @Before
    public void alarms() throws Exception {
        alarmRows();
    }

    /**
     * Static so that AlertManagementReportsActionTest builds the very same rows; any change here
     * moves the expected values of both test classes.
     */
    static void alarmRows() throws Exception {
        // Empties every table the inserts below fill, so that rows left by other tests cannot add
        // to the lists, sums or counts.
        clear("domain", "domain_relation", "area_t", "area", "area_coordinates", "unit_event_t", "inst_mep_utility_t",
            "unit_comm_t", "unit_model", "ast.s_alarm_details", "unit_event", "meter", "unit", "inst_mep", "inst",
            "system_coordinate_system_t");
        // Shape of the data: domain 3 has data_domain 0 and no domain_relation row; area Beta and
        // model Meter two have no domain; Alpha's coordinates are inserted out of sort_order; the
        // amount-8 Beta alarm and event 102 fall in other months than the one the chart and map
        // filters ask for; event 101 has no end timestamp.
        sql("INSERT INTO domain (id, name, code, data_domain) VALUES (1, 'North', 'N', 1), (2, 'East', 'E', 1), (3, 'Old', 'O', 0)",
            "INSERT INTO domain_relation (id_domain, visible_id_domain) VALUES (1, 1), (2, 2)",
            "INSERT INTO area_t (id, code, name, area_column) VALUES (1, 'R', 'Region', 'id_area1'), (2, 'D', 'District', 'id_area2')",
            "INSERT INTO area (id, code, name, id_area_t, id_domain) VALUES (10, 'A', 'Alpha', 1, 1), (11, 'B', 'Beta', 1, NULL),"
                + " (12, 'C', 'Gamma', 1, 2), (13, 'D', 'Delta', 2, 1)",
            "INSERT INTO area_coordinates (id_area, id_system_coord_system_t, n_coord, e_coord, sort_order) VALUES"
                + " (10, 1, 2.0, 20.0, 2), (10, 1, 1.0, 10.0, 1), (11, 1, 5.0, 50.0, 1), (13, 1, 9.0, 90.0, 1)",
            "INSERT INTO unit_event_t (id, code, name) VALUES (1, 'PF', 'Power failure'), (2, 'TM', 'Tamper')",
            "INSERT INTO inst_mep_utility_t (id, code, name) VALUES (1, 'EL', 'Electricity'), (2, 'HE', 'Heat')",
            "INSERT INTO unit_comm_t (id, code, name) VALUES (1, 'GPRS', 'GPRS'), (2, 'PLC', 'PLC')",
            "INSERT INTO unit_model (id, code, name, id_domain, outgoing_id_unit_comm_t) VALUES (1, 'M1', 'Meter one', 1, 1),"
                + " (2, 'M2', 'Meter two', NULL, 2), (3, 'M3', 'Meter three', 2, 1)",
            "INSERT INTO ast.s_alarm_details (id_domain, id_areatype, id_area, area, id_unitevent, unitevent, id_utility,"
                + " id_unitmodel, id_incoming_unit_comm, start_timestamp, amount) VALUES"
                + " (1, 1, 10, 'Alpha', 1, 'Power failure', 1, 1, 1, '2026-11-02 10:00:00', 3),"
                + " (1, 1, 10, 'Alpha', 2, 'Tamper', 1, 1, 1, '2026-11-03 10:00:00', 1),"
                + " (1, 1, 10, 'Alpha', 1, 'Power failure', 2, 1, 1, '2026-11-03 11:00:00', 2),"
                + " (1, 1, 11, 'Beta', 2, 'Tamper', 1, 2, 2, '2026-11-04 10:00:00', 4),"
                + " (1, 1, 11, 'Beta', 2, 'Tamper', 1, 2, 2, '2026-12-04 10:00:00', 8)",
            "INSERT INTO system_coordinate_system_t (id, code) VALUES (1, 'WGS84')",
            "INSERT INTO inst (id, id_domain, xcoordinate, ycoordinate, id_system_coord_system_t, id_area1) VALUES"
                + " (1, 1, 60.1, 24.1, 1, 10), (2, 1, 61.2, 25.2, 1, 11)",
            "INSERT INTO inst_mep (id, measurepoint_code, id_inst, id_inst_mep_utility_t) VALUES (1, 'MP-1', 1, 1), (2, 'MP-2', 2, 2)",
            "INSERT INTO unit (id, id_unit_model) VALUES (1, 1), (2, 2)",
            "INSERT INTO meter (id, id_unit, id_inst_mep) VALUES (1, 1, 1), (2, 2, 2)",
            "INSERT INTO unit_event (id, id_meter, id_unit_event_t, start_timestamp, end_timestamp) VALUES"
                + " (100, 1, 1, '2026-11-02 10:00:00', '2026-11-02 12:00:00'), (101, 2, 2, '2026-11-03 10:00:00', NULL),"
                + " (102, 1, 2, '2026-10-01 10:00:00', '2026-10-02 10:00:00')");
    }

    /** The status and the body of a call of the page's actions. */
    private String call(String action, String... parameters) throws Exception {
        // Builds the URL from the page prefix and the method name, so getChart becomes
        // /alarmManagementReports_getChart.action, and passes the parameters as name, value pairs.
        return withStatus(run("/alarmManagementReports_" + action + ".action", parameters));
    }

    /** The status and the names in a list answer. */
    static String names(String answer) {
        // Captures only keys spelled exactly "name", so fields such as areaName are not picked up.
        Matcher name = Pattern.compile("\"name\":\"([^\"]*)\"").matcher(answer);
        // Seeds the result with the first four characters, the three-digit status and its space;
        // an answer shorter than four characters makes substring throw.
        StringBuilder names = new StringBuilder(answer.substring(0, 4));
        while (name.find()) {
            // A comma goes before every name except the first, because only after one has been
            // appended is the builder longer than the four-character prefix; for example Alpha
            // then Beta give "200 Alpha,Beta".
            names.append(names.length() > 4 ? "," : "").append(name.group(1));
        }
        return names.toString();
    }

    /**
     * Fixes the custom interval, domain 1, area type 1, every utility type, and both communication
     * types and models, so that each chart test varies only the break-up, the areas and the alarm
     * types.
     */
    private String chart(String breakUp, String areas, String alarmTypes) throws Exception {
        return call("getChart", "dateinterval", "custominterval", "alarmfromdate", "2026/11/01", "alarmtodate", "2026/11/30",
            "domains", "1", "areatypes", "1", "areas", areas, "alarmtypes", alarmTypes, "utilitytypes", "all",
            "commtypes", "1,2", "devicemodels", "1,2", "breakup", breakUp);
    }

    @Test
    public void pageCopiesTheMapServerUrlIntoTheSession() throws Exception {
        servletContext.setAttribute("MAP_SERVER_URL", "http://maps.test/");
        // The context attribute set above must show up in the session once the page action has
        // run, and the page forwards to its JSP.
        executeAction("/alarmManagementReports.action");
        assertEquals("/WEB-INF/pages/alarmManagementReports.jsp", response.getForwardedUrl());
        assertEquals("http://maps.test/", request.getSession().getAttribute("MAP_SERVER_URL"));
    }

    @Test
    public void filterListsGiveTheTypesAndTheAreasAndModelsVisibleInTheChosenDomains() throws Exception {
        // Only East and North come back, sorted by name; Old, which has data_domain 0 and no
        // domain_relation row, is absent.
        assertEquals("200 [{\"id\":2,\"name\":\"East\",\"code\":\"E\"},{\"id\":1,\"name\":\"North\",\"code\":\"N\"}]",
            call("getDomains"));
        assertTrue(call("getAreaTypes").contains("\"areaColumn\":\"id_area1\""));
        assertEquals("200 District,Region", names(call("getAreaTypes")));
        assertEquals("200 Power failure,Tamper", names(call("getEventTypes")));
        assertEquals("200 Electricity,Heat", names(call("getUtilityTypes")));
        assertEquals("200 GPRS,PLC", names(call("getUnitCommTypes")));
        // Beta, which has no domain, is listed with domain 1 and domain 2 alike. A DEFAULT or
        // missing code drops that filter: DEFAULT area type adds Delta for domain 1, and area type
        // 2 alone gives Delta.
        assertEquals("200 Alpha,Beta", names(call("getAreas", "domainCode", "1", "areaTypeCode", "1")));
        assertEquals("200 Beta,Gamma", names(call("getAreas", "domainCode", "2", "areaTypeCode", "1,2")));
        assertEquals("200 Alpha,Beta,Delta", names(call("getAreas", "domainCode", "1", "areaTypeCode", "DEFAULT")));
        assertEquals("200 Delta", names(call("getAreas", "domainCode", "DEFAULT", "areaTypeCode", "2")));
        assertEquals("200 Delta", names(call("getAreas", "areaTypeCode", "2")));
        // Meter two has no domain and is listed for both domains, each list sorted by name.
        assertEquals("200 Meter one,Meter two", names(call("getDeviceModels", "domainCode", "1")));
        assertEquals("200 Meter three,Meter two", names(call("getDeviceModels", "domainCode", "2")));
        // With the domain table empty, the list action answers 404 with a message instead of an
        // empty array.
        clear("domain");
        assertEquals("404 No Domains", call("getDomains"));
    }

    @Test
    public void chartSumsTheAlarmsOfTheDatesAndFiltersByAreaOrByEvent() throws Exception {
        // Break-up A puts the areas on the x axis, with one dataset per event type. Alpha's
        // power-failure rows of amount 3 (utility 1) and 2 (utility 2) add to 5. Beta's tamper is
        // 4, because its amount-8 row lies outside the interval, and Beta's power failure is 0.
        String byArea = chart("A", "10,11", "1,2");
        assertTrue(byArea, byArea.startsWith("200 <graph xAxisName='Areas'"));
        assertTrue(byArea, byArea.contains("<categories><category name='Alpha' /><category name='Beta' /></categories>"
            + "<dataset seriesName='Power failure' color='#FF0000' showValues='0'><set value='5' /><set value='0' /></dataset>"
            + "<dataset seriesName='Tamper' color='#0174DF' showValues='0'><set value='1' /><set value='4' /></dataset></graph>"));
        // Break-up E swaps the axes, so the event types become categories and the areas become
        // datasets, with the same sums. The expected series colours begin at a different colour
        // than with break-up A.
        String byEvent = chart("E", "10,11", "1,2");
        assertTrue(byEvent, byEvent.contains("<categories><category name='Power failure' /><category name='Tamper' /></categories>"
            + "<dataset seriesName='Alpha' color='#0174DF' showValues='0'><set value='5' /><set value='1' /></dataset>"
            + "<dataset seriesName='Beta' color='#D7DF01' showValues='0'><set value='0' /><set value='4' /></dataset></graph>"));
        // One area and one event type give a single category and a single dataset, drawn in the
        // first colour.
        String oneEvent = chart("A", "11", "2");
        assertTrue(oneEvent, oneEvent.contains("<categories><category name='Beta' /></categories>"
            + "<dataset seriesName='Tamper' color='#FF0000' showValues='0'><set value='4' /></dataset></graph>"));
        // Break-up AE plots one event type by date, and each value counts alarm rows per date
        // instead of summing amounts: Alpha's power-failure rows of amount 3 and 2 each show as 1
        // on their own date.
        String byDate = call("getChart", "dateinterval", "custominterval", "alarmfromdate", "2026/11/01", "alarmtodate", "2026/11/30",
            "domains", "1", "areatypes", "1", "areas", "10", "alarmtypes", "1", "utilitytypes", "all", "commtypes", "1",
            "devicemodels", "1", "breakup", "AE");
        assertTrue(byDate, byDate.startsWith("200 <graph caption='Power failure'") && byDate.endsWith(
            "><set name='2026-11-02' value='1' /><set name='2026-11-03' value='1' /></graph>"));
    }

    @Test
    public void chartOfFiltersThatMatchNoAlarmAnswersNoData() throws Exception {
        // Gamma (area 12) has no alarm detail rows and alarm type 99 does not exist, so both calls
        // answer 404 with the no-data marker.
        assertEquals("404 $NO_DATA$", chart("A", "12", "1,2"));
        assertEquals("404 $NO_DATA$", chart("E", "10,11", "99"));
    }

    @Test
    public void mapGivesTheAreaOutlinesTheEventsOfTheFiltersAndAnEventsDetails() throws Exception {
        // The outline points are expected in sort_order, so Alpha's point with sort order 1 comes
        // first although it was inserted second. x and y come from n_coord and e_coord, and Delta
        // is left out because it has area type 2.
        assertEquals("200 [{\"id\":10,\"areaName\":\"Alpha\",\"areaCoordinates\":[{\"x\":1.0,\"y\":10.0,\"coordinateSystem\":\"WGS84\"},"
            + "{\"x\":2.0,\"y\":20.0,\"coordinateSystem\":\"WGS84\"}]},"
            + "{\"id\":11,\"areaName\":\"Beta\",\"areaCoordinates\":[{\"x\":5.0,\"y\":50.0,\"coordinateSystem\":\"WGS84\"}]}]",
            call("getMapAreas", "domains", "1", "areatypes", "1"));
        // The last pair is alarmTypes, with a capital T, unlike the chart's alarmtypes. The array
        // entries changed below are the alarmfromdate value (index 3), the alarmtodate value
        // (index 5) and the alarmTypes value (the last).
        String[] filters = {"dateinterval", "custominterval", "alarmfromdate", "2026/11/01", "alarmtodate", "2026/11/30",
            "domains", "1", "areatypes", "1", "areas", "10,11", "utilitytypes", "1,2", "commtypes", "1,2", "devicemodels", "1,2",
            "alarmTypes", "1,2"};
        // Event 100 sits on meter 1 at installation 1 in Alpha, and event 101 on meter 2 at
        // installation 2 in Beta. Event 102 falls in an earlier month, so exactly two points come
        // back, each with its installation's coordinates.
        assertEquals("200 [{\"id\":100,\"idUnitEventT\":1,\"x\":60.1,\"y\":24.1,\"coordinateSystem\":\"WGS84\"},"
            + "{\"id\":101,\"idUnitEventT\":2,\"x\":61.2,\"y\":25.2,\"coordinateSystem\":\"WGS84\"}]", call("getMapPoints", filters));
        filters[filters.length - 1] = "1";
        assertEquals("200 [{\"id\":100,\"idUnitEventT\":1,\"x\":60.1,\"y\":24.1,\"coordinateSystem\":\"WGS84\"}]",
            call("getMapPoints", filters));
        filters[3] = "2026/12/01";
        filters[5] = "2026/12/31";
        // No event starts in the later month. Event 101 has no end timestamp and is still not
        // returned, so an open event is not carried into later intervals.
        assertEquals("404 No Map Points", call("getMapPoints", filters));
        // The event info joins the event to its measure point, unit model and event type, and the
        // timestamps carry a trailing .0 fraction.
        assertEquals("200 {\"id\":1,\"measurepointCode\":\"MP-1\",\"modelName\":\"Meter one\",\"eventType\":\"Power failure\","
            + "\"startTimestamp\":\"2026-11-02 10:00:00.0\",\"endTimestamp\":\"2026-11-02 12:00:00.0\"}", call("getEventInfo", "id", "100"));
        // An unknown event id answers 404 with a message.
        assertEquals("404 No Event Info Details", call("getEventInfo", "id", "999"));
    }
}
