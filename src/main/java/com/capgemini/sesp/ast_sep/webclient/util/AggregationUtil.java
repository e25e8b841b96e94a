package com.capgemini.sesp.ast_sep.webclient.util;

import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderAnalysis;
import com.capgemini.sesp.ast_sep.webclient.service.to.FieldWorkEfficiencyVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.skvader.rsp.cft.common.util.Utils;

import java.util.List;
import java.util.Properties;

/**
 * The Class AggregationUtil. This Java class is used to encapsulate all the
 * utility functions.
 */
public class AggregationUtil {

	public final static String dc_meterAggVTO = "DC_DATA";

	public final static String dcCompare_meterAGGVTO = "DCCOMPARE_DATA";

	public final static String lp_min = "MINPROFILE";

	public final static String lp_max = "MAXPROFILE";

	public final static String lp_avg = "AVGPROFILE";

	public static MeterAggregationVTO prepareMeterAggregationVTO(Long meterId, String fromDate, String toDate,
			String compareBy, String compareFrom, String compareTo) {
		MeterAggregationVTO meterAggVTO = new MeterAggregationVTO();

		meterAggVTO.setId(meterId);
		meterAggVTO.setFromDate(fromDate);
		meterAggVTO.setToDate(toDate);
		meterAggVTO.setCompareBy(compareBy);
		meterAggVTO.setCompareFromDate(compareFrom);
		meterAggVTO.setCompareToDate(compareTo);

		return meterAggVTO;
	}

	/**
	 * Reads queries.properties again on every call. Returns null when the file cannot be loaded or
	 * the key is absent.
	 */
	public static String getSQL(String sqlCode) {
		Properties props = new Properties();
		String retString = null;
		try {
			props.load(Utils.getInputStream("queries.properties"));
			retString = props.getProperty(sqlCode);
		} catch (Exception e) {
		}

		return retString;

	}

	/**
	 * SQL Server only accepts OFFSET/FETCH after an ORDER BY, so sql must end with one. Example:
	 * offset 20, length 10 appends " OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY". If either value is
	 * not positive, the offset becomes 0 and length is kept. A null offset or length throws
	 * NullPointerException on unboxing.
	 */
	public static String appendOffsetLimit2MSSQL(String sql, Long offset, Long length) {
		StringBuilder sqlEnclose = new StringBuilder(sql);
		if (offset > 0 && length > 0)
			sqlEnclose.append(" OFFSET " + offset + " ROWS FETCH NEXT " + length + " ROWS ONLY");
		else
			sqlEnclose.append(" OFFSET 0 ROWS FETCH NEXT " + length + " ROWS ONLY");
		return sqlEnclose.toString();
	}

	public static FieldWorkEfficiencyVTO calculateAverage(List<FieldWorkEfficiencyVTO> fweList, WorkOrderAnalysis wa) {
		System.out.println("Inside calculateAverage Method");
		Double ewtAverage = 0.0, awtAverage = 0.0, travelTimeAverage = 0.0, outcomeAverage = 0.0,
				travelDistanceAverage = 0.0;
		FieldWorkEfficiencyVTO fwe = new FieldWorkEfficiencyVTO();
		int listSize = fweList.size();
		// An empty list returns a blank VTO and never divides by zero.
		if (listSize == 0) {
			return fwe;
		}

		System.out.println(" FieldWorkEfficiencyVTO list size" + listSize);

		for (FieldWorkEfficiencyVTO fw : fweList) {
			// The time and distance values are truncated to int before summing. Outcome is summed
			// unrounded.
			ewtAverage = ewtAverage + fw.getExpectedWorkingTime().intValue();
			awtAverage = awtAverage + fw.getActualWorkingTime().intValue();
			travelTimeAverage = travelTimeAverage + fw.getTravelTime().intValue();
			outcomeAverage = outcomeAverage + fw.getOutcome();
			travelDistanceAverage = travelDistanceAverage + fw.getTravelDistance().intValue();

		}
		System.out.println(awtAverage / listSize);

		System.out.println("ewtAvr :" + ewtAverage + " awtAver: " + awtAverage + " travelTimeAvr : " + travelTimeAverage
				+ " outComeAVr: " + outcomeAverage + " travelDisAvr: " + travelDistanceAverage);
		System.out.println("ewtAvr :" + ewtAverage / listSize + " awtAver:/listSize " + awtAverage / listSize
				+ " travelTimeAvr : " + travelTimeAverage / listSize + " outComeAVr: " + outcomeAverage / listSize
				+ " travelDisAvr: " + travelDistanceAverage / listSize);
		System.out
				.println("ewtAvr :" + DateUtils.hourFormat(Integer.valueOf(new Double(Math.ceil(ewtAverage / listSize)).intValue()))
						+ " awtAver:/listSize "
						+ DateUtils.hourFormat(Integer
								.valueOf(new Double(Math.ceil(awtAverage / listSize)).intValue()))
						+ " travelTimeAvr : "+ DateUtils.hourFormat(Integer
								.valueOf(new Double(Math.ceil(travelTimeAverage / listSize)).intValue())) + " outComeAVr: " + Math.ceil(outcomeAverage / listSize )
						+ " travelDisAvr: " + new Double(Math.ceil(travelDistanceAverage / listSize)).intValue());
		// Check who made a call
		if (WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS.equals(wa))
			fwe.setWorkOrderType("Average");
		else if (WorkOrderAnalysis.TECHNICIANANALYSIS.equals(wa))
			fwe.setFirstName("Average");
		else if (WorkOrderAnalysis.TEAMANALYSIS.equals(wa))
			fwe.setTeamName("Average");

		// Each average is rounded up. Example: times 10 and 11 give 21 / 2 = 10.5, which becomes
		// 11 before hourFormat.
		fwe.setExpWorkTime(DateUtils.hourFormat(new Double(Math.ceil(ewtAverage / listSize)).intValue()));
		fwe.setActWorkTime(DateUtils.hourFormat(new Double(Math.ceil(awtAverage / listSize)).intValue()));
		fwe.setTravTime(DateUtils.hourFormat(new Double(Math.ceil(travelTimeAverage / listSize)).intValue()));
		fwe.setOutcome(Math.ceil(outcomeAverage / listSize));
		fwe.setTravelDistance(new Double(Math.ceil(travelDistanceAverage / listSize)).intValue());

		return fwe;
	}

}
