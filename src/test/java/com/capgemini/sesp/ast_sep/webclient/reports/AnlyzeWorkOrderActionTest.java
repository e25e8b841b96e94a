/*
 * Checks the work-order analysis page on field-visit rows and request parameters built by helpers
 * of the field-work efficiency test. It covers the page forward, the area, team and technician
 * lists of a domain, and the per-technician and per-team analyses with their average row and chart
 * XML. These answers are bare bodies, so the status is read separately where it matters.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static com.capgemini.sesp.ast_sep.webclient.analyzeFieldWorkEfficiency.AnalyzeFieldWorkEfficiencyActionTest.fieldVisits;
import static com.capgemini.sesp.ast_sep.webclient.analyzeFieldWorkEfficiency.AnalyzeFieldWorkEfficiencyActionTest.filters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AnlyzeWorkOrderActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        // The rows come from the shared field-visit fixture, so the ids, names and minutes
        // expected below belong to it.
        fieldVisits();
    }

    @Test
    public void pageAndFilterLists() throws Exception {
        run("/anlyzeWorkOrder.action");
        assertEquals("/WEB-INF/pages/anlyzeWorkOrder.jsp", response.getForwardedUrl());
        assertEquals("[{\"id\":10,\"name\":\"North\"},{\"id\":11,\"name\":\"South\"}]", run("/anlyzeWorkOrder_getAreas.action", "domainCodes", "1"));
        assertEquals("[{\"id\":20,\"name\":\"Team A\"},{\"id\":21,\"name\":\"Team B\"}]", run("/anlyzeWorkOrder_getTeams.action", "domainCodes", "1"));
        // Restricting the list to team 21 leaves a single technician.
        assertEquals("[{\"id\":31,\"userName\":\"bo\"}]", run("/anlyzeWorkOrder_getTechnicians.action", "domainCodes", "1", "teamCodes", "21"));
    }

    @Test
    public void technicianAnalysisOfTheWorkOrderTypePerTechnicianWithTheAverage() throws Exception {
        String json = run("/anlyzeWorkOrder_getTechniciansAnalysisData.action", filters("30,31", "workOrderType", "Meter change"));
        // Outcome is the percentage saved against the expected time: (60 − 90) / 60 × 100 = −50.0
        // here, and (60 − 40) / 60 × 100 = 33.33… for the second technician.
        assertTrue(json, json.contains("{\"expectedWorkingTime\":60,\"actualWorkingTime\":90,\"travelTime\":20,\"travelDistance\":12,"
            + "\"outcome\":-50.0,\"firstName\":\"Anna\",\"lastName\":\"Berg\","));
        assertTrue(json, json.contains("{\"expectedWorkingTime\":60,\"actualWorkingTime\":40,\"travelTime\":10,\"travelDistance\":5,"
            + "\"outcome\":33.33333333333333,\"firstName\":\"Bo\",\"lastName\":\"Ek\","));
        // The average row shows its times as hours and minutes: actual (90 + 40) / 2 = 65 minutes
        // is 01:05, and travel (20 + 10) / 2 = 15 minutes is 00:15. The distance (12 + 5) / 2 =
        // 8.5 appears as 9.
        assertTrue(json, json.contains("{\"travelDistance\":9,\"outcome\":-8.0,\"firstName\":\"Average\","
            + "\"expWorkTime\":\"01:00\",\"actWorkTime\":\"01:05\",\"travTime\":\"00:15\"}"));
        assertTrue(json, json.contains("caption='Meter change Working Times Per Technician'") && json.contains("<category name='Anna Berg'/>"));
    }

    @Test
    public void teamAnalysisOfTheWorkOrderTypePerTeamWithTheAverage() throws Exception {
        String json = run("/anlyzeWorkOrder_getTeamAnalysisData.action", filters("30,31", "workOrderType", "Meter change"));
        // Team rows carry the same working-time figures and outcome formula as the technician
        // rows, labelled by team name.
        assertTrue(json, json.contains("\"actualWorkingTime\":90,\"travelTime\":20,\"travelDistance\":12,\"outcome\":-50.0,\"teamName\":\"Team A\""));
        assertTrue(json, json.contains("\"actualWorkingTime\":40,\"travelTime\":10,\"travelDistance\":5,\"outcome\":33.33333333333333,\"teamName\":\"Team B\""));
        assertTrue(json, json.contains("\"teamName\":\"Average\""));
        assertTrue(json, json.contains("<category name='Team A'/>"));
    }

    @Test
    public void anotherWorkOrderTypeGivesEmptyDataAndNoFieldVisitsNoData() throws Exception {
        // A work-order type that has no visits still lists the teams, with outcome 0.0, instead of
        // answering no data.
        assertTrue(run("/anlyzeWorkOrder_getTeamAnalysisData.action", filters("30,31", "workOrderType", "Inspection"))
            .contains("\"outcome\":0.0,\"teamName\":\"Team A\""));
        // The today interval leaves no field visits at all. Unlike an empty type, this gives the
        // no-data marker with status 404, and only the status of the last call is read.
        String[] today = filters("30,31", "workOrderType", "Inspection", "dateInterval", "today");
        assertEquals("$NO_DATA$", run("/anlyzeWorkOrder_getTeamAnalysisData.action", today));
        assertEquals("$NO_DATA$", run("/anlyzeWorkOrder_getTechniciansAnalysisData.action", today));
        assertEquals(404, response.getStatus());
    }

    @Test
    public void aWorkOrderTypeWithAnApostropheIsAnalysedLikeAnyOther() throws Exception {
        // The doubled quote is the SQL escape, so the stored type name contains one apostrophe.
        // Passed as a parameter, that name must still produce the zero-outcome rows for both
        // analyses.
        sql("UPDATE cft.case_t SET name = 'Owner''s request' WHERE id = 41");
        assertTrue(run("/anlyzeWorkOrder_getTeamAnalysisData.action", filters("30,31", "workOrderType", "Owner's request"))
            .contains("\"outcome\":0.0,\"teamName\":\"Team A\""));
        assertTrue(run("/anlyzeWorkOrder_getTechniciansAnalysisData.action", filters("30,31", "workOrderType", "Owner's request"))
            .contains("\"outcome\":0.0,\"firstName\":\"Anna\""));
    }
}
