/*
 * Checks the dual-axis chart that compares one day with a period: the DC_DATA entry holds the
 * day's rows and DCCOMPARE_DATA holds one comparison value per hour.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class FCMultiseries3dLineDualYTest {

    @Test
    public void drawsTheDayAsColumnsAndTheComparePeriodOnTheSecondAxis() {
        MeterAggregationVTO day = new MeterAggregationVTO();
        // The readdate 20240105 appears as Fri, Jan 5 2024, both in the subCaption and as the name
        // of the day series.
        day.setReaddate("20240105");
        day.setConsumption("1.0;2.0");
        HashMap<String, List> compareMap = new HashMap<String, List>();
        compareMap.put("DC_DATA", Arrays.asList(day));
        compareMap.put("DCCOMPARE_DATA", Arrays.asList(10.5f, 20.0f));

        String xml = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.MULTISERIES3DLINEDUALY, "20231201", "20231231")
                .generateXML(compareMap);

        assertTrue(xml, xml.contains("subCaption='Fri, Jan 5 2024 compared with Dec 1, 2023 - Dec 31, 2023'"));
        assertTrue(xml, xml.contains("<categories><category label='1' /><category label='2' /></categories>"));
        assertTrue(xml, xml.contains("<dataset seriesName='Fri, Jan 5 2024' color='AFD8F8'><set value='1.0' /><set value='2.0' /></dataset>"));
        // The comparison series is named after the period and drawn on the secondary axis through
        // parentYAxis='S', with its hourly values as given.
        assertTrue(xml, xml.contains("<dataset seriesName='Dec 1, 2023 - Dec 31, 2023' color='8BBA00' parentYAxis='S'>"
                + "<set value='10.5' /><set value='20.0' /></dataset></chart>"));
    }
}
