/*
 * Drives the field work efficiency analysis through Struts on fixed rows. It covers the page, its
 * area, team and technician lists, and the chart data that sums expected and actual working time,
 * travel time and distance per work order type. The @Before method here runs after
 * PortalTestCase's login session is set, and it wipes and refills the tables so that each test
 * sees only these rows.
 */
package com.capgemini.sesp.ast_sep.webclient.analyzeFieldWorkEfficiency;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnalyzeFieldWorkEfficiencyActionTest extends PortalTestCase {

    /** Domain 1 sees areas 10, 11 and teams 20, 21; three field visits of two work order types in March 2026. */
    public static void fieldVisits() throws Exception {
        clear("domain_relation", "area", "team", "user_team", "users", "cft.case_t", "cft.[case]", "wo_case",
              "wo_event_fv", "wo_event_assign", "wo_team", "wo_user");
        // Case 50 runs 08:00 to 09:30 (90 minutes) and case 51 runs 08:00 to 08:40 (40 minutes);
        // both are type 40, with an average of 60 minutes. Case 52 runs 30 minutes and is type 41,
        // with an average of 30. Area 12 and team 22 belong to domain 3.
        sql("INSERT INTO domain_relation (id_domain, visible_id_domain) VALUES (1, 1)",
            "INSERT INTO area (id, name, id_domain) VALUES (10, 'North', 1), (11, 'South', 1), (12, 'Other', 3)",
            "INSERT INTO team (id, name, id_domain) VALUES (20, 'Team A', 1), (21, 'Team B', NULL), (22, 'Other', 3)",
            "INSERT INTO users (id, user_name) VALUES (30, 'anna'), (31, 'bo')",
            "INSERT INTO user_team (id_user, id_team) VALUES (30, 20), (31, 20), (31, 21)",
            "INSERT INTO cft.case_t (id, name, average_working_minutes) VALUES (40, 'Meter change', 60), (41, 'Inspection', 30)",
            "INSERT INTO cft.[case] (id, id_case_t, id_domain, id_area1) VALUES (50, 40, 1, 10), (51, 40, 1, 10), (52, 41, 1, 11)",
            "INSERT INTO wo_case (id_case) VALUES (50), (51), (52)",
            "INSERT INTO wo_team (id, team_name) VALUES (20, 'Team A'), (21, 'Team B')",
            "INSERT INTO wo_user (id, user_first_name, user_last_name) VALUES (30, 'Anna', 'Berg'), (31, 'Bo', 'Ek')",
            "INSERT INTO wo_event_assign (id_wo_event, id_case, id_wo_user, id_wo_team) VALUES (60, 50, 30, 20), (61, 51, 31, 21), (62, 52, 30, 20)",
            "INSERT INTO wo_event_fv (id_wo_event, id_case, field_visit_start, field_visit_end, travel_time, travel_distance) VALUES"
                + " (60, 50, '2026-03-02 08:00:00', '2026-03-02 09:30:00', 20, 12),"
                + " (61, 51, '2026-03-03 08:00:00', '2026-03-03 08:40:00', 10, 5),"
                + " (62, 52, '2026-03-04 10:00:00', '2026-03-04 10:30:00', 15, 8)");
    }

    /** The filters of the analysis: all areas, teams and technicians of the rows, March 2026; then more parameters. */
    public static String[] filters(String technicians, String... more) {
        // The extra pairs in more are set after the defaults, and a repeated name replaces the
        // earlier value on the mock request, so passing loadFromDate again moves the period.
        return Stream.concat(Stream.of("loadFromDate", "20260301", "loadToDate", "20260331", "domains", "1", "areas", "10,11",
            "teams", "20,21", "technicians", technicians), Stream.of(more)).toArray(String[]::new);
    }

    @Before
    public void rows() throws Exception {
        fieldVisits();
    }

    @Test
    public void pageAndFilterListsOfTheChosenDomainsAndTeams() throws Exception {
        run("/analyzeFieldWorkEfficiency.action");
        assertEquals("/WEB-INF/pages/analyzeFieldWorkEfficiency.jsp", response.getForwardedUrl());
        assertEquals("[{\"id\":10,\"name\":\"North\"},{\"id\":11,\"name\":\"South\"}]",
                     run("/analyzeFieldWorkEfficiency_getAreas.action", "domainCodes", "1"));
        // Team 21 has no domain, yet it is still listed for domain 1 next to team 20.
        assertEquals("[{\"id\":20,\"name\":\"Team A\"},{\"id\":21,\"name\":\"Team B\"}]",
                     run("/analyzeFieldWorkEfficiency_getTeams.action", "domainCodes", "1"));
        assertEquals("[{\"id\":30,\"userName\":\"anna\"},{\"id\":31,\"userName\":\"bo\"}]",
                     run("/analyzeFieldWorkEfficiency_getTechnicians.action", "domainCodes", "1", "teamCodes", "20"));
    }

    @Test
    public void filterListsAnswerNothingFoundForADomainOrTeamWithoutRows() throws Exception {
        // Team 21 is removed first because it has no domain, which leaves domain 4 with no team at
        // all.
        sql("DELETE FROM team WHERE id_domain IS NULL");
        assertEquals("No Areas", run("/analyzeFieldWorkEfficiency_getAreas.action", "domainCodes", "4"));
        assertEquals(404, response.getStatus());
        assertEquals("No Teams", run("/analyzeFieldWorkEfficiency_getTeams.action", "domainCodes", "4"));
        assertEquals("No  User Teams", run("/analyzeFieldWorkEfficiency_getTechnicians.action", "domainCodes", "4", "teamCodes", "22"));
    }

    @Test
    public void chartDataSumsTheTimesPerWorkOrderTypeWithTheAverage() throws Exception {
        // Meter change covers cases 50 and 51: expected 60 + 60 = 120, actual 90 + 40 = 130,
        // travel 20 + 10 = 30 and distance 12 + 5 = 17. The outcome equals (120 − 130) / 120 ×
        // 100, and 130 minutes is formatted as 02:10.
        String json = run("/analyzeFieldWorkEfficiency_getChartData.action", filters("30,31"));
        assertTrue(json, json.contains("{\"workOrderType\":\"Meter change\",\"expectedWorkingTime\":120,\"actualWorkingTime\":130,"
            + "\"travelTime\":30,\"travelDistance\":17,\"outcome\":-8.333333333333332,\"expWorkTime\":\"02:00\",\"actWorkTime\":\"02:10\",\"travTime\":\"00:30\"}"));
        assertTrue(json, json.contains("{\"workOrderType\":\"Inspection\",\"expectedWorkingTime\":30,\"actualWorkingTime\":30,"
            + "\"travelTime\":15,\"travelDistance\":8,\"outcome\":0.0,"));
        // The Average row halves the two types: (120 + 30) / 2 = 75 minutes gives 01:15 and (130 +
        // 30) / 2 = 80 gives 01:20. A travel time of 22.5 shows as 00:23 and a distance of 12.5 as
        // 13. The closing ] makes this row the last one.
        assertTrue(json, json.contains("{\"workOrderType\":\"Average\",\"travelDistance\":13,\"outcome\":-4.0,"
            + "\"expWorkTime\":\"01:15\",\"actWorkTime\":\"01:20\",\"travTime\":\"00:23\"}]"));
        assertTrue(json, json.contains("<category name='Meter change'/>") && json.contains("<set value='130' />"));
        assertTrue(json, json.contains("exportHandler='/FCExporterServlet'"));
    }

    @Test
    public void chartDataKeepsToTheChosenTechniciansAndDates() throws Exception {
        // Only case 51 is assigned to technician 31, so Meter change drops to one case (expected
        // 60, actual 40), and Inspection, which is assigned to technician 30, disappears.
        String json = run("/analyzeFieldWorkEfficiency_getChartData.action", filters("31"));
        assertTrue(json, json.contains("\"workOrderType\":\"Meter change\",\"expectedWorkingTime\":60,\"actualWorkingTime\":40,"));
        assertTrue(json, !json.contains("Inspection"));

        // Every visit lies in March, so an April period finds nothing, and the action answers the
        // $NO_DATA$ marker with status 404.
        assertEquals("$NO_DATA$", run("/analyzeFieldWorkEfficiency_getChartData.action",
            filters("31", "loadFromDate", "20260401", "loadToDate", "20260430")));
        assertEquals(404, response.getStatus());
    }
}
