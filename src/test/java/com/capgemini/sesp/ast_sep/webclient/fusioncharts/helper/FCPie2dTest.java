/*
 * Tests the 2D pie helper in two uses: a work order status chart built from a map of named totals,
 * and file and message charts built from CustomFilesTO lists of status and record count.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FCPie2dTest {

    @Test
    public void drawsOneSliceForEachWorkOrderStatusTotal() {
        Map<String, Long> totals = new HashMap<String, Long>();
        // Each key gives one slice label, for example PERFORMED_TOTAL gives Performed and
        // NOT_PERF_FINAL_TOTAL gives Not Performed - Final. The assertions check each slice
        // without fixing the order of the slices.
        totals.put("PERFORMED_TOTAL", 12L);
        totals.put("CANCELLED_TOTAL", 3L);
        totals.put("NOT_PERFORMED_TOTAL", 7L);
        totals.put("NOT_PERF_FINAL_TOTAL", 2L);

        String xml = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.PIE2D, "20240101", "20240131")
                .generateXML(totals);

        assertTrue(xml, xml.startsWith("<chart ") && xml.endsWith("</chart>"));
        assertTrue(xml, xml.contains("<set value='12' label='Performed'"));
        assertTrue(xml, xml.contains("<set value='2' label='Not Performed - Final'"));
        assertTrue(xml, xml.contains("<set value='7' label='Not Performed'"));
        assertTrue(xml, xml.contains("<set value='3' label='Cancelled'"));
    }

    @Test
    public void drawsTheFileAndMessageCountsPerStatus() {
        FCPie2d pie = new FCPie2d();
        // Here each set writes the label before the value, the reverse of the status pie, and the
        // slices follow the list order.
        String files = pie.getImpExpFileStats(Arrays.asList(status("Processed", 40L), status("Failed", 5L)));
        String messages = pie.getImpExpMsgStats(Arrays.asList(status("Ok", 900L), status("Rejected", 12L)));

        assertTrue(files, files.contains("<set label='Processed' value='40'/><set label='Failed' value='5'/></chart>"));
        assertTrue(messages, messages.contains("<set label='Ok' value='900'/><set label='Rejected' value='12'/></chart>"));
        // The chart has exactly one slice per list entry, with nothing added.
        assertEquals(2, messages.split("<set ").length - 1);
    }

    private static CustomFilesTO status(String name, Long count) {
        CustomFilesTO to = new CustomFilesTO();
        to.setStatus(name);
        to.setRecordCount(count);
        return to;
    }
}
