/*
 * Reads meter master data and periodic meter readings through explicit database transactions, then
 * turns the readings into hourly profiles, comparison totals and monthly energy charts. Each query
 * method follows the same pattern: obtain a transaction id, begin, build and run the SQL, roll
 * back and rethrow as RuntimeException on failure, and end the transaction in finally. The
 * comparison method first calls the aggregation query, which runs and ends its own transaction,
 * then opens a second one for the compare period. Readings carry a semicolon-separated consumption
 * string whose first 24 fields are treated as hours 1 to 24, which the comparison and profiling
 * code reduce per hour.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCSingleseries3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.service.MeterService;
import com.capgemini.sesp.ast_sep.webclient.service.to.ConsumptionSummaryVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.EnergyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterDetailsVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MonthlyConsumptionVO;
import com.capgemini.sesp.ast_sep.webclient.service.to.WeekEndAverageVO;
import com.capgemini.sesp.ast_sep.webclient.util.MonthlyReportUtils;
import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;
import com.skvader.rsp.ast_sep.common.to.ast.table.TariffTTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.datainterface.database.connection.impl.DatabaseMode;
import com.skvader.rsp.cft.common.datainterface.database.dao.TableDAO;
import com.skvader.rsp.cft.common.datainterface.database.dao.factory.TableDAOFactory;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state apart from the logger, so its methods can be called in any order.
 */
public class MeterServiceImpl implements MeterService {

    /**
     * Created from getClass(), so a subclass logs under its own class; every failure in this class
     * is logged at INFO before being rethrown.
     */
    protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    /**
     * {@inheritDoc}
     * */

    public MeterDetailsVO getMeterDetails(Long meterId) throws Exception 
    {
        
        // tm stays null if getting the transaction fails, which lets the catch and finally blocks
        // skip rollback and end.
        TransactionManager tm = null;
        MeterDetailsVO meterDetailsVO = null;
        Long tid = null;
        List<MeterDetailsVO> meterDetailsList = null;
        
            try 
            {
                tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
                tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
                tm.beginTransaction(tid);
                
                // Joins the meter through its measure point to the installation address and
                // through unit and model to the unit type, kept only when the type is the meter
                // unit type. The id is inserted as quoted text.
                String sql = new StringBuilder() 
                .append("select m.id, imep.measurepoint_code, um.code as model_code, ut.code as meter_type, u.serial_number, i.street, i.streetno, i.city, i.postcode ")
                .append("from meter m, inst_mep imep, unit u, unit_model um, unit_t ut, inst i ")
                .append("where i.id=imep.id_inst and M.id_inst_mep = IMEP.id and u.id=m.id_unit and u.id_unit_model=um.id ")
                .append("and um.id_unit_t=ut.id and ut.id='").append(DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER).append("' ")
                .append("and m.id='").append(meterId).append("'").toString();
                
                meterDetailsList = DatabaseUtils.query(sql, MeterDetailsVO.class, tm);
                
                // Only the first row is returned; a null or empty result makes the method return
                // null rather than throw.
                if (meterDetailsList != null && meterDetailsList.size() > 0) {
                    meterDetailsVO = meterDetailsList.get(0);
                }

            } catch (Exception e) {
                if (tm != null){
                    tm.rollbackTransaction(tid);
                }
                // The message carries the meter id, so the failing call can be found in the log.
                logger.log(LogLevel.INFO, e, "Error in fetching meter details for meter Id " + meterId);
                throw new RuntimeException(e);
            } finally {
                if (tm != null) {
                    // Runs after both success and rollback, so the transaction is always ended
                    // once it was obtained.
                    tm.endTransaction(tid);
                }
            }

        return meterDetailsVO;
    }
    
    /**
     * {@inheritDoc}
     * */
    
