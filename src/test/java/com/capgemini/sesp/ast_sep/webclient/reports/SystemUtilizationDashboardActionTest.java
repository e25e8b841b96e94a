/*
 * Tests the system utilization dashboard actions on files, messages, users, errors and work-order
 * events, seeded partly today and partly yesterday. The page action reads a refresh interval. The
 * data actions return JSON holding chart markup and counts that cover only today's rows; the rows
 * dated yesterday must stay out of every figure. Server statistics are checked only for their
 * form.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SystemUtilizationDashboardActionTest extends PortalTestCase {

    /**
     * SQL expressions rather than fixed dates, spliced into the inserts so each row's day follows
     * the database clock; YESTERDAY is one day before TODAY.
     */
    private static final String TODAY = "CURRENT_TIMESTAMP", YESTERDAY = "DATEADD('DAY', -1, CURRENT_TIMESTAMP)";

    @Before
    public void rows() throws Exception {
        // Emptied first, lookup tables included, so ids and counts depend only on the rows below.
        clear("file_t", "file_t_import", "file_t_export", "file_status_t", "files", "message_status_t", "message",
              "users", "user_event_t", "user_event", "error_priority_t", "error_source_t", "error_group_t", "error",
              "wo_event_t", "wo_event");
        // File type 1 is an import type through file_t_import, and type 2 an export type through
        // file_t_export. File 104, its message 204, and yesterday's login, error and event are the
        // rows that must not count.
        sql("INSERT INTO file_t (id, name) VALUES (1, 'Meter readings'), (2, 'Work orders')",
            "INSERT INTO file_t_import (id_file_t) VALUES (1)",
            "INSERT INTO file_t_export (id_file_t) VALUES (2)",
            "INSERT INTO file_status_t (id, name) VALUES (2, 'Import failed'), (3, 'Import done'), (6, 'Export done')",
            "INSERT INTO files (id, id_file_t, id_file_status_t, receive_timestamp, bytes_read, file_size, record_count) VALUES"
                + " (101, 1, 3, " + TODAY + ", 1048576, 2000, 10), (102, 1, 3, " + TODAY + ", 524288, 1000, 5),"
                + " (103, 1, 2, " + TODAY + ", 100, 50, 1), (104, 1, 3, " + YESTERDAY + ", 9999999, 1, 1),"
                + " (105, 2, 6, " + TODAY + ", 3145728, 3000, 7), (106, 2, 6, " + TODAY + ", 1048576, 500, 2)",
            "INSERT INTO message_status_t (id, name) VALUES (1, 'Done'), (2, 'Failed')",
            "INSERT INTO message (id, id_file, id_message_status_t) VALUES (201, 101, 1), (202, 102, 1), (203, 103, 2), (204, 104, 1), (205, 105, 1)",
            "INSERT INTO users (id, user_name, active, locked_timestamp) VALUES (1, 'anna', 1, NULL), (2, 'bo', 1, " + TODAY + "),"
                + " (3, 'cai', 1, NULL), (4, 'gone', 0, NULL)",
            "INSERT INTO user_event_t (id, code) VALUES (1, 'LOGIN_SUCCESSFULL'), (2, 'LOGIN_FAILED')",
            "INSERT INTO user_event (id_user_event_t, event_timestamp) VALUES (1, " + TODAY + "), (1, " + TODAY + "), (2, " + TODAY + "), (2, " + YESTERDAY + ")",
            "INSERT INTO error_priority_t (id, name) VALUES (1, 'High'), (2, 'Low')",
            "INSERT INTO error_source_t (id, name) VALUES (1, 'Import')",
            "INSERT INTO error_group_t (id, name) VALUES (1, 'Database')",
            "INSERT INTO error (id, id_error_priority_t, id_error_source_t, id_error_group_t, create_timestamp) VALUES"
                + " (301, 1, 1, 1, " + TODAY + "), (302, 2, 1, 1, " + TODAY + "), (303, 1, 1, 1, " + TODAY + "), (304, 2, 1, 1, " + YESTERDAY + ")",
            "INSERT INTO wo_event_t (id, code) VALUES (1, 'ASSIGNMENT'), (2, 'FIELD_VISIT')",
            "INSERT INTO wo_event (id, id_case, src_id_case, id_wo_event_t, event_timestamp) VALUES (401, 5, 5, 1, " + TODAY + "),"
                + " (402, 6, 6, 1, " + TODAY + "), (403, 7, 8, 1, " + TODAY + "), (404, 9, 9, 2, " + TODAY + "), (405, 10, 10, 1, " + YESTERDAY + ")");
    }

    @Test
    public void pageTakesTheRefreshIntervalOrFive() throws Exception {
        run("/systemUtilizationDashboard.action");
        assertEquals("/WEB-INF/pages/systemUtilizationDashboard.jsp", response.getForwardedUrl());
        // Without the parameter, the interval is 5, held as a Long.
        assertEquals(5L, request.getAttribute("refreshInterval"));
        run("/systemUtilizationDashboard.action", "refreshInterval", "often");
        // A value that is not a number also falls back to 5.
        assertEquals(5L, request.getAttribute("refreshInterval"));
        run("/systemUtilizationDashboard.action", "refreshInterval", "30");
        assertEquals(30L, request.getAttribute("refreshInterval"));
    }

    @Test
    public void serverStatsOfTheImportExportAndTransactionServers() throws Exception {
        String json = run("/systemUtilizationDashboard_getServerStats.action");
        for (String key : new String[] {"impSvrCPU", "expSvrCPU", "trnsSvrCPU"}) {
            // Each CPU key holds a dial chart whose value is a whole number.
            assertTrue(json, json.matches(".*\"" + key + "\":\"<chart [^\"]*<dial [^>]* value='\\d+' .*"));
        }
        for (String key : new String[] {"impSvrMemory", "expSvrMemory", "trnsSvrMemory"}) {
            // Each memory key holds a number with exactly two decimals.
            assertTrue(json, json.matches(".*\"" + key + "\":\"\\d+\\.\\d\\d\".*"));
        }
        assertTrue(json, json.contains("<category label='Import server' />") && json.contains("<category label='Export server' />"));
    }

    @Test
    public void todaysImportedAndExportedFilesByStatus() throws Exception {
        String json = run("/systemUtilizationDashboard_getImportExportFileStatistics.action");
        // Today's import files are 101 and 102, which are done, and 103, which failed; 104 arrived
        // yesterday.
        assertTrue(json, json.contains("<set label='Import done' value='2'/>") && json.contains("<set label='Import failed' value='1'/>"));
        // The done files are 101 and 102. Bytes read are shown in megabytes: (1048576 + 524288) /
        // 1048576 = 1.50. Yesterday's 9999999 bytes would change that figure, while file 103's 100
        // bytes would not show at two decimals.
        assertTrue(json, json.contains("\"noOfFilesImp\":\"2\"") && json.contains("\"noOfBytesImp\":\"1.50\""));
        // Messages of today's import files are 201 and 202, done, and 203, failed, so 3 received.
        // Message 204 belongs to yesterday's file and 205 to an export file.
        assertTrue(json, json.contains("\"noOfImpMsgRec\":\"3\"") && json.contains("<set label='Done' value='2'/><set label='Failed' value='1'/>"));
        // The failed file 103 appears in the details with its type name, status name, size and
        // record count.
        assertTrue(json, json.contains("{\"id\":103,") && json.contains("\"fileType\":\"Meter readings\",\"status\":\"Import failed\",\"fileSize\":50,\"recordCount\":1}"));
        // Without isImportStat only import keys come back, and yesterday's file 104 is absent.
        assertTrue(json, !json.contains("\"id\":104,") && !json.contains("noOfFilesExp"));

        // isImportStat set to false switches to the export files 105 and 106.
        json = run("/systemUtilizationDashboard_getImportExportFileStatistics.action", "isImportStat", "false");
        assertTrue(json, json.contains("<set label='Export done' value='2'/>") && json.contains("\"noOfFilesExp\":\"2\""));
        // (3145728 + 1048576) / 1048576 = 4.00 megabytes, and only message 205 belongs to an
        // export file.
        assertTrue(json, json.contains("\"noOfBytesExp\":\"4.00\"") && json.contains("\"noOfExpMsgRec\":\"1\""));
    }

    @Test
    public void todaysUsersErrorsAndWorkOrdersSentToHandHelds() throws Exception {
        String json = run("/systemUtilizationDashboard_getUserStatistics.action");
        // Users 1 to 3 are active, giving 3 in total, and only user 2 is locked. Today has two
        // successful logins and one failed; yesterday's failed login is left out.
        assertTrue(json, json.contains("\"lockedUsers\":\"1\",\"totalUsers\":\"3\",\"successfullLogin\":\"2\",\"failedLogin\":\"1\""));
        assertTrue(json, json.contains("<set value='3' />") && json.contains("<set value='2'/>"));
        json = run("/systemUtilizationDashboard_getErrorStatistics.action");
        // Today's errors are 301 and 303 with High priority and 302 with Low; 304 from yesterday
        // is left out.
        assertTrue(json, json.contains("<set label='High' value='2'/>") && json.contains("<set label='Low' value='1'/>"));
        // Each listed error carries the names of its priority, source and group.
        assertTrue(json, json.contains("\"errorList\":[{\"id\":303,") && json.contains("\"criticality\":\"High\",\"source\":\"Import\",\"errorGroup\":\"Database\"}"));
        assertTrue(json, !json.contains("\"id\":304"));
        // Today's ASSIGNMENT events whose id_case equals src_id_case are 401 and 402, giving 2.
        // Event 403 has differing ids, 404 is a FIELD_VISIT and 405 is from yesterday. The regex
        // pulls the count out of the JSON.
        assertEquals("2", run("/systemUtilizationDashboard_getNoOfWOSent2PDA.action").replaceAll(".*\"woSentToPda\":\"(\\d+)\".*", "$1"));
    }

    @Test
    public void afternoonTimesAreShownInTwentyFourHours() throws Exception {
        // 930 minutes after midnight is 15:30 today. The date is formatted on the JVM clock, so
        // the database and the JVM must agree on the day.
        String afternoon = "DATEADD('MINUTE', 930, CAST(CURRENT_DATE AS TIMESTAMP))", today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sql("UPDATE files SET receive_timestamp = " + afternoon + " WHERE id = 103", "UPDATE error SET create_timestamp = " + afternoon + " WHERE id = 303");
        String json = run("/systemUtilizationDashboard_getImportExportFileStatistics.action");
        // 15:30 rather than 03:30 shows a 24-hour clock; the time is given to the minute.
        assertTrue(json, json.contains("{\"id\":103,\"timeStamp\":\"" + today + " 15:30\""));
        json = run("/systemUtilizationDashboard_getErrorStatistics.action");
        assertTrue(json, json.contains("{\"id\":303,\"createTimestamp\":\"" + today + " 15:30\""));
    }

    @Test
    public void aDayWithoutFilesErrorsOrWorkOrdersGivesEmptyCharts() throws Exception {
        // Even with no files, errors or work-order events, the actions answer with charts, empty
        // lists and zeros.
        sql("DELETE FROM files", "DELETE FROM error", "DELETE FROM wo_event");
        String json = run("/systemUtilizationDashboard_getImportExportFileStatistics.action");
        assertTrue(json, json.contains("\"impFileStatusXML\":\"<chart caption='Files'") && json.contains("\"impFileDetails\":[]"));
        assertTrue(json, json.contains("\"noOfFilesImp\":\"0\"") && json.contains("\"noOfBytesImp\":\"0.00\""));
        assertTrue(json, run("/systemUtilizationDashboard_getErrorStatistics.action").contains("\"errorList\":[]"));
        // Checks the response of the last call run, the error statistics: an empty list still
        // answers 200.
        assertEquals(200, response.getStatus());
        assertTrue(run("/systemUtilizationDashboard_getNoOfWOSent2PDA.action").contains("\"woSentToPda\":\"0\""));
    }
}
