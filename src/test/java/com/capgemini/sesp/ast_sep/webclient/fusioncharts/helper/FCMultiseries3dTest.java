/*
 * Covers the stock charts. The helper the factory returns for MULTISERIES3D, read as FCStacked3d,
 * draws incoming and existing stock per model, and a directly built FCStacked3d draws one stacked
 * series per model, taking colours in turn.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FCMultiseries3dTest {

    @Test
    public void drawsIncomingAndExistingStockPerCategoryForTheStockChart() {
        // the stock chart reads the helper as FCStacked3d
        FCStacked3d helper = (FCStacked3d) GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES3D, null, null);

        // The axis name Model goes into both the caption and xAxisName. M-200 has no existing
        // value, and its null is drawn as 0 in the Existing series.
        String xml = helper.generateXML(Arrays.asList(stock("M-100", "4.0", "10.0"), stock("M-200", "1.0", null)),
                "Model", null, "divided per", "per");

        assertTrue(xml, xml.contains("caption='Incoming / Existing per Model' xAxisName='Model'"));
        assertTrue(xml, xml.contains("<categories><category label='M-100' /><category label='M-200' /></categories>"));
        assertTrue(xml, xml.contains("seriesName='Incoming' color='#0174DF'><set value='4.0' /><set value='1.0' /></dataset>"));
        assertTrue(xml, xml.contains("seriesName='Existing' color='#74DF00'><set value='10.0' /><set value='0' /></dataset>"));
    }

    @Test
    public void stackedStockChartStartsTheColoursAgainPastTheLastOne() {
        List<StockVTO> stock = new ArrayList<StockVTO>();
        // All 18 rows share the x value Umea and carry models M-01 to M-18, so each model becomes
        // a dataset of its own.
        for (int i = 1; i <= 18; i++) {
            StockVTO vto = new StockVTO();
            vto.setXaxis("Umea");
            vto.setYaxis(String.format("M-%02d", i));
            vto.setBalance(String.valueOf(i));
            stock.add(vto);
        }

        String xml = new FCStacked3d().generateXML(stock);

        // 18 models, 17 colours: the first colour serves the first and the last model
        assertEquals(xml, 18, xml.split("<dataset ").length - 1);
        // Splitting on a text and subtracting one counts its occurrences, here the number of
        // datasets and the number of BRIGHT_RED uses.
        assertEquals(xml, 2, xml.split("color='" + FusionChartsHelper.BRIGHT_RED + "'").length - 1);
    }

    private static StockVTO stock(String model, String incoming, String existing) {
        StockVTO vto = new StockVTO();
        vto.setXaxis(model);
        vto.setYaxis(model);
        vto.setIncoming(incoming);
        vto.setExisting(existing);
        return vto;
    }
}
