/*
 * Serves the alert report screens in three ways. It supplies lookup lists for filters: domains,
 * area types, event types, utility types, communication types, device models and areas. It
 * supplies aggregated alarm counts for the charts, and event and area coordinate data for the
 * maps. Every database method has the same shape: get a transaction id and manager, begin, run one
 * or two queries that map rows into transfer objects, roll back and rethrow as RuntimeException on
 * failure, and end the transaction in finally. The chart-value methods take the AlarmTO lists from
 * getChartTO or getAlertDateChartTO and turn them into chart XML through generators. Filters
 * arrive either as single Long ids written into the SQL text, or as String lists expanded into
 * bound IN(...) placeholders.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCLine2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked3d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.service.AlertService;
import com.capgemini.sesp.ast_sep.webclient.util.AlertReportUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AlarmTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaCoordinateTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.DomainTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.EventInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.GeographicalAreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.InstMepUtilityTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.MapAreaTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitCommTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitEventTTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.UnitModelTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.datainterface.database.connection.impl.DatabaseMode;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.List;

public class AlertServiceImpl implements AlertService {

	/**
	 * Each catch block in this class logs its failure here before wrapping and rethrowing it.
	 */
	private final SystemLogger logger = 
            SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    /**
     * Sentinel used only by getAreas(String, String): a list equal to it, in any letter case,
     * skips that filter just as null does.
     */
    private final String DEFAULT_VAL = "DEFAULT";
	
	/**
	 * Returns only domains whose data_domain is 1, sorted by name. The transaction is begun before
	 * the query and ended in finally on every path where a manager was obtained. Callers receive
	 * checked failures as an unchecked RuntimeException wrapping the caught exception.
	 */
	@Override
	public List<DomainTO> getDomains() throws Exception {

        TransactionManager tm = null;
        Long tid = null;
        List<DomainTO> domainTOList = null;
        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);

            /*
             * select => alert report master query for domains should select Id,
             * Name and Code where data_domain field value '1' table 'domain'
             */
            String sql = "select id, name, code from domain where data_domain = 1 order by name asc";
            domainTOList = DatabaseUtils.query(sql, DomainTO.class, tm);
        } catch (Exception e) {
            // tm is still null if getting the id or the manager threw, and then there is nothing
            // to roll back.
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching domain details");
            throw new RuntimeException(e);
        } finally {
            // Runs after success and after rollback alike, so the transaction is ended once per
            // call whenever tm exists.
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return domainTOList;
	}

	/**
	 * Returns every area type with its area_column value. That value is later used as a column
	 * name on INST by both getMapPointsUnitEvent overloads to filter installations by area.
	 */
	@Override
	public List<AreaTTO> getAreaTypes() throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<AreaTTO> areaTTOList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            /*
             * select => alert report master query for area types should select Id,
             * Name, Code and Area_column field from table area_t
             */
            String sql = "select id, name, code, area_column from area_t order by name asc";
            areaTTOList = DatabaseUtils.query(sql, AreaTTO.class, tm);
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Area Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return areaTTOList;
	}

	/**
	 * With eventType null every event type is returned; otherwise only types whose id is in the
	 * given list.
	 */
	@Override
	public List<UnitEventTTO> getEventTypes(String eventType) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<UnitEventTTO> unitEventTtoList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            /*
             * select => alert report master query for event types should select
             * Id, Name and Code field from table unit_event_t
             */
            String sql = "select id, name, code from unit_event_t ";
            List<Object> params = new ArrayList<Object>();
            // filter for selected event types if list is provided
            if (eventType != null) {
                // The ? marks from bindValues are filled from params in order, so params must be
                // handed to the query exactly as built here.
                sql += "where id in (" + WebClientUtils.bindValues(eventType, params) + ") ";
            }
            sql += "order by name asc";
            unitEventTtoList = DatabaseUtils.query(sql, UnitEventTTO.class, tm, params.toArray());
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e,
                    "Error in fetching Event Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return unitEventTtoList;
	}

	/**
	 * Returns all utility types sorted by name, with no filter.
	 */
	@Override
	public List<InstMepUtilityTTO> getUtilityTypes() throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<InstMepUtilityTTO> instMepUtilityTtoList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            /*
             * select => alert report master query for utility types should select
             * Id, Name and Code field from table inst_mep_utility_t
             */
            String sql = "select id, name, code from inst_mep_utility_t order by name asc";
            instMepUtilityTtoList = DatabaseUtils.query(sql,
                    InstMepUtilityTTO.class, tm);
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e,
                    "Error in fetching Utility Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return instMepUtilityTtoList;
	}

	/**
	 * Returns all communication types sorted by name, with no filter.
	 */
	@Override
	public List<UnitCommTTO> getUnitCommTypes() throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<UnitCommTTO> unitCommTtoList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            /*
             * select => alert report master query for Communication types should
             * select Id, Name and Code field from table unit_comm_t
             */
            String sql = "select id, name, code from unit_comm_t order by name asc";
            unitCommTtoList = DatabaseUtils.query(sql, UnitCommTTO.class, tm);
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e,
                    "Error in fetching Unit Communication Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return unitCommTtoList;
	}

	/**
	 * Returns areas of one area type that are visible to one domain. An area with a null id_domain
	 * is visible to every domain; otherwise its domain must appear as visible_id_domain for
	 * idDomain in domain_relation. For example, if domain 5 has relations to 5 and 7, areas with
	 * id_domain null, 5 or 7 are returned. Both ids are written into the text, so a null idAreaT
	 * yields "= null", which matches no row. There is no ORDER BY, so row order is left to the
	 * database.
	 */
	@Override
	public List<AreaTO> getAreas(Long idDomain, Long idAreaT) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<AreaTO> areaTOList = null;
        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);

            /*
             * This query will retrieve the rows from table Area where area type
             * id id_area_t is equal to idAreaT. Additionally it will filter data
             * from area table based on the domain selected.
             */
            String sql = " select a.id, a.CODE, a.NAME " + "   from AREA a "
                    + "  where a.ID_AREA_T = " + idAreaT
                    + " AND (id_domain is null"
                    + " or id_domain in (select visible_id_domain from domain_relation where id_domain = "
                    + idDomain + "))";

            areaTOList = DatabaseUtils.query(sql, AreaTO.class, tm);
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Area details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return areaTOList;
	}

	/**
	 * Applies the same visibility rule as getAreas to unit models, sorted by name. With idDomain
	 * null the subquery compares with null and finds nothing, so only models whose id_domain is
	 * null are returned.
	 */
	@Override
	public List<UnitModelTO> getDeviceModels(Long idDomain) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<UnitModelTO> unitModelTOList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            /*
             * This query will retrieve the rows from table unit_model. Additionally
             * it will filter data from unit_model table based on the domain
             * selected.
             */
            String sql = "select id, name, code from unit_model where (id_domain is null"
                    + " or id_domain in (select visible_id_domain from domain_relation where id_domain = "
                    + idDomain + ")) order by name asc";
            unitModelTOList = DatabaseUtils.query(sql, UnitModelTO.class, tm);
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Models");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return unitModelTOList;
	}

	/**
	 * Builds one aggregate query over ast.s_alarm_details. An inner select gives each row an
	 * x-axis label, a y-axis label and its amount. The outer select sums amount per (xaxis, yaxis)
	 * pair, which is the data the stacked chart draws. Most filters are lists bound through
	 * bindValues. The returned AlarmTO rows are ordered by xaxis and then yaxis.
	 */
	@Override
	public List<AlarmTO> getChartTO(String fromDate, String toDate,
			String domain, String areaType, String area, String eventType,
			String utilityType, String unitCommType, String deviceModel,
			String breakUp) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<AlarmTO> alarmTOList = null;

        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The text and params grow in step: every ? appended must have its value added to
            // params in the same position, because the query fills ? marks in order.
            StringBuffer sql = new StringBuffer();
            List<Object> params = new ArrayList<Object>();
            // Based on database use select query
            if(DatabaseMode.isSqlServer(tm)) {
            	sql.append("SELECT xaxis, yaxis, SUM(CONVERT(FLOAT, amount)) no_of_events FROM (SELECT ");
            } else {
            	sql.append("SELECT xaxis, yaxis, sum(amount) no_of_events FROM (SELECT ");
            }
            // break by event ('E') puts the unit event on the x-axis,
            // break by area ('A') puts the area on the x-axis
            sql.append("CASE ? ");
            // Fills the ? of the first CASE; the same breakUp value is added again for the second
            // CASE.
            params.add(breakUp);
            sql.append("WHEN 'E' THEN unitevent WHEN 'A' THEN area END xaxis,");
            // the y-axis gets the other one, or 'UnDefined' for any other break up
            sql.append("CASE ? ");
            params.add(breakUp);
            // With breakUp 'A', a row for area North and event X becomes xaxis North, yaxis X;
            // with 'E' the two swap. With any other value xaxis is NULL and yaxis is 'UnDefined',
            // so all rows fall into one group.
            sql.append("WHEN 'E' THEN area WHEN 'A' THEN unitevent ELSE 'UnDefined' END yaxis, amount FROM ast.s_alarm_details ");
            // The bindValues calls run while this string is built, so the areaType and domain
            // placeholders are added to params before the domain value for "? is null" is added
            // below. A null domain makes "? is null" true, which lets every domain through.
            sql.append("WHERE id_areatype IN(" + WebClientUtils.bindValues(areaType, params)
                    + ")  AND (id_domain IN(" + WebClientUtils.bindValues(domain, params)
                    + ") OR ? is null) ");
            params.add(domain);
            // Get data for all utility type or based selected on utility types
            if (!utilityType.equalsIgnoreCase("all")) {
                sql.append("AND (id_utility IN(" + WebClientUtils.bindValues(utilityType, params)
                        + ") OR ? is null) ");
                params.add(utilityType);
            }
            // Unlike getAlertDateChartTO, device model has no "all" check here; only a null value
            // passed to "? is null" lets every model through.
            sql.append("AND (id_unitmodel IN(" + WebClientUtils.bindValues(deviceModel, params)
                    + ") OR ? is null) ");
            params.add(deviceModel);
            // select data based on event type selected
            sql.append("AND id_unitevent IN(" + WebClientUtils.bindValues(eventType, params) + ") ");
            // select data based on the selected areas
            sql.append(" AND id_area IN("+WebClientUtils.bindValues(area, params)+") ");
            // get data based on selected communication type
            sql.append("AND (id_incoming_unit_comm IN(" + WebClientUtils.bindValues(unitCommType, params)
                    + ") OR ? is null) ");
            params.add(unitCommType);
            // Select the data between from date and to date based on the database used
            if(DatabaseMode.isSqlServer(tm)) {
            	sql.append("AND start_timestamp BETWEEN CONVERT(DATETIME, ?, 112) " +
                		"AND CONVERT(DATETIME, ?, 112)) tbl GROUP BY xaxis, yaxis ORDER " +
                                "BY xaxis, yaxis");
            } else {
            	sql.append("AND start_timestamp BETWEEN TO_DATE(?, 'yyyymmdd') " +
            			"AND TO_DATE(?, 'yyyymmdd')) tbl GROUP BY xaxis, yaxis ORDER " +
                                "BY xaxis, yaxis");
            }	            
            // The two date values are added last because their ? marks come last in the text.
            params.add(fromDate);
            params.add(toDate);
            alarmTOList = DatabaseUtils.query(sql.toString(), AlarmTO.class, tm, params.toArray());
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Chart Details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                // end the tranasaction
                tm.endTransaction(tid);
            }
        }
        return alarmTOList;
	}

	/**
	 * Counts alarms per calendar day and unit event for the line chart. Unlike getChartTO, every
	 * filter here is a single value compared with =, and "all" skips it.
	 */
	@Override
	public List<AlarmTO> getAlertDateChartTO(String fromDate, String toDate,
			String domain, String areaType, String area, String eventType,
			String utilityType, String unitCommType, String deviceModel)
			throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<AlarmTO> alarmTOList = null;
        try {
            // Begin database transaction
            tid = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor()
                    .getTransaction(tm, tid);
            tm.beginTransaction(tid);
            StringBuffer sql = new StringBuffer();
            List<Object> params = new ArrayList<Object>();
            // Based on database use select query
            if(DatabaseMode.isSqlServer(tm)) {
            	sql.append("SELECT cast(start_timestamp as date) as  xaxis, unitevent as yaxis, count(1) as no_of_events FROM ast.s_alarm_details ");
            } else {
            	sql.append("SELECT trunc(start_timestamp) as  xaxis, unitevent as yaxis, count(1) as no_of_events FROM ast.s_alarm_details ");
            }
            // domain is added twice because it fills two ? marks: the equality and the "? is null"
            // escape.
            sql.append("WHERE id_areatype = ?"
                    + "  AND (id_domain = ? OR ? is null) ");
            params.add(areaType);
            params.add(domain);
            params.add(domain);
            // Get data for all utility type or based selected on utility types
            if (!utilityType.equalsIgnoreCase("all")) {
                sql.append("AND (id_utility = ? OR ? is null) ");
                params.add(utilityType);
                params.add(utilityType);
            }
            // Get data for all device model type or based selected on model types
            if (!deviceModel.equalsIgnoreCase("all")) {
                sql.append("AND (id_unitmodel = ? OR ? is null) ");
                params.add(deviceModel);
                params.add(deviceModel);
            }
            // select for all event types or selected event type
            if (!eventType.equalsIgnoreCase("all")) {
                // eventType and area go through getValue and are written into the text rather than
                // bound, so no params entry is added for them.
                sql.append("AND id_unitevent = "
                        + WebClientUtils.getValue(eventType) + " ");
            }
            // select for all areas or the selected area
            if (!area.equalsIgnoreCase("all")) {
                sql.append("AND id_area = " + WebClientUtils.getValue(area)
                        + " ");
            }
            //select on communication type or all selected
            if (!unitCommType.equalsIgnoreCase("all")) {
                sql.append("AND (id_incoming_unit_comm = ? OR ? is null) ");
                params.add(unitCommType);
                params.add(unitCommType);
            }
            // Select the data between from date and to date based on the selected database
            if(DatabaseMode.isSqlServer(tm)) {
            	sql.append("AND start_timestamp BETWEEN CONVERT(DATETIME, ?, 112) " +
                		"AND CONVERT(DATETIME, ?, 112) GROUP BY cast(start_timestamp as date), unitevent ORDER BY cast(start_timestamp as date), unitevent");
            } else {
            	sql.append("AND start_timestamp BETWEEN TO_DATE(?, 'yyyymmdd') " +
            			"AND TO_DATE(?, 'yyyymmdd') GROUP BY trunc(start_timestamp), unitevent " +
                                "ORDER BY xaxis, yaxis");
            }
            params.add(fromDate);
            params.add(toDate);
            alarmTOList = DatabaseUtils.query(sql.toString(), AlarmTO.class, tm, params.toArray());
        } catch (Exception e) {
            if (tm != null) {
                // rollback transaction
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Chart Details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
		return alarmTOList;
	}

	/**
	 * Converts the per-day rows from getAlertDateChartTO into line chart XML. The cast relies on
	 * the LINE2D generator being an FCLine2d; any other type would throw ClassCastException.
	 */
	@Override
	public String getAlertDateChartValues(List<AlarmTO> alarmTO)
			throws Exception {
		/*
		 * get generator instance of LINE 2D chart
		 */
		String alertDateXML = null;
		
        FusionChartsHelper helperLine = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.LINE2D, null, null);

        FCLine2d lineSeries  = (FCLine2d) helperLine;
        
        // get select XML for line 2d chart
        alertDateXML = lineSeries.generateAreaDateXML(alarmTO);
		
		return alertDateXML;
	}

	/**
	 * Turns getChartTO rows into stacked chart XML. Areas on the x-axis in getChartTO correspond
	 * to breakUp "A" here. Both branches get the same STACKED3D generator and differ only in how
	 * alarmTO is regrouped and which XML method runs. The event branch also receives eventType.
	 */
	@Override
	public String getChartValues(List<AlarmTO> alarmTO, String[] unitEvents,
			String breakUp, String eventType) throws Exception {
		/*
		 * get generator instance of Stacked 3D chart
		 */
		String areaEventXML = null;
        FusionChartsHelper helperStack = null;

        // check for break by area or event
		if (breakUp.equalsIgnoreCase("A")) {
			helperStack = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKED3D, null, null);
	        FCStacked3d stackedSeries  = (FCStacked3d) helperStack;
			// get XML for Break By area
			areaEventXML = stackedSeries.generateAreaXML(
					AlertReportUtils.generateAreaCollection(alarmTO), unitEvents,
					AlertReportUtils.getColors());
		} else {
			helperStack = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKED3D, null, null);
			 FCStacked3d stackedSeries  = (FCStacked3d) helperStack;
			// get XML for Break By Event
			areaEventXML = stackedSeries.generateEventXML(
					AlertReportUtils.generateAreaEventCollection(alarmTO),
					unitEvents, eventType, AlertReportUtils.getColors());
		}				
		return areaEventXML;
	}

	/**
	 * Returns map polygons for one area type: one GeographicalAreaTO per area, holding its
	 * coordinates in SORT_ORDER. Rows come from joining AREA_COORDINATES to AREA, with n_coord
	 * read as X and e_coord as Y.
	 */
	@Override
	public List<GeographicalAreaTO> getMapAreas(Long idDomain, Long idAreaT)
			throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<MapAreaTO> mapAreaTOList = null;
		List<GeographicalAreaTO> geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);
			/* get map points based on area type and selected area domain*/
			String sql = " select AREA.ID, AREA.NAME, AREA_COORDINATES.n_coord as XCOORDINATE, "
					+ "AREA_COORDINATES.e_coord as YCOORDINATE  from AREA_COORDINATES, AREA  where AREA_COORDINATES.ID_AREA = AREA.id "
					+ " and area.id_area_t = " + idAreaT;
					
			// A null idDomain leaves out the domain visibility filter entirely, so areas of every
			// domain are returned.
			if(idDomain != null){
				sql += " AND (id_domain is null or id_domain in " +
						"(select visible_id_domain from domain_relation where " +
								"id_domain = " + idDomain
					+ "))";
			}
			// Ordering by AREA.ID keeps all coordinates of one area in consecutive rows, which the
			// grouping loop below depends on.
			sql += " ORDER BY AREA.ID, AREA_COORDINATES.SORT_ORDER";

			// Writes the full SQL text to standard output on each call.
			System.out.println(sql);
			
			mapAreaTOList = DatabaseUtils.query(sql,
					MapAreaTO.class, tm);
			/*
			 * this coding is to generate a list of areas which contains corresponding list of coordinates 
			 */
			GeographicalAreaTO geographicalAreaTO = null;
			// A new area starts whenever the id changes from the previous row. For example, rows
			// (1,a), (1,b), (2,c) give two areas: area 1 with coordinates a and b, and area 2 with
			// c. Unsorted ids would split an area into several entries.
			for (MapAreaTO mapAreaTOItem : mapAreaTOList) {
				if (geographicalAreaTO == null
						|| !geographicalAreaTO.getId().equals(
								mapAreaTOItem.getId())) {
					geographicalAreaTO = new GeographicalAreaTO();
					geographicalAreaTO.setId(mapAreaTOItem.getId());
					geographicalAreaTO.setAreaName(mapAreaTOItem.getName());
					geographicalAreaTO
							.setAreaCoordinates(new ArrayList<AreaCoordinateTO>());
					geographicalAreaTOList.add(geographicalAreaTO);
				}
				AreaCoordinateTO areaCoordinateTO = new AreaCoordinateTO();
				areaCoordinateTO.setX(mapAreaTOItem.getXcoordinate());
				areaCoordinateTO.setY(mapAreaTOItem.getYcoordinate());
				// This overload tags every coordinate with the same fixed system code. The String
				// overload reads the code from SYSTEM_COORDINATE_SYSTEM_T instead.
				areaCoordinateTO.setCoordinateSystem("KKJ3");
				geographicalAreaTO.getAreaCoordinates().add(areaCoordinateTO);
			}
		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Map Area Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return geographicalAreaTOList;
	}

	/**
	 * Finds unit events active in a time window. Each event is joined through meter, unit, model
	 * and measure point to the installation that gives its coordinates and coordinate system code.
	 * Optional Long filters are written into the text as literals, and the two timestamps are the
	 * only bound values.
	 */
	@Override
	public List<UnitEventTO> getMapPointsUnitEvent(Long idDomain, Long idAreaT,
			Long idArea, Long idUnitCommT, Long idInstMepUtilityT,
			Long idUnitModel, String from, String to) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<UnitEventTO> unitEventTOList = null;
		List<AreaTTO> areaTTOList = null;
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sqlSelect = " SELECT  UNIT_EVENT.ID,  UNIT_EVENT.ID_UNIT_EVENT_T,  INST.XCOORDINATE as x,  INST.YCOORDINATE as y,  SYSTEM_COORDINATE_SYSTEM_T.CODE COORDINATE_SYSTEM ";
			String sqlFrom = " FROM UNIT_EVENT, METER, UNIT, UNIT_MODEL, INST_MEP, INST, SYSTEM_COORDINATE_SYSTEM_T";
			String sqlWhere = " WHERE 1=1  AND UNIT_EVENT.ID_METER = METER.ID  AND METER.ID_UNIT = UNIT.ID  AND UNIT.ID_UNIT_MODEL = UNIT_MODEL.ID  AND INST_MEP.ID = METER.ID_INST_MEP  AND INST.ID = INST_MEP.ID_INST  AND SYSTEM_COORDINATE_SYSTEM_T.ID = INST.ID_SYSTEM_COORD_SYSTEM_T ";

            //Select the corresponding start and end timestamp based on tye database used.
            if(DatabaseMode.isSqlServer(tm)) {
				// An event matches when it starts on or before `to` and either ends on or after
				// `from` or has no end. With a window from day 10 to day 20, an event from day 5
				// to day 12 is included, one ending on day 8 is not, and one still open is
				// included.
				sqlWhere += " AND UNIT_EVENT.START_TIMESTAMP  <= CONVERT(DATETIME, ?, 112) ";
				sqlWhere += " AND (UNIT_EVENT.END_TIMESTAMP  >= CONVERT(DATETIME, ?, 112) OR" +
								"\tUNIT_EVENT.END_TIMESTAMP  IS NULL) ";
			} else {
				// The other mode parses the strings with a time part, 'YYYYMMDD HH24:MI:SS'; the
				// SQL Server branch uses style 112.
				sqlWhere += " AND UNIT_EVENT.START_TIMESTAMP <= to_date(?,'YYYYMMDD HH24:MI:SS') ";
				sqlWhere += " AND ( " + "UNIT_EVENT.END_TIMESTAMP >= to_date(?,'YYYYMMDD HH24:MI:SS') " + "OR " + "UNIT_EVENT.END_TIMESTAMP IS NULL ) ";
			}

			// Each non-null filter adds one AND condition; a null filter adds nothing.
			if (idDomain != null) {
				sqlWhere += " AND INST.ID_DOMAIN = " + idDomain + " ";
			}
			if (idUnitCommT != null) {
				sqlWhere += " AND UNIT_MODEL.OUTGOING_ID_UNIT_COMM_T = "
						+ idUnitCommT + " ";
			}
			if (idInstMepUtilityT != null) {
				sqlWhere += " AND INST_MEP.ID_INST_MEP_UTILITY_T = "
						+ idInstMepUtilityT + " ";
			}
			if (idUnitModel != null) {
				sqlWhere += " AND UNIT_MODEL.ID = " + idUnitModel + " ";
			}

			// The area column is looked up even when idArea is null, but it is used only when both
			// idArea and idAreaT are given.
			String areaColSql = "SELECT AREA_COLUMN FROM AREA_T WHERE ID = "
					+ idAreaT;
			areaTTOList = DatabaseUtils.query(areaColSql, AreaTTO.class, tm);

			if (idArea != null && idAreaT != null) {
				for (AreaTTO areaTTOItem : areaTTOList) {
					String areaColumn = areaTTOItem.getAreaColumn();
					// The area_column value from AREA_T becomes part of the SQL as a column name:
					// if it holds C, the condition reads INST.C = idArea. Each returned row adds
					// one such condition.
					sqlWhere += " AND INST." + areaColumn + " = " + idArea
							+ " ";
				}
			}

			String sql = sqlSelect + sqlFrom + sqlWhere;

			// to is passed before from because the first ? is the START_TIMESTAMP bound and the
			// second is the END_TIMESTAMP bound.
			unitEventTOList = DatabaseUtils.query(sql, UnitEventTO.class, tm, to, from);

		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e,
					"Error in fetching Map UnitEvents Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return unitEventTOList;
	}

	/**
	 * Returns details for one unit event: its timestamps, measure point, model name and event type
	 * name. If no row comes back, because the id is unknown or a joined row is missing, the result
	 * is null. Only the first row is used when several match.
	 */
	@Override
	public EventInfoTO getEventInfo(Long id) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<EventInfoTO> eventInfoTOList = null;
		EventInfoTO eventInfoTO = null;
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = new StringBuilder()
					.append(" select START_TIMESTAMP, END_TIMESTAMP, INST_MEP.ID, INST_MEP.MEASUREPOINT_CODE, " +
							"UNIT_MODEL.NAME MODEL_NAME, UNIT_EVENT_T.NAME EVENT_TYPE " +
							"from UNIT_EVENT,METER,INST_MEP,UNIT,UNIT_MODEL, UNIT_EVENT_T ")
							.append(" where 1=1 and UNIT_EVENT.id = ")
							.append(id)
							.append(" and UNIT_EVENT.ID_METER = METER.id ")
							.append(" and INST_MEP.id = METER.ID_INST_MEP ")
							.append(" and UNIT.id = METER.id_UNIT ")
							.append(" AND UNIT_MODEL.ID = UNIT.ID_UNIT_MODEL ")
							.append(" AND UNIT_EVENT_T.ID = UNIT_EVENT.ID_UNIT_EVENT_T")
							.toString();

			eventInfoTOList = DatabaseUtils.query(sql, EventInfoTO.class, tm);
			if (eventInfoTOList != null && eventInfoTOList.size() > 0) {
				eventInfoTO = eventInfoTOList.get(0);
			}

		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e,
					"Error in fetching Map EventInfo Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return eventInfoTO;
	}

	/**
	 * List form of getDeviceModels: a model is visible if its id_domain is null or is visible to
	 * any of the listed domains.
	 */
	@Override
	public List<UnitModelTO> getDeviceModels(String idDomains) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<UnitModelTO> unitModelTOList = null;

		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			List<Object> params = new ArrayList<Object>();
			String sql = "select id, name, code from unit_model where (id_domain is null"
							+ " or id_domain in (select visible_id_domain from domain_relation where id_domain in ("+WebClientUtils.bindValues(idDomains, params)+"))) order by name asc";

			unitModelTOList = DatabaseUtils.query(sql, UnitModelTO.class, tm, params.toArray());
		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Device Models");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return unitModelTOList;
	}

	/**
	 * Either list may be null or "DEFAULT" to skip its filter. Skipping both returns every area,
	 * because "1=1" keeps the WHERE clause valid when nothing else is appended. The area type
	 * placeholders are added before the domain ones, matching their order in the text.
	 */
	@Override
	public List<AreaTO> getAreas(String idDomains, String idAreaTs)
			throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<AreaTO> areaTOList = null;
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			/*
			 * This query will retrieve the rows from table Area where area type
			 * id id_area_t is in idAreaTs, if given. Additionally it will filter
			 * data from area table based on the domains selected, if given.
			 */
			String sql = " select a.id, a.CODE, a.NAME from AREA a where 1=1";
			List<Object> params = new ArrayList<Object>();
			
			if (idAreaTs != null && !idAreaTs.equalsIgnoreCase(DEFAULT_VAL)) {
				sql += " AND a.ID_AREA_T IN ("
						+ WebClientUtils.bindValues(idAreaTs, params) + ")";
			}
			if (idDomains != null && !idDomains.equalsIgnoreCase(DEFAULT_VAL)) {
				sql += " AND (id_domain is null"
						+ " or id_domain in (select visible_id_domain from domain_relation where id_domain IN ("
						+ WebClientUtils.bindValues(idDomains, params) + ")))";
			}
			
			areaTOList = DatabaseUtils.query(sql, AreaTO.class, tm, params.toArray());
		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Area details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return areaTOList;
	}

	/**
	 * Returns id and NAME of areas visible to any listed domain, using the domain_relation rule;
	 * CODE is not selected here. The list values are compared with domain_relation.id_domain.
	 */
	@Override
	public List<AreaTO> getAreas(String domainCodes) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<AreaTO> areaTOList = null;
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			List<Object> params = new ArrayList<Object>();
			String sql = " select a.id, a.NAME "
					+ "   from AREA a "
					+ "  where " 
					+ " (id_domain is null"
					+ " or id_domain in (select visible_id_domain from domain_relation where id_domain in ( "
					+ WebClientUtils.bindValues(domainCodes, params) + ")))";

			areaTOList = DatabaseUtils.query(sql, AreaTO.class, tm, params.toArray());
		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Area details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return areaTOList;
	}

	/**
	 * List form of the map event query. It adds a filter on event type ids given as alarmTypes,
	 * and joins UNIT_EVENT_T for it. Every filter value is bound through params; each null list
	 * skips its condition.
	 */
	@Override
	public List<UnitEventTO> getMapPointsUnitEvent(String idDomain,
			String idAreaT, String idArea, String idUnitCommT,
			String idInstMepUtilityT, String idUnitModel, String from,
			String to, String alarmTypes) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<UnitEventTO> unitEventTOList = null;
		List<AreaTTO> areaTTOList = null;
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sqlSelect = " SELECT  UNIT_EVENT.ID,  UNIT_EVENT.ID_UNIT_EVENT_T,  INST.XCOORDINATE as x,  INST.YCOORDINATE as y,  " +
					"SYSTEM_COORDINATE_SYSTEM_T.CODE COORDINATE_SYSTEM ";
			String sqlFrom = " FROM UNIT_EVENT, METER, UNIT, UNIT_MODEL, INST_MEP, INST, SYSTEM_COORDINATE_SYSTEM_T,UNIT_EVENT_T ";
			String sqlWhere = " WHERE 1=1  AND UNIT_EVENT.ID_METER = METER.ID  AND METER.ID_UNIT = UNIT.ID  " +
					"AND UNIT.ID_UNIT_MODEL = UNIT_MODEL.ID  AND INST_MEP.ID = METER.ID_INST_MEP  AND INST.ID = INST_MEP.ID_INST  " +
					"AND SYSTEM_COORDINATE_SYSTEM_T.ID = INST.ID_SYSTEM_COORD_SYSTEM_T  " +
					"AND UNIT_EVENT.ID_UNIT_EVENT_T = UNIT_EVENT_T.ID ";

			List<Object> params = new ArrayList<Object>();
			//Select the corresponding start and end timestamp based on tye database used.
            if(DatabaseMode.isSqlServer(tm)) {
				sqlWhere += " AND UNIT_EVENT.START_TIMESTAMP  <= CONVERT(DATETIME, ?, 112) ";
				sqlWhere += " AND (UNIT_EVENT.END_TIMESTAMP  >= CONVERT(DATETIME, ?, 112) " +
								"OR\tUNIT_EVENT.END_TIMESTAMP  IS NULL) ";
			} else {
				sqlWhere += " AND UNIT_EVENT.START_TIMESTAMP <= to_date(?,'YYYYMMDD HH24:MI:SS') ";
				sqlWhere += " AND ( " + "UNIT_EVENT.END_TIMESTAMP >= to_date(?,'YYYYMMDD HH24:MI:SS') " + "OR " + "UNIT_EVENT.END_TIMESTAMP IS NULL ) ";
			}
			// These two values fill the timestamp ? marks, which come first in sqlWhere. They must
			// be added before any filter's bindValues call adds further values.
			params.add(to);
			params.add(from);

			if (idDomain != null) {
				sqlWhere += " AND INST.ID_DOMAIN IN("+WebClientUtils.bindValues(idDomain, params)+") ";
			}
			if (idUnitCommT != null) {
				sqlWhere += " AND UNIT_MODEL.OUTGOING_ID_UNIT_COMM_T IN("
						+ WebClientUtils.bindValues(idUnitCommT, params) + ") ";
			}
			if (idInstMepUtilityT != null) {
				sqlWhere += " AND INST_MEP.ID_INST_MEP_UTILITY_T IN("
						+ WebClientUtils.bindValues(idInstMepUtilityT, params) + ") ";
			}
			if (idUnitModel != null) {
				sqlWhere += " AND UNIT_MODEL.ID IN(" + WebClientUtils.bindValues(idUnitModel, params) + ")  ";
			}
			// filter on the selected alarm types
			if (alarmTypes != null){
				sqlWhere += " AND UNIT_EVENT_T.ID IN(" + WebClientUtils.bindValues(alarmTypes, params) + ")  ";
			}

			// The area column lookup is a separate query with its own ? marks, so it needs its own
			// parameter list instead of params.
			List<Object> areaTParams = new ArrayList<Object>();
			String areaColSql = "SELECT AREA_COLUMN FROM AREA_T WHERE ID IN("+WebClientUtils.bindValues(idAreaT, areaTParams)+")";
			areaTTOList = DatabaseUtils.query(areaColSql, AreaTTO.class, tm, areaTParams.toArray());

			// bindValues runs once per area column row, so idArea's values are added to params
			// again for each row. With two area types, for example, there are two IN(...) lists,
			// each with its own copy of the values.
			if (idArea != null && idAreaT != null) {
				for (AreaTTO areaTTOItem : areaTTOList) {
					String areaColumn = areaTTOItem.getAreaColumn();
					sqlWhere += " AND INST." + areaColumn + " IN(" + WebClientUtils.bindValues(idArea, params)
							+ ")  ";
				}
			}

			String sql = sqlSelect + sqlFrom + sqlWhere;
			// Writes the full SQL text to standard output on each call.
			System.out.println(sql);
			unitEventTOList = DatabaseUtils.query(sql, UnitEventTO.class, tm, params.toArray());

		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e,
					"Error in fetching Map UnitEvents Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return unitEventTOList;
	}

	/**
	 * List form of getMapAreas. It reads each coordinate's system code from
	 * SYSTEM_COORDINATE_SYSTEM_T and groups rows into areas the same way as the Long overload.
	 */
	@Override
	public List<GeographicalAreaTO> getMapAreas(String idDomain,
			String idAreaT, String idArea) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<MapAreaTO> mapAreaTOList = null;
		List<GeographicalAreaTO> geographicalAreaTOList = new ArrayList<GeographicalAreaTO>();
		try {
			// Begin database transaction
			tid = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor()
					.getTransaction(tm, tid);
			tm.beginTransaction(tid);
			/* get area coordinates for the selected areas or area types */
			
			String sql = " select a.ID, a.NAME, ac.n_coord xcoordinate, ac.e_coord ycoordinate, scst.CODE " +
					"from AREA_COORDINATES ac , AREA a, " +
					"SYSTEM_COORDINATE_SYSTEM_T scst " +
					"where ac.ID_AREA = a.id AND scst.ID = ac.id_system_coord_system_t";
					
			List<Object> params = new ArrayList<Object>();
			// A non-null idArea takes precedence, and idAreaT is then ignored; only when idArea is
			// null are the areas chosen by type.
			if(idArea != null){
				sql += " AND a.ID in ("+ WebClientUtils.bindValues(idArea, params) +")";
			} else {
				sql += " and a.id_area_t IN(" + WebClientUtils.bindValues(idAreaT, params) + ")";
			}
			sql += "ORDER BY a.ID, ac.SORT_ORDER";

			System.out.println(sql);
			
			mapAreaTOList = DatabaseUtils.query(sql,
					MapAreaTO.class, tm, params.toArray());
			/*
			 * this coding is to generate a list of areas which contains corresponding list of coordinates 
			 */
			GeographicalAreaTO geographicalAreaTO = null;
			// Grouping relies on the ORDER BY a.ID above: consecutive rows with the same id are
			// added to the same area.
			for (MapAreaTO mapAreaTOItem : mapAreaTOList) {
				if (geographicalAreaTO == null
						|| !geographicalAreaTO.getId().equals(
								mapAreaTOItem.getId())) {
					geographicalAreaTO = new GeographicalAreaTO();
					geographicalAreaTO.setId(mapAreaTOItem.getId());
					geographicalAreaTO.setAreaName(mapAreaTOItem.getName());
					geographicalAreaTO
							.setAreaCoordinates(new ArrayList<AreaCoordinateTO>());
					geographicalAreaTOList.add(geographicalAreaTO);
				}
				AreaCoordinateTO areaCoordinateTO = new AreaCoordinateTO();
				areaCoordinateTO.setX(mapAreaTOItem.getXcoordinate());
				areaCoordinateTO.setY(mapAreaTOItem.getYcoordinate());
				// The code column from the joined SYSTEM_COORDINATE_SYSTEM_T row is stored as each
				// coordinate's system code.
				areaCoordinateTO.setCoordinateSystem(mapAreaTOItem.getCode());
				geographicalAreaTO.getAreaCoordinates().add(areaCoordinateTO);
			}
		} catch (Exception e) {
			if (tm != null) {
				// rollback transaction
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Map Area Details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				// end the tranasaction
				tm.endTransaction(tid);
			}
		}
		return geographicalAreaTOList;
	}

}