    public List<MeterAggregationVTO> getMeterValuesForAggregation(MeterAggregationVTO meterAggVTO) throws Exception 
    {
        
     // Returns null without opening a transaction when the id or either date is missing, so
     // callers must handle a null list as "no input" as well as "no data".
     TransactionManager tm = null;
     
     Long tid = null;
     
     List<MeterAggregationVTO> aggregationList = null;
     
     //check mandatory attributes for inputs
     if(meterAggVTO.getId() == null) {
         logger.log(LogLevel.INFO, "Mandatory input parameter Id is missing");
         return aggregationList;
     }
     if(meterAggVTO.getFromDate() == null || meterAggVTO.getToDate() == null){
         logger.log(LogLevel.INFO, "Mandatory input parameters Dates are missing");
         return aggregationList;
     }

     try {
         tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
         tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
         tm.beginTransaction(tid);
         
         // Looks up the tariff row whose code is "PV"; when it exists, only readings whose tariff
         // has the same profile value are kept, otherwise no tariff filter is added.
         TariffTTO ttTO= TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm,"code",TableDAO.Operator.EQUAL,"PV");

         StringBuffer sql= new StringBuffer();
         // Selects one row per periodic reading of the meter, carrying its consumption string,
         // model, type, tariff, resolution, delivery status, read date, received value and
         // cumulative value, mapped onto MeterAggregationVTO by column alias.
         sql.append("SELECT  consumption, per.id_meter as id, um.code as model, ut.code as type,  tt.code as tariff, mvrt.code as resolution,  delstaus.code as status,  per.read_date as readdate,  per.received, cumulative ");
         sql.append("from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, MV_RESOLUTION_T mvrt,  MV_DEL_STATUS_T  delstaus, unit_t ut, MV_DEL md, MV_DEL_DETAILS mv, MV_COL_PERIODIC per ");
         sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND  PER.id_register_t=rt.id AND M.ID= PER.ID_METER AND PER.ID_tariff_t=TT.ID AND delstaus.Id=md.ID_MV_DEL_STATUS_T  AND per.ID_MV_RESOLUTION_T=mvrt.ID AND md.ID_MV_RESOLUTION_T=mvrt.ID AND per.id=md.id_MV_COL_PERIODIC and m.id_inst_mep = imep.id and mv.id_mv_del=md.id");
         // Restricts to meter units and to the A1 register type, both taken from the shared
         // database constants.
         sql.append(" and ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
         sql.append(" and per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1+"'");
         if(ttTO!=null){
         sql.append(" and tt.profile_value = "+ttTO.getProfileValue());
         }
         
         // Date filter restriction
         if (meterAggVTO.getFromDate() != null && meterAggVTO.getToDate() != null) {
            // Dates are compared as yyyymmdd text: style 112 in CONVERT on SQL Server and the
            // 'yyyymmdd' mask in to_date otherwise, so from and to dates must be in that form, and
            // both ends are inclusive because of BETWEEN.
            if (DatabaseMode.isSqlServer(tm)) {
                 sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, '" + sqlLiteral(meterAggVTO.getFromDate()) + "', 112)  and  CONVERT(DATETIME, '" + sqlLiteral(meterAggVTO.getToDate()) + "', 112)");
            } else {
                 sql.append("  and to_date(per.read_date, 'yyyymmdd') between to_date('" + sqlLiteral(meterAggVTO.getFromDate()) + "', 'yyyymmdd') and to_date('" + sqlLiteral(meterAggVTO.getToDate()) + "', 'yyyymmdd')");
            }
         }
         // Meter Id restriction
         if (meterAggVTO.getId() != null) {
             // Values from the request go through sqlLiteral, so a quote inside them is doubled
             // before being placed between quotes.
             sql.append(" and m.id='" + sqlLiteral(meterAggVTO.getId())+"'");
         }
         // Ordering by read date keeps the rows in time order for the chart and report code that
         // consumes them.
         sql.append(" order by per.read_date");
         
         aggregationList = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm);
         
         logger.log(LogLevel.INFO, "MeterValue AggregationList size : " + aggregationList.size());
         
         } catch (Exception e) {
                if (tm != null) {
                    tm.rollbackTransaction(tid);
                }
                logger.log(LogLevel.INFO, e, "Error in fetching meter value data ");
                throw new RuntimeException(e);
            } finally {
                if (tm != null) {
                    tm.endTransaction(tid);
                }
            }
              
