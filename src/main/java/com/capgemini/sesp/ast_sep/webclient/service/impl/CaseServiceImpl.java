/*
 * Reads case data from the database for a web client: a search over cases by id, original id or
 * external id, and per-case lookups of overview, installation location, installations, SLAs, info
 * notes, messages, work-order events, and status, action and customer-contact history. Every
 * method follows the same sequence: get a transaction id and a transaction manager from the
 * DatabaseAccessorFactory accessor, begin the transaction, build a SQL Server query with
 * positional ? parameters, and for list methods add paging through AggregationUtil. DatabaseUtils
 * then runs the query and maps the rows into a transfer-object class. On failure the transaction
 * is rolled back, the error logged and rethrown as a RuntimeException; the finally block ends the
 * transaction on both paths. The class keeps no per-call state, only the logger and two format
 * strings.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.CaseService;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseActionHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseCustContactHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInfoVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseInstVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseMessageVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseSlaVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseStatusHistoryVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.CaseWoEventsVTO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides implementation for Case Service. It supports case search and other case related Q&Q functionalities.<br/>
 */
public class CaseServiceImpl implements CaseService {

	/** The logger. */
	protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, getClass());

	/**
	 * Same pattern text as the literal inside the queries' FORMAT(..., 'yyyy-MM-dd HH:mm') calls;
	 * the queries embed that literal rather than reading this field.
	 */
	private final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Same pattern text as the date-only FORMAT literals used by the SLA and customer-contact
	 * queries.
	 */
	private final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Searches cases whose id, original id or external id matches the given search values,
	 * optionally restricted to the given domains.
	 *
	 * @param searchValues the search values
	 * @param domains the domains
	 * @param offset the offset
	 * @param length the length
	 * @return the list of matching cases
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseVTO> getCaseSearchResults(final String searchValues, final String domains, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseSearchResults()");
		// tm and tid are declared outside the try so the catch and finally blocks can roll back
		// and end the same transaction.
		TransactionManager tm = null;
		Long tid = null;
		List<CaseVTO> searchResultsList = null;

		try {
			// Case ids are matched against a value derived from searchValues by
			// fetchNumberFromString, while original and external ids are matched against the raw
			// searchValues.
			final String caseIds = WebClientUtils.fetchNumberFromString(searchValues);
			// Each bindValues call appends its values to params and returns the placeholder text
			// for one IN list, so the call order must match the order of the IN lists in the SQL:
			// domain, case id, original id, external id.
			final List<Object> params = new ArrayList<Object>();
			// When domains is null no domain values are bound and the domain clause is left out of
			// the SQL, so params then starts with the case-id values.
			final String domainPlaceholders = domains != null ? WebClientUtils.bindValues(domains, params) : null;
			final String caseIdPlaceholders = WebClientUtils.bindValues(caseIds, params);
			// searchValues is bound twice because it fills two separate IN lists, and every ?
			// needs its own entry in params.
			final String originalIdPlaceholders = WebClientUtils.bindValues(searchValues, params);
			final String externalIdPlaceholders = WebClientUtils.bindValues(searchValues, params);
			// The transaction id is fetched first, and the manager is then looked up for that id;
			// tm is still null when passed in.
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Quoted as [case] because CASE is a reserved word in T-SQL. Users and
			// case_application are outer-joined, so cases without a user or application still
			// match, and one row comes back per joined case_application row. Type and status are
			// inner comma-joins, so a case missing either one is never returned.
			String sql = new StringBuilder().append(" SELECT c.id ").append("id").append(", " + " ct.name ").append("case_type")
					.append(", " + " u.user_name ").append("user_name").append(", " + " FORMAT(c.change_timestamp, 'yyyy-MM-dd HH:mm') last_changed, " + " cst.name status ")
					.append("FROM [case] c " + " LEFT OUTER JOIN users u ON c.[id_user] = u.id " + "LEFT OUTER JOIN case_application ca ON ca.id_case = c.id, " + " case_t ct, " + " case_status_t cst ")
					.append(" WHERE c.id_case_t = ct.id " + " AND c.id_case_status_t = cst.id  ")
					.append(domains != null ? " AND c.[id_domain] in (" + domainPlaceholders + ")" : " ").append(" ").append(" AND (c.").append("id").append(" IN (").append(caseIdPlaceholders).append(") OR c.")
					.append("original_id").append(" IN(").append(originalIdPlaceholders).append(") ").append("OR ca.").append("external_id")
					.append(" IN (").append(externalIdPlaceholders).append(")) ").append(" ORDER BY c.").append("id").append(" DESC ").toString();
			// Paging is added after ORDER BY, so offset and length count rows of the result sorted
			// by id, highest first.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// params.toArray() hands the bind values over in the order they were collected, which
			// is also the order of the ? marks in sql.
			searchResultsList = DatabaseUtils.query(sql, CaseVTO.class, tm, params.toArray());

		} catch (final Exception e) {
			// tm stays null if the failure came before getTransaction returned, for example in
			// bindValues or getTransactionId, and then there is nothing to roll back.
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			// The search text goes into the log message, so a failed search can be traced back to
			// the input that caused it.
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case search results for " + searchValues);
			// The checked exception is wrapped, so callers receive a RuntimeException with the
			// original exception as its cause.
			throw new RuntimeException(e);
		} finally {
			// The finally block runs after a rollback as well, so endTransaction is called on both
			// the success path and the failure path.
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseSearchResults()");
		// This is whatever DatabaseUtils.query returned; failures never reach this line because
		// the catch block rethrows.
		return searchResultsList;
	}

	/**
	 * Gets the case overview.
	 *
	 * @param id            : Case Id
	 * @return the case overview
	 * @throws Exception if the query fails
	 */
	@Override
	public CaseOverviewVTO getCaseOverview(final Long id) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseOverview()");
		TransactionManager tm = null;
		Long tid = null;
		CaseOverviewVTO caseOverviewVTO = null;

		try {
			// Same order as in the search: transaction id, then the manager for that id, then
			// begin.
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// User, application, result, field company and result reason are outer joins, so when
			// they are missing those columns are null and the case is still returned. Type, domain
			// and status are inner comma-joins, so a case lacking one of them yields no row. WHERE
			// 1 = 1 lets every real condition start with AND.
			final String sql = "SELECT c.id " + "id" + ", " + " ct.name " + "case_type" + ", " + " u.user_name "
					+ "user_name" + ", " + " ca.external_id" + " external_id, " + " c.original_id " + "original_id" + ", " + " d.name "
					+ "domain" + ", " + " FORMAT(c.create_timestamp, 'yyyy-MM-dd HH:mm') create_timestamp, " + " FORMAT(c.change_timestamp, 'yyyy-MM-dd HH:mm') last_changed, "
					+ " cmp.name field_company, " + " crrt.name reason, " + "crt.name case_result, " + " cst.name status " + " FROM [case] c" + " LEFT OUTER JOIN users u ON c.id_user = u.id"
					+ " LEFT OUTER JOIN case_application ca ON ca.id_case = c.id  " + " LEFT OUTER JOIN case_result_t crt ON c.id_case_result_t = crt.id " + " LEFT OUTER JOIN case_field_company cfc ON c.id = cfc.id_case "
					+ " LEFT OUTER JOIN company cmp ON  cmp.id = cfc.field_id_company " + " LEFT OUTER JOIN case_result_reason crr on c.id = crr.id_case "
					+ " LEFT OUTER JOIN case_result_reason_t crrt on crr.ID_CASE_RESULT_REASON_T = crrt.id, " + " case_t ct, " + " domain d, " + " case_status_t cst " + " WHERE 1 = 1 "
					+ " AND c.id_case_t = ct.id " + " AND c.id_domain = d.id " + " AND c.id_case_status_t = cst.id " + " AND c.id = ? ";
			// The only bind value is the case id for the single ? in c.id = ?. The cast is needed
			// because queryOne's declared return type is more general than CaseOverviewVTO.
			caseOverviewVTO = (CaseOverviewVTO) DatabaseUtils.queryOne(sql, CaseOverviewVTO.class, tm, id);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			// The id is included in the message so that the failing case can be found in the log.
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Overview results for id = " + id);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}

		this.logger.log(LogLevel.INFO, "Exiting getCaseOverview()");
		return caseOverviewVTO;
	}

	/**
	 * Gets the case installation Location.
	 *
	 * @param id            : Case Id
	 * @return the case installation location
	 * @throws Exception if the query fails
	 */
	@Override
	public CaseLocationVTO getCaseInstallationLocation(final Long id) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseInstallationLocation()");
		TransactionManager tm = null;
		Long tid = null;
		CaseLocationVTO caseLocationVTO = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Installations are chosen by i.id_case, and a case_inst row must also point at the
			// installation through ci.id_inst. The case column of case_inst is not compared with
			// id. The north coordinate is returned as xcoordinate and the east coordinate as
			// ycoordinate. The area name comes from id_area3 through an outer join, so it is null
			// when no area is set.
			final String sql = " SELECT i.id inst_id, " + " i.id_case case_id, " + " i.street street, " + " i.city city, " + " i.postcode postcode, " + " a.name area_name, " + " i.n_coord xcoordinate, "
					+ " i.e_coord ycoordinate " + " FROM inst i" + " LEFT OUTER JOIN area a ON i.id_area3 =a.id, " + " case_inst ci " + " WHERE i.id = ci.id_inst " + " AND i.id_case = ? ";
			// Single-row lookup with the case id bound to i.id_case.
			caseLocationVTO = (CaseLocationVTO) DatabaseUtils.queryOne(sql, CaseLocationVTO.class, tm, id);

		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching installation location details for Id " + id);
			throw new RuntimeException(e);

		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseInstallationLocation()");
		return caseLocationVTO;
	}

	/**
	 * Gets the case installation.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case installation
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseInstVTO> getCaseInstallationDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		// The entry and exit log lines use the name getCaseInstallation, not the method's own
		// name, so that is the name to search for in logs.
		this.logger.log(LogLevel.INFO, "Entering getCaseInstallation()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseInstVTO> caseInstList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// The area table is joined three times, with levels 1, 2 and 3 returned as
			// region_area, net_area and milestone_area. Each of these is an outer join, so a
			// missing level gives null. The installation status is an inner join, so an
			// installation without a status row is left out.
			String sql = "SELECT i.id" + " id, " + " i.inst_code" + " inst_code, " + " i.external_inst_code" + " inst_ecode, " + " FORMAT (i.change_timestamp, 'yyyy-MM-dd HH:mm') last_changed, " + "instST.name"
					+ " status, " + " a1.name" + " region_area, " + " a2.name" + " net_area, " + " a3.name" + " milestone_area " + "FROM inst i " + " LEFT OUTER JOIN area a1 ON i.id_area1 = a1.id "
					+ " LEFT OUTER JOIN area a2 ON i.id_area2 = a2.id " + " LEFT OUTER JOIN area a3 ON i.id_area3 = a3.id, " + " inst_status_t instST " + " WHERE instST.id = i.id_inst_status_t "
					+ " AND i.id_case like ? "
					+ " ORDER BY i.id DESC ";
			// Paging counts rows of the result sorted by installation id in descending order.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId is the only bind value, for the ? compared with i.id_case.
			caseInstList = DatabaseUtils.query(sql, CaseInstVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Installation results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseInstallation()");
		return caseInstList;
	}

	/**
	 * Gets the case sla details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case sla details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseSlaVTO> getCaseSlaDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseSlaDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseSlaVTO> caseSlaList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// The company table is joined twice: c is the ordering company and ec the executing
			// company of the SLA. All joins are inner, so an SLA without both companies, or a
			// case_sla row without its sla, gives no row. The five SLA dates are formatted
			// date-only as yyyy-MM-dd strings.
			String sql = " SELECT s." + "name" + " sla_name, " + " c.name ordering_company, " + " ec.name executing_company, " + " FORMAT(cs.sla_start, 'yyyy-MM-dd') sla_start, "
					+ " FORMAT(cs.sla_end, 'yyyy-MM-dd') sla_end, " + " FORMAT(cs.sla_deadline, 'yyyy-MM-dd') sla_deadline, " + " FORMAT(cs.sla_start_earliest, 'yyyy-MM-dd') sla_start_earliest, "
					+ " FORMAT(cs.sla_start_latest, 'yyyy-MM-dd') sla_start_latest " + "FROM case_sla cs, sla s, company c, company ec " + "WHERE cs.id_sla = s.id " + " AND s.ordering_id_company = c.id "
					+ " AND s.executing_id_company = ec.id " + " AND cs.id_case = ? " + " ORDER BY s.id DESC ";
			// Pages follow the sort on SLA id, highest first.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId binds to cs.id_case, the only parameter.
			caseSlaList = DatabaseUtils.query(sql, CaseSlaVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Sla results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseSlaDetails()");
		return caseSlaList;
	}

	/**
	 * Gets the case information details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case information details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseInfoVTO> getCaseInformationDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseInformationDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseInfoVTO> caseInfoList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// The info source is optional through an outer join. The info type and the case_info
			// link are required. Rows are sorted by the info type's id, not the info row's id, so
			// rows of the same type come back in no order the query defines.
			String sql = "" + " SELECT it.name " + "info_type" + ", " + " i.text " + "text" + ", "
					+ " FORMAT(i.timestamp, 'yyyy-MM-dd HH:mm')" + " timestamp, " + " i.signature" + " user_signature, " + " ist.name " + "source" + " "
					+ " FROM info i " + " LEFT OUTER JOIN info_source_t ist ON i.id_info_source_t = ist.id, " + " info_t it, case_info ci " + " WHERE i.id = ci.id_info " + " AND i.id_info_t = it.id "
					+ " AND ci.id_case = ? " + " ORDER BY it.id DESC ";
			// Because paging follows the type-id sort, rows of one type may be split between pages
			// in an order the query does not fix.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			caseInfoList = DatabaseUtils.query(sql, CaseInfoVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Information results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseInformationDetails()");
		return caseInfoList;
	}

	/**
	 * Gets the case message details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case message details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseMessageVTO> getCaseMessageDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseMessageDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseMessageVTO> caseMessageList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Message type and message status are inner joins, so a message without either one is
			// left out. Execute and create timestamps are formatted to the minute, and rows are
			// sorted by message id, highest first.
			String sql = " SELECT m.id " + "id" + ", " + " mt.name " + "type" + ", " + " mst.name "
					+ "status" + ", " + " FORMAT(m.execute_timestamp, 'yyyy-MM-dd HH:mm') execute_timestamp, " + "m.create_signature "
					+ "create_signature" + ", " + " FORMAT(m.create_timestamp, 'yyyy-MM-dd HH:mm') create_timestamp "
					+ "FROM message m, message_t mt, message_status_t mst " + "WHERE m.id_message_t = mt.ID " + "AND m.id_message_status_t = mst.ID " + "AND m.id_case = ? " + " ORDER BY m.id DESC ";
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId binds to m.id_case.
			caseMessageList = DatabaseUtils.query(sql, CaseMessageVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Message results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseMessageDetails()");
		return caseMessageList;
	}

	/**
	 * Gets the case work order event details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case work order event details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseWoEventsVTO> getCaseWorkOrderEventDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseWorkOrderEventDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseWoEventsVTO> caseWoEventsList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Event result and event source are outer joins and come back null when unset. The
			// event type is an inner join, so it is required. Rows are sorted by event type id,
			// not by event time.
			String sql = " SELECT wet.name " + "type" + ", " + " FORMAT(we.event_timestamp, 'yyyy-MM-dd HH:mm') timestamp, " + " wert.name "
					+ "result" + ", " + " west.name " + "source" + ", " + "we."
					+ "create_signature create_signature" + ", " + " FORMAT(we.create_timestamp, 'yyyy-MM-dd HH:mm') create_timestamp " + "FROM wo_event we " + " LEFT OUTER JOIN "
					+ "wo_event_result_t" + " wert ON we.ID_WO_EVENT_RESULT_T = wert.id " + " LEFT OUTER JOIN " + "wo_event_source_t"
					+ " west ON we.ID_WO_EVENT_SOURCE_T = west.id,  " + "wo_event_t" + " wet " + "WHERE we.id_wo_event_t = wet.id " + " AND we." + "id_case"
					+ " = ? " + " ORDER BY wet.id DESC ";
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId binds to we.id_case, the only ? in the query.
			caseWoEventsList = DatabaseUtils.query(sql, CaseWoEventsVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case WO Events results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseWorkOrderEventDetails()");
		return caseWoEventsList;
	}

	/**
	 * Gets the case status history details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case status history details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseStatusHistoryVTO> getCaseStatusHistoryDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseStatusHistory()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseStatusHistoryVTO> caseStatusHistoryList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Each status row carries the start and end timestamps plus the create and change
			// signatures and timestamps, all formatted to the minute. Rows are sorted by the
			// status type's id, so the result follows the status-type order rather than time.
			String sql = " SELECT cst.name " + "case_status" + ", " + " FORMAT(cs." + "start_timestamp"
					+ ", 'yyyy-MM-dd HH:mm') start_timestamp, " + " FORMAT(cs." + "end_timestamp" + ", 'yyyy-MM-dd HH:mm') end_timestamp, " + "cs."
					+ "create_signature" + " created_by, " + " cs." + "change_signature" + " changed_by, "
					+ " FORMAT(cs." + "create_timestamp" + ", 'yyyy-MM-dd HH:mm') create_timestamp, " + " FORMAT(cs."
					+ "change_timestamp" + ", 'yyyy-MM-dd HH:mm') change_timestamp " + " FROM case_status cs, case_status_t cst WHERE cs."
					+ "id_case_status_t" + " = cst.id AND cs." + "id_case" + " = ? " + " ORDER BY cst.id DESC ";
			// Paging is applied over that status-type ordering.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			caseStatusHistoryList = DatabaseUtils.query(sql, CaseStatusHistoryVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Status History results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseStatusHistory()");
		return caseStatusHistoryList;
	}

	/**
	 * Gets the case action history details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case action history details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseActionHistoryVTO> getCaseActionHistoryDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseActionHistory()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseActionHistoryVTO> caseActionHistoryList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// Each logged action is returned with its action name, formatted action and create
			// timestamps, and creator signature. Rows are sorted by action type id, not by action
			// time.
			String sql = "  SELECT cat.name " + "action" + ", " + " FORMAT(cal." + "action_timestamp"
					+ ", 'yyyy-MM-dd HH:mm') timestamp, " + " cal." + "create_signature" + " create_signature," + " FORMAT(cal."
					+ "create_timestamp" + ", 'yyyy-MM-dd HH:mm') create_timestamp " + "FROM case_action_log cal, case_action_t cat " + "WHERE cal."
					+ "id_case_action_t" + " = cat.id " + " AND cal." + "id_case" + " = ? "
					+ " ORDER BY cat.id DESC ";
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId binds to cal.id_case.
			caseActionHistoryList = DatabaseUtils.query(sql, CaseActionHistoryVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Action History results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseActionHistory()");
		return caseActionHistoryList;
	}

	/**
	 * Gets the case cust contact history details.
	 *
	 * @param caseId            : Case Id
	 * @param offset the offset
	 * @param length the length
	 * @return the case cust contact history details
	 * @throws Exception if the query fails
	 */
	@Override
	public List<CaseCustContactHistoryVTO> getCaseCustContactHistoryDetails(final Long caseId, final Long offset, final Long length) throws Exception {
		this.logger.log(LogLevel.INFO, "Entering getCaseCustContactHistory()");
		TransactionManager tm = null;
		Long tid = null;
		List<CaseCustContactHistoryVTO> caseContactHistoryList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			// local_date and customer_date are both derived from cc.contact_timestamp with the
			// same date-only pattern, so they hold the same text. The contact-result tables are
			// inner-joined, so a contact without a result row is left out, and a contact with
			// several results appears once per result. Rows are sorted by contact type id.
			String sql = " SELECT cct.name " + "contact_type" + ", " + " ccct.name " + "comm_type" + ", "
					+ " FORMAT(cc." + "contact_timestamp" + ", 'yyyy-MM-dd') local_date, " + " FORMAT(cc."
					+ "contact_timestamp" + ", 'yyyy-MM-dd') customer_date," + " ccrt.name result, " + " cc."
					+ "contact_note" + " note, " + " cc." + "create_signature" + " create_signature, " + " FORMAT(cc."
					+ "create_timestamp" + ", 'yyyy-MM-dd HH:mm') create_timestamp " + "FROM case_contact cc, case_contact_t cct, case_contact_comm_t ccct, "
					+ "case_contact_result" + " ccr,  " + "case_contact_result_t" + " ccrt " + "WHERE cc."
					+ "id_case_contact_t" + " = cct.ID " + "AND cc.id_case_contact_comm_t = ccct.id " + " AND cc.id = ccr."
					+ "id_case_contact" + " " + " AND ccr." + "id_case_contact_result_t" + " = ccrt.id " + " AND cc."
					+ "id_case" + " = ? " + " ORDER BY cct.id DESC ";
			// Paging counts the rows produced by the result join, not distinct contacts.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
			// caseId binds to cc.id_case, the single parameter.
			caseContactHistoryList = DatabaseUtils.query(sql, CaseCustContactHistoryVTO.class, tm, caseId);
		} catch (final Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			this.logger.log(LogLevel.INFO, e, "Error in fetching Case Customer Contact History results for id = " + caseId);
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		this.logger.log(LogLevel.INFO, "Exiting getCaseCustContactHistory()");
		return caseContactHistoryList;
	}

}
