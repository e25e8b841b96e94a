/*
 * Reads lookup lists and the time-reservation call list from the database for a web screen. Each
 * public method opens its own transaction, runs one parameterized query through
 * DatabaseUtils.query and ends the transaction in finally. The call-list query is assembled as
 * text with optional filters, and each filter's values are appended to a shared params list as its
 * placeholders are written, so conditions and bindings stay in the same order. Two private helpers
 * add the call-attempt range and the accessibility conditions. On any failure the transaction is
 * rolled back and the exception is rethrown wrapped in a RuntimeException.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.TimeReservationCallListService;
import com.capgemini.sesp.ast_sep.webclient.service.to.TimeReservationCallListVTO;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.TimeReservationCallListParamTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.TypeTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.List;

public class TimeReservationCallListServiceImpl implements TimeReservationCallListService{
	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, getClass());

	/**
	 * This method is used to query the data from DB for Case type on web screen using the search conditions
	 */
	@Override
	public List<TypeTO> getCaseTypeList(String domains) throws Exception {
		logger.log( LogLevel.INFO, "Entering getCaseTypeList()" );
		TransactionManager tm = null;
		Long tid = null;
		List<TypeTO> caseTypeList = null;
		try {
			// The transaction id is taken first and handed to getTransaction together with the
			// still-null manager; beginTransaction must then run before any query uses tm.
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			List<Object> params = new ArrayList<Object>();
			// Lists each distinct case type that has at least one wo_case row, ordered by name;
			// when domains is null the domain condition becomes a blank, so cases of every domain
			// are included.
			String sql = " SELECT DISTINCT  ct.id, ct.name, ct.code " +
					" FROM wo_case wc, [case] c, case_t ct " +
					"WHERE wc.id_case = c.id  " +
					"AND c.id_case_t = ct.id  " +
					 ( domains != null ?  " AND c.id_domain in (" + WebClientUtils.bindValues( domains, params ) + ")" : " " ) +  " " +
					" ORDER BY ct." + "name" + " ";
			// Values are bound positionally from params, which stays empty when domains is null.
			caseTypeList = DatabaseUtils.query( sql, TypeTO.class, tm, params.toArray() );
		}
		catch ( Exception e ) {
			// tm is still null if obtaining the id or the transaction failed, so there is nothing
			// to roll back; the finally block still ends a transaction that was rolled back here.
			if ( tm != null ) {
				tm.rollbackTransaction( tid );
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Case Type List " );
			throw new RuntimeException( e );
		}
		finally {
			if ( tm != null ) {
				tm.endTransaction( tid );
			}
		}
		logger.log( LogLevel.INFO, "Exiting getCaseTypeList()" );
		return caseTypeList;
	}
	
	
	/**
	 * This method is used to query the data from DB for Contact Language on web screen using the search conditions
	 */
	@Override
	public List<TypeTO> getContactLanguageList(String domains) throws Exception {
		logger.log( LogLevel.INFO, "Entering getContactLanguageList()" );
		TransactionManager tm = null;
		Long tid = null;
		List<TypeTO> contactLanguageList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			List<Object> params = new ArrayList<Object>();
			// Same shape as the case type query, but over the languages recorded in
			// wo_contact_language, joined to their case so that the optional domain filter can
			// apply.
			String sql = " SELECT DISTINCT  slt.id, slt.name, slt.code " 
					+ " FROM wo_contact_language wcl, [case] c, system_language_t slt WHERE wcl.id_case = c.id  AND wcl.id_system_language_t = slt.id  " 
					+ ( domains != null ?  " AND c.id_domain in (" + WebClientUtils.bindValues( domains, params ) + ")" : " " ) +  " " + " ORDER BY slt." + "name" + " ";
			contactLanguageList = DatabaseUtils.query( sql, TypeTO.class, tm, params.toArray() );
		}
		catch ( Exception e ) {
			if ( tm != null ) {
				tm.rollbackTransaction( tid );
			}
			logger.log( LogLevel.INFO, e, "Error in fetching Contact Language List " );
			throw new RuntimeException( e );
		}
		finally {
			if ( tm != null ) {
				tm.endTransaction( tid );
			}
		}
		logger.log( LogLevel.INFO, "Exiting getContactLanguageList()" );
		return contactLanguageList;
	}
	
	/**
	 * This method is used to query the data from DB for Time Reservation Call List on web screen using the search 
	 * conditions
	 */
	@Override
	public List<TimeReservationCallListVTO> getTimeReservationCallListResults(TimeReservationCallListParamTO param) throws Exception {
		logger.log( LogLevel.INFO, "Entering getTimeReservationCallListResults()" );
		TransactionManager tm = null;
		Long tid = null;
		List<TimeReservationCallListVTO> timeReservationCallList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction( tm, tid );
			tm.beginTransaction( tid );
			// Placeholders and their values must be added in the order they appear in the final
			// SQL: domains, case types, locked flags, contact languages, areas, then the
			// call-attempt range.
			List<Object> params = new ArrayList<Object>();
			// A filter's values are bound only when that filter is given, matching the conditional
			// IN clauses in the query below.
			String domainIds = param.getDomains() != null ? WebClientUtils.bindValues( param.getDomains(), params ) : null;
			String caseTypeIds = param.getCaseType() != null ? WebClientUtils.bindValues( param.getCaseType(), params ) : null;
			String lockedValues = param.getLocked() != null ? WebClientUtils.bindValues( param.getLocked(), params ) : null;
			String contactLanguages = null;
			if ( param.getContactLanguage() != null ) {
				// each quoted value is a customer's aggregated language ids and may hold commas itself
				for ( String language : param.getContactLanguage().split( ",(?=(?:[^']*'[^']*')*[^']*$)" ) ) {
					params.add( language.trim().replaceAll( "^'|'$", "" ) );
					contactLanguages = contactLanguages == null ? "?" : contactLanguages + ", ?";
				}
			}
			String areaIds = param.getArea() != null ? WebClientUtils.bindValues( param.getArea(), params ) : null;
			// isFirstCond is false because this condition follows WHERE 1 = 1 in the outer query
			// and so needs its own AND.
			String callAttemptSubQuery = prepareBetweenQuery("sum_call_attempts", param.getVcalAttemptMin(), param.getVcalAttemptMax(), false, params);
			// Adds no bind values, so calling it at this point does not shift the params order.
			String accebilitySubQuery = prepareAccesibilityQuery(param);
			// The inner query computes aliased columns such as id_system_language_ts,
			// id_milestone_area and sum_call_attempts, which cannot be referenced in the WHERE of
			// the same SELECT, so the filters on them sit in the outer query over temptab. The
			// inner query keeps only IN_PROGRESS cases with a valid WO_TIME_RESERVATION_CALL_LIST
			// action, and the area_t row coded MILESTONE_AREA names which of id_area1..id_area10
			// counts as the milestone area.
			String sql = 
					" SELECT * FROM ( " + 
				" SELECT  c.id case_id, cust_aggr.id cust_id, " +  
					"( CASE c.locked WHEN 0 THEN NULL ELSE  ( SELECT u.first_name+ ',' + u.last_name FROM users u WHERE u.id = c.id_user )  END ) locked_by, " + 		
					"( SELECT we.event_timestamp FROM wo_event we WHERE we.id = wc.last_cc_id_wo_event ) last_contact, " +
					"ct.name case_type, " +
					"cust_aggr.CustomerName customer_name, " +    
					"(SELECT name FROM area WHERE id =  (CASE at.area_column " + 
					" WHEN 'ID_AREA1' THEN c.id_area1 " + 
					" WHEN 'ID_AREA2' THEN c.id_area2 " + 
					" WHEN 'ID_AREA3' THEN c.id_area3 " + 
					" WHEN 'ID_AREA4' THEN c.id_area4 " + 
					" WHEN 'ID_AREA5' THEN c.id_area5 " + 
					" WHEN 'ID_AREA6' THEN c.id_area6 " + 
					" WHEN 'ID_AREA7' THEN c.id_area7 " + 
					" WHEN 'ID_AREA8' THEN c.id_area8 " + 
					" WHEN 'ID_AREA9' THEN c.id_area9 " + 
					" WHEN 'ID_AREA10' THEN c.id_area10 " + 
					" END) ) milestone_area," +  
					"(CASE at.area_column " + 
					" WHEN 'ID_AREA1' THEN c.id_area1 " + 
					" WHEN 'ID_AREA2' THEN c.id_area2 " + 
					" WHEN 'ID_AREA3' THEN c.id_area3 " + 
					" WHEN 'ID_AREA4' THEN c.id_area4 " + 
					" WHEN 'ID_AREA5' THEN c.id_area5 " + 
					" WHEN 'ID_AREA6' THEN c.id_area6 " + 
					" WHEN 'ID_AREA7' THEN c.id_area7 " + 
					" WHEN 'ID_AREA8' THEN c.id_area8 " + 
					" WHEN 'ID_AREA9' THEN c.id_area9 " + 
					" WHEN 'ID_AREA10' THEN c.id_area10 " + 
					" END) id_milestone_area, " +  
					"wc.nr_call_attempt_before_field_w ca_bef_fv, " +
					"wc.nr_call_attempts_after_field_w ca_aft_fv, " +
					"wc.day_time_call_atmpt_after_f_w dtc_aft_fv, " +
					"wc.evening_call_atmpt_after_f_w  eve_ca_aft_fv, " +
					"wc.nr_call_attempt_before_field_w + wc.nr_call_attempts_after_field_w " +
					" + wc.day_time_call_atmpt_after_f_w + wc.evening_call_atmpt_after_f_w " + 
					"sum_call_attempts, " +
					"( SELECT cft.sagg(id_system_language_t ) " + 
					" FROM cust_language " +
					" WHERE id_cust = cust_aggr.id) AS id_system_language_ts "+
					" FROM wo_case_aggr wc, wo_inst i, cft.case_t ct, [case] c" + 
					" LEFT OUTER JOIN  " + 
					"( SELECT cus.id, cus.firstname+ ', ' + cus.lastname CustomerName, " +  
					" cus.id_domain, ccus.id_case " + 
					" FROM cft.case_cust ccus, cft.cust cus, cft.case_cust_t ccust " + 
					"WHERE ccus.id_case_cust_t = ccust.id " + 
					" AND ccust.code = 'EXISTING_CUSTOMER' " +
					"AND ccus.id_cust = cus.id " +  
					" )  AS cust_aggr " + 
					" ON c.id = cust_aggr.id_case " + 
					" LEFT OUTER JOIN case_time_reserv tr " +
					"ON c.id_case_time_reserv = tr.id, " + 
					"cft.case_action_valid cav, cft.case_status_t cst, cft.case_action_t cat, " + 
						"( SELECT area_column FROM area_t WHERE code = 'MILESTONE_AREA' ) at " + 
					"WHERE  c.id_case_status_t = cst.id " + 
					" AND cst.code = 'IN_PROGRESS' " + 
					"AND wc.id_case = c.id " + 
					" AND i.id_case = c.id " + 
					" AND c.id_case_t = ct.id " + 
					" AND c.id = cav.id_case " + 
					" AND cav.valid = 1 " +	
					" AND cav.id_case_action_t = cat.id " +
					" AND cat.code = 'WO_TIME_RESERVATION_CALL_LIST' " +
					( param.getDomains() != null ? " AND c.id_domain IN (" + domainIds + ")" : "") + " " +
					( param.getCaseType() != null ? " AND ct.id IN (" + caseTypeIds + ")" : "" ) + " " +
					( param.getLocked() != null ? " AND c.locked IN (" + lockedValues + ")" : "" ) + " " +
					( accebilitySubQuery != null ? accebilitySubQuery : "" ) + 
					" ) temptab" +
					" WHERE 1 = 1" + " " +
					( param.getContactLanguage() != null ? " AND id_system_language_ts IN (" + contactLanguages + ")" : ""  ) + " " +
					( param.getArea() != null ? " AND id_milestone_area IN (" + areaIds + ")" : ""  ) + " " +
					( callAttemptSubQuery != null ? callAttemptSubQuery : "" ) +
					" ORDER BY case_id DESC ";
			
			timeReservationCallList = DatabaseUtils.query( sql, TimeReservationCallListVTO.class, tm, params.toArray() );

		}
		catch ( Exception e ) {
			if ( tm != null ) {
				tm.rollbackTransaction( tid );
			}
			throw new RuntimeException( e );
		}
		finally {
			if ( tm != null ) {
				tm.endTransaction( tid );
			}
		}
		logger.log( LogLevel.INFO, "Exiting getTimeReservationCallListResults()" );
		return timeReservationCallList;
	}
	
	/**
	 * Builds a BETWEEN condition for the given column, binding min and max to params, or null if any argument is missing.
	 */
	private String prepareBetweenQuery(String coloumn, String min, String max, boolean isFirstCond, List<Object> params){
		// Both bounds must be present; with either missing nothing is bound and null is returned,
		// so the caller adds no condition and params stay aligned. For min "2" and max "5" with
		// isFirstCond false the result is " AND sum_call_attempts BETWEEN ? AND ? " and params
		// gains "2" then "5".
		if (coloumn!= null && min!=null && max!=null) {
			params.add(min);
			params.add(max);
			if (isFirstCond)
				return " "+coloumn +" BETWEEN ? AND ? ";
			else
				return " AND "+coloumn +" BETWEEN ? AND ? ";
		}
		return null;
	}
	
	/**
	 * Builds the accessibility conditions for the selected filter, or null if none is selected.
	 */
	private String prepareAccesibilityQuery(TimeReservationCallListParamTO param) {
	 	
		StringBuilder sqlBuffer = new StringBuilder();

		// The flags are checked in this order and only the first one set contributes conditions.
		// The text refers to alias i, so the caller places it inside the inner query. Initially
		// inaccessible means both the _v and _o flags are 0 or null.
		if(param.isInitiallyInaccessible()){
				sqlBuffer.append(" AND (i.accessible_to_technician_v = 0");
				sqlBuffer.append(" OR i.accessible_to_technician_v IS NULL)");
				sqlBuffer.append(" AND (i.accessible_to_technician_o = 0");
				sqlBuffer.append(" OR i.accessible_to_technician_o IS NULL)");
		}
		else if(param.isConfirmedInFieldInaccessible()){
				// Confirmed in field: _v is 1 while _d is 0 or null.
				sqlBuffer.append(" AND i.accessible_to_technician_v = 1");
				sqlBuffer.append(" AND (i.accessible_to_technician_d = 0");
				sqlBuffer.append(" OR i.accessible_to_technician_d IS NULL)");
		}
		else if(param.isAccessibleMeter()){
			// Accessible meter: _v 0 with _o 1, or _v 1 with _d 1; the outer parentheses keep the
			// OR from escaping the ANDs before it.
			sqlBuffer.append(" AND ((i.accessible_to_technician_v = 0");
			sqlBuffer.append(" AND i.accessible_to_technician_o = 1)");
			sqlBuffer.append(" OR (i.accessible_to_technician_v = 1");
			sqlBuffer.append(" AND i.accessible_to_technician_d = 1))");
		}

		// An empty builder means no flag was set; returning null tells the caller to append
		// nothing.
		if ( sqlBuffer.length() > 0 ){
			return sqlBuffer.toString();
		}

		return null;
	}
}
