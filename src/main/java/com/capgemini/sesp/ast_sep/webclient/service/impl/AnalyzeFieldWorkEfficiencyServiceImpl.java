/*
 * Reads teams, team members and field-work efficiency totals from the database, and turns the
 * totals into stacked 2D chart XML. Each query method gets its own transaction from the database
 * accessor and runs one parameterized select. On failure it rolls back and rethrows as
 * RuntimeException, and it ends the transaction in finally. getAnalysisChartData picks one of
 * three aggregate queries by analysis kind and runs it through getAnalysisData. The resulting list
 * is what getAnalysisChart takes to build the chart.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.fusioncharts.FusionCharts;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.GetFusionChartGenerator;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FCStacked2d;
import com.capgemini.sesp.ast_sep.webclient.fusioncharts.helper.FusionChartsHelper;
import com.capgemini.sesp.ast_sep.webclient.service.AnalyzeFieldWorkEfficiencyService;
import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderAnalysis;
import com.capgemini.sesp.ast_sep.webclient.service.to.FieldWorkEfficiencyVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.UserTeamVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.TeamTO;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeFieldWorkEfficiencyServiceImpl implements
		AnalyzeFieldWorkEfficiencyService {
	
	/**
	 * Shared by all methods; failures are logged at INFO level just before they are rethrown.
	 */
	private final SystemLogger logger=SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	
	/**
	 * Returns teams that have no domain, plus teams whose domain is visible from any of the given
	 * domain codes through domain_relation.
	 */
	public List<TeamTO> getTeams(String domainCodes) throws Exception {
		TransactionManager tm = null;
		Long tid = null;
		List<TeamTO> teamTOList = null;
		try{
			System.out.println("Domain codes : "+domainCodes);
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			// The transaction is requested with a null manager and a fresh id, then begun before
			// the query. Every exit path ends it in the finally block.
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			List<Object> params = new ArrayList<Object>();
			// The placeholder text from bindValues is spliced into the SQL, and params is then
			// bound positionally to those markers.
			String sql ="select t.id, t.NAME from Team t "+ 
						" where (id_domain is null or id_domain in" +
						"   \t( select visible_id_domain from domain_relation where id_domain in ("+WebClientUtils.bindValues(domainCodes, params)+")))";
			
			System.out.println("Team Sql Quer: "+sql);
			teamTOList = DatabaseUtils.query(sql, TeamTO.class, tm, params.toArray());
		
		}catch (Exception e) {
			// tm is still null if obtaining the transaction failed; then the error is only logged
			// and rethrown. After a rollback, finally still calls endTransaction.
			if(tm != null)
				tm.rollbackTransaction(tid);
			logger.log(LogLevel.INFO, e, "Error in fetching Team details");
			throw new RuntimeException(e);
		}
		finally
		{
			if (tm != null)
			{
				tm.endTransaction(tid);
			}
		}
		return teamTOList;
		
	}

	/**
	 * Returns users linked through USER_TEAM to any of the given team ids. The select has no
	 * DISTINCT, so a user in two listed teams comes back twice.
	 */
	public List<UserTeamVTO> getUserTeam(String teamCodes)  {
		TransactionManager tm = null;
		Long tid = null;
		List<UserTeamVTO> userTeamTOList = null;
		try{
			System.out.println("Team codes : "+teamCodes);
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			List<Object> params = new ArrayList<Object>();
			String sql = "select u.id,u.user_name " + 
						" from USER_TEAM ut , team t , users u" +
						" where ut.ID_TEAM = t.id and  ut.ID_USER = u.ID and t.id in ("+WebClientUtils.bindValues(teamCodes, params)+")";
						
			System.out.println("Team Sql Quer: "+sql);
			userTeamTOList = DatabaseUtils.query(sql, UserTeamVTO.class, tm, params.toArray());
		
		}catch (Exception e) {
			if(tm != null)
				tm.rollbackTransaction(tid);
			logger.log(LogLevel.INFO, e, "Error in fetching User  Team details");
			throw new RuntimeException(e);
		}
		finally
		{
			if (tm != null)
			{
				tm.endTransaction(tid);
			}
		}
		return userTeamTOList;
		
		
	}

	/**
	 * Builds the filter parameters once and shares them across three query texts, then runs only
	 * the query chosen by wa.
	 */
	public List<FieldWorkEfficiencyVTO> getAnalysisChartData(String fromDate, String toDate, String domainCodes, String areas, String teams,
			String technicians, WorkOrderAnalysis wa,String workOrderType) {
		List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList = null;
		List<Object> params = new ArrayList<Object>();
		// These four bindValues calls, followed by the two dates, must stay in the same order as
		// the ? markers: domain, area, technician, team, from date, to date. Reordering them would
		// bind values to the wrong columns.
		String domainPlaceholders = WebClientUtils.bindValues(domainCodes, params);
		String areaPlaceholders = WebClientUtils.bindValues(areas, params);
		String technicianPlaceholders = WebClientUtils.bindValues(technicians, params);
		String teamPlaceholders = WebClientUtils.bindValues(teams, params);
		params.add(fromDate);
		params.add(toDate);
		// The team and technician queries have ct.name=? before the domain list, so the work order
		// type must be the first bound value.
		List<Object> typeParams = new ArrayList<Object>();
		typeParams.add(workOrderType);
		typeParams.addAll(params);
		
		// Groups by work order type. Actual time sums DATEDIFF in minutes per visit, so a visit
		// from 09:00 to 10:30 adds 90. Dates are converted with SQL Server style 101 (mm/dd/yyyy).
		String fieldWorkSqlQuery = "SELECT ct.[name] work_order_type, " +
				" SUM(ct.average_working_minutes) expected_working_time, " +
				"SUM(DATEDIFF(mi, wefv.field_visit_start, wefv.field_visit_end)) actual_working_time, " +
				" SUM(wefv.travel_time) travel_time, " +
				" SUM(wefv.travel_distance) travel_distance " +
				" FROM wo_case wc, cft.[case] c, case_t ct, wo_event_fv wefv, wo_event_assign wea " +
				" WHERE wc.id_case = c.id "+
				"   AND ct.id = c.id_case_t "+
				" AND wefv.id_case = c.id "+
				"   AND wea.ID_CASE = wc.ID_CASE "+
				" AND wea.ID_WO_EVENT = wefv.ID_WO_EVENT "+
				" AND c.id_domain  in ( "+domainPlaceholders+")" +
				" AND c.ID_AREA1  in ("+areaPlaceholders+") " +
				" AND wea.ID_WO_USER in ("+technicianPlaceholders+") " +
				" AND wea.ID_WO_TEAM in ("+teamPlaceholders+")" +
				"   AND wefv.field_visit_start >= convert(datetime,?,101)" +
				" AND wefv.field_visit_end <= convert(datetime,?,101)" +
				"GROUP BY ct.[name] ";
		
		// Gives the same totals split per team, limited to the one work order type bound first.
		String teamSqlQuery = "SELECT wea.ID_WO_TEAM team_id ," +
				" wt.TEAM_NAME team_name, " +
				" SUM(ct.average_working_minutes) expected_working_time, " +
				"SUM(DATEDIFF(mi, wefv.field_visit_start, wefv.field_visit_end)) actual_working_time, " +
				" SUM(wefv.travel_time) travel_time, " +
				" SUM(wefv.travel_distance) travel_distance " +
				" FROM wo_case wc, cft.[case] c, case_t ct, wo_event_fv wefv, wo_event_assign wea , wo_team wt " +
				" WHERE wc.id_case = c.id "+
				"   AND ct.id = c.id_case_t "+
				" AND wefv.id_case = c.id "+
				"   AND wea.ID_CASE = wc.ID_CASE "+
				" and wea.ID_WO_TEAM = wt.ID and ct.name=?"+
				" AND wea.ID_WO_EVENT = wefv.ID_WO_EVENT "+
				" AND c.id_domain  in ( "+domainPlaceholders+")" +
				" AND c.ID_AREA1  in ("+areaPlaceholders+") " +
				" AND wea.ID_WO_USER in ("+technicianPlaceholders+") " +
				" AND wea.ID_WO_TEAM in ("+teamPlaceholders+")" +
				"   AND wefv.field_visit_start >= convert(datetime,?,101)" +
				" AND wefv.field_visit_end <= convert(datetime,?,101)" +
				"GROUP BY wea.ID_WO_TEAM , wt.TEAM_NAME";
	
		 // Gives the same totals split per technician by first and last name, limited to the one
		 // work order type bound first.
		 String userSqlQuery = "SELECT wea.ID_WO_USER user_id, wu.USER_FIRST_NAME first_name ,wu.USER_LAST_NAME last_name, " +
				" SUM(ct.average_working_minutes) expected_working_time, " +
				"SUM(DATEDIFF(mi, wefv.field_visit_start, wefv.field_visit_end)) actual_working_time, " +
				" SUM(wefv.travel_time) travel_time, " +
				" SUM(wefv.travel_distance) travel_distance " +
				" FROM wo_case wc, cft.[case] c, case_t ct, wo_event_fv wefv, wo_event_assign wea , wo_user wu " +
				" WHERE wc.id_case = c.id "+
				"   AND ct.id = c.id_case_t "+
				" AND wefv.id_case = c.id "+
				"   AND wea.ID_CASE = wc.ID_CASE "+
				" AND wea.ID_WO_EVENT = wefv.ID_WO_EVENT"+
				" and wea.ID_WO_USER = wu.ID and ct.name=?"+
				" AND c.id_domain  in ( "+domainPlaceholders+")" +
				" AND c.ID_AREA1  in ("+areaPlaceholders+") " +
				" AND wea.ID_WO_USER in ("+technicianPlaceholders+") " +
				" AND wea.ID_WO_TEAM in ("+teamPlaceholders+")" +
				"   AND wefv.field_visit_start >= convert(datetime,?,101)" +
				" AND wefv.field_visit_end <= convert(datetime,?,101)" +
				"GROUP BY wea.ID_WO_USER , wu.USER_FIRST_NAME,wu.USER_LAST_NAME";	
		
		// A null or unmatched wa runs no query and leaves the list null.
		if(WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS.equals(wa)){
			fieldWorkEfficiencyTOList = getAnalysisData(fieldWorkSqlQuery, WorkOrderAnalysis.FIELDWORKEFFICIENCYANALYSIS, params.toArray());
		}else if(WorkOrderAnalysis.TEAMANALYSIS.equals(wa)){
			
			fieldWorkEfficiencyTOList = getAnalysisData(teamSqlQuery, WorkOrderAnalysis.TEAMANALYSIS, typeParams.toArray());
			
		}else if(WorkOrderAnalysis.TECHNICIANANALYSIS.equals(wa)){
			
			fieldWorkEfficiencyTOList = getAnalysisData(userSqlQuery,WorkOrderAnalysis.TECHNICIANANALYSIS, typeParams.toArray());
			
		}
		// An empty result is turned into null, so callers only need to test for null.
		return fieldWorkEfficiencyTOList != null && fieldWorkEfficiencyTOList.size()>0 ? fieldWorkEfficiencyTOList : null;
	}

	/**
	 * Runs one analysis query in its own transaction; wa is used only for logging.
	 */
	private List<FieldWorkEfficiencyVTO> getAnalysisData(String sql, WorkOrderAnalysis wa, Object... params) {
		TransactionManager tm = null;
		Long tid = null;
		List<FieldWorkEfficiencyVTO> fieldWorkEfficiencyTOList = null;
		try{
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			
			fieldWorkEfficiencyTOList = DatabaseUtils.query(sql, FieldWorkEfficiencyVTO.class, tm, params);
			System.out.println();
			// The query text is printed only after the query has succeeded.
			System.out.println("Efficiency Analysis Sql Query for "+wa.name() +" :: "+sql);
		
		}catch (Exception e) {
			// Without a transaction the failure is swallowed and the (empty) result returned
			if(tm != null) {
				tm.rollbackTransaction(tid);
				logger.log(LogLevel.INFO, e, "Error in fetching Analysis Chart Data details for"+wa.name());
				throw new RuntimeException(e);
			}
			return fieldWorkEfficiencyTOList;
		}
		finally
		{
			if (tm != null)
			{
				tm.endTransaction(tid);
			}
		}
		return fieldWorkEfficiencyTOList;
		
	}

	/**
	 * Asks the generator for a STACKED2D helper and casts it to FCStacked2d; a different helper
	 * type would throw ClassCastException. The list, analysis kind and work order type are passed
	 * straight to the XML builder.
	 */
	public String getAnalysisChart(List<FieldWorkEfficiencyVTO> list, WorkOrderAnalysis wa, String workOrderType) throws Exception {
		String analysisData = null;
		
		FusionChartsHelper helperStack = GetFusionChartGenerator.getFusionChartGenerator(FusionCharts.STACKED2D, null, null);
		FCStacked2d analysis = (FCStacked2d) helperStack;
		analysisData = analysis.generateWorkOrderTypeAnalysisXml(list, wa,workOrderType);
		return analysisData;
	}
}
