/*
 * Orders MonthlyConsumptionVO entries by minimum hourly consumption, smallest first, the reverse
 * of the max-hour ordering. Values are compared as doubles, and equal values return 0.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;

import java.util.Comparator;

public class MonthlyConsumptionMinHourComparator implements Comparator<MonthlyConsumptionVO>
{
    @Override
    public int compare(MonthlyConsumptionVO monthlyConsumptionOne, MonthlyConsumptionVO monthlyConsumptionTwo)
    {
        final Double d1 = monthlyConsumptionOne.getMinHourlyConsumption().doubleValue();
        final Double d2 = monthlyConsumptionTwo.getMinHourlyConsumption().doubleValue();
        return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
    }
}
