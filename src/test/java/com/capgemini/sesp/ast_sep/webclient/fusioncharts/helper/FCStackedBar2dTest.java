/*
 * Checks the detailed not-performed chart, built from counts keyed by status plus _WITHIN_PLAN or
 * _AFTER_PLAN.
 */
package com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

public class FCStackedBar2dTest {

    @Test
    public void notPerformedChartGivesTheUnplannedCategoryAValueInBothDatasets() {
        Map<String, Long> counts = new HashMap<String, Long>();
        for (String status : new String[] {"UNDEFINED", "NOT_POSSIBLE", "ASSIGNED", "START_IN_FIELD", "SAVED_WITH_ERRORS", "ACTIVE_TIME"}) {
            counts.put(status + "_WITHIN_PLAN", 1L);
            counts.put(status + "_AFTER_PLAN", 2L);
        }
        // Unplanned gets 5 and 6, unlike the 1 and 2 of every other status, so the last set of
        // each dataset shows that it was read into both datasets.
        counts.put("UNPLANNED_WITHIN_PLAN", 5L);
        counts.put("UNPLANNED_AFTER_PLAN", 6L);

        String xml = new FCStackedBar2d().generateDetailedTimeBasedNotPerformedWorkOrders(counts);

        assertTrue(xml, xml.contains("<category label='Unplanned'/></categories>"));
        assertTrue(xml, xml.contains("<set value='1'  /><set value='5'  /></dataset>"));
        assertTrue(xml, xml.contains("<set value='2'  /><set value='6'  /></dataset>"));
    }
}
