/*
 * Checks the multipoint page actions against a fixture built around multipoint 20 at installation
 * 10. The fixture has two cases, two deviations, two meters on units 50 and 51, and one event per
 * meter. Unlike the measurepoint tests, these compare the bare body that run returns and read the
 * status separately from the response where it matters. Each list action is checked for a first
 * page of two rows, and its showMore action with offset 1 must return only the second row.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MultipointActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        // Emptying these tables first keeps the two-row expectations exact, whatever earlier tests
        // inserted.
        clear("inst", "domain", "area", "inst_el", "inst_mup", "inst_mup_status_t", "inst_mup_conc_plmt_t", "[case]", "case_inst",
            "case_t", "case_status_t", "case_application", "inst_mep_dev", "inst_mep_dev_t", "inst_mep_dev_t_group",
            "inst_mep_dev_source_t", "system_boolean_t", "unit", "unit_model", "unit_t", "unit_status_t", "meter", "unit_event",
            "unit_event_t", "unit_event_param", "unit_event_param_t");
        // The second rows differ in the optional data they carry. Deviation 41 has no source but
        // has an end time, and event 71 has no end time but has an extra parameter of another
        // code. system_boolean_t supplies the text shown for the deviations' valid flag.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North')",
            "INSERT INTO area (id, name) VALUES (5, 'Centrum')",
            "INSERT INTO inst (id, inst_code, external_inst_code, id_domain, street, city, postcode, n_coord, e_coord, id_area3)"
                + " VALUES (10, 'I-10', 'E-10', 1, 'Storgatan 1', 'Umea', '90325', 63.8, 20.2, 5)",
            "INSERT INTO inst_mup_status_t (id, name) VALUES (1, 'Mounted')",
            "INSERT INTO inst_mup_conc_plmt_t (id, name) VALUES (1, 'Cellar')",
            "INSERT INTO inst_mup (id, multipoint_code, id_inst, id_inst_mup_status_t, id_inst_mup_conc_plmt_t) VALUES (20, 'MUP-20', 10, 1, 1)",
            "INSERT INTO case_t (id, name) VALUES (1, 'Meter change')",
            "INSERT INTO case_status_t (id, name) VALUES (1, 'Open')",
            "INSERT INTO [case] (id, id_case_t, id_case_status_t, id_domain, create_signature, change_timestamp)"
                + " VALUES (100, 1, 1, 1, 'anna', '2026-03-04 05:06:00'), (101, 1, 1, 1, 'bo', '2026-03-05 07:08:00')",
            "INSERT INTO case_inst (id_case, id_inst_mup) VALUES (100, 20), (101, 20)",
            "INSERT INTO case_application (id_case, external_id) VALUES (100, 'APP-1'), (101, 'APP-2')",
            "INSERT INTO system_boolean_t (id, name) VALUES (1, 'Yes')",
            "INSERT INTO inst_mep_dev_t_group (id, name) VALUES (1, 'Meter')",
            "INSERT INTO inst_mep_dev_source_t (id, name) VALUES (1, 'Field')",
            "INSERT INTO inst_mep_dev_t (id, name, valid, id_inst_mep_dev_t_group) VALUES (1, 'Broken seal', 1, 1)",
            "INSERT INTO inst_mep_dev (id, id_inst_mup, id_inst_mep_dev_t, id_inst_mep_dev_source_t, start_timestamp, end_timestamp)"
                + " VALUES (40, 20, 1, 1, '2026-01-02 03:04:00', NULL), (41, 20, 1, NULL, '2026-02-03 04:05:00', '2026-02-04 00:00:00')",
            "INSERT INTO unit_t (id, name) VALUES (1, 'Concentrator')",
            "INSERT INTO unit_model (id, name, id_unit_t) VALUES (1, 'C-200', 1)",
            "INSERT INTO unit_status_t (id, name) VALUES (1, 'Installed')",
            "INSERT INTO unit (id, giai, serial_number, property_number, id_unit_model, id_unit_status_t, create_timestamp, change_timestamp)"
                + " VALUES (50, 'G-50', 'S-50', 'P-50', 1, 1, '2026-01-01 08:00:00', '2026-01-05 09:00:00'),"
                + " (51, 'G-51', 'S-51', 'P-51', 1, 1, '2026-01-02 08:00:00', '2026-01-06 09:00:00')",
            "INSERT INTO meter (id, id_unit, id_inst_mup) VALUES (60, 50, 20), (61, 51, 20)",
            "INSERT INTO unit_event_t (id, name) VALUES (1, 'Power down'), (2, 'Power up')",
            "INSERT INTO unit_event_param_t (id, code) VALUES (1, 'PHASE_TYPE'), (2, 'OTHER')",
            "INSERT INTO unit_event (id, id_meter, id_unit_event_t, start_timestamp, end_timestamp, receive_timestamp)"
                + " VALUES (70, 60, 1, '2026-04-01 10:00:00', '2026-04-01 11:00:00', '2026-04-01 11:05:00'),"
                + " (71, 61, 2, '2026-04-02 10:00:00', NULL, '2026-04-02 10:01:00')",
            "INSERT INTO unit_event_param (id_unit_event, id_unit_event_param_t, value) VALUES (70, 1, 'L1'), (71, 1, 'L2'), (71, 2, 'x')");
    }

    @Test
    public void pageShowsTheId() throws Exception {
        // As with measurepoints, the id parameter must reach the page as a Long attribute.
        run("/multipoint.action", "id", "20");
        assertEquals("/WEB-INF/pages/multipoint.jsp", response.getForwardedUrl());
        assertEquals(20L, request.getAttribute("multipointId"));
    }

    @Test
    public void overviewAndLocation() throws Exception {
        // The overview and the location are single JSON objects; the installation id is text,
        // while the coordinates are numbers.
        assertEquals("{\"instId\":\"10\",\"instCode\":\"I-10\",\"instEcode\":\"E-10\",\"domain\":\"North\",\"multipointCode\":\"MUP-20\","
            + "\"devicePlacement\":\"Cellar\",\"instMupStatus\":\"Mounted\"}", run("/multipoint_getMultipointOverview.action", "id", "20"));
        assertEquals("{\"street\":\"Storgatan 1\",\"city\":\"Umea\",\"postcode\":\"90325\",\"areaName\":\"Centrum\",\"xcoordinate\":63.8,\"ycoordinate\":20.2}",
            run("/multipoint_getMultipointLocation.action", "id", "20"));
    }

    @Test
    public void casesPagedByOffset() throws Exception {
        // Case 101 is the later case and comes second. Its external id comes from
        // case_application, and its last change comes from change_timestamp in year/month/day
        // hour:minute form.
        String second = "{\"caseId\":101,\"externalId\":\"APP-2\",\"caseType\":\"Meter change\",\"domain\":\"North\",\"userName\":\"bo\",\"lastChanged\":\"2026/03/05 07:08\",\"status\":\"Open\"}";
        assertEquals("[{\"caseId\":100,\"externalId\":\"APP-1\",\"caseType\":\"Meter change\",\"domain\":\"North\",\"userName\":\"anna\",\"lastChanged\":\"2026/03/04 05:06\",\"status\":\"Open\"}," + second + "]",
            run("/multipoint_getMultipointCases.action", "id", "20"));
        assertEquals("[" + second + "]", run("/multipoint_showMoreCaseResults.action", "id", "20", "offset", "1"));
    }

    @Test
    public void deviationsPagedByOffset() throws Exception {
        // Deviation 41 has a NULL source, so devSource is absent. Deviation 40 has no end time, so
        // it has no endTimestamp. devValid shows the system_boolean_t name for the value 1.
        String second = "{\"devId\":41,\"devType\":\"Broken seal\",\"devValid\":\"Yes\",\"devGroup\":\"Meter\",\"startTimestamp\":\"2026/02/03 04:05\",\"endTimestamp\":\"2026/02/04 00:00\"}";
        assertEquals("[{\"devId\":40,\"devType\":\"Broken seal\",\"devSource\":\"Field\",\"devValid\":\"Yes\",\"devGroup\":\"Meter\",\"startTimestamp\":\"2026/01/02 03:04\"}," + second + "]",
            run("/multipoint_getMultipointDeviations.action", "id", "20"));
        assertEquals("[" + second + "]", run("/multipoint_showMoreDeviationResults.action", "id", "20", "offset", "1"));
    }

    @Test
    public void devicesPagedByOffset() throws Exception {
        // A device's start and end times are the unit's create and change timestamps, and its type
        // and model come through unit_model and unit_t.
        String second = "{\"deviceId\":51,\"type\":\"Concentrator\",\"model\":\"C-200\",\"giai\":\"G-51\",\"propNo\":\"P-51\",\"serialNo\":\"S-51\","
            + "\"startTimestamp\":\"2026/01/02 08:00\",\"endTimestamp\":\"2026/01/06 09:00\",\"status\":\"Installed\"}";
        // The first device is derived from the second. Every "51" becomes "50", which covers the
        // id, giai, property number and serial number, and both dates move back one day, giving
        // unit 50's row.
        assertEquals("[" + second.replace("51", "50").replace("01/02", "01/01").replace("01/06", "01/05") + "," + second + "]",
            run("/multipoint_getMultipointDevices.action", "id", "20"));
        assertEquals("[" + second + "]", run("/multipoint_showMoreDeviceResults.action", "id", "20", "offset", "1"));
    }

    @Test
    public void eventsWithTheirPhasePagedByOffset() throws Exception {
        // Events give the id of the unit behind the meter, so meter 61 is reported as 51. Only the
        // parameter coded PHASE_TYPE becomes phase: event 71's OTHER parameter does not appear,
        // and neither does its NULL end time.
        String second = "{\"type\":\"Power up\",\"deviceId\":51,\"phase\":\"L2\",\"startTimestamp\":\"2026/04/02 10:00\",\"receiveTimestamp\":\"2026/04/02 10:01\"}";
        assertEquals("[{\"type\":\"Power down\",\"deviceId\":50,\"phase\":\"L1\",\"startTimestamp\":\"2026/04/01 10:00\","
            + "\"endTimestamp\":\"2026/04/01 11:00\",\"receiveTimestamp\":\"2026/04/01 11:05\"}," + second + "]", run("/multipoint_getMultipointEvents.action", "id", "20"));
        assertEquals("[" + second + "]", run("/multipoint_showMoreEventResults.action", "id", "20", "offset", "1"));
        // An unknown multipoint gives an empty list, not an error.
        assertEquals("[]", run("/multipoint_getMultipointEvents.action", "id", "99"));
    }

    @Test
    public void unknownIdGetsNoData() throws Exception {
        // For an unknown id, the overview and the location each answer 404 with a different plain
        // message.
        assertEquals("No data for selected multipoint", run("/multipoint_getMultipointOverview.action", "id", "99"));
        assertEquals(404, response.getStatus());
        assertEquals("No data", run("/multipoint_getMultipointLocation.action", "id", "99"));
        assertEquals(404, response.getStatus());
    }
}
