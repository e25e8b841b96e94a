/*
 * Orders DailyConsumptionVO entries by read date, oldest first. Each comparison parses both date
 * strings through DateUtils, and equal dates return 0, so a stable sort keeps their input order.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.DailyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class DailyConsumptionDateComparator implements Comparator<DailyConsumptionVO>
{
    @Override
    public int compare(DailyConsumptionVO dailyConsumptionOne, DailyConsumptionVO dailyConsumptionTwo)
    {
        final Date d1 = DateUtils.parseStringToDate(dailyConsumptionOne.getReadDate());
        final Date d2 = DateUtils.parseStringToDate(dailyConsumptionTwo.getReadDate());
        return d1.before(d2) ? -1 : (d1.after(d2) ? 1 : 0);
    }
}
