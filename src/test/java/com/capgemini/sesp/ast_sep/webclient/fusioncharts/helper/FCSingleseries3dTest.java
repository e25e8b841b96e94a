/*
 * Checks the single-series 3D helper in two uses: one day's semicolon-separated hourly values
 * drawn as one column per hour, and the weekend daily average drawn per week, labelled by the
 * week's start date.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.WeekEndAverageVO;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class FCSingleseries3dTest {

    @Test
    public void drawsTheHourlyValuesOfTheFirstDay() {
        MeterAggregationVTO day = new MeterAggregationVTO();
        day.setReaddate("20240105");
        day.setConsumption("1.5;2.0;0.5");
        MeterAggregationVTO next = new MeterAggregationVTO();
        next.setReaddate("20240106");
        next.setConsumption("9.0;9.0;9.0");

        // Only the first row is passed, so the chart ends right after its three values and the
        // next day's 9.0 values never appear. The labels count hours from 1.
        String xml = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.SINGLESERIES3D, null, null)
                .generateXML(Arrays.asList(day, next).get(0));

        assertTrue(xml, xml.contains("subCaption='Fri, Jan 5 2024'"));
        assertTrue(xml, xml.contains("<set label='1' value='1.5' /><set label='2' value='2.0' /><set label='3' value='0.5' /></chart>"));
    }

    @Test
    public void drawsTheDailyWeekendAveragePerWeek() {
        String xml = ((FCSingleseries3d) GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.SINGLESERIES3D, null, null))
                .generateWeekEndAverageXML(Arrays.asList(week("20240108", 30.5), week("20240115", 28.0)));

        // The week start 20240108 becomes Jan 8, 2024, and each average is written as given, in
        // list order.
        assertTrue(xml, xml.contains("<set label='Jan 8, 2024' value='30.5' /><set label='Jan 15, 2024' value='28.0' /></chart>"));
    }

    private static WeekEndAverageVO week(String monday, Double dailyAverage) {
        WeekEndAverageVO vo = new WeekEndAverageVO();
        vo.setWeekStartingDate(monday);
        vo.setWeekEndDailyAverage(dailyAverage);
        return vo;
    }
}
