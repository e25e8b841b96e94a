/*
 * Posts a grid as URL-encoded XML to the PDF download action and checks for a PDF attachment whose
 * first content stream, once inflated, holds the title, every heading and the cells as hex
 * strings.
 */
package com.capgemini.sesp.ast_sep.webclient.download;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.zip.InflaterInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DownLoadActionTest extends PortalTestCase {

    @Test
    public void downloadPDFWritesThePostedGridAsAPdfAttachment() throws Exception {
        String grid = "<rows><head><columns><column>Work order type</column><column>Outcome</column></columns></head>"
            + "<row><cell>Meter change</cell><cell>-8.33</cell></row><row><cell>Inspection</cell><cell>0.0</cell></row></rows>";
        request.setParameter("grid_xml", URLEncoder.encode(grid, "UTF-8"));
        request.setParameter("filename", "Working times");
        request.setParameter("imgnames", "temp/chart.png");
        executeAction("/downLoad_downloadPDF.action");
        assertEquals("application/pdf", response.getContentType());
        // The attachment name is fixed and does not follow the filename parameter; that
        // parameter's text is looked for inside the page instead.
        assertEquals("attachment;filename=Field Work Analysis Data.pdf", response.getHeader("Content-Disposition"));
        String pdf = new String(response.getContentAsByteArray(), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF") && pdf.trim().endsWith("%%EOF"));
        byte[] page = pdf.substring(pdf.indexOf("stream\n") + 7, pdf.indexOf("\nendstream")).getBytes("ISO-8859-1");
        // The \\A delimiter makes Scanner return the whole inflated stream as one token.
        String text = new Scanner(new InflaterInputStream(new ByteArrayInputStream(page)), "ISO-8859-1").useDelimiter("\\A").next();
        for (String cell : new String[] {"Working times", "Work order type", "Outcome", "Meter change", "-8.33", "Inspection"}) {
            // Each text is sought as uppercase hex of its ISO-8859-1 bytes, so -8.33 becomes
            // <2D382E3333>. BigInteger would drop a leading zero digit, but every first byte here
            // is at least 0x10.
            assertTrue(cell, text.contains("<" + String.format("%X", new BigInteger(1, cell.getBytes("ISO-8859-1"))) + ">"));
        }
    }
}
