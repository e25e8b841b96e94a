/*
 * Orders MonthlyConsumptionVO entries by maximum daily consumption, largest first. Both values are
 * converted to double, so 10.0 against 8.5 returns -1 and the 10.0 entry sorts first.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;

import java.util.Comparator;

public class MonthlyConsumptionMaxDayComparator implements Comparator<MonthlyConsumptionVO>
{
    @Override
    public int compare(MonthlyConsumptionVO monthlyConsumptionOne, MonthlyConsumptionVO monthlyConsumptionTwo)
    {
        final Double d1 = monthlyConsumptionOne.getMaxDailyConsumption().doubleValue();
        final Double d2 = monthlyConsumptionTwo.getMaxDailyConsumption().doubleValue();
        return d1 > d2 ? -1 : (d1 < d2 ? 1 : 0);
    }
}
