/*
 * Exercises the case page action and its JSON parts for one seeded case, id 70. The @Before method
 * empties a long list of tables and inserts lookup names plus exactly two child rows of each kind
 * for that case, so every list can show ordering and paging. Most checks compare the whole
 * response text, prefixed with the status code, against expected JSON written with single quotes
 * and converted by json. Unknown id 99 is used to check the empty or 404 answers, and a final test
 * posts grid XML to the Excel download and reads the workbook back with jxl.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;

public class CaseActionTest extends PortalTestCase {

    @Before
    public void rows() throws Exception {
        // Clearing every table the queries touch keeps rows from other tests out of the
        // exact-match assertions below.
        clear("domain", "users", "cft.[case]", "case_t", "case_status_t", "case_application", "case_result_t", "case_field_company",
            "company", "case_result_reason", "case_result_reason_t", "inst", "inst_status_t", "area", "case_inst", "case_sla", "sla",
            "info", "info_t", "info_source_t", "case_info", "message", "message_t", "message_status_t", "wo_event", "wo_event_t",
            "wo_event_result_t", "wo_event_source_t", "case_status", "case_action_t", "case_action_log", "case_contact",
            "case_contact_t", "case_contact_comm_t", "case_contact_result", "case_contact_result_t");
        // The two child rows of each kind carry different timestamps, and one of each pair leaves
        // an optional column NULL. The tab test uses these to check newest-first order and omitted
        // keys.
        sql("INSERT INTO domain (id, name) VALUES (1, 'North')",
            "INSERT INTO users (id, user_name) VALUES (7, 'anna')",
            "INSERT INTO case_t (id, name) VALUES (1, 'Meter change')",
            "INSERT INTO case_status_t (id, name) VALUES (1, 'Open'), (2, 'Closed')",
            "INSERT INTO case_result_t (id, name) VALUES (1, 'Done')",
            "INSERT INTO company (id, name) VALUES (1, 'Fieldco'), (2, 'Netco')",
            "INSERT INTO case_result_reason_t (id, name) VALUES (1, 'Meter broken')",
            "INSERT INTO cft.[case] (id, id_case_t, id_case_status_t, id_case_result_t, id_domain, id_user, original_id, create_timestamp, change_timestamp)"
                + " VALUES (70, 1, 1, 1, 1, 7, 'O70', '2026-11-01 08:00:00', '2026-11-02 10:30:00')",
            "INSERT INTO case_application (id_case, external_id) VALUES (70, 'X70')",
            "INSERT INTO case_field_company (id_case, field_id_company) VALUES (70, 1)",
            "INSERT INTO case_result_reason (id_case, id_case_result_reason_t) VALUES (70, 1)",
            "INSERT INTO inst_status_t (id, name) VALUES (1, 'Installed')",
            "INSERT INTO area (id, name) VALUES (1, 'Region'), (2, 'Net'), (3, 'Milestone')",
            "INSERT INTO inst (id, inst_code, external_inst_code, id_inst_status_t, id_case, street, city, postcode, n_coord, e_coord,"
                + " id_area1, id_area2, id_area3, change_timestamp) VALUES (10, 'I10', 'E10', 1, 70, 'Main St 1', 'Lund', '22100', 55.7, 13.2, 1, 2, 3,"
                + " '2026-10-01 09:00:00'), (11, 'I11', 'E11', 1, 70, 'Side St 2', 'Lund', '22101', 55.8, 13.3, 1, 2, 3, '2026-10-02 09:00:00')",
            "INSERT INTO case_inst (id_case, id_inst) VALUES (70, 10), (70, 11)",
            "INSERT INTO sla (id, name, ordering_id_company, executing_id_company) VALUES (1, 'Gold', 1, 1), (2, 'Silver', 1, 2)",
            "INSERT INTO case_sla (id_case, id_sla, sla_start, sla_end, sla_deadline) VALUES (70, 1, '2026-11-01', '2026-11-10', '2026-11-12'),"
                + " (70, 2, '2026-11-03', '2026-11-20', '2026-11-22')",
            "INSERT INTO info_t (id, name) VALUES (1, 'Note'), (2, 'Warning')",
            "INSERT INTO info_source_t (id, name) VALUES (1, 'Portal')",
            "INSERT INTO info (id, id_info_t, id_info_source_t, text, timestamp, signature) VALUES (1, 1, 1, 'Dog', '2026-11-01 08:15:00', 'anna'),"
                + " (2, 2, NULL, 'Key at neighbour', '2026-11-02 08:15:00', 'bo')",
            "INSERT INTO case_info (id_case, id_info) VALUES (70, 1), (70, 2)",
            "INSERT INTO message_t (id, name) VALUES (1, 'Order')",
            "INSERT INTO message_status_t (id, name) VALUES (1, 'Sent')",
            "INSERT INTO message (id, id_case, id_message_t, id_message_status_t, execute_timestamp, create_signature, create_timestamp)"
                + " VALUES (1, 70, 1, 1, '2026-11-01 09:00:00', 'anna', '2026-11-01 08:59:00'), (2, 70, 1, 1, NULL, 'bo', '2026-11-02 09:00:00')",
            "INSERT INTO wo_event_t (id, name) VALUES (1, 'Booked'), (2, 'Visited')",
            "INSERT INTO wo_event_result_t (id, name) VALUES (1, 'Ok')",
            "INSERT INTO wo_event_source_t (id, name) VALUES (1, 'Field')",
            "INSERT INTO wo_event (id, id_case, id_wo_event_t, id_wo_event_result_t, id_wo_event_source_t, event_timestamp, create_signature, create_timestamp)"
                + " VALUES (1, 70, 1, 1, 1, '2026-11-04 10:00:00', 'anna', '2026-11-03 10:00:00'), (2, 70, 2, NULL, 1, '2026-11-05 11:00:00', 'bo', '2026-11-05 11:30:00')",
            "INSERT INTO case_status (id, id_case, id_case_status_t, start_timestamp, end_timestamp, create_signature, change_signature, create_timestamp, change_timestamp)"
                + " VALUES (1, 70, 1, '2026-11-01 08:00:00', '2026-11-06 08:00:00', 'anna', 'bo', '2026-11-01 08:00:00', '2026-11-06 08:00:00'),"
                + " (2, 70, 2, '2026-11-06 08:00:00', NULL, 'bo', NULL, '2026-11-06 08:00:00', NULL)",
            "INSERT INTO case_action_t (id, name) VALUES (1, 'Create'), (2, 'Close')",
            "INSERT INTO case_action_log (id_case, id_case_action_t, action_timestamp, create_signature, create_timestamp)"
                + " VALUES (70, 1, '2026-11-01 08:00:00', 'anna', '2026-11-01 08:00:01'), (70, 2, '2026-11-06 08:00:00', 'bo', '2026-11-06 08:00:01')",
            "INSERT INTO case_contact_t (id, name) VALUES (1, 'Outgoing'), (2, 'Incoming')",
            "INSERT INTO case_contact_comm_t (id, name) VALUES (1, 'Phone')",
            "INSERT INTO case_contact_result_t (id, name) VALUES (1, 'Reached')",
            "INSERT INTO case_contact (id, id_case, id_case_contact_t, id_case_contact_comm_t, contact_timestamp, contact_note, create_signature, create_timestamp)"
                + " VALUES (1, 70, 1, 1, '2026-11-02 13:00:00', 'Booked a time', 'anna', '2026-11-02 13:05:00'),"
                + " (2, 70, 2, 1, '2026-11-03 14:00:00', 'Asked to move', 'bo', '2026-11-03 14:05:00')",
            "INSERT INTO case_contact_result (id_case_contact, id_case_contact_result_t) VALUES (1, 1), (2, 1)");
    }

    /** JSON written with single quotes. */
    private static String json(String text) {
        // Every single quote becomes a double quote, so expected values written this way cannot
        // contain an apostrophe.
        return text.replace('\'', '"');
    }

    @Test
    public void pageCarriesTheCaseId() throws Exception {
        // The plain page action only forwards to the JSP and exposes the posted id as a request
        // attribute; no case data is checked here.
        run("/case.action", "id", "70");
        assertEquals("/WEB-INF/pages/case.jsp", response.getForwardedUrl());
        assertEquals("70", request.getAttribute("id"));
    }

    @Test
    public void overviewAndLocationOrNoDataForAnUnknownId() throws Exception {
        // Timestamps are expected at minute precision: '2026-11-02 10:30:00' in change_timestamp
        // appears as lastChanged '2026-11-02 10:30'. Status 'Open' comes from id_case_status_t 1
        // on the case row, not from the case_status history.
        assertEquals(json("200 {'id':70,'caseType':'Meter change','userName':'anna','externalId':'X70','originalId':'O70','domain':'North',"
            + "'createTimestamp':'2026-11-01 08:00','lastChanged':'2026-11-02 10:30','fieldCompany':'Fieldco','reason':'Meter broken',"
            + "'caseResult':'Done','status':'Open'}"), withStatus(run("/case_getCaseOverview.action", "id", "70")));
        // Installation 10 is expected rather than 11, and areaName comes from id_area3, giving
        // 'Milestone'. n_coord and e_coord become xcoordinate and ycoordinate.
        assertEquals(json("200 {'street':'Main St 1','city':'Lund','postcode':'22100','areaName':'Milestone','xcoordinate':55.7,"
            + "'ycoordinate':13.2,'instId':10,'caseId':70}"), withStatus(run("/case_getCaseLocation.action", "id", "70")));
        // An unknown id gives status 404, with different bodies for the overview and the location
        // request.
        assertEquals("404 No data", withStatus(run("/case_getCaseOverview.action", "id", "99")));
        assertEquals("404  ", withStatus(run("/case_getCaseLocation.action", "id", "99")));
    }

    @Test
    public void tabListsNewestTypeFirstAndTheirNextPages() throws Exception {
        // Each entry holds the tab name used in both URLs, then the newer row, then the older row.
        // Keys whose column is NULL are absent: source for the second info, executeTimestamp for
        // message 2, result for the Visited event, and endTimestamp and changedBy for the current
        // status. Installation ids are expected as strings, message ids as numbers.
        String[][] tabs = {
            {"Installation", "{'id':'11','instCode':'I11','instEcode':'E11','lastChanged':'2026-10-02 09:00','regionArea':'Region','netArea':'Net',"
                + "'milestoneArea':'Milestone','status':'Installed'}", "{'id':'10','instCode':'I10','instEcode':'E10','lastChanged':'2026-10-01 09:00',"
                + "'regionArea':'Region','netArea':'Net','milestoneArea':'Milestone','status':'Installed'}"},
            {"Sla", "{'slaName':'Silver','orderingCompany':'Fieldco','executingCompany':'Netco','slaStart':'2026-11-03','slaEnd':'2026-11-20',"
                + "'slaDeadline':'2026-11-22'}", "{'slaName':'Gold','orderingCompany':'Fieldco','executingCompany':'Fieldco','slaStart':'2026-11-01',"
                + "'slaEnd':'2026-11-10','slaDeadline':'2026-11-12'}"},
            {"Information", "{'infoType':'Warning','text':'Key at neighbour','timestamp':'2026-11-02 08:15','userSignature':'bo'}",
                "{'infoType':'Note','text':'Dog','timestamp':'2026-11-01 08:15','userSignature':'anna','source':'Portal'}"},
            {"Messages", "{'id':2,'type':'Order','status':'Sent','createSignature':'bo','createTimestamp':'2026-11-02 09:00'}",
                "{'id':1,'type':'Order','status':'Sent','executeTimestamp':'2026-11-01 09:00','createSignature':'anna','createTimestamp':'2026-11-01 08:59'}"},
            {"WoEvents", "{'type':'Visited','timestamp':'2026-11-05 11:00','source':'Field','createSignature':'bo','createTimestamp':'2026-11-05 11:30'}",
                "{'type':'Booked','timestamp':'2026-11-04 10:00','result':'Ok','source':'Field','createSignature':'anna','createTimestamp':'2026-11-03 10:00'}"},
            {"StatusHistory", "{'caseStatus':'Closed','startTimestamp':'2026-11-06 08:00','createdBy':'bo','createTimestamp':'2026-11-06 08:00'}",
                "{'caseStatus':'Open','startTimestamp':'2026-11-01 08:00','endTimestamp':'2026-11-06 08:00','createdBy':'anna','changedBy':'bo',"
                + "'createTimestamp':'2026-11-01 08:00','changeTimestamp':'2026-11-06 08:00'}"},
            {"ActionHistory", "{'action':'Close','timestamp':'2026-11-06 08:00','createSignature':'bo','createTimestamp':'2026-11-06 08:00'}",
                "{'action':'Create','timestamp':'2026-11-01 08:00','createSignature':'anna','createTimestamp':'2026-11-01 08:00'}"},
            {"CustContactHistory", "{'contactType':'Incoming','commType':'Phone','localDate':'2026-11-03','customerDate':'2026-11-03','result':'Reached',"
                + "'note':'Asked to move','createSignature':'bo','createTimestamp':'2026-11-03 14:05'}", "{'contactType':'Outgoing','commType':'Phone',"
                + "'localDate':'2026-11-02','customerDate':'2026-11-02','result':'Reached','note':'Booked a time','createSignature':'anna',"
                + "'createTimestamp':'2026-11-02 13:05'}"}};
        // Every tab follows the same contract: the first request lists both rows newest first, an
        // unknown id gives an empty list with status 200 rather than 404, and showMore with offset
        // 1 skips one row.
        for (String[] tab : tabs) {
            assertEquals(json("200 [" + tab[1] + "," + tab[2] + "]"), withStatus(run("/case_getCase" + tab[0] + ".action", "id", "70")));
            assertEquals("200 []", withStatus(run("/case_getCase" + tab[0] + ".action", "id", "99")));
            // Offset 1 with two rows leaves just the older row, confirming that showMore applies
            // the same ordering before skipping.
            assertEquals(json("200 [" + tab[2] + "]"), withStatus(run("/case_showMoreCase" + tab[0] + ".action", "id", "70", "offset", "1")));
        }
    }

    @Test
    public void woEventsExcelHoldsThePostedGrid() throws Exception {
        // The grid XML holds a header of column names, then rows of cells in display order. The
        // download is expected to copy it as posted, not to query the database.
        request.setParameter("grid_xml", "<rows><head><columns><column>Type</column><column>Time</column></columns></head>"
            + "<row><cell>Visited</cell><cell>2026-11-05 11:00</cell></row><row><cell>Booked</cell><cell>2026-11-04 10:00</cell></row></rows>");
        executeAction("/case_downloadWoEventsExcel.action");
        assertEquals("attachment;filename=WoEventsData.xls", response.getHeader("Content-Disposition"));
        // The bytes written to the mock response are parsed as an XLS workbook, and the sheet is
        // looked up by name.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("Wo Events Data");
        // Three rows: one header row from the column names plus the two posted data rows.
        assertEquals(3, sheet.getRows());
        // jxl's getCell takes column then row, so (1, 0) is the second header cell and (0, 2) is
        // the first cell of the second data row.
        assertEquals("Time", sheet.getCell(1, 0).getContents());
        assertEquals("Booked", sheet.getCell(0, 2).getContents());
        assertEquals("2026-11-04 10:00", sheet.getCell(1, 2).getContents());
    }
}
