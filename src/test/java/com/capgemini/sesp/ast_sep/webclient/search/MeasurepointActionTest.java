/*
 * Drives the measurepoint page actions against a small fixture built around measurepoint 20, and
 * checks the exact JSON, chart XML or spreadsheet each action writes. The setup empties every
 * table these actions read. It then inserts one installation, one measurepoint with a metered unit
 * and a second unit, two daily readings, two cases, two deviations and two unit events, so each
 * list has exactly two rows and an offset of 1 leaves only the second. Reading dates are computed
 * two and three days back from today by day(), and the chart's expected category labels by
 * label(), so the expectations follow the current date. Parameters go to run as name and value
 * pairs after the action path, and the unknown id 99 checks each not-found answer.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeasurepointActionTest extends PortalTestCase {

    /**
     * Returns the date daysBack days before now as eight digits, year then month then day, which
     * is the form the read_date inserts use. The meter value test splits this string at positions
     * 4 and 6 to rebuild the slash-separated form the action writes.
     */
    private static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /**
     * Returns the same day as day(daysBack), written as an abbreviated month name and an unpadded
     * day number, to match the chart's category labels. The fixed English locale keeps the month
     * name the same whatever the machine's default locale is.
     */
    private static String label(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("MMM d", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Joins 24 copies of value with semicolons, one per hour of a day. For example, hours("1") is
     * 24 ones separated by 23 semicolons; the fixture stores such strings as hourly values, and
     * the meter value test expects them back.
     */
    private static String hours(String value) {
        return String.join(";", Collections.nCopies(24, value));
    }

    @Before
    public void rows() throws Exception {
        // Emptying every table the measurepoint actions read keeps the row counts and list
        // contents asserted below exact. Table names carry their schema where the inserts use one.
        clear("domain", "inst", "area", "inst_mep", "inst_mep_utility_t", "inst_mep_status_t", "inst_mep_meter_plmt_t",
            "inst_mep_pow_status_t", "meter", "unit", "unit_model", "unit_t", "unit_status_t", "tariff_t", "register_t",
            "mv_resolution_t", "mv_col_status_t", "mv_col_periodic", "mv_col_periodic_details", "cft.[case]", "case_inst",
            "case_application", "case_t", "case_status_t", "ast.inst_mep_dev", "inst_mep_dev_t", "inst_mep_dev_t_group",
            "inst_mep_dev_source_t", "inst_unit", "unit_event", "unit_event_t", "ast.unit_event_param", "unit_event_param_t");
        // Reading 60 lies three days back with every hourly value 1, and reading 61 lies two days
        // back with every value 2. Case 71 has no case_application row, and event 91 has no
        // parameter row and a NULL receive time; the tab test uses these rows to show that absent
        // values leave their keys out of the JSON.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North')",
            "INSERT INTO area (id, name) VALUES (3, 'Milestone A')",
            "INSERT INTO inst (id, inst_code, external_inst_code, id_domain, street, city, postcode, n_coord, e_coord, id_area3)"
                + " VALUES (10, 'I10', 'E10', 1, 'Main St 1', 'Lund', '22100', 55.7, 13.2, 3)",
            "INSERT INTO inst_mep_utility_t (id, name) VALUES (1, 'Electricity')",
            "INSERT INTO inst_mep_status_t (id, name) VALUES (1, 'Active')",
            "INSERT INTO inst_mep_meter_plmt_t (id, name) VALUES (1, 'Cellar')",
            "INSERT INTO inst_mep_pow_status_t (id, name) VALUES (1, 'On')",
            "INSERT INTO inst_mep (id, measurepoint_code, gsrn, id_inst, id_inst_mep_utility_t, id_inst_mep_status_t,"
                + " id_inst_mep_meter_plmt_t, id_inst_mep_pow_status_t) VALUES (20, 'MP20', 'G20', 10, 1, 1, 1, 1)",
            "INSERT INTO unit_t (id, code, name) VALUES (1, 'METER', 'Meter')",
            "INSERT INTO unit_model (id, code, name, id_unit_t) VALUES (1, 'M1', 'Model one', 1)",
            "INSERT INTO unit_status_t (id, name) VALUES (3, 'Mountable')",
            "INSERT INTO unit (id, id_unit_model, id_unit_status_t, giai, serial_number, property_number)"
                + " VALUES (30, 1, 3, 'GI30', 'S30', 'P30'), (31, 1, 3, 'GI31', 'S31', 'P31')",
            "INSERT INTO meter (id, id_unit, id_inst_mep) VALUES (40, 30, 20)",
            "INSERT INTO tariff_t (id, code, profile_value) VALUES (1, 'PV', 5)",
            "INSERT INTO register_t (id, code) VALUES (1, 'A1')",
            "INSERT INTO mv_resolution_t (id, code) VALUES (1, '60MIN')",
            "INSERT INTO mv_col_status_t (id, code) VALUES (1, 'OK')",
            "INSERT INTO mv_col_periodic_details (id, value, id_mv_col_v_status_t) VALUES (50, '" + hours("1") + "', '" + hours("1")
                + "'), (51, '" + hours("2") + "', '" + hours("1") + "')",
            "INSERT INTO mv_col_periodic (id, id_meter, id_register_t, id_tariff_t, id_mv_resolution_t, id_mv_col_periodic_details,"
                + " id_mv_col_status_t, read_date, received) VALUES (60, 40, 1, 1, 1, 50, 1, '" + day(3) + "', 90),"
                + " (61, 40, 1, 1, 1, 51, 1, '" + day(2) + "', 30)",
            "INSERT INTO case_t (id, name) VALUES (1, 'Meter change')",
            "INSERT INTO case_status_t (id, name) VALUES (1, 'Open')",
            "INSERT INTO cft.[case] (id, id_case_t, id_case_status_t, id_domain, create_signature, change_timestamp)"
                + " VALUES (70, 1, 1, 1, 'anna', '2026-11-02 10:30:00'), (71, 1, 1, 1, 'bo', '2026-11-03 11:00:00')",
            "INSERT INTO case_inst (id_case, id_inst_mep) VALUES (70, 20), (71, 20)",
            "INSERT INTO case_application (id_case, external_id) VALUES (70, 'X70')",
            "INSERT INTO inst_mep_dev_t_group (id, name) VALUES (1, 'Quality')",
            "INSERT INTO inst_mep_dev_source_t (id, name) VALUES (1, 'Import')",
            "INSERT INTO inst_mep_dev_t (id, name, valid, id_inst_mep_dev_t_group) VALUES (1, 'Gap', 1, 1)",
            "INSERT INTO ast.inst_mep_dev (id, id_inst_mep, id_inst_mep_dev_t, id_inst_mep_dev_source_t, start_timestamp)"
                + " VALUES (80, 20, 1, 1, '2026-11-01 08:00:00'), (81, 20, 1, 1, '2026-11-05 09:00:00')",
            "INSERT INTO inst_unit (id_inst_mep, id_unit, start_timestamp) VALUES (20, 30, '2026-01-01 00:00:00'), (20, 31, '2026-02-01 00:00:00')",
            "INSERT INTO unit_event_t (id, name) VALUES (1, 'Power fail')",
            "INSERT INTO unit_event_param_t (id, name) VALUES (1, 'L1')",
            "INSERT INTO unit_event (id, id_meter, id_unit_event_t, start_timestamp, receive_timestamp)"
                + " VALUES (90, 40, 1, '2026-11-01 01:00:00', '2026-11-01 01:05:00'), (91, 40, 1, '2026-11-02 02:00:00', NULL)",
            "INSERT INTO ast.unit_event_param (id_unit_event, id_unit_event_param_t) VALUES (90, 1)");
    }

    @Test
    public void pageCarriesTheMeasurepointId() throws Exception {
        // The id parameter arrives as text but must come back as a Long request attribute, hence
        // the 20L.
        run("/measurepoint.action", "id", "20");
        assertEquals("/WEB-INF/pages/measurepoint.jsp", response.getForwardedUrl());
        assertEquals(20L, request.getAttribute("mepId"));
    }

    @Test
    public void overviewAndLocationOrNoDataForAnUnknownId() throws Exception {
        // The overview joins the installation, domain and type tables for measurepoint 20. The
        // installation id is written as a string, while the location's coordinates are written as
        // JSON numbers.
        assertEquals("200 {\"idInst\":\"10\",\"instCode\":\"I10\",\"instEcode\":\"E10\",\"utility\":\"Electricity\",\"domain\":\"North\","
            + "\"meterPlacement\":\"Cellar\",\"multipointCode\":\"MP20\",\"gsrn\":\"G20\",\"powerStatus\":\"On\",\"instMepStatus\":\"Active\"}",
            withStatus(run("/measurepoint_getMeasurepointOverview.action", "id", "20")));
        assertEquals("200 {\"street\":\"Main St 1\",\"city\":\"Lund\",\"postcode\":\"22100\",\"areaName\":\"Milestone A\","
            + "\"xcoordinate\":55.7,\"ycoordinate\":13.2}", withStatus(run("/measurepoint_getMeasurepointLocation.action", "id", "20")));
        // An unknown id answers 404 with a plain message, and the overview and location actions
        // use different messages.
        assertEquals("404 No data for selected measurepoint", withStatus(run("/measurepoint_getMeasurepointOverview.action", "id", "99")));
        assertEquals("404 No data", withStatus(run("/measurepoint_getMeasurepointLocation.action", "id", "99")));
    }

    @Test
    public void meterValuesNewestFirstSummedPerHourAndPagedByOffset() throws Exception {
        // Meter 40 has two readings, and the newer one, two days back, must come first. Its values
        // are all 2, so consumption lists 2.0 for each of the 24 hours and totalConsumption is 24
        // × 2 = 48.0.
        String first = withStatus(run("/measurepoint_getMeasurepointMeterValues.action", "id", "20"));
        assertTrue(first, first.startsWith("200 [{\"id\":40,\"model\":\"M1\",\"type\":\"METER\",\"tariff\":\"PV\",\"resolution\":\"60MIN\","
            + "\"consumption\":\"" + hours("2.0") + "\""));
        // The read and receive dates are rebuilt from day(2) in year/month/day form, and the
        // receive time 00:30 matches that reading's received value of 30. The cumulative field
        // keeps the stored values unformatted.
        assertTrue(first, first.contains("\"readdate\":\"" + day(2).substring(0, 4) + "/" + day(2).substring(4, 6) + "/" + day(2).substring(6)
            + " 00:00\",\"received\":\"30\",\"cumulative\":\"" + hours("2") + "\",\"totalConsumption\":48.0,\"register\":\"A1\","
            + "\"receiveDate\":\"" + day(2).substring(0, 4) + "/" + day(2).substring(4, 6) + "/" + day(2).substring(6) + " 00:30\",\"mvStatus\":\"OK\"}"));
        // The older reading, 24 values of 1, sums to 24.0 and is on the same first page.
        assertTrue(first, first.contains("\"totalConsumption\":24.0"));
        // With offset 1 only the older reading remains, so the list holds one object and no object
        // separator appears.
        String more = withStatus(run("/measurepoint_showMoreMeterValueResults.action", "id", "20", "offset", "1"));
        assertTrue(more, more.startsWith("200 [{") && more.contains("\"totalConsumption\":24.0") && !more.contains("},{"));
    }

    @Test
    public void tabListsAndTheirNextPages() throws Exception {
        // Each row names the suffix of the get action, the suffix of the matching showMore action,
        // and the expected JSON of the first and second row. Events report deviceId 30, the unit
        // behind meter 40, not the meter id.
        String[][] tabs = {
            {"Cases", "MepCase", "{\"caseId\":70,\"externalId\":\"X70\",\"caseType\":\"Meter change\",\"domain\":\"North\",\"userName\":\"anna\",\"lastChanged\":\"2026/11/02 10:30\",\"status\":\"Open\"}",
                "{\"caseId\":71,\"caseType\":\"Meter change\",\"domain\":\"North\",\"userName\":\"bo\",\"lastChanged\":\"2026/11/03 11:00\",\"status\":\"Open\"}"},
            {"Deviations", "MepDeviation", "{\"devId\":80,\"devType\":\"Gap\",\"devSource\":\"Import\",\"devValid\":\"1\",\"devGroup\":\"Quality\",\"startTimestamp\":\"2026/11/01 08:00\"}",
                "{\"devId\":81,\"devType\":\"Gap\",\"devSource\":\"Import\",\"devValid\":\"1\",\"devGroup\":\"Quality\",\"startTimestamp\":\"2026/11/05 09:00\"}"},
            {"Devices", "MepDevice", "{\"deviceId\":30,\"type\":\"Meter\",\"model\":\"Model one\",\"giai\":\"GI30\",\"propNo\":\"P30\",\"serialNo\":\"S30\",\"startTimestamp\":\"2026/01/01 00:00\",\"status\":\"Mountable\"}",
                "{\"deviceId\":31,\"type\":\"Meter\",\"model\":\"Model one\",\"giai\":\"GI31\",\"propNo\":\"P31\",\"serialNo\":\"S31\",\"startTimestamp\":\"2026/02/01 00:00\",\"status\":\"Mountable\"}"},
            {"Events", "MepEvent", "{\"type\":\"Power fail\",\"deviceId\":30,\"phase\":\"L1\",\"startTimestamp\":\"2026/11/01 01:00\",\"receiveTimestamp\":\"2026/11/01 01:05\"}",
                "{\"type\":\"Power fail\",\"deviceId\":30,\"startTimestamp\":\"2026/11/02 02:00\"}"}};
        for (String[] tab : tabs) {
            // The first page holds both rows in id order, and an unknown measurepoint gives an
            // empty list rather than a 404.
            assertEquals("200 [" + tab[2] + "," + tab[3] + "]", withStatus(run("/measurepoint_getMeasurepoint" + tab[0] + ".action", "id", "20")));
            assertEquals("200 []", withStatus(run("/measurepoint_getMeasurepoint" + tab[0] + ".action", "id", "99")));
            String more = withStatus(run("/measurepoint_showMore" + tab[1] + "Results.action", "id", "20", "offset", "1"));
            // events are ordered by measurepoint only: either row may come second
            assertTrue(more, more.equals("200 [" + tab[3] + "]") || tab[0].equals("Events") && more.equals("200 [" + tab[2] + "]"));
        }
    }

    @Test
    public void chartOfTheLastThirtyDaysOrItsErrorAnswers() throws Exception {
        // Days appear oldest first, so the label three days back comes before the label two days
        // back, with the sums 24.0 and 48.0 in the same order.
        String chart = withStatus(run("/measurepoint_getMeasurepointChart.action", "id", "20"));
        assertTrue(chart, chart.startsWith("200 <chart caption='Consumption'"));
        assertTrue(chart, chart.contains("<categories><category label='" + label(3) + "' /><category label='" + label(2) + "' /></categories>"
            + "<dataset seriesName='Consumption' color='AFD8F8'><set value='24.0' /><set value='48.0' /></dataset></chart>"));
        // An unknown measurepoint and a request with no id at all give different 404 markers.
        assertEquals("404 $NO_DATA$", withStatus(run("/measurepoint_getMeasurepointChart.action", "id", "99")));
        assertEquals("404 $INVALID_METER$", withStatus(run("/measurepoint_getMeasurepointChart.action")));
    }

    @Test
    public void excelDownloadHoldsThePostedGrid() throws Exception {
        // The posted grid has one header row and two data rows, so the sheet must have 3 rows;
        // getCell takes the column first and then the row.
        request.setParameter("grid_xml", "<rows><head><columns><column>Date</column><column>kWh</column></columns></head>"
            + "<row><cell>2026/12/01</cell><cell>24.0</cell></row><row><cell>2026/12/02</cell><cell>48.0</cell></row></rows>");
        // The filename value names both the attachment, with .xls appended, and the sheet that is
        // read back below.
        request.setParameter("filename", "Meter values");
        executeAction("/measurepoint_downloadExcel.action");
        assertEquals("attachment;filename=Meter values.xls", response.getHeader("Content-Disposition"));
        // The response bytes are parsed back as an Excel workbook with JExcelApi.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("Meter values");
        assertEquals(3, sheet.getRows());
        assertEquals("kWh", sheet.getCell(1, 0).getContents());
        assertEquals("2026/12/02", sheet.getCell(0, 2).getContents());
        assertEquals("48.0", sheet.getCell(1, 2).getContents());
    }
}
