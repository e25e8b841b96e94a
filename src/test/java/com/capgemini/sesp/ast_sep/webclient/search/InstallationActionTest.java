/*
 * Tests the installation page action and its JSON parts for installation 10, which is linked to
 * case 100 and to two multipoints and one measure point. The @Before method clears and reseeds
 * those tables each time. Responses are compared as plain body text, with paging checked through
 * showMore requests that take an offset.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InstallationActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        clear("inst", "inst_t", "inst_status_t", "domain", "area", "[case]", "case_t", "case_status_t", "users",
            "case_application", "inst_mup", "inst_mup_status_t", "inst_mep", "inst_mep_status_t", "inst_mep_utility_t");
        // Case 100 has two case_application rows, so it appears twice in the case list, once per
        // external id.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North')",
            "INSERT INTO inst_t (id, name) VALUES (1, 'Villa')",
            "INSERT INTO inst_status_t (id, name) VALUES (1, 'Active')",
            "INSERT INTO area (id, name) VALUES (5, 'Centrum')",
            "INSERT INTO inst (id, inst_code, external_inst_code, id_inst_t, id_inst_status_t, id_domain, id_case, street, city,"
                + " postcode, n_coord, e_coord, key_number, key_info, accessible_to_technician, id_area3)"
                + " VALUES (10, 'I-10', 'E-10', 1, 1, 1, 100, 'Storgatan 1', 'Umea', '90325', 63.8, 20.2, 'K7', 'Door', 1, 5)",
            "INSERT INTO case_t (id, name) VALUES (1, 'Meter change')",
            "INSERT INTO case_status_t (id, name) VALUES (1, 'Open')",
            "INSERT INTO users (id, user_name) VALUES (3, 'anna')",
            "INSERT INTO [case] (id, id_case_t, id_case_status_t, id_domain, id_user, change_timestamp)"
                + " VALUES (100, 1, 1, 1, 3, '2026-03-04 05:06:00')",
            "INSERT INTO case_application (id_case, external_id) VALUES (100, 'APP-1'), (100, 'APP-2')",
            "INSERT INTO inst_mup_status_t (id, name) VALUES (1, 'Mounted')",
            "INSERT INTO inst_mup (id, multipoint_code, id_inst, id_inst_mup_status_t) VALUES (20, 'MUP-20', 10, 1), (21, 'MUP-21', 10, 1)",
            "INSERT INTO inst_mep_status_t (id, name) VALUES (1, 'Metering')",
            "INSERT INTO inst_mep_utility_t (id, name) VALUES (1, 'Electricity')",
            "INSERT INTO inst_mep (id, measurepoint_code, id_inst, id_inst_mep_status_t, id_inst_mep_utility_t) VALUES (30, 'MEP-30', 10, 1, 1)");
    }

    @Test
    public void pageShowsTheId() throws Exception {
        // The page action only forwards to installation.jsp with the posted id as a request
        // attribute.
        run("/installation.action", "id", "10");
        assertEquals("/WEB-INF/pages/installation.jsp", response.getForwardedUrl());
        assertEquals("10", request.getAttribute("id"));
    }

    @Test
    public void overviewAndLocation() throws Exception {
        // accessible_to_technician 1 is expected as the text "YES".
        assertEquals("{\"id\":10,\"code\":\"I-10\",\"ecode\":\"E-10\",\"type\":\"Villa\",\"domain\":\"North\",\"keyNumber\":\"K7\","
            + "\"keyInfo\":\"Door\",\"accessToTechnician\":\"YES\",\"status\":\"Active\"}",
            run("/installation_getInstallationOverview.action", "id", "10"));
        // Unlike the case and device locations, this one carries no id field.
        assertEquals("{\"street\":\"Storgatan 1\",\"city\":\"Umea\",\"postcode\":\"90325\",\"areaName\":\"Centrum\","
            + "\"xcoordinate\":63.8,\"ycoordinate\":20.2}", run("/installation_getInstallationLocation.action", "id", "10"));
    }

    @Test
    public void casesPagedByOffset() throws Exception {
        // lastChanged is expected day first: '2026-03-04 05:06:00' becomes "04/03/2026 05:06", a
        // different format from the case page.
        String second = "{\"instId\":10,\"caseId\":100,\"externalId\":\"APP-2\",\"caseType\":\"Meter change\",\"user\":\"anna\","
            + "\"domain\":\"North\",\"lastChanged\":\"04/03/2026 05:06\",\"status\":\"Open\"}";
        // The APP-1 entry precedes APP-2, and offset 1 then leaves only the APP-2 entry.
        assertEquals("[" + second.replace("APP-2", "APP-1") + "," + second + "]", run("/installation_getInstallationCases.action", "id", "10"));
        assertEquals("[" + second + "]", run("/installation_showMoreInstallationCases.action", "id", "10", "offset", "1"));
        assertEquals("[]", run("/installation_getInstallationCases.action", "id", "99"));
    }

    @Test
    public void multiMeasurePointsOfBothKindsPagedByOffset() throws Exception {
        // Two multipoints plus one measure point give three entries. Only membership is asserted,
        // not order.
        String all = run("/installation_getInstallationMultiMeasurePoints.action", "id", "10");
        assertEquals(3, all.split("instId").length - 1);
        // A multipoint has no utility column, so its utility is expected as "N/A".
        assertTrue(all.contains("{\"instId\":10,\"mupmepId\":21,\"code\":\"MUP-21\",\"type\":\"Multipoint\",\"utility\":\"N/A\",\"status\":\"Mounted\"}"));
        assertTrue(all.contains("{\"instId\":10,\"mupmepId\":30,\"code\":\"MEP-30\",\"type\":\"Measurepoint\","
            + "\"utility\":\"Electricity\",\"status\":\"Metering\"}"));
        // Offset 2 out of three entries leaves one.
        assertEquals(1, run("/installation_showMoreInstallationMultiMeasurePoints.action", "id", "10", "offset", "2").split("instId").length - 1);
    }

    @Test
    public void unknownIdGetsNoData() throws Exception {
        // Here the 404 body is "No data", not the device page's "No data found".
        assertEquals("No data", run("/installation_getInstallationOverview.action", "id", "99"));
        assertEquals(404, response.getStatus());
        assertEquals("No data", run("/installation_getInstallationLocation.action", "id", "99"));
        assertEquals(404, response.getStatus());
    }
}
