/*
 * Tests the resource projection report actions against rows seeded before each test. One action
 * lists the planning periods of chosen domains within a date range. The other builds chart markup
 * of projected devices and work orders per month. The helpers fix every filter except the periods
 * and the area choice, so each expected count can be traced back to the seeded rows. A request
 * that finds nothing is checked as a 404 status with a message.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;

import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResourceProjectionActionTest extends PortalTestCase {

    /** Periods 1 and 4 start in January 2026, 2 in February, 3 in March; 6 lies in last year. Areas 5, 6 of type 1, 7 of type 2. */
    @Before
    public void projections() throws Exception {
        // Emptied first so rows left by earlier tests cannot add to the counts below.
        clear("domain", "planning_period", "area", "area_t", "ast.rpt_asset_projections", "ast.rpt_resource_projections");
        // Period 6 is placed in the year before the current one on the test's clock, so the
        // "lastyear" interval can find it in any year the test runs.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Only projection rows with utility 1, work-order type 10 and the chosen area in the first
        // area column reach the expected counts. Rows with utility 2, type 11, an area only in the
        // second column, or a period outside the request are there to be left out.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North'), (2, 'South'), (3, 'East')",
            "INSERT INTO planning_period (id, name, id_domain, planning_start_timestamp, planning_end_timestamp) VALUES"
                + " (1, 'January', 1, '2026-01-01', '2026-01-31'), (2, 'February', 1, '2026-02-01', '2026-02-28'),"
                + " (3, 'March', 1, '2026-03-01', '2026-03-31'), (4, 'Mid January', 2, '2026-01-15', '2026-01-31'),"
                + " (5, 'East January', 3, '2026-01-01', '2026-01-31'), (6, 'Old', 1, '" + lastYear + "-05-01', '" + lastYear + "-05-31')",
            "INSERT INTO area_t (id, name, area_column) VALUES (1, 'Region', 'ID_AREA1'), (2, 'District', 'ID_AREA2')",
            "INSERT INTO area (id, name, id_area_t) VALUES (5, 'North', 1), (6, 'South', 1), (7, 'Harbour', 2)",
            "INSERT INTO ast.rpt_asset_projections (planning_period_t, planning_start_timestamp, id_case_t, utility_t, model_id, model_name,"
                + " model_cfg_id, id_area1, id_area2) VALUES (1, '2026-01-01', 10, 1, 100, 'Kamstrup', 7, 5, null),"
                + " (1, '2026-01-01', 10, 1, 100, 'Kamstrup', 7, 5, null), (4, '2026-01-15', 10, 1, 100, 'Kamstrup', 7, 6, null),"
                + " (4, '2026-01-15', 10, 1, 100, 'Kamstrup', 7, 6, null), (4, '2026-01-15', 10, 1, 100, 'Kamstrup', 7, 6, null),"
                + " (2, '2026-02-01', 10, 1, 200, 'Landis', 9, 5, null), (2, '2026-02-01', 10, 1, 100, 'Kamstrup', 7, 5, null),"
                + " (1, '2026-01-01', 10, 2, 100, 'Kamstrup', 7, 5, null), (1, '2026-01-01', 11, 1, 100, 'Kamstrup', 7, 5, null),"
                + " (1, '2026-01-01', 10, 1, 100, 'Kamstrup', 7, null, 7), (1, '2026-01-01', 10, 1, 300, 'Echelon', 8, 5, null),"
                + " (3, '2026-03-01', 10, 1, 100, 'Kamstrup', 7, 5, null)",
            "INSERT INTO ast.rpt_resource_projections (planning_period_t, planning_start_timestamp, id_case_t, utility_t, case_id, case_name,"
                + " id_area1, id_area2) VALUES (1, '2026-01-01', 10, 1, 1000, 'Meter change', 5, null),"
                + " (1, '2026-01-01', 10, 1, 1001, 'Meter change', 5, null), (4, '2026-01-15', 10, 1, 1002, 'Meter change', 6, null),"
                + " (2, '2026-02-01', 10, 1, 1003, 'Meter change', 5, null), (2, '2026-02-01', 10, 2, 1004, 'Meter change', 5, null),"
                + " (2, '2026-02-01', 10, 1, 1005, 'Meter change', null, 7), (2, '2026-02-01', 11, 1, 1006, 'Meter installation', 5, null)");
    }

    /**
     * Always asks for domains 1 and 2, so period 5 of domain 3 can never appear; dates are written
     * with slashes.
     */
    private String periods(String dateInterval, String from, String to) throws Exception {
        return run("/resourceProjection_getPlanningPeriodsData.action", "domains", "1,2", "dateInterval", dateInterval,
            "loadFromDate", from, "loadToDate", to);
    }

    /**
     * Fixes utility 1, work-order type 10, device type 7 and device model 200. The areaFilter
     * argument is the parameter name, "areaType" or "area", and areaId supplies its value.
     */
    private String projections(String planningPeriodIds, String areaFilter, String areaId) throws Exception {
        return run("/resourceProjection_getResourceProjectionsData.action", "planningPeriodIds", planningPeriodIds, "utilityType", "1",
            "workOrderType", "10", "deviceType", "7", "deviceModel", "200", areaFilter, areaId);
    }

    @Test
    public void planningPeriodsAreThoseOfTheDomainsWithinTheDates() throws Exception {
        // Periods 1, 4 and 2 fall between January 1 and February 28 and come in order of start
        // date: January 1, January 15, February 1. March, domain 3 and last year's period drop
        // out.
        assertEquals("[{\"planningPeriodId\":1,\"planningName\":\"January\",\"planningStartDate\":\"2026-01-01 00:00:00.0\","
            + "\"planningEndDate\":\"2026-01-31 00:00:00.0\",\"domainName\":\"North\"},{\"planningPeriodId\":4,\"planningName\":\"Mid January\","
            + "\"planningStartDate\":\"2026-01-15 00:00:00.0\",\"planningEndDate\":\"2026-01-31 00:00:00.0\",\"domainName\":\"South\"},"
            + "{\"planningPeriodId\":2,\"planningName\":\"February\",\"planningStartDate\":\"2026-02-01 00:00:00.0\","
            + "\"planningEndDate\":\"2026-02-28 00:00:00.0\",\"domainName\":\"North\"}]", periods("custominterval", "2026/01/01", "2026/02/28"));
        // Only the shape is checked, a one-element list holding period 6, because its dates depend
        // on the current year.
        assertTrue(periods("lastyear", null, null).matches("\\[\\{\"planningPeriodId\":6,[^{]*\\}\\]"));
        // A range with no periods answers 404 rather than an empty list.
        assertEquals("404 No planning periods data", withStatus(periods("custominterval", "2025/01/01", "2025/01/31")));
    }

    /** The sessions open on the database. */
    private static long openSessions() throws Exception {
        // Opens its own connection, which the count includes. Both counts in a test are taken the
        // same way, so that extra session cancels out.
        try (Connection connection = DatabaseAccessorFactory.getDatabaseAccessor().openConnection();
             ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            // COUNT(*) returns exactly one row, so the cursor is moved once without checking the
            // result.
            count.next();
            return count.getLong(1);
        }
    }

    @Test
    public void projectionsCountTheDevicesAndWorkOrdersPerMonthOfTheAreaType() throws Exception {
        // Comparing the session count before and after the call checks that the action leaves no
        // database connection open.
        long sessions = openSessions();
        // January sums periods 1 and 4. Model 100 has two rows in period 1 and three in period 4,
        // giving 5, while February has one row each for models 100 and 200. Model 300's row and
        // the row with only a second-level area are left out.
        String json = projections("1,2,4", "areaType", "1");
        assertEquals(sessions, openSessions());
        assertTrue(json, json.contains("<categories><category label='Jan, 2026' /><category label='Feb, 2026' /></categories>"
            + "<dataset seriesName='Kamstrup' color='8CD7EA' showValues='1' alpha='90' thickness='1' > <set value='5'/><set value='1'/></dataset>"
            + "<dataset seriesName='Landis' color='E3898C' showValues='1' alpha='90' thickness='1' > <set/><set value='1'/></dataset></chart>"));
        // Totals over both months: 5 + 1 = 6 for model 100 and 1 for model 200.
        assertTrue(json, json.contains("<set value='6' label='Kamstrup' color='8CD7EA' showValues='1'/><set value='1' label='Landis'"));
        // Work orders 1000 and 1001 in period 1, plus 1002 in period 4, make 3 in January. In
        // February only 1003 passes: 1004 has utility 2, 1005 only a second-level area and 1006
        // type 11.
        assertTrue(json, json.contains("\"resouresPerMonth\":\"<chart plotGradientColor=''  caption=''  xaxisName=''  showValues='1'"
            + " legendBorderAlpha='0'><categories><category label='Jan, 2026' /><category label='Feb, 2026' /></categories><dataset"
            + " seriesName='Meter change' color='8CD7EA' showValues='1' alpha='90' thickness='1' > <set value='3'/><set value='1'/></dataset>"));
        // Work-order total over both months: 3 + 1 = 4.
        assertTrue(json, json.contains("<set value='4' label='Meter change'"));
    }

    @Test
    public void projectionsOfChosenAreasOnly() throws Exception {
        // Area 6 occurs only in period 4, so only January appears, with model 100's three rows and
        // the single work order 1002.
        String json = projections("1,2,4", "area", "6");
        assertTrue(json, json.contains("<category label='Jan, 2026' /></categories><dataset seriesName='Kamstrup' color='8CD7EA'"
            + " showValues='1' alpha='90' thickness='1' > <set value='3'/></dataset></chart>"));
        assertTrue(json, json.endsWith("<set value='1' label='Meter change' color='8CD7EA' showValues='1'/></chart>\"}"));
    }

    @Test
    public void periodsWithoutPlannedWorkAnswerNoData() throws Exception {
        // Period 3 holds a device row for March but no work-order row, and still answers 404.
        // Period 5 with area 5 has no rows at all.
        assertEquals("404 No data", withStatus(projections("3", "areaType", "1")));
        assertEquals("404 No data", withStatus(projections("5", "area", "5")));
    }

    @Test
    public void pageIsTheResourceProjectionPage() throws Exception {
        run("/resourceProjection.action");
        assertEquals("/WEB-INF/pages/resourceProjection.jsp", response.getForwardedUrl());
    }
}
