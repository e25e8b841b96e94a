/*
 * Stand-in for the reading part of the DHTMLX grid-export writers: the grid XML that a DHTMLX grid posts
 * (rows / head / columns / column, then row / cell), as its header rows and data rows of cell texts.
 */
package com.dhtmlx.xml2excel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class GridXml {
    private final List<List<String>> headerRows = new ArrayList<List<String>>();
    private final List<List<String>> rows = new ArrayList<List<String>>();

    public GridXml(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        NodeList columns = document.getElementsByTagName("columns");
        for (int i = 0; i < columns.getLength(); i++) {
            headerRows.add(texts((Element) columns.item(i), "column"));
        }
        NodeList gridRows = document.getElementsByTagName("row");
        for (int i = 0; i < gridRows.getLength(); i++) {
            rows.add(texts((Element) gridRows.item(i), "cell"));
        }
    }

    private static List<String> texts(Element parent, String tag) {
        List<String> texts = new ArrayList<String>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent().trim());
        }
        return texts;
    }

    public List<List<String>> getHeaderRows() {
        return headerRows;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
