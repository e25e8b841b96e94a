/*
 * Checks that MonthlyConsumptionMinHourComparator orders months by their minimum hourly
 * consumption, using two months built by the month helper.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MonthlyConsumptionMinHourComparatorTest {

    @Test
    public void ordersMonthsByTheirLowestHourlyConsumption() {
        // March has the lower minimum (0.5 against 1.5) but the higher maximum (9.0 against 3.0),
        // so March landing first shows that the minimum decides the order, not the maximum.
        MonthlyConsumptionVO march = month("Mar", 0.5, 9.0);
        MonthlyConsumptionVO april = month("Apr", 1.5, 3.0);
        List<MonthlyConsumptionVO> months = Arrays.asList(march, april);

        months.sort(new MonthlyConsumptionMinHourComparator());

        assertEquals("Mar", months.get(0).getMonthName());
    }

    private static MonthlyConsumptionVO month(String name, double minHourly, double maxHourly) {
        MonthlyConsumptionVO vo = new MonthlyConsumptionVO();
        vo.setMonthName(name);
        vo.setMinHourlyConsumption(minHourly);
        vo.setMaxHourlyConsumption(maxHourly);
        return vo;
    }
}
