/*
 * Tests the device (unit) page action and its JSON parts for unit 50, which is mounted on two
 * installations through two measure points. The @Before method rebuilds the unit's status, stock,
 * pallet and owner histories with one closed and one open period each. Responses here are compared
 * as plain body text, and the status code is read separately where it matters. assertPaged checks
 * each history list and its offset-1 continuation in one call.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DeviceActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        clear("inst", "domain", "area", "inst_info", "info", "inst_mep", "inst_unit", "unit", "unit_model", "unit_t", "unit_status_t",
            "unit_info", "unit_status", "unit_status_reason", "unit_status_reason_t", "stock", "stock_unit", "pallet", "pallet_unit",
            "pallet_t", "pallet_status_t", "unit_owner", "unit_owner_t");
        // inst_info and unit_info link info rows by id: info 1 belongs to installation 10 and info
        // 2 to unit 50.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North')",
            "INSERT INTO area (id, name) VALUES (5, 'Centrum')",
            "INSERT INTO inst (id, inst_code, id_domain, street, city, postcode, n_coord, e_coord, id_area3)"
                + " VALUES (10, 'I-10', 1, 'Storgatan 1', 'Umea', '90325', 63.8, 20.2, 5), (11, 'I-11', 1, 'Torget 2', 'Umea', '90326', 63.9, 20.3, 5)",
            "INSERT INTO info (id, text) VALUES (1, 'Key at the neighbour'), (2, 'Meter in the hall')",
            "INSERT INTO inst_info (id, id_inst) VALUES (1, 10)",
            "INSERT INTO unit_info (id, id_unit) VALUES (2, 50)",
            "INSERT INTO inst_mep (id, measurepoint_code, id_inst) VALUES (30, 'MEP-30', 10), (31, 'MEP-31', 11)",
            "INSERT INTO inst_unit (id_inst, id_inst_mep, id_unit) VALUES (10, 30, 50), (11, 31, 50)",
            "INSERT INTO unit_t (id, name) VALUES (1, 'Meter')",
            "INSERT INTO unit_model (id, name, id_unit_t) VALUES (1, 'M-10', 1)",
            "INSERT INTO unit_status_t (id, name) VALUES (1, 'Installed'), (2, 'In stock')",
            "INSERT INTO unit (id, giai, serial_number, property_number, id_unit_model, id_unit_status_t) VALUES (50, 'G-50', 'S-50', 'P-50', 1, 1)",
            "INSERT INTO unit_status_reason_t (id, name) VALUES (1, 'Delivered'), (2, 'Mounted')",
            "INSERT INTO unit_status (id, id_unit, id_unit_status_t, start_timestamp, end_timestamp)"
                + " VALUES (80, 50, 2, '2026-01-01 08:00:00', '2026-02-01 09:00:00'), (81, 50, 1, '2026-02-01 09:00:00', NULL)",
            "INSERT INTO unit_status_reason (id_unit_status, id_unit_status_reason_t) VALUES (80, 1), (81, 2)",
            "INSERT INTO stock (id, name) VALUES (1, 'Central stock'), (2, 'Van 7')",
            "INSERT INTO stock_unit (id_stock, id_unit, start_timestamp, end_timestamp)"
                + " VALUES (1, 50, '2026-01-01 08:00:00', '2026-01-10 08:00:00'), (2, 50, '2026-01-10 08:00:00', NULL)",
            "INSERT INTO pallet_t (id, name) VALUES (1, 'EUR')",
            "INSERT INTO pallet_status_t (id, name) VALUES (1, 'Sent'), (2, 'Received')",
            "INSERT INTO pallet (id, code, id_pallet_t, id_pallet_status_t, sending_id_stock, destination_id_stock, receiving_id_stock)"
                + " VALUES (90, 'PAL-90', 1, 2, 1, 2, 2), (91, 'PAL-91', 1, 1, 2, 1, NULL)",
            "INSERT INTO pallet_unit (id_pallet, id_unit, start_timestamp, end_timestamp)"
                + " VALUES (90, 50, '2026-01-02 08:00:00', '2026-01-03 08:00:00'), (91, 50, '2026-03-01 08:00:00', NULL)",
            "INSERT INTO unit_owner_t (id, name) VALUES (1, 'Utility'), (2, 'Customer')",
            "INSERT INTO unit_owner (id, id_unit, id_unit_owner_t, start_timestamp, end_timestamp)"
                + " VALUES (95, 50, 1, '2025-01-01 00:00:00', '2026-01-01 00:00:00'), (96, 50, 2, '2026-01-01 00:00:00', NULL)");
    }

    @Test
    public void pageShowsTheId() throws Exception {
        // The page action only forwards to device.jsp with the posted id as a request attribute.
        run("/device.action", "id", "50");
        assertEquals("/WEB-INF/pages/device.jsp", response.getForwardedUrl());
        assertEquals("50", request.getAttribute("id"));
    }

    @Test
    public void overviewWithTheOpenPalletAndStockSiteAndLocation() throws Exception {
        // The overview takes the pallet and stock site from the rows whose end_timestamp is NULL
        // (PAL-91 and Van 7). From the two inst_unit rows it reports measure point 30. Its id is a
        // string here but a number in the location.
        assertEquals("{\"id\":\"50\",\"type\":\"Meter\",\"model\":\"M-10\",\"mepId\":\"30\",\"giai\":\"G-50\",\"serialNumber\":\"S-50\",\"propertyNumber\":\"P-50\","
            + "\"domain\":\"North\",\"pallet\":\"PAL-91\",\"stockSite\":\"Van 7\",\"status\":\"Installed\"}", run("/device_getDeviceOverview.action", "id", "50"));
        // The location is that of installation 10, with areaName taken from id_area3.
        assertEquals("{\"street\":\"Storgatan 1\",\"city\":\"Umea\",\"postcode\":\"90325\",\"areaName\":\"Centrum\","
            + "\"xcoordinate\":63.8,\"ycoordinate\":20.2,\"deviceId\":50}", run("/device_getDeviceLocation.action", "id", "50"));
    }

    @Test
    public void hardwareListsInstallationsThenPointsThenTheUnit() throws Exception {
        // Entries are grouped as installations, then measure points, then the unit itself, whose
        // code is its serial number and whose type is the unit type name. Measure point 30 repeats
        // installation 10's info. The information key is absent where no info is linked.
        assertEquals("[{\"id\":10,\"code\":\"I-10\",\"type\":\"Installation\",\"information\":\"Key at the neighbour\"},{\"id\":11,\"code\":\"I-11\",\"type\":\"Installation\"},"
            + "{\"id\":30,\"code\":\"MEP-30\",\"type\":\"Measurepoint\",\"information\":\"Key at the neighbour\"},{\"id\":31,\"code\":\"MEP-31\",\"type\":\"Measurepoint\"},"
            + "{\"id\":50,\"code\":\"S-50\",\"type\":\"Meter\",\"information\":\"Meter in the hall\"}]", run("/device_getDeviceHardware.action", "id", "50"));
        // An unknown unit gives an empty array rather than a 404.
        assertEquals("[]", run("/device_getDeviceHardware.action", "id", "99"));
    }

    /**
     * kind selects both URLs, for example "Status" gives device_getDeviceStatusHistory and
     * device_showMoreDeviceStatusHistory. first must be the newer row.
     */
    private void assertPaged(String kind, String first, String second) throws Exception {
        assertEquals("[" + first + "," + second + "]", run("/device_getDevice" + kind + "History.action", "id", "50"));
        // With two rows, offset 1 leaves only the older one.
        assertEquals("[" + second + "]", run("/device_showMoreDevice" + kind + "History.action", "id", "50", "offset", "1"));
    }

    @Test
    public void historiesNewestFirstPagedByOffset() throws Exception {
        assertPaged("Installation", "{\"id\":11,\"code\":\"I-11\",\"mepId\":31,\"mepCode\":\"MEP-31\"}", "{\"id\":10,\"code\":\"I-10\",\"mepId\":30,\"mepCode\":\"MEP-30\"}");
        // Each status entry gets its reason through unit_status_reason, and the open period has no
        // endTimestamp key.
        assertPaged("Status", "{\"status\":\"Installed\",\"startTimestamp\":\"2026-02-01 09:00\",\"reason\":\"Mounted\"}",
            "{\"status\":\"In stock\",\"startTimestamp\":\"2026-01-01 08:00\",\"endTimestamp\":\"2026-02-01 09:00\",\"reason\":\"Delivered\"}");
        assertPaged("StockSite", "{\"stockId\":2,\"stockSiteName\":\"Van 7\",\"startTimestamp\":\"2026-01-10 08:00\"}",
            "{\"stockId\":1,\"stockSiteName\":\"Central stock\",\"startTimestamp\":\"2026-01-01 08:00\",\"endTimestamp\":\"2026-01-10 08:00\"}");
        // Sending, destination and receiving are stock names resolved from the stock ids.
        // receiving is absent for PAL-91 because receiving_id_stock is NULL.
        assertPaged("Pallet", "{\"code\":\"PAL-91\",\"type\":\"EUR\",\"status\":\"Sent\",\"sending\":\"Van 7\",\"destination\":\"Central stock\","
            + "\"startTimestamp\":\"2026-03-01 08:00\"}",
            "{\"code\":\"PAL-90\",\"type\":\"EUR\",\"status\":\"Received\",\"sending\":\"Central stock\",\"destination\":\"Van 7\","
            + "\"receiving\":\"Van 7\",\"startTimestamp\":\"2026-01-02 08:00\",\"endTimestamp\":\"2026-01-03 08:00\"}");
        assertPaged("Owner", "{\"owner\":\"Customer\",\"startTimestamp\":\"2026-01-01 00:00\"}",
            "{\"owner\":\"Utility\",\"startTimestamp\":\"2025-01-01 00:00\",\"endTimestamp\":\"2026-01-01 00:00\"}");
    }

    @Test
    public void unknownIdGetsNoData() throws Exception {
        // Unlike the hardware list, overview and location answer an unknown id with a 404 and the
        // text "No data found".
        assertEquals("No data found", run("/device_getDeviceOverview.action", "id", "99"));
        assertEquals(404, response.getStatus());
        assertEquals("No data found", run("/device_getDeviceLocation.action", "id", "99"));
        assertEquals(404, response.getStatus());
    }
}