                return aggregationList;
    }
    
    
    /**
     * {@inheritDoc}
     * */
    
   
    public HashMap<String, List> getMeterValuesForComparison(MeterAggregationVTO meterAggVTO) throws Exception 
    {
        
        TransactionManager tm = null;
        
        Long tid = null;
        
        HashMap<String, List> aggregationMap = null;
        
        List<MeterAggregationVTO> aggregationList = null;
        List<MeterAggregationVTO> aggregationCompareList = null;
        

        // Same input rules as the aggregation query, plus the compare type and both compare dates;
        // any gap returns a null map.
        if (meterAggVTO.getId() == null) {
            logger.log(LogLevel.INFO, "Mandatory input parameter Id is missing");
            return aggregationMap;
        }
        if (meterAggVTO.getFromDate() == null || meterAggVTO.getToDate() == null) {
            logger.log(LogLevel.INFO, "Mandatory input parameters Dates are missing");
            return aggregationMap;
        }
        // Checking compareBy here also keeps the equalsIgnoreCase call further down from failing
        // on null.
        if (meterAggVTO.getCompareBy() == null || meterAggVTO.getCompareToDate() == null || meterAggVTO.getCompareFromDate()==null) {
            logger.log(LogLevel.INFO, "Mandatory input parameters for comparing are missing");
            return aggregationMap;
        }

        try {
                // Runs the main period query in its own transaction; that transaction has already
                // ended before the compare transaction below begins.
                aggregationList = getMeterValuesForAggregation(meterAggVTO);
            
                // With no main-period rows the method returns null and never runs the compare
                // query.
                if(aggregationList == null || aggregationList.size() == 0) {
                    return aggregationMap;
                }
                aggregationMap = new HashMap<String, List>();
                
                // The main rows go into the map unchanged under DC_DATA; the compare rows are
                // added later only as hourly totals.
                aggregationMap.put("DC_DATA", aggregationList);
                            
                tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
                tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
                tm.beginTransaction(tid);
                
                TariffTTO ttTO= TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm,"code",TableDAO.Operator.EQUAL,"PV");
                

                // Same joins and filters as the aggregation query, so both periods are read under
                // the same register, unit type and tariff rules.
                StringBuffer sql= new StringBuffer();
                sql.append("SELECT  consumption, per.id_meter as id, um.code as model, ut.code as type,  tt.code as tariff, mvrt.code as resolution,  delstaus.code as status,  per.read_date as readdate,  per.received, cumulative ");
                sql.append("from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, MV_RESOLUTION_T mvrt,  MV_DEL_STATUS_T  delstaus, unit_t ut, MV_DEL md, MV_DEL_DETAILS mv, MV_COL_PERIODIC per ");
                sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND  PER.id_register_t=rt.id AND M.ID= PER.ID_METER AND PER.ID_tariff_t=TT.ID AND delstaus.Id=md.ID_MV_DEL_STATUS_T  AND per.ID_MV_RESOLUTION_T=mvrt.ID AND md.ID_MV_RESOLUTION_T=mvrt.ID AND per.id=md.id_MV_COL_PERIODIC and m.id_inst_mep = imep.id and mv.id_mv_del=md.id");
                sql.append(" and ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
                sql.append(" and per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1+"'");
                  if(ttTO!=null){
                   sql.append(" and tt.profile_value = "+ttTO.getProfileValue());
                   }
                // Date filter restriction for the compare period
                if (meterAggVTO.getFromDate() != null && meterAggVTO.getToDate() != null) {
                    if (DatabaseMode.isSqlServer(tm)) {
                         // Uses the compare from and to dates, not the main period dates, for the
                         // BETWEEN range.
                         sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, '" + sqlLiteral(meterAggVTO.getCompareFromDate()) + "', 112)  and  CONVERT(DATETIME, '" + sqlLiteral(meterAggVTO.getCompareToDate()) + "', 112)");
                    } else {
                         sql.append("  and to_date(per.read_date, 'yyyymmdd') between to_date('" + sqlLiteral(meterAggVTO.getCompareFromDate()) + "', 'yyyymmdd') and to_date('" + sqlLiteral(meterAggVTO.getCompareToDate()) + "', 'yyyymmdd')");
                    }
                 }
                // Date Filter for day of the week comparison
                if(meterAggVTO.getCompareBy().equalsIgnoreCase("sameweekday")){
                    if (DatabaseMode.isSqlServer(tm)) {
                         sql.append(" AND  DATEPART(dw, CONVERT(DATETIME, per.read_date, 112))  = DATEPART(dw, CONVERT(DATETIME, '" + sqlLiteral(meterAggVTO.getFromDate()) + "', 112))");
                    } else {
                         sql.append(" and to_char(to_date(per.read_date, 'yyyymmdd'),'D') = to_char(to_date('" + sqlLiteral(meterAggVTO.getFromDate()) + "', 'yyyymmdd'),'D')");
                    }
                }
                
                // Meter Id restriction
                if (meterAggVTO.getId() != null) {
                    sql.append(" and m.id='" + sqlLiteral(meterAggVTO.getId())+"'");
                }
                sql.append(" order by per.read_date");
                
                aggregationCompareList = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm);
                
                if(aggregationCompareList==null || aggregationCompareList.isEmpty())
                {
                    logger.log(LogLevel.INFO, "No Data To Compare");
                }
                
                //iterate hr wise and sum the consumptions of all compare rows per hour
                ArrayList<Float> dcCompareAggregatedList = new ArrayList<Float>();
                
                // Sums field by field across all compare rows, giving one total per hour. For
                // example, rows "1.5;2;..." and "2.5;;..." give 4.0 for hour 1 and 2.0 for hour 2,
                // because a blank field counts as zero.
                for(MeterAggregationVTO rawMeterAggVTO : aggregationCompareList){
                     // The -1 limit keeps trailing empty fields, so a row ending in ";" still
                     // yields its empty last fields instead of a shorter array.
                     String[] consumptionArr = rawMeterAggVTO.getConsumption().split(";",-1);
                     
                     for(int i=1;i<25;i++)
                     {
                         Float tempCompare = 0.0f;
                         Float tempAggegation = 0.0f;
                         if(consumptionArr[i-1]!=null && (!consumptionArr[i-1].equals("")))
                         {
                             tempCompare = Float.valueOf(consumptionArr[i-1]);
                         }
                         
                         
                         // On the first row the list is still short, so add appends at index i-1;
                         // on later rows the slot exists and set overwrites it with the running
                         // total.
                         if(dcCompareAggregatedList.size()>(i-1) && dcCompareAggregatedList.get(i-1)!=null)
                         {
                             tempAggegation =dcCompareAggregatedList.get(i-1);
                         }
                         if(dcCompareAggregatedList.size()>(i-1))
                         {
                             dcCompareAggregatedList.set(i-1, (tempAggegation + tempCompare));
                         }
                         else
                         {
                             dcCompareAggregatedList.add(i-1, (tempAggegation + tempCompare));
                         }
                     }
                }
                // Stored as 24 Float totals with index 0 for hour 1; the value is an empty list
                // when there were no compare rows.
                aggregationMap.put("DCCOMPARE_DATA", dcCompareAggregatedList);
            } catch (Exception e) {
                if (tm != null) {
                    tm.rollbackTransaction(tid);
                }
                logger.log(LogLevel.INFO, e, "Error in fetching meter value compare data ");
                throw new RuntimeException(e);
            } finally {
                if (tm != null) {
                    tm.endTransaction(tid);
                }
            }
              
                return aggregationMap;
    }
    
    /**
     * {@inheritDoc}
     */

    public HashMap<String, List<Float>> getProfilingMeterValues(List<MeterAggregationVTO> meterAggVTOList) throws Exception {
        // Builds, for each hour 1 to 24, a list of all non-blank values for that hour over every
        // row, then reduces each list to minimum, maximum and average.
        List<Float> maxList = null;
        List<Float> minList = null;
        List<Float> avgList = null;
        // Keys are "1HR" to "24HR"; the capacity of 25 only sizes the map for those 24 entries.
        HashMap<String, List<Float>> tempMap = new HashMap<String, List<Float>>(25);
        for(MeterAggregationVTO rawMeterAggVTO : meterAggVTOList) {

            String[] consumptionArr = rawMeterAggVTO.getConsumption().split(";", -1);

            for (int i = 1; i < 25; i++) {
                Float tempConsumption = 0.0f;
                List<Float> tempHRList = null;
                // Each hour's list is created on first use and put back after every row, so every
                // hour key exists after the first row even if all its values were blank.
                if (tempMap.get(i + "HR") == null) {
                    tempHRList = new ArrayList<Float>();
                } else {
                    tempHRList = tempMap.get(i + "HR");
                }
                // Checking i against the array length lets rows with fewer than 24 fields skip the
                // missing hours instead of failing. For example, rows "2;4" and "6;" give hour 1
                // values [2, 6] (min 2, max 6, average 4), hour 2 values [4] and no values for
                // hours 3 to 24.
                if (i <= consumptionArr.length && consumptionArr[i - 1] != null && (!consumptionArr[i - 1].equals(""))) {
                    tempConsumption = Float.valueOf(consumptionArr[i - 1]);
                    tempHRList.add(tempConsumption);
                }
                tempMap.put(i + "HR", tempHRList);
            }
        }//tempMap contains hr keys with values of consumption for each hr

        maxList = new ArrayList<Float>();
        minList = new ArrayList<Float>();
        avgList = new ArrayList<Float>();

        // Each output list gets exactly one entry per hour, so index 0 is always hour 1 even when
        // an hour has no values and its entry is null.
        for (int i = 1; i < 25; i++) {
            List<Float> valueList = tempMap.get(i + "HR");
            // an hour without any value (no rows, or blank in every row) has no minimum, maximum or average
            boolean noValues = valueList == null || valueList.isEmpty();

            Float minValue = noValues ? null : Collections.min(valueList);
            minList.add(minValue);

            Float maxValue = noValues ? null : Collections.max(valueList);
            maxList.add(maxValue);

            Float avg = noValues ? null : getAverage(valueList);
            avgList.add(avg);

        }
        // The hourly working map is replaced, so the result holds only the three profile lists
        // under MINPROFILE, MAXPROFILE and AVGPROFILE.
        tempMap = new HashMap<String, List<Float>>();
        tempMap.put("MINPROFILE", minList);
        tempMap.put("MAXPROFILE", maxList);
        tempMap.put("AVGPROFILE", avgList);

        return tempMap;
    }

    /**
     * {@inheritDoc}
     * */
 
    public EnergyConsumptionVO getEnergyConsumptionValues(List<MeterAggregationVTO> meterAggVTOList) throws Exception {

        // Groups the rows by month once and derives both the weekend averages and the summary from
        // that same monthly map, so all three parts describe the same data.
        MonthlyReportUtils monthlyReportUtils = new MonthlyReportUtils();

        EnergyConsumptionVO energyConsumptionVO = new EnergyConsumptionVO();

        Map<Integer, MonthlyConsumptionVO> monthWiseConsumption = monthlyReportUtils.getMonthlyConsumptionData(meterAggVTOList);
        List<WeekEndAverageVO> weekEndAverageTO = monthlyReportUtils.getWeekEndAverageData(monthWiseConsumption);
        ConsumptionSummaryVO consumptionSummaryTO = monthlyReportUtils.getConsumptionSummaryData(monthWiseConsumption);
        
        // Each chart type comes from the generator factory and is cast to its concrete helper; the
        // stacked helper renders the monthly totals and the single-series helper renders the
        // weekend averages.
        FusionChartsHelper helperSingle = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.SINGLESERIES3D, null, null);
        FCSingleseries3d singleSeries = (FCSingleseries3d) helperSingle;

        FusionChartsHelper helperStack = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKED3D, null, null);
        FCStacked3d stackedSeries = (FCStacked3d) helperStack;

        energyConsumptionVO.setMonthlyConsumption(stackedSeries.generateMonthlyEnergyXML(monthWiseConsumption));
        energyConsumptionVO.setWeekEndAverage(singleSeries.generateWeekEndAverageXML(weekEndAverageTO));
        // The summary is stored as a value object, not chart XML, unlike the other two fields.
        energyConsumptionVO.setSummaryConsumption(consumptionSummaryTO);
        return energyConsumptionVO;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example
     * O'Neil becomes O''Neil. A null value becomes the text "null".
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Sums the values and divides by their count, for example [2, 6] gives 4.0; the caller only
     * passes non-empty lists, because an empty one would give 0/0, which is NaN for floats.
     */
    private Float getAverage(List<Float> avgList) {
        Float sum = 0.0f;
        for (Float value : avgList) {
            sum = sum + value;
        }
        return sum / avgList.size();
    }



}
