/*
 * Orders DailyConsumptionVO entries by total consumption, smallest first, the reverse of the
 * max-day ordering. Comparing 2.0 with 5.0 returns -1, so the lowest total comes first.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.DailyConsumptionVO;

import java.util.Comparator;

public class DailyConsumptionMinDayComparator implements Comparator<DailyConsumptionVO>
{
    @Override
    public int compare(DailyConsumptionVO dailyConsumptionOne, DailyConsumptionVO dailyConsumptionTwo)
    {
        final Double d1 = dailyConsumptionOne.getTotalConsumption().doubleValue();
        final Double d2 = dailyConsumptionTwo.getTotalConsumption().doubleValue();
        return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
    }
}
