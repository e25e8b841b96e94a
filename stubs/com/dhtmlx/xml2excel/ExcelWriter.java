/*
 * Stand-in for the DHTMLX grid-to-Excel writer: reads the grid XML and returns a jxl workbook over the
 * response's output, one sheet with the header rows from the columns and a row per grid row. The caller
 * writes and closes it.
 */
package com.dhtmlx.xml2excel;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelWriter {

    public WritableWorkbook generate1(String xml, HttpServletResponse response, String sheetname) throws Exception {
        GridXml grid = new GridXml(xml);
        WritableWorkbook workbook = Workbook.createWorkbook(response.getOutputStream());
        WritableSheet sheet = workbook.createSheet(sheetname, 0);
        List<List<String>> lines = new ArrayList<List<String>>(grid.getHeaderRows());
        lines.addAll(grid.getRows());
        for (int row = 0; row < lines.size(); row++) {
            for (int column = 0; column < lines.get(row).size(); column++) {
                sheet.addCell(new Label(column, row, lines.get(row).get(column)));
            }
        }
        return workbook;
    }
}
