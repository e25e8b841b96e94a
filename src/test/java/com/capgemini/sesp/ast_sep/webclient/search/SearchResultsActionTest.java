/*
 * Exercises the search results actions. A search value is a comma-separated list of quoted codes
 * or numbers, and the action answers with one JSON map of five lists (installations,
 * measurepoints, multipoints, devices and cases), or with a single list from each showMore action.
 * The fixture puts two objects of each kind in domain 1 and a third in domain 3, so the expected
 * lists show which domains are searched. The last test changes the session's filtereduserdomains
 * to see the results without that filter. ids() reduces a result to its row ids, so order and
 * membership can be asserted without the full JSON.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchResultsActionTest extends PortalTestCase {

    /** Two matches of each kind in domain 1, and one more of each in domain 3, outside the user's filtered domains. */
    private static final String SEARCH = "'I-10','E-11','I-12','MEP-30','31','32','MUP-20','MUP-21','MUP-22',"
        + "'S-50','G-51','P-52','O-100','APP-1','O-102'";

    @Before
    public void rows() throws Exception {
        // Emptying these tables first means only the rows below can match a search.
        clear("inst", "inst_el", "inst_status_t", "domain", "area", "inst_mep", "inst_mep_utility_t", "inst_mep_status_t", "inst_mup",
            "unit", "unit_model", "unit_t", "unit_status_t", "[case]", "case_t", "case_status_t", "case_application", "users");
        // Installation 11 has no milestone area, and units 51 and 52 and cases 101 and 102 have no
        // timestamp. Case 100 can be found by its original_id and case 101 by its case_application
        // external id.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North'), (3, 'South')",
            "INSERT INTO inst_status_t (id, name) VALUES (1, 'Active')",
            "INSERT INTO area (id, name) VALUES (5, 'Region'), (6, 'Net'), (7, 'Milestone')",
            "INSERT INTO inst (id, inst_code, external_inst_code, id_inst_status_t, id_domain, street, change_timestamp, id_area1, id_area2, id_area3)"
                + " VALUES (10, 'I-10', 'E-10', 1, 1, 'Storgatan 1', '2026-03-01 10:00:00', 5, 6, 7),"
                + " (11, 'I-11', 'E-11', 1, 1, 'Torget 2', '2026-03-02 11:00:00', 5, 6, NULL),"
                + " (12, 'I-12', 'E-12', 1, 3, 'Sodra 3', '2026-03-03 12:00:00', 5, 6, 7)",
            "INSERT INTO inst_el (id_inst, netstation) VALUES (10, 'NS-1'), (11, 'NS-2'), (12, 'NS-3')",
            "INSERT INTO inst_mep_utility_t (id, name) VALUES (1, 'Electricity')",
            "INSERT INTO inst_mep_status_t (id, name) VALUES (1, 'Metering')",
            "INSERT INTO inst_mep (id, measurepoint_code, gsrn, id_inst, id_inst_mep_utility_t, id_inst_mep_status_t)"
                + " VALUES (30, 'MEP-30', 'GS-30', 10, 1, 1), (31, 'MEP-31', 'GS-31', 11, 1, 1), (32, 'MEP-32', 'GS-32', 12, 1, 1)",
            "INSERT INTO inst_mup (id, multipoint_code, id_inst) VALUES (20, 'MUP-20', 10), (21, 'MUP-21', 11), (22, 'MUP-22', 12)",
            "INSERT INTO unit_t (id, name) VALUES (1, 'Meter')",
            "INSERT INTO unit_model (id, name, id_unit_t) VALUES (1, 'M-10', 1)",
            "INSERT INTO unit_status_t (id, name) VALUES (1, 'Installed')",
            "INSERT INTO unit (id, giai, serial_number, property_number, id_unit_model, id_unit_status_t, id_domain, create_timestamp)"
                + " VALUES (50, 'G-50', 'S-50', 'P-50', 1, 1, 1, '2026-01-01 08:00:00'), (51, 'G-51', 'S-51', 'P-51', 1, 1, 1, NULL),"
                + " (52, 'G-52', 'S-52', 'P-52', 1, 1, 3, NULL)",
            "INSERT INTO case_t (id, name) VALUES (1, 'Meter change')",
            "INSERT INTO case_status_t (id, name) VALUES (1, 'Open')",
            "INSERT INTO users (id, user_name) VALUES (3, 'anna')",
            "INSERT INTO [case] (id, id_case_t, id_case_status_t, id_domain, id_user, original_id, change_timestamp)"
                + " VALUES (100, 1, 1, 1, 3, 'O-100', '2026-03-04 05:06:00'), (101, 1, 1, 1, NULL, 'O-101', NULL),"
                + " (102, 1, 1, 3, NULL, 'O-102', NULL)",
            "INSERT INTO case_application (id_case, external_id) VALUES (101, 'APP-1'), (102, 'APP-2')");
    }

    @Test
    public void pageShowsTheSearchValue() throws Exception {
        // The search value reaches the page unchanged as the id attribute, and indexLoading
        // forwards to the same page without any parameter.
        run("/searchResults.action", "id", "I-10");
        assertEquals("/WEB-INF/pages/searchResults.jsp", response.getForwardedUrl());
        assertEquals("I-10", request.getAttribute("id"));
        run("/searchResults_indexLoading.action");
        assertEquals("/WEB-INF/pages/searchResults.jsp", response.getForwardedUrl());
    }

    /** The ids of the rows of a JSON list, or of the list under key in a JSON map. */
    @SuppressWarnings("unchecked")
    private static List<String> ids(String json, String key) throws Exception {
        // Parsing into Object gives nested Maps and Lists, so the structure is read by casting.
        // With key null the top value is the list; otherwise the list is found under key in the
        // top map. String.valueOf lets a numeric id such as 50 and a text id such as "10" be
        // compared in the same way.
        Object value = WebClientUtils.getJsonMapper().readValue(json, Object.class);
        List<String> ids = new ArrayList<String>();
        for (Object row : (List<Object>) (key == null ? value : ((Map<String, Object>) value).get(key))) {
            ids.add(String.valueOf(((Map<String, Object>) row).get("id")));
        }
        return ids;
    }

    @Test
    public void showSearchResultsFindsEachKindWithinTheUsersDomainsNewestFirst() throws Exception {
        // SEARCH matches installations by code or external code, measurepoints by code or the bare
        // numbers 31 and 32, multipoints by code, devices by serial, giai or property number, and
        // cases by original or external id. Each list keeps only ids from domain 1, in the order
        // asserted.
        String json = run("/searchResults_showSearchResults.action", "id", SEARCH);
        assertEquals("[11, 10]", ids(json, "instList").toString());
        assertEquals("[31, 30]", ids(json, "mepList").toString());
        assertEquals("[21, 20]", ids(json, "mupList").toString());
        assertEquals("[51, 50]", ids(json, "deviceList").toString());
        assertEquals("[101, 100]", ids(json, "caseList").toString());
        // Installations show their last change as day/month/year, while devices and cases use
        // year-month-day. Installation, measurepoint and multipoint ids are strings, while device
        // and case ids are numbers.
        assertTrue(json.contains("{\"id\":\"10\",\"instCode\":\"I-10\",\"instEcode\":\"E-10\",\"domain\":\"North\","
            + "\"lastChanged\":\"01/03/2026 10:00\",\"instStatus\":\"Active\",\"regionArea\":\"Region\",\"netArea\":\"Net\","
            + "\"milestoneArea\":\"Milestone\"}"));
        assertTrue(json.contains("{\"id\":\"20\",\"mupCode\":\"MUP-20\",\"domain\":\"North\",\"netstation\":\"NS-1\","
            + "\"street\":\"Storgatan 1\",\"regionArea\":\"Region\",\"milestoneArea\":\"Milestone\",\"netArea\":\"Net\"}"));
        assertTrue(json.contains("{\"id\":\"30\",\"mepCode\":\"MEP-30\",\"instEcode\":\"E-10\",\"domain\":\"North\",\"gsrn\":\"GS-30\","
            + "\"utility\":\"Electricity\",\"regionArea\":\"Region\",\"netArea\":\"Net\",\"milestoneArea\":\"Milestone\",\"status\":\"Metering\"}"));
        assertTrue(json.contains("{\"id\":50,\"giai\":\"G-50\",\"serialNumber\":\"S-50\",\"propNumber\":\"P-50\",\"type\":\"Meter\","
            + "\"deviceModel\":\"M-10\",\"timestamp\":\"2026-01-01 08:00\",\"status\":\"Installed\"}"));
        assertTrue(json.contains("{\"id\":100,\"caseType\":\"Meter change\",\"userName\":\"anna\",\"lastChanged\":\"2026-03-04 05:06\","
            + "\"status\":\"Open\"}"));
    }

    @Test
    public void showMoreGivesTheNextPageOfOneKind() throws Exception {
        // The showMore action of each kind, called with offset 1, must leave only the second id of
        // that kind's list asserted above.
        String[] kinds = {"Inst", "Measurepoint", "Multipoint", "Device", "Case"};
        String[] second = {"10", "30", "20", "50", "100"};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("[" + second[i] + "]",
                ids(run("/searchResults_showMore" + kinds[i] + "Results.action", "id", SEARCH, "offset", "1"), null).toString());
        }
    }

    @Test
    public void valuesWithoutANumberMatchByCodeAndAValueMatchingNothingGivesNoRows() throws Exception {
        // S-52 belongs to unit 52 in domain 3, so the device list stays empty even though the
        // serial matches.
        String json = run("/searchResults_showSearchResults.action", "id", "'I-11','MUP-21','S-52'");
        assertEquals("[11]", ids(json, "instList").toString());
        assertEquals("[21]", ids(json, "mupList").toString());
        assertEquals("[]", ids(json, "deviceList").toString());
        // A value that matches nothing still yields all five keys, each with an empty list.
        assertEquals("{\"instList\":[],\"deviceList\":[],\"mepList\":[],\"mupList\":[],\"caseList\":[]}",
            run("/searchResults_showSearchResults.action", "id", "'nothing'"));
    }

    @Test
    public void installationAndMultipointCodesWithAnApostropheAreFound() throws Exception {
        // The doubled apostrophe is SQL escaping, so each stored code holds a single apostrophe,
        // just as the search value does.
        sql("UPDATE inst SET external_inst_code = 'O''Hara 11' WHERE id = 11", "UPDATE inst_mup SET multipoint_code = 'D''Angelo 21' WHERE id = 21");
        String json = run("/searchResults_showSearchResults.action", "id", "'O'Hara 11','D'Angelo 21'");
        assertEquals("[11]", ids(json, "instList").toString());
        assertEquals("[21]", ids(json, "mupList").toString());
    }

    @Test
    public void withoutFilteredDomainsTheInstallationsPageIsNotWrittenAndTheOthersSpanAllDomains() throws Exception {
        // A session value of a single space leaves no domain to filter by, so device results span
        // both domains and all three units come back.
        request.getSession().setAttribute("filtereduserdomains", " ");
        request.setParameter("id", SEARCH);
        request.setParameter("offset", "0");
        assertEquals("[52, 51, 50]", ids(executeAction("/searchResults_showMoreDeviceResults.action"), null).toString());
        request.getSession().removeAttribute("filtereduserdomains");
        // A fresh response makes the second action write into an empty body. With the filtered
        // domains removed, the installations action writes nothing at all.
        response = new MockHttpServletResponse();
        assertEquals("", executeAction("/searchResults_showMoreInstResults.action"));
    }
}
