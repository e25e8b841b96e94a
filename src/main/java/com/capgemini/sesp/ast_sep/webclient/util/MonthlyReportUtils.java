/*
 * Turns a list of meter readings, each holding one day's semicolon separated interval values, into
 * per-month statistics, then derives weekend averages and an overall summary from those months.
 * getMonthlyConsumptionData must run first. It sorts the readings and buffers them as
 * DailyConsumptionVO records through populateDailyConsumptionVO. At each month change it hands the
 * buffer to populateMonthlyConsumptionDetails for max, min, average and total figures. The
 * resulting map, keyed by month number plus one, is the input of getWeekEndAverageData and
 * getConsumptionSummaryData. Several steps sort caller-owned lists in place, so the input list and
 * each month's daily list end up reordered.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

import com.capgemini.sesp.ast_sep.webclient.comparator.DailyConsumptionDateComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.DailyConsumptionMaxDayComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.DailyConsumptionMaxHourComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.DailyConsumptionMinDayComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.DailyConsumptionMinHourComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.MeterDateComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.MonthlyConsumptionMaxDayComparator;
import com.capgemini.sesp.ast_sep.webclient.comparator.MonthlyConsumptionMinDayComparator;
import com.capgemini.sesp.ast_sep.webclient.service.to.ConsumptionSummaryVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DailyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.WeekEndAverageVO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonthlyReportUtils {

	/**
	 * Shared comparator instances used by the sorts in this class; which element lands first after
	 * each sort, and so which day or month is reported as an extreme, is decided by these
	 * comparators.
	 */
	public static final MeterDateComparator METER_DATE_COMPARATOR = new MeterDateComparator();
	public static final DailyConsumptionMaxHourComparator DAILY_CONSUMPTION_MAX_HOUR_COMPARATOR = new DailyConsumptionMaxHourComparator();
	public static final DailyConsumptionMinHourComparator DAILY_CONSUMPTION_MIN_HOUR_COMPARATOR = new DailyConsumptionMinHourComparator();
	public static final DailyConsumptionMaxDayComparator DAILY_CONSUMPTION_MAX_DAY_COMPARATOR = new DailyConsumptionMaxDayComparator();
	public static final DailyConsumptionMinDayComparator DAILY_CONSUMPTION_MIN_DAY_COMPARATOR = new DailyConsumptionMinDayComparator();
	public static final DailyConsumptionDateComparator DAILY_CONSUMPTION_DATE_COMPARATOR = new DailyConsumptionDateComparator();
	public static final MonthlyConsumptionMaxDayComparator MONTHLY_CONSUMPTION_MAX_DAY_COMPARATOR = new MonthlyConsumptionMaxDayComparator();
	public static final MonthlyConsumptionMinDayComparator MONTHLY_CONSUMPTION_MIN_DAY_COMPARATOR = new MonthlyConsumptionMinDayComparator();

	/**
	 * Groups the readings into months in one pass, keeping the days of the current month in a
	 * reused buffer that is flushed when a reading of another month number appears or at the last
	 * reading. Example with readings of days 30 and 31 of month m and day 1 of month m+1: the
	 * first two are buffered, and at the last reading the buffer is stored under key m+1, then a
	 * month holding only that last day is stored under m+2.
	 */
	public Map<Integer,MonthlyConsumptionVO> getMonthlyConsumptionData(List<MeterAggregationVTO> meterAggregationVTO){
		Map<Integer,MonthlyConsumptionVO> monthWiseConsumption = new HashMap<Integer,MonthlyConsumptionVO>();
		List<DailyConsumptionVO> dailyConsumptionVO = new ArrayList<DailyConsumptionVO>();
		int currentMonth = -1;
		MonthlyConsumptionVO monthlyConsumptionVO;
		// Grouping relies on readings of one month being adjacent after this in-place sort of the
		// caller's list.
		Collections.sort(meterAggregationVTO,METER_DATE_COMPARATOR);
		
		for (int i = 0; i < meterAggregationVTO.size(); i++) {
			int monthNumber = DateUtils.getMonthNumberFromString(meterAggregationVTO.get(i).getReaddate());
			int lastRecord = meterAggregationVTO.size()-1;
			// && binds tighter than ||, so this reads: a month change after the first reading, or
			// the last reading whatever its month.
			if ((currentMonth != -1) && (currentMonth != monthNumber) || lastRecord == i) {
				monthlyConsumptionVO = new MonthlyConsumptionVO();				
				// The last reading is never buffered by the step at the loop's end, so each branch
				// below adds it itself.
				if (meterAggregationVTO.size() - 1 == i) {
					// The last reading starts a new month, so the buffered month is flushed first
					// and then a month holding only the last reading is stored; a single-reading
					// list goes to the else branch instead.
					if (currentMonth != monthNumber && meterAggregationVTO.size() !=1) {
						// Copied because the buffer is cleared and refilled just below; storing
						// the buffer itself would empty this month.
						monthlyConsumptionVO.setDailyConsumptionVO(new ArrayList<DailyConsumptionVO>(dailyConsumptionVO)); 
						populateMonthlyConsumptionDetails(monthlyConsumptionVO); 
						monthWiseConsumption.put(currentMonth+1, monthlyConsumptionVO);
						
						MonthlyConsumptionVO newMonthConsumptionVO = new MonthlyConsumptionVO();
						dailyConsumptionVO.clear();
						populateDailyConsumptionVO(i, meterAggregationVTO,dailyConsumptionVO);
					    newMonthConsumptionVO.setDailyConsumptionVO(new ArrayList<DailyConsumptionVO>(dailyConsumptionVO)); 
					    populateMonthlyConsumptionDetails(newMonthConsumptionVO);
					    currentMonth = monthNumber;
					    monthWiseConsumption.put(currentMonth+1, newMonthConsumptionVO);
					} else {
						// Same month, or a single reading: append the last reading and store the
						// buffer itself, since it is not reused after the loop.
						populateDailyConsumptionVO(i, meterAggregationVTO,dailyConsumptionVO);
					    monthlyConsumptionVO.setDailyConsumptionVO(dailyConsumptionVO); 
					    populateMonthlyConsumptionDetails(monthlyConsumptionVO);
						monthWiseConsumption.put(currentMonth+1, monthlyConsumptionVO);
					}	
				} else {
					// Copied before the clear below so the stored month keeps its days; the
					// reading that caused the change is then buffered as the first day of the new
					// month by the step after this branch.
					monthlyConsumptionVO.setDailyConsumptionVO(new ArrayList<DailyConsumptionVO>(dailyConsumptionVO)); 
					populateMonthlyConsumptionDetails(monthlyConsumptionVO);
					monthWiseConsumption.put(currentMonth+1, monthlyConsumptionVO);
					currentMonth = monthNumber;
					dailyConsumptionVO.clear();
				}  
			} else if(currentMonth == -1) {
				// First reading: only its month is recorded, there is nothing to flush yet.
				currentMonth = monthNumber;
			}
		 
			if (lastRecord != i) {
				populateDailyConsumptionVO(i, meterAggregationVTO,dailyConsumptionVO);
			}
		}
		return monthWiseConsumption;
	}

	/**
	 * Builds one entry per triple of Saturday, Sunday and Monday readings in each month, taken
	 * from the first Monday on, in the map's iteration order. Each entry carries the date of the
	 * triple's first day and the halved sums of the other two days' daily totals and hourly
	 * averages.
	 */
	public List<WeekEndAverageVO> getWeekEndAverageData(Map<Integer,MonthlyConsumptionVO> monthlyConsumption){
		
		List<WeekEndAverageVO> weekEndAverageList = new ArrayList<WeekEndAverageVO>();
        Iterator it = monthlyConsumption.entrySet().iterator();
        while (it.hasNext()) {
        	boolean firstMonday = false;
            Map.Entry<Integer,MonthlyConsumptionVO> entry = (Map.Entry<Integer,MonthlyConsumptionVO>) it.next();
            MonthlyConsumptionVO consumptionVO = entry.getValue();      
            List<DailyConsumptionVO> dailyConsumptionVO = consumptionVO.getDailyConsumptionVO();
            // Sorts the month's stored daily list in place, so the month object keeps this new
            // order.
            Collections.sort(dailyConsumptionVO,DAILY_CONSUMPTION_DATE_COMPARATOR);
            //collect weekend consumptions and store it in separate List
            List<DailyConsumptionVO> consumptionByWeek = new ArrayList<DailyConsumptionVO>();
            for (DailyConsumptionVO dailyTo : dailyConsumptionVO) {
            	Calendar cal = Calendar.getInstance();
            	cal.setTime(DateUtils.parseStringToDate(dailyTo.getReadDate())); 
            	if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ) {
            		//the month may begin with a weekend rather than a Monday, so only records from the first Monday on are considered
            		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            			firstMonday=true;
            		}
            		if(firstMonday) {
            			consumptionByWeek.add(dailyTo);
            		}
            	}
            }
           //sort based on date
           Collections.sort(consumptionByWeek,DAILY_CONSUMPTION_DATE_COMPARATOR);
           int weekListSize = consumptionByWeek.size();
           //remove last days which are not multiple of 3. so that we can borrow 3 days(2 days weekend and 1 day monday) and find avg
           if(weekListSize%3 != 0) {
        	   // Drops the last weekListSize % 3 entries; each removal takes the current last
        	   // element, so indexing from the original size stays valid. Example: 13 entries lose
        	   // index 12 and leave 12.
        	   for(int i=0;i<weekListSize%3;i++) {
        		   consumptionByWeek.remove(weekListSize-1-i);
        	   }
           }

           // Integer division of the untrimmed size gives the same count as the trimmed one, e.g.
           // 13 / 3 = 4.
           int subLists = weekListSize/3;
           for(int k=1;k<=subLists;k++) {
        	   // Holds starts for four triples only, so subLists must not exceed 4; start k-1
        	   // equals (k-1)*3, so triple k covers positions (k-1)*3 to k*3-1.
        	   int[] subListStarts = {0,3,6,9};
        	   // A view over consumptionByWeek, not a copy.
        	   List<DailyConsumptionVO> subListDCTO = consumptionByWeek.subList(subListStarts[k-1],k*3);
        	   Double averageDaily = 0.0;
        	   Double averageHourly = 0.0;
        	   WeekEndAverageVO weekEndAverageTO = new WeekEndAverageVO();
        	   weekEndAverageTO.setWeekStartingDate(subListDCTO.get(0).getReadDate());
        	   // Starts at 1 to skip the triple's first day, whose date names the entry; days two
        	   // and three are summed and halved, e.g. totals 10.0 and 14.0 give a daily average
        	   // of 12.0.
        	   for(int p=1;p<subListDCTO.size();p++) {
        		   averageDaily +=  subListDCTO.get(p).getTotalConsumption();
        		   averageHourly +=  subListDCTO.get(p).getAvgConsumption();
        	   }
        	   weekEndAverageTO.setWeekEndDailyAverage(averageDaily/2);
        	   weekEndAverageTO.setWeekEndHourlyAverage(averageHourly/2);
        	   weekEndAverageList.add(weekEndAverageTO);
           }
        }
		return weekEndAverageList;
	}


   /**
    * Total energy is the sum of monthly totals, while average daily energy is the plain mean of
    * the monthly daily averages, so each month counts once whatever its length. The max and min
    * days come from the months that sort first under the two monthly comparators. An empty map
    * gives a NaN average and then fails at the first get(0).
    */
   public ConsumptionSummaryVO getConsumptionSummaryData(Map<Integer,MonthlyConsumptionVO> monthlyConsumption){
		ConsumptionSummaryVO consumptionSummaryVO = new ConsumptionSummaryVO();
		List<MonthlyConsumptionVO> monthlyConsumptionVOList = new ArrayList<MonthlyConsumptionVO>() ;
		Double total=0.0,average=0.0;
		MonthlyConsumptionVO monthlyConsumptionTO;

		Iterator it = monthlyConsumption.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<Integer,MonthlyConsumptionVO> entry = (Map.Entry<Integer,MonthlyConsumptionVO>) it.next();			
			monthlyConsumptionTO = entry.getValue();
			monthlyConsumptionVOList.add(monthlyConsumptionTO);
			total += monthlyConsumptionTO.getTotalMonthlyConsumption();
			average += monthlyConsumptionTO.getAvgDailyConsumption();
		}
		average =  average/monthlyConsumptionVOList.size();
	    // Fixed English symbols with a '.' separator keep the formatted text parseable by
	    // Double.valueOf whatever the default locale; "#.##" keeps at most two decimals and no
	    // grouping, e.g. 1234.5678 becomes "1234.57".
	    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
	    otherSymbols.setDecimalSeparator('.');
	    DecimalFormat decimalFormat = new DecimalFormat("#.##",otherSymbols);
		// Each sort reorders only this local list, so get(0) reads the month the comparator ranks
		// first.
		Collections.sort(monthlyConsumptionVOList,MONTHLY_CONSUMPTION_MAX_DAY_COMPARATOR);
		consumptionSummaryVO.setMaxDailyEnergy(Double.valueOf(decimalFormat.format(monthlyConsumptionVOList.get(0).getMaxDailyConsumption())));
		consumptionSummaryVO.setMaxDailyEnergyDate(DateUtils.getFullDateFromString(monthlyConsumptionVOList.get(0).getMaxDailyConsumptionDate()));
	   
		Collections.sort(monthlyConsumptionVOList,MONTHLY_CONSUMPTION_MIN_DAY_COMPARATOR);
		consumptionSummaryVO.setMinDailyEnergy(Double.valueOf(decimalFormat.format(monthlyConsumptionVOList.get(0).getMinDailyConsumption())));
		consumptionSummaryVO.setMinDailyEnergyDate(DateUtils.getFullDateFromString(monthlyConsumptionVOList.get(0).getMinDailyConsumptionDate()));
	   
		consumptionSummaryVO.setTotalEnergy(Double.valueOf(decimalFormat.format(total)));
		consumptionSummaryVO.setAvgDailyEnergy(Double.valueOf(decimalFormat.format(average)));
	   
	return consumptionSummaryVO;
   }
    
	/**
	 * Fills a month's derived figures by sorting its daily list in place four times and reading
	 * element 0 after each sort. The list must be non-empty and ends in the order of the min-day
	 * comparator. The month name, number (stored plus one) and year come from one day's read date;
	 * any day would do, since every day in the list was grouped under the same month number.
	 */
	private void populateMonthlyConsumptionDetails(MonthlyConsumptionVO monthlyConsumptionVO) {
		List<DailyConsumptionVO> dailyConsumptionVO = monthlyConsumptionVO.getDailyConsumptionVO();
		Collections.sort(dailyConsumptionVO,DAILY_CONSUMPTION_MAX_HOUR_COMPARATOR);
		DailyConsumptionVO maxDCItem = dailyConsumptionVO.get(0);
		monthlyConsumptionVO.setMaxHourlyConsumption(maxDCItem.getMaxConsumption());
		monthlyConsumptionVO.setMaxHourlyConsumptionDate(maxDCItem.getReadDate());
		
		Collections.sort(dailyConsumptionVO,DAILY_CONSUMPTION_MIN_HOUR_COMPARATOR);
		DailyConsumptionVO minDCItem = dailyConsumptionVO.get(0);
		monthlyConsumptionVO.setMinHourlyConsumption(minDCItem.getMinConsumption());
		monthlyConsumptionVO.setMinHourlyConsumptionDate(minDCItem.getReadDate());
		
		// Hourly average is the mean of the per-day averages, not of all interval values, so a day
		// with fewer values weighs the same as a full day.
		monthlyConsumptionVO.setAvgHourlyConsumption(getMonthHourlyAverageConsumption(dailyConsumptionVO));
		monthlyConsumptionVO.setTotalMonthlyConsumption(getMonthTotalConsumption(dailyConsumptionVO));
		String monthName = DateUtils.getMonthName(DateUtils.getMonthNumberFromString(minDCItem.getReadDate()));
		monthlyConsumptionVO.setMonthName(monthName);
		monthlyConsumptionVO.setMonthNumber(String.valueOf(DateUtils.getMonthNumberFromString(minDCItem.getReadDate())+1));
		monthlyConsumptionVO.setMonthYear(""+DateUtils.getMonthYearFromString(minDCItem.getReadDate()));
		
		Collections.sort(dailyConsumptionVO,DAILY_CONSUMPTION_MAX_DAY_COMPARATOR);
		DailyConsumptionVO maxDailyUsageItem = dailyConsumptionVO.get(0);
		monthlyConsumptionVO.setMaxDailyConsumption(maxDailyUsageItem.getTotalConsumption());
		monthlyConsumptionVO.setMaxDailyConsumptionDate(maxDailyUsageItem.getReadDate());

		Collections.sort(dailyConsumptionVO,DAILY_CONSUMPTION_MIN_DAY_COMPARATOR);
		DailyConsumptionVO minDailyUsageItem = dailyConsumptionVO.get(0);
		monthlyConsumptionVO.setMinDailyConsumption(minDailyUsageItem.getTotalConsumption());
		monthlyConsumptionVO.setMinDailyConsumptionDate(minDailyUsageItem.getReadDate());
		
		monthlyConsumptionVO.setAvgDailyConsumption(getMonthDailyAverageConsumption(dailyConsumptionVO));
		
	}

	/**
	 * Builds one day from reading i and appends it to the given buffer, preferring the final
	 * consumption string and using the raw one only when it is null. split with limit -1 keeps
	 * trailing empty fields, so the stored string list keeps every position while the numeric list
	 * skips blanks. Example: "1.5;;2.5;" stores four strings and yields max 2.5, min 1.5, average
	 * 2.0, total 4.0. A non-numeric field throws NumberFormatException from Double.parseDouble.
	 */
	private void populateDailyConsumptionVO(int i, List<MeterAggregationVTO> meterAggregationVTOs,
			List<DailyConsumptionVO> dailyConsumptionVO) {
		DailyConsumptionVO consumptionVO = new DailyConsumptionVO();
		consumptionVO.setReadDate(meterAggregationVTOs.get(i).getReaddate());
		consumptionVO.setConsumption(Arrays.asList((meterAggregationVTOs.get(i).getFinalConsumption() != null ? meterAggregationVTOs.get(i).getFinalConsumption() : meterAggregationVTOs.get(i).getConsumption()).split(";", -1)));
		List<Double> consumptionDaily = convertToDoubleList(consumptionVO.getConsumption());
		//with no consumption values the max and min default to 0
		if(consumptionDaily.size() > 0) {
			consumptionVO.setMaxConsumption(Collections.max(consumptionDaily));
			consumptionVO.setMinConsumption(Collections.min(consumptionDaily));
		} else {
			consumptionVO.setMaxConsumption(0.0);
			consumptionVO.setMinConsumption(0.0);
		}
		consumptionVO.setAvgConsumption(getAverageConsumption(consumptionDaily));
		consumptionVO.setTotalConsumption(getTotalConsumption(consumptionDaily));
		dailyConsumptionVO.add(consumptionVO);
	}

	private List<Double> convertToDoubleList(List<String> consumption) {
		List<Double> hourConsumption = new ArrayList<Double>();
		for (String hconsumption : consumption) {
			// Blank fields are dropped, so positions in the result do not line up with positions
			// in the input.
			if (!hconsumption.isEmpty()) {
				hourConsumption.add(Double.parseDouble(hconsumption));
			}
		}
		return hourConsumption;
	}

	private Double getAverageConsumption(List<Double> consumptionValues) {
		Double total = 0.0;
		for (Double consumptionDouble : consumptionValues) {
			total += consumptionDouble;
		}
		// An empty list returns 0.0 instead of dividing by zero.
		return (consumptionValues.size() > 0) ? total / consumptionValues.size() : total;
	}

	private Double getMonthHourlyAverageConsumption(List<DailyConsumptionVO> dailyConsumptionVO) {
		Double total = 0.0;
		for (DailyConsumptionVO dailyConsumptionItem : dailyConsumptionVO) {
			total += dailyConsumptionItem.getAvgConsumption();
		}
		// Reached only after get(0) has succeeded on the same list in
		// populateMonthlyConsumptionDetails, so the size is at least one.
		return total / dailyConsumptionVO.size();
	}
	
	private Double getMonthTotalConsumption(List<DailyConsumptionVO> dailyConsumptionVO) {
		Double total = 0.0;
		for (DailyConsumptionVO dailyConsumptionItem : dailyConsumptionVO) {
			total += dailyConsumptionItem.getTotalConsumption();
		}
		return total;
	}
	
	private Double getTotalConsumption(List<Double> consumptionValues) {
		Double total = 0.0;
		for (Double consumptionDouble : consumptionValues) {
			total += consumptionDouble;
		}
		return total;
	}

	private Double getMonthDailyAverageConsumption(List<DailyConsumptionVO> dailyConsumptionVO) {
		Double total = 0.0;
		for (DailyConsumptionVO dailyConsumptionItem : dailyConsumptionVO) {
			total += dailyConsumptionItem.getTotalConsumption();
		}
		return total / dailyConsumptionVO.size();
	}
	
}
