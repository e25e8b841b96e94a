/*
 * Tests the consumption report actions for one meter. A shared fixture creates the meter, its
 * unit, model and installation, and the lookup codes. The per-test rows add daily deliveries whose
 * 24 hourly consumptions and status codes are semicolon-separated strings. The checks cover the
 * meter details, the daily chart, the comparison chart, the load profile, the monthly energy chart
 * with its summary, and the error answers. The expected numbers are hand sums over those strings
 * and count only register 1, tariff 1 and hours whose status code is 1.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConsumptionReportsActionTest extends PortalTestCase {

    /** 24 hourly values of one day: v each hour, 3v at 18:00. */
    static String day(String v, String peak) {
        StringBuilder values = new StringBuilder();
        for (int h = 1; h <= 24; h++) {
            // Hour 18 takes peak and every other hour takes v, joined by semicolons; for example,
            // day("1.0", "3.0") sums to 23 × 1.0 + 3.0 = 26.0.
            values.append(h > 1 ? ";" : "").append(h == 18 ? peak : v);
        }
        return values.toString();
    }

    /** Meter 10 of measure point 20, its unit, model and installation. */
    static void meter() throws Exception {
        // Static, and it also empties mv_col_periodic_details, so that the measure-point test can
        // reuse it before adding its own collections.
        clear("unit_t", "unit_model", "unit", "inst", "inst_mep", "meter", "register_t", "tariff_t", "mv_resolution_t",
            "mv_col_periodic", "mv_col_periodic_details", "mv_del_status_t", "mv_del", "mv_del_details");
        // Register 1, tariff 1 (profile value 1) and the hourly resolution carry the deliveries
        // that count. Register 2 and tariff 2 exist so that rows on them can be shown to be left
        // out.
        sql("INSERT INTO unit_t (id, code) VALUES (1, 'METER'), (2, 'MODEM')",
            "INSERT INTO unit_model (id, code, id_unit_t) VALUES (50, 'E350', 1)",
            "INSERT INTO unit (id, id_unit_model, serial_number) VALUES (40, 50, 'SN-40')",
            "INSERT INTO inst (id, street, streetno, city, postcode) VALUES (30, 'Storgatan', '5', 'Umea', '90326')",
            "INSERT INTO inst_mep (id, measurepoint_code, id_inst) VALUES (20, 'MP-20', 30)",
            "INSERT INTO meter (id, id_unit, id_inst_mep) VALUES (10, 40, 20)",
            "INSERT INTO register_t (id, code) VALUES (1, 'A1'), (2, 'R1')",
            "INSERT INTO tariff_t (id, code, profile_value) VALUES (1, 'PV', 1), (2, 'T2', 2)",
            "INSERT INTO mv_resolution_t (id, code) VALUES (1, '60MIN')");
    }

    @Before
    public void deliveries() throws Exception {
        meter();
        // ok holds 24 status codes of 1, one per hour.
        String ok = day("1", "1");
        // Status row 2 turns the third hour's code to 2 and is used only by delivery 201, so that
        // hour is dropped. Deliveries 201 to 204 fall on a Monday, Tuesday, Saturday and Sunday of
        // one week, and 205 on a Monday of the next month. After the dropped hour their totals are
        // 25, 52, 39, 13 and 78. Delivery 206 is on register 2 and 207 on tariff 2; both are full
        // of 9s that never appear in the expected values.
        sql("INSERT INTO mv_del_status_t (id, code) VALUES (1, '" + ok + "'), (2, '" + ok.replaceFirst("^1;1;1", "1;1;2") + "')",
            "INSERT INTO mv_col_periodic (id, id_meter, id_register_t, id_tariff_t, id_mv_resolution_t, read_date) VALUES"
                + " (101, 10, 1, 1, 1, '20260302'), (102, 10, 1, 1, 1, '20260303'), (103, 10, 1, 1, 1, '20260307'),"
                + " (104, 10, 1, 1, 1, '20260308'), (105, 10, 1, 1, 1, '20260406'), (106, 10, 2, 1, 1, '20260302'),"
                + " (107, 10, 1, 2, 1, '20260302')",
            "INSERT INTO mv_del (id, id_mv_col_periodic, id_mv_del_status_t, id_mv_resolution_t) VALUES"
                + " (201, 101, 2, 1), (202, 102, 1, 1), (203, 103, 1, 1), (204, 104, 1, 1), (205, 105, 1, 1),"
                + " (206, 106, 1, 1), (207, 107, 1, 1)",
            "INSERT INTO mv_del_details (id_mv_del, consumption) VALUES (201, '" + day("1.0", "3.0") + "'),"
                + " (202, '" + day("2.0", "6.0") + "'), (203, '" + day("1.5", "4.5") + "'), (204, '" + day("0.5", "1.5") + "'),"
                + " (205, '" + day("3.0", "9.0") + "'), (206, '" + day("9", "9") + "'), (207, '" + day("9", "9") + "')");
    }

    @Test
    public void pageAndMeterDetails() throws Exception {
        executeAction("/consumptionReports.action");
        assertEquals("/WEB-INF/pages/consumptionReports.jsp", response.getForwardedUrl());
        // The details follow meter 10 through its unit to the model and serial number, and through
        // the measure point to the installation's address.
        String json = run("/consumptionReports_getMeterDetails.action", "id", "10");
        assertTrue(json, json.contains("\"measurepointCode\":\"MP-20\"") && json.contains("\"modelCode\":\"E350\"")
            && json.contains("\"serialNumber\":\"SN-40\"") && json.contains("\"city\":\"Umea\""));
    }

    @Test
    public void unknownMeterAnswersInvalidMeter() throws Exception {
        // No meter 11 exists.
        assertEquals("404 Invalid Meter", withStatus(run("/consumptionReports_getMeterDetails.action", "id", "11")));
    }

    @Test
    public void dailyChartSumsTheOkReadingsOfEachHour() throws Exception {
        // For delivery 201, hours 1 and 2 give 1.0 and hour 3 gives 0.0 because its status code is
        // 2. The 9s of deliveries 206 and 207 on the same date are not added.
        String xml = run("/consumptionReports_getDCChartData.action", "id", "10", "dcdate", "20260302");
        assertTrue(xml, xml.contains("subCaption='Mon, Mar 2 2026'"));
        assertTrue(xml, xml.contains("<set label='1' value='1.0' /><set label='2' value='1.0' /><set label='3' value='0.0' />"));
        assertTrue(xml, xml.contains("<set label='18' value='3.0' />"));
        // Splitting on the set tag yields one more piece than there are tags, so 24 means one set
        // per hour.
        assertEquals(24, xml.split("<set ").length - 1);
        // a day of 96 quarter-hour readings of 0.25
        String quarters = (day("1", "1") + ";" + day("1", "1")).replace(";", ";1;") + ";1";
        // quarters joins two 24-value days into 48 ones. Turning each of the 47 separators into
        // ;1; adds 47 ones, and the tail adds one more, 96 in all. As consumption, each 1 becomes
        // 0.25, so each expected hourly value of 1.0 is four quarter-hours summed: 4 × 0.25.
        sql("INSERT INTO mv_resolution_t (id, code) VALUES (2, '15MIN')",
            "INSERT INTO mv_del_status_t (id, code) VALUES (3, '" + quarters + "')",
            "INSERT INTO mv_col_periodic (id, id_meter, id_register_t, id_tariff_t, id_mv_resolution_t, read_date) VALUES (108, 10, 1, 1, 2, '20260310')",
            "INSERT INTO mv_del (id, id_mv_col_periodic, id_mv_del_status_t, id_mv_resolution_t) VALUES (208, 108, 3, 2)",
            "INSERT INTO mv_del_details (id_mv_del, consumption) VALUES (208, '" + quarters.replace("1", "0.25") + "')");
        xml = run("/consumptionReports_getDCChartData.action", "id", "10", "dcdate", "20260310");
        assertTrue(xml, xml.contains("<set label='1' value='1.0' /><set label='2' value='1.0' />") && xml.contains("<set label='24' value='1.0' />"));
    }

    @Test
    public void compareChartSumsTheComparePeriodPerHour() throws Exception {
        String xml = run("/consumptionReports_getDCCompareChartData.action", "id", "10", "dcdate", "20260302", "compareby", "period",
            "comparefrom", "20260303", "compareto", "20260308");
        // The comparison dataset starts after parentYAxis='S'. Over a period it sums the compared
        // deliveries per hour instead of averaging them: hour 1 is 2.0 + 1.5 + 0.5 = 4.0, and hour
        // 18 is 6.0 + 4.5 + 1.5 = 12.0.
        String compare = xml.substring(xml.indexOf("parentYAxis='S'"));
        assertTrue(xml, compare.startsWith("parentYAxis='S'><set value='4.0' />"));
        assertTrue(xml, compare.contains("<set value='12.0' />"));
        assertTrue(xml, xml.contains("<dataset seriesName='Mon, Mar 2 2026' color='AFD8F8'><set value='1.0' />"));
        // the same week day only: Monday 6 April
        xml = run("/consumptionReports_getDCCompareChartData.action", "id", "10", "dcdate", "20260302", "compareby", "sameweekday",
            "comparefrom", "20260303", "compareto", "20260430");
        // Only delivery 205 shares the Monday weekday within the longer range, so its values 3.0
        // and 9.0 stand alone.
        compare = xml.substring(xml.indexOf("parentYAxis='S'"));
        assertTrue(xml, compare.startsWith("parentYAxis='S'><set value='3.0' />") && compare.contains("<set value='9.0' />"));
    }

    @Test
    public void loadProfileGivesMinimumMaximumAndAveragePerHour() throws Exception {
        // Over deliveries 201 to 204, hour 1 holds 1.0, 2.0, 1.5 and 0.5, giving maximum 2.0,
        // minimum 0.5 and average 1.25. In hour 3 the dropped reading counts as 0, so the average
        // is (0 + 2.0 + 1.5 + 0.5) / 4 = 1.0 and the minimum is 0.0.
        String xml = run("/consumptionReports_getLPChartData.action", "id", "10", "lpFromDate", "20260302", "lpToDate", "20260308");
        assertTrue(xml, xml.contains("<dataset seriesName='Maximum' color='8BBA00'><set value='2.0' /><set value='2.0' />"));
        assertTrue(xml, xml.contains("<dataset seriesName='Average' color='F6BD0F'><set value='1.25' /><set value='1.25' /><set value='1.0' />"));
        assertTrue(xml, xml.contains("<dataset seriesName='Minimum' color='AFD8F8'><set value='0.5' /><set value='0.5' /><set value='0.0' />"));
    }

    @Test
    public void monthlyChartWeekendAverageAndSummary() throws Exception {
        // Daily totals of 25, 52, 39 and 13 in the first month give minimum 13 and average 32.25;
        // the second month has only 78. The total of 207 is their sum. The average daily energy is
        // the mean of the two monthly averages, 55.125, shown with two decimals.
        String json = run("/consumptionReports_getECMonthlyChartData.action", "id", "10", "ecFromDate", "20260301", "ecToDate", "20260430");
        assertTrue(json, json.contains("<category name='Mar 2026' /><category name='Apr 2026' />"));
        assertTrue(json, json.contains("<dataset seriesName='Minimum' color='AFD8F8' showValues='0'><set value='13.0' /><set value='78.0' />"));
        assertTrue(json, json.contains("<dataset seriesName='Average' color='F6BD0F' showValues='0'><set value='32.25' /><set value='78.0' />"));
        // the week of Monday 2 March: Sat 7 and Sun 8 March, (39 + 13) / 2
        assertTrue(json, json.contains("<set label='Mar 2, 2026' value='26.0' /></chart>"));
        assertTrue(json, json.contains("\"maxDailyEnergy\":78.0") && json.contains("\"maxDailyEnergyDate\":\"Mon, Apr 6 2026\""));
        assertTrue(json, json.contains("\"minDailyEnergy\":13.0") && json.contains("\"totalEnergy\":207.0")
            && json.contains("\"avgDailyEnergy\":55.12"));
    }

    @Test
    public void noReadingsOrNoIdGiveTheErrorAnswers() throws Exception {
        // No delivery exists on that day.
        assertEquals("404 $NO_DATA$", withStatus(run("/consumptionReports_getDCChartData.action", "id", "10", "dcdate", "20260304")));
        // An unknown meter in the comparison answers no data, not the invalid-meter message of the
        // details action.
        assertEquals("404 $NO_DATA$", withStatus(run("/consumptionReports_getDCCompareChartData.action", "id", "11", "dcdate", "20260302",
            "compareby", "period", "comparefrom", "20260303", "compareto", "20260308")));
        // A range without any deliveries.
        assertEquals("404 $NO_DATA$", withStatus(run("/consumptionReports_getECMonthlyChartData.action", "id", "10", "ecFromDate", "20250101",
            "ecToDate", "20250201")));
        // Leaving out lpToDate gives the invalid-meter marker even though meter 10 exists.
        assertEquals("404 $INVALID_METER$", withStatus(run("/consumptionReports_getLPChartData.action", "id", "10", "lpFromDate", "20260302")));
    }
}
