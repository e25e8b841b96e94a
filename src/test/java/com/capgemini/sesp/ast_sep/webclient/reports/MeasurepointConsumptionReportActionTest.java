/*
 * Tests the measure-point consumption report for measure point 20 over a default three-day period,
 * where most readings are cumulative register values. A day's hourly consumption is therefore the
 * difference between successive readings. The fixture adds a cumulative Saturday, Sunday and
 * Monday on register 1, a Tuesday already given as hourly amounts, and a register-2 day that never
 * counts. The tests check the heading, the daily profile against the period, the monthly report
 * with its summary, the load profile, and days with blank or missing readings.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeasurepointConsumptionReportActionTest extends PortalTestCase {

    /** 24 register readings at the end of each hour, from start on, step kWh an hour. */
    private static String readings(int start, double step) {
        StringBuilder values = new StringBuilder();
        for (int h = 1; h <= 24; h++) {
            // Reading h is start + step × h, so a day consumes 24 × step. For example,
            // readings(1012, 1) runs from 1013.0 to 1036.0.
            values.append(h > 1 ? ";" : "").append(start + step * h);
        }
        return values.toString();
    }

    @Before
    public void collections() throws Exception {
        // Reuses the consumption test's meter, which also empties mv_col_periodic_details; ok
        // gives each of the 24 hours status code 1.
        ConsumptionReportsActionTest.meter();
        String ok = ConsumptionReportsActionTest.day("1", "1");
        // The Saturday's last reading is 1000 + 0.5 × 24 = 1012, so the Sunday consumes 1036 −
        // 1012 = 24 and the Monday 1084 − 1036 = 48. Row 304 is not cumulative and sums 23 × 3.0 +
        // 9.0 = 78, and row 305 is on register 2.
        sql("INSERT INTO mv_col_periodic_details (id, value, id_mv_col_v_status_t) VALUES (301, '" + readings(1000, 0.5) + "', '" + ok
                + "'), (302, '" + readings(1012, 1) + "', '" + ok + "'), (303, '" + readings(1036, 2) + "', '" + ok + "'),"
                + " (304, '" + ConsumptionReportsActionTest.day("3.0", "9.0") + "', '" + ok + "'), (305, '" + readings(0, 9) + "', '" + ok + "')",
            "INSERT INTO mv_col_periodic (id, id_meter, id_register_t, id_tariff_t, id_mv_resolution_t, id_mv_col_periodic_details,"
                + " is_cumulative, read_date) VALUES (401, 10, 1, 1, 1, 301, 1, '20260314'), (402, 10, 1, 1, 1, 302, 1, '20260315'),"
                + " (403, 10, 1, 1, 1, 303, 1, '20260316'), (404, 10, 1, 1, 1, 304, 0, '20260317'), (405, 10, 2, 1, 1, 305, 1, '20260316')");
    }

    /** The status and the body of a call on measure point 20, 15 to 17 March, all week days, unless params say otherwise. */
    private String report(String action, String... params) throws Exception {
        // The default parameters come first and the extra ones are appended, so a repeated name
        // such as includedWeekDays or fromDate appears twice. The expectations rely on the
        // appended value taking effect.
        String[] period = {"id", "20", "dateInterval", "custominterval", "fromDate", "2026/03/15", "toDate", "2026/03/17",
            "includedWeekDays", "1,2,3,4,5,6,7"};
        return withStatus(run("/measurepointConsumptionReport" + action + ".action",
            Stream.concat(Stream.of(period), Stream.of(params)).toArray(String[]::new)));
    }

    @Test
    public void pageAndHeading() throws Exception {
        report("");
        assertEquals("/WEB-INF/pages/measurepointConsumptionReport.jsp", response.getForwardedUrl());
        // The page puts the measure point id in the request as a Long.
        assertEquals(20L, request.getAttribute("mepId"));
        // The heading is the from and to dates as yyyyMMdd, joined by a semicolon and returned as
        // a JSON string.
        assertEquals("200 \"20260315;20260317\"", report("_getConsumptionReportHeading"));
    }

    @Test
    public void dailyProfileOfTheDayAgainstThePeriod() throws Exception {
        String xml = report("_getDailyConsumptionProfile", "consumptionDate", "2026/03/16", "includedWeekDays", "all");
        assertTrue(xml, xml.startsWith("200 <chart caption='March 16, 2026' subCaption='Compared with Mar 15, 2026 - Mar 17, 2026'"));
        // hour 1 of the 15th, 16th and 17th: 1013 - 1012, 1038 - 1036, 3
        assertTrue(xml, xml.contains("<dataset seriesName='Maximum' color='8BBA00'><set value='3.0' />"));
        assertTrue(xml, xml.contains("<dataset seriesName='Average' color='F6BD0F'><set value='2.0' />"));
        assertTrue(xml, xml.contains("<dataset seriesName='Minimum' color='AFD8F8'><set value='1.0' />"));
        // The chosen day's own series: each of the Monday's hours is 2.0.
        assertTrue(xml, xml.contains("<dataset seriesName='March 16, 2026' color='#FF0000'><set value='2.0' /><set value='2.0' />"));

        // the same week day only: Tuesday the 17th
        xml = report("_getDailyConsumptionProfile", "consumptionDate", "2026/03/17", "includedWeekDays", "sameweekday");
        // With sameweekday the only Tuesday in the period is the chosen day itself, so every
        // statistic equals its hour-1 value of 3.0.
        assertTrue(xml, xml.contains("<dataset seriesName='Minimum' color='AFD8F8'><set value='3.0' />"));
        // No reading exists on that day, so the action answers 404 with a message.
        assertEquals("404 No consumption for this day.", report("_getDailyConsumptionProfile", "consumptionDate", "2026/03/20"));
    }

    @Test
    public void reportPerMonthWithSummary() throws Exception {
        String json = report("_getConsumptionReport", "groupBy", "month");
        // daily totals: 24 x 1.0 on the 15th, 24 x 2.0 on the 16th, 23 x 3.0 + 9.0 on the 17th
        assertTrue(json, json.contains("<category label='Mar 2026' />"));
        // Maximum 78 is the Tuesday, minimum 24 is the Sunday, and the average is 150 / 3 = 50.
        assertTrue(json, json.contains("'Maximum' color='8BBA00'><set value='78.0' />")
            && json.contains("'Average' color='F6BD0F'><set value='50.0' />") && json.contains("'Minimum' color='AFD8F8'><set value='24.0' />"));
        assertTrue(json, json.contains("\"totalEnergy\":150.0") && json.contains("\"minDailyEnergyDate\":\"Sun, Mar 15 2026\""));

        // week days Sunday (1), Monday (2) and Saturday (7), the day before the period
        json = report("_getConsumptionReport", "groupBy", "month", "includedWeekDays", "1,2,7");
        // Only the Sunday (24) and the Monday (48) lie in the period, for a total of 72.
        assertTrue(json, json.contains("\"totalEnergy\":72.0") && json.contains("\"maxDailyEnergyDate\":\"Mon, Mar 16 2026\""));
        // A period without any readings.
        assertEquals("404 No consumption in this period.", report("_getConsumptionReport", "fromDate", "2026/04/01", "toDate", "2026/04/30"));
    }

    @Test
    public void reportWithADailyReadingWithoutAValue() throws Exception {
        sql("INSERT INTO mv_resolution_t (id, code) VALUES (2, '24H')",
            "INSERT INTO mv_col_periodic_details (id, value, id_mv_col_v_status_t) VALUES (306, '', '1')",
            "INSERT INTO mv_col_periodic (id, id_meter, id_register_t, id_tariff_t, id_mv_resolution_t, id_mv_col_periodic_details,"
                + " is_cumulative, read_date) VALUES (406, 10, 1, 1, 2, 306, 0, '20260318')");
        // The daily-resolution row has an empty value, so it adds nothing to the total of 150 yet
        // counts as a zero day and becomes the minimum.
        String json = report("_getConsumptionReport", "groupBy", "month", "toDate", "2026/03/18");
        assertTrue(json, json.contains("\"totalEnergy\":150.0") && json.contains("\"minDailyEnergyDate\":\"Wed, Mar 18 2026\""));
    }

    @Test
    public void loadProfileOfThePeriod() throws Exception {
        String xml = report("_getConsumptionLoadProfile");
        assertTrue(xml, xml.startsWith("200 <chart caption='Load Profile' subCaption='Mar 15, 2026 - Mar 17, 2026'"));
        assertTrue(xml, xml.contains("<dataset seriesName='Maximum' color='8BBA00'><set value='3.0' />"));
        assertTrue(xml, xml.contains("color='8BBA00'><set value='3.0' /><set value='3.0' />"));
        int peak = xml.indexOf("<set value='9.0' />");
        assertTrue(xml, peak > 0 && xml.indexOf("<set value='4.0' />", peak) > 0); // 18:00: max 9, average (1 + 2 + 9) / 3
        assertEquals("404 No load profile in this period.", report("_getConsumptionLoadProfile", "fromDate", "2026/04/01", "toDate", "2026/04/30"));
        // A null id value gives the invalid-meter marker.
        assertEquals("404 $INVALID_METER$", report("_getConsumptionLoadProfile", "id", null));
    }

    /**
     * With week days 2 and 7, only the Monday lies in the period, and because the Sunday is
     * excluded its first hour is dropped: 24 × 2.0 − 2.0 = 46.
     */
    @Test
    public void firstHourOnlyAgainstTheDayBeforeAndItsLastValue() throws Exception {
        // Saturday the 14th and Monday the 16th only: no reading of the 15th to resolve the 16th's first hour
        assertTrue(report("_getConsumptionReport", "groupBy", "month", "includedWeekDays", "2,7").contains("\"totalEnergy\":46.0"));
        // the 14th ends after 23 hours: the 15th's first hour is 1013 - 1011.5
        sql("UPDATE mv_col_periodic_details SET value = '" + readings(1000, 0.5).replaceFirst(";[^;]*$", "") + "' WHERE id = 301");
        // The regex removes the final ;value, so the Saturday now ends at 1011.5, and the Sunday
        // total grows by 0.5, from 150 to 150.5.
        String json = report("_getConsumptionReport", "groupBy", "month");
        assertTrue(json, json.contains("\"totalEnergy\":150.5"));
    }

    @Test
    public void loadProfileWithABlankCumulativeHourAndAPartialDay() throws Exception {
        // Blanking reading 1022.0, the Sunday's hour 10, leaves hour 10 (1022 − 1021) and hour 11
        // (1023 − 1022) each missing one side. Row 304 loses its 24th value and its status
        // reference.
        sql("UPDATE mv_col_periodic_details SET value = '" + readings(1012, 1).replace(";1022.0;", ";;") + "' WHERE id = 302",
            "UPDATE mv_col_periodic_details SET value = '" + ConsumptionReportsActionTest.day("3.0", "9.0").replaceFirst(";[^;]*$", "")
                + "', id_mv_col_v_status_t = NULL WHERE id = 304");
        // A period of the Sunday alone, so the profile holds that one day's values.
        String xml = report("_getConsumptionLoadProfile", "toDate", "2026/03/15");
        // hours 10 and 11 of the 15th lack a reading on one side
        assertTrue(xml, xml.contains("<set value='1.0' /><set value='0.0' /><set value='0.0' /><set value='1.0' />"));
        // the 17th has no 24th hour
        xml = report("_getConsumptionLoadProfile");
        // Hour 18 still shows the Tuesday's 9.0 although its status is now null. The last maximum
        // is 2.0, because in hour 24 the Sunday gives 1.0, the Monday 2.0 and the Tuesday nothing.
        assertTrue(xml, xml.contains("<set value='9.0' />") && xml.contains("<set value='2.0' /></dataset><dataset seriesName='Average'"));
    }
}
