/*
 * Orders MeterAggregationVTO entries by read date, oldest first. Each comparison parses both
 * readdate strings with DateUtils and compares the resulting Dates, returning 0 when they are
 * equal.
 */
package com.capgemini.sesp.ast_sep.webclient.comparator;

import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.Comparator;
import java.util.Date;

public class MeterDateComparator implements Comparator<MeterAggregationVTO>
{
    @Override
    public int compare(MeterAggregationVTO meterOne, MeterAggregationVTO meterTwo)
    {
        final Date d1 = DateUtils.parseStringToDate(meterOne.getReaddate());
        final Date d2 = DateUtils.parseStringToDate(meterTwo.getReaddate());
        return d1.before(d2) ? -1 : (d1.after(d2) ? 1 : 0);
    }
}
