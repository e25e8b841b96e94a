/*
 * Exercises the area chart helper that the factory returns for MULTISERIES2DAREA with the period 1
 * Dec 2023 to 31 Jan 2024, which the captions echo as a subCaption. The checks cover daily
 * consumption, a load profile built from the MINPROFILE, AVGPROFILE and MAXPROFILE lists, one day
 * compared against that profile, and daily figures per month. JUnit 4 builds a fresh instance for
 * each test method, so each test gets its own helper.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

public class FCMultiseries2dAreaTest {

    private final FCMultiseries2dArea helper = (FCMultiseries2dArea) GetFusionChartGenerator
            .getFusionChartGenerator(FusionCharts.MULTISERIES2DAREA, "20231201", "20240131");

    @Test
    public void drawsTheConsumptionPerDayOverThePeriod() {
        // Both Jan 5 rows merge into one category, 1.0 + 2.0 + 0.5 + 0.5 = 4.0, and Jan 6 gives
        // 4.0 + 4.0 = 8.0. The trailing semicolon in the first string adds no value.
        String xml = helper.generateMepConsumptionXML(Arrays.asList(
                day("Jan 5", "1.0;2.0;"), day("Jan 5", "0.5;0.5"), day("Jan 6", "4.0;4.0")));

        assertTrue(xml, xml.contains("subCaption='Dec 1, 2023 - Jan 31, 2024'"));
        assertTrue(xml, xml.contains("<categories><category label='Jan 5' /><category label='Jan 6' /></categories>"));
        assertTrue(xml, xml.contains("<dataset seriesName='Consumption' color='AFD8F8'><set value='4.0' /><set value='8.0' /></dataset>"));
    }

    @Test
    public void drawsTheHourlyMaximumAverageAndMinimumAsLoadProfile() {
        String xml = helper.generateXML(profile());

        assertTrue(xml, xml.contains("caption='Load Profile' subCaption='Dec 1, 2023 - Jan 31, 2024'"));
        // The series come out as Maximum, Average, Minimum whatever order the HashMap keeps, and
        // each list index becomes an hour label counted from 1.
        assertTrue(xml, xml.contains("<categories><category label='1' /><category label='2' /></categories>"
                + "<dataset seriesName='Maximum' color='8BBA00'><set value='5.0' /><set value='6.0' /></dataset>"
                + "<dataset seriesName='Average' color='F6BD0F'><set value='3.0' /><set value='4.0' /></dataset>"
                + "<dataset seriesName='Minimum' color='AFD8F8'><set value='1.0' /><set value='2.0' /></dataset></chart>"));
        // The load profile method returns exactly the same XML as generateXML for the same map.
        assertTrue(helper.generateMepConsumptionLoadProfileXML(profile()).equals(xml));
    }

    @Test
    public void drawsTheDayAgainstTheProfileOfThePeriod() {
        MeterAggregationVTO day = day("Jan 5", "0.0;0.0");
        // Consumption stays at zero on both rows, so the drawn values can only come from
        // finalConsumption: 2.5 + 1.0 = 3.5 and 3.5 + 1.0 = 4.5 for the two hours of Jan 5.
        day.setFinalConsumption("2.5;3.5");
        MeterAggregationVTO otherMeter = day("Jan 5", "0.0;0.0");
        otherMeter.setFinalConsumption("1.0;1.0");

        // The third argument becomes both the caption and the name of the day series.
        String xml = helper.generateMepConsumptionProfileXML(Arrays.asList(day, otherMeter), profile(), "January 5, 2024");

        assertTrue(xml, xml.contains("caption='January 5, 2024' subCaption='Compared with Dec 1, 2023 - Jan 31, 2024'"));
        assertTrue(xml, xml.contains("<dataset seriesName='Average' color='F6BD0F'><set value='3.0' /><set value='4.0' /></dataset>"));
        assertTrue(xml, xml.contains("<dataset seriesName='January 5, 2024' color='#FF0000'><set value='3.5' /><set value='4.5' /></dataset></chart>"));
    }

    @Test
    public void drawsTheDailyMaximumAverageAndMinimumPerMonthInCalendarOrder() {
        // The map is keyed by month number, so key order would put January first. Dec 2023
        // appearing before Jan 2024 shows the months are ordered by year, then by month.
        Map<Integer, MonthlyConsumptionVO> months = new HashMap<Integer, MonthlyConsumptionVO>();
        months.put(1, month("Jan", "1", "2024", 30.0, 20.0, 10.0));
        months.put(12, month("Dec", "12", "2023", 40.0, 25.0, 5.0));

        String xml = helper.generateMepConsumptionReportXML(months);

        assertTrue(xml, xml.contains("<categories><category label='Dec 2023' /><category label='Jan 2024' /></categories>"));
        assertTrue(xml, xml.contains("<dataset seriesName='Maximum' color='8BBA00'><set value='40.0' /><set value='30.0' /></dataset>"));
        assertTrue(xml, xml.contains("<dataset seriesName='Average' color='F6BD0F'><set value='25.0' /><set value='20.0' /></dataset>"));
        assertTrue(xml, xml.contains("<dataset seriesName='Minimum' color='AFD8F8'><set value='5.0' /><set value='10.0' /></dataset>"));
    }

    /**
     * Builds a row with only a date label and a semicolon-separated list of hourly values.
     */
    private static MeterAggregationVTO day(String convertedReadDate, String consumption) {
        MeterAggregationVTO vto = new MeterAggregationVTO();
        vto.setConvertedReadDate(convertedReadDate);
        vto.setConsumption(consumption);
        return vto;
    }

    private static Map<String, List<Float>> profile() {
        Map<String, List<Float>> profile = new HashMap<String, List<Float>>();
        profile.put("MINPROFILE", Arrays.asList(1.0f, 2.0f));
        profile.put("AVGPROFILE", Arrays.asList(3.0f, 4.0f));
        profile.put("MAXPROFILE", Arrays.asList(5.0f, 6.0f));
        return profile;
    }

    private static MonthlyConsumptionVO month(String name, String number, String year, Double max, Double avg, Double min) {
        MonthlyConsumptionVO vo = new MonthlyConsumptionVO();
        vo.setMonthName(name);
        vo.setMonthNumber(number);
        vo.setMonthYear(year);
        vo.setMaxDailyConsumption(max);
        vo.setAvgDailyConsumption(avg);
        vo.setMinDailyConsumption(min);
        return vo;
    }
}
