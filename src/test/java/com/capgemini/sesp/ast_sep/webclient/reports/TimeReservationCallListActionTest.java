/*
 * Tests the time reservation call list actions. They serve a page, filter lists of case types and
 * contact languages for given domains, a results list of cases with call-attempt counters, and a
 * spreadsheet download of a posted grid. Most seeded cases stand out from the rest in one
 * property, such as domain, status, type, lock, accessibility, language or attempts. That lets
 * each filter test name exactly the cases that remain.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;

public class TimeReservationCallListActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        // cft.[case] is bracketed because case is an SQL keyword.
        clear("users", "cft.[case]", "case_t", "case_status_t", "wo_case", "wo_case_aggr", "wo_event", "wo_inst", "case_action_valid",
            "case_action_t", "area", "area_t", "cft.cust", "cft.case_cust", "cft.case_cust_t", "cust_language", "wo_contact_language",
            "system_language_t");
        // Cases 101 to 103 are in progress; 104 is closed and is never listed. Only 103 is in
        // domain 2, and only 101 is locked and has a last-contact event. The call-list action is
        // valid for all four.
        sql("INSERT INTO users (id, user_name, first_name, last_name) VALUES (7, 'anna', 'Anna', 'Berg')",
            "INSERT INTO case_t (id, code, name) VALUES (1, 'MC', 'Meter change'), (2, 'IN', 'Inspection'), (3, 'X', 'Unused')",
            "INSERT INTO case_status_t (id, code, name) VALUES (1, 'IN_PROGRESS', 'In progress'), (2, 'CLOSED', 'Closed')",
            "INSERT INTO area_t (id, code, area_column) VALUES (3, 'MILESTONE_AREA', 'ID_AREA3')",
            "INSERT INTO area (id, name) VALUES (31, 'Milestone A'), (32, 'Milestone B')",
            "INSERT INTO cft.[case] (id, id_case_t, id_case_status_t, id_domain, locked, id_user, id_area3) VALUES"
                + " (101, 1, 1, 1, 1, 7, 31), (102, 2, 1, 1, 0, NULL, 32), (103, 1, 1, 2, 0, NULL, 31), (104, 1, 2, 1, 0, NULL, 31)",
            "INSERT INTO wo_case (id_case) VALUES (101), (102), (103), (104)",
            "INSERT INTO wo_event (id, id_case, event_timestamp) VALUES (1, 101, '2026-11-04 10:00:00')",
            "INSERT INTO wo_case_aggr (id_case, last_cc_id_wo_event, nr_call_attempt_before_field_w, nr_call_attempts_after_field_w,"
                + " day_time_call_atmpt_after_f_w, evening_call_atmpt_after_f_w) VALUES (101, 1, 1, 2, 3, 4), (102, NULL, 0, 1, 0, 1),"
                + " (103, NULL, 0, 0, 0, 0), (104, NULL, 0, 0, 0, 0)",
            "INSERT INTO wo_inst (id_case, accessible_to_technician_v, accessible_to_technician_o, accessible_to_technician_d) VALUES"
                + " (101, 0, NULL, NULL), (102, 1, NULL, 1), (103, 1, NULL, 0), (104, 0, 0, 0)",
            "INSERT INTO case_action_t (id, code) VALUES (1, 'WO_TIME_RESERVATION_CALL_LIST')",
            "INSERT INTO case_action_valid (id_case, id_case_action_t, valid) VALUES (101, 1, 1), (102, 1, 1), (103, 1, 1), (104, 1, 1)",
            "INSERT INTO cft.case_cust_t (id, code) VALUES (1, 'EXISTING_CUSTOMER')",
            "INSERT INTO cft.cust (id, firstname, lastname, id_domain) VALUES (201, 'Per', 'Holm', 1), (202, 'Eva', 'Lind', 1)",
            "INSERT INTO cft.case_cust (id_case, id_cust, id_case_cust_t) VALUES (101, 201, 1), (102, 202, 1)",
            "INSERT INTO system_language_t (id, code, name) VALUES (1, 'sv', 'Swedish'), (2, 'en', 'English'), (3, 'fi', 'Finnish')",
            "INSERT INTO cust_language (id_cust, id_system_language_t) VALUES (201, 1), (202, 1), (202, 2)",
            "INSERT INTO wo_contact_language (id_case, id_system_language_t) VALUES (101, 1), (102, 2), (103, 3)");
    }

    /** The status and the case ids of the call list for the filters (name, value, ...). */
    private String caseIds(String... filters) throws Exception {
        String list = withStatus(run("/timeReservationCallList_showTimeReservationCallListResults.action", filters));
        // Each result object collapses to its case id, so "200 [{"caseId":"102",...}]" becomes
        // "200 [102]". The regex stops at the first closing brace, so it relies on the objects
        // holding no nested braces.
        return list.replaceAll("\\{\"caseId\":\"(\\d+)\"[^}]*}", "$1");
    }

    @Test
    public void pageAndTheFilterListsOfTheDomains() throws Exception {
        executeAction("/timeReservationCallList.action");
        assertEquals("/WEB-INF/pages/timeReservationCallList.jsp", response.getForwardedUrl());
        // Sorted by name; the unused type 3 has no case and is absent.
        assertEquals("200 [{\"id\":2,\"name\":\"Inspection\",\"code\":\"IN\"},{\"id\":1,\"name\":\"Meter change\",\"code\":\"MC\"}]",
            withStatus(run("/timeReservationCallList_getCaseTypes.action", "domainCodes", "1")));
        // Sorted by name; Finnish, used only by case 103 in domain 2, is absent.
        assertEquals("200 [{\"id\":2,\"name\":\"English\",\"code\":\"en\"},{\"id\":1,\"name\":\"Swedish\",\"code\":\"sv\"}]",
            withStatus(run("/timeReservationCallList_getContactLanguages.action", "domainCodes", "1")));
    }

    @Test
    public void callListOfTheDomainsCasesInProgress() throws Exception {
        // Case 102 has no locker and no contact event, so lockedBy and lastContact are left out. A
        // locker's names are joined by a bare comma, a customer's by a comma and a space. The four
        // counters come straight from wo_case_aggr.
        assertEquals("200 [{\"caseId\":\"102\",\"caseType\":\"Inspection\",\"customerName\":\"Eva, Lind\",\"milestoneArea\":\"Milestone B\","
            + "\"caBefFv\":\"0\",\"caAftFv\":\"1\",\"dtcAftFv\":\"0\",\"eveCaAftFv\":\"1\"},{\"caseId\":\"101\",\"lockedBy\":\"Anna,Berg\","
            + "\"lastContact\":\"2026-11-04 10:00:00.0\",\"caseType\":\"Meter change\",\"customerName\":\"Per, Holm\",\"milestoneArea\":\"Milestone A\","
            + "\"caBefFv\":\"1\",\"caAftFv\":\"2\",\"dtcAftFv\":\"3\",\"eveCaAftFv\":\"4\"}]",
            withStatus(run("/timeReservationCallList_showTimeReservationCallListResults.action", "domain", "1")));
        // With both domains, case 103 joins; the lists run from the highest case id down.
        assertEquals("200 [103,102,101]", caseIds("domain", "1,2"));
    }

    @Test
    public void filtersNarrowTheCallList() throws Exception {
        // Each row holds a parameter, a value and the expected ids. For accessibility, 101 has the
        // first flag 0, 103 has it 1 with the third flag 0, and 102 has both flags 1.
        String[][] filters = {{"casetype", "2", "[102]"}, {"area", "31", "[103,101]"}, {"lockedorders", "1", "[101]"},
            {"accessibility", "accesopt1", "[101]"}, {"accessibility", "accesopt2", "[103]"}, {"accessibility", "accesopt3", "[102]"},
            // the customer's languages are aggregated into one text
            {"contactlanguage", "'1'", "[101]"}, {"contactlanguage", "'1,2'", "[102]"}};
        for (String[] filter : filters) {
            // Customer 201 has only language 1 and customer 202 has languages 1 and 2, so each
            // quoted value matches one customer's whole set. The message names the failing filter.
            assertEquals(filter[0] + "=" + filter[1], "200 " + filter[2], caseIds("domain", "1,2", filter[0], filter[1]));
        }
    }

    @Test
    public void callAttemptBoundsSumAllAttemptsAndMayMatchNothing() throws Exception {
        // The bounds apply to the sum of all four counters and include both ends. Case 101 has
        // 1+2+3+4 = 10, 102 has 0+1+0+1 = 2 and 103 has 0, so 2 to 10 keeps 102 and 101.
        assertEquals("200 [102,101]", caseIds("domain", "1,2", "vcalatmptmin", "2", "vcalatmptmax", "10"));
        // No case reaches 11 attempts.
        assertEquals("200 []", caseIds("domain", "1,2", "vcalatmptmin", "11", "vcalatmptmax", "20"));
        // A minimum above the maximum is not rejected; it just matches nothing.
        assertEquals("200 []", caseIds("domain", "1,2", "vcalatmptmin", "11", "vcalatmptmax", "1"));
    }

    @Test
    public void excelDownloadHoldsThePostedGrid() throws Exception {
        // The grid arrives as XML: a head of column names, then the data rows.
        request.setParameter("grid_xml", "<rows><head><columns><column>Case</column><column>Customer</column></columns></head>"
            + "<row><cell>102</cell><cell>Eva, Lind</cell></row><row><cell>101</cell><cell>Per, Holm</cell></row></rows>");
        executeAction("/timeReservationCallList_downloadTimeReservationResultsExcel.action");
        assertEquals("attachment;filename=TimeReservationCallList.xls", response.getHeader("Content-Disposition"));
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("TimeReservationCallList");
        // One header row plus the two data rows.
        assertEquals(3, sheet.getRows());
        // jxl's getCell takes the column first and then the row, so (1, 0) is the second column's
        // header.
        assertEquals("Customer", sheet.getCell(1, 0).getContents());
        // Row 2 is the second data row.
        assertEquals("Per, Holm", sheet.getCell(1, 2).getContents());
    }
}
