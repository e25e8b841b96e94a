/*
 * Stand-in for the DHTMLX grid-to-PDF writer: reads the grid XML and writes, with PDFjet, a PDF to the
 * response's output: the report name, the chart image of the page when it is in the image folder, and a
 * table with the header rows from the columns and a row per grid row. The caller flushes it.
 */
package com.dhtmlx.xml2pdf;

import com.dhtmlx.xml2excel.GridXml;
import com.pdfjet.A4;
import com.pdfjet.Cell;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.ImageType;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.Table;
import com.pdfjet.TextLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class PDFWriter {

    public PDF generate1(String xml, HttpServletResponse response, String imagepath, String filenames, String reportname) throws Exception {
        GridXml grid = new GridXml(xml);
        response.setContentType("application/pdf");
        PDF pdf = new PDF(response.getOutputStream());
        Font bold = new Font(pdf, CoreFont.HELVETICA_BOLD);
        Font plain = new Font(pdf, CoreFont.HELVETICA);
        Page page = new Page(pdf, A4.LANDSCAPE);
        TextLine title = new TextLine(bold, reportname);
        title.setPosition(30, 30);
        title.drawOn(page);
        float top = 50;
        File image = new File(imagepath, filenames);
        if (image.isFile() && filenames.toLowerCase().endsWith(".png")) {
            try (InputStream stream = new FileInputStream(image)) {
                Image chart = new Image(pdf, stream, ImageType.PNG);
                chart.setPosition(30, top);
                chart.drawOn(page);
                top += chart.getHeight() + 20;
            }
        }
        List<List<Cell>> data = new ArrayList<List<Cell>>();
        for (List<String> header : grid.getHeaderRows()) {
            data.add(cells(header, bold));
        }
        for (List<String> row : grid.getRows()) {
            data.add(cells(row, plain));
        }
        Table table = new Table();
        table.setData(data, grid.getHeaderRows().size());
        table.setPosition(30, top);
        table.autoAdjustColumnWidths();
        while (true) {
            table.drawOn(page);
            if (!table.hasMoreData()) {
                break;
            }
            page = new Page(pdf, A4.LANDSCAPE);
            table.setPosition(30, 30);
        }
        return pdf;
    }

    private static List<Cell> cells(List<String> texts, Font font) {
        List<Cell> cells = new ArrayList<Cell>();
        for (String text : texts) {
            cells.add(new Cell(font, text));
        }
        return cells;
    }
}
