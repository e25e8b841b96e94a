/*
 * Reads the current-day figures for a system dashboard from the database: file and message traffic
 * on the import or export side, work-order assignments, user and login counts, and errors. Each
 * public method follows the same steps. It gets a transaction id and a transaction manager from
 * the database accessor factory, begins the transaction, builds one or two SQL strings, and maps
 * the rows into transfer objects through DatabaseUtils.query. The transaction is ended in a
 * finally block, and any exception is rolled back, logged and rethrown. Calls share no state
 * besides the logger, and every query keeps only rows stamped after cft.trunc_date(getdate()).
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.SystemDashboardService;
import com.capgemini.sesp.ast_sep.webclient.service.to.CustomFilesTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DashboardErrorInfoTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.SystemDashboardTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseConstantsCft;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.List;

/**
 * Each method runs on its own, so the methods can be called in any order. Only the logger field is
 * kept between calls.
 */
public class SystemDashboardServiceImpl implements SystemDashboardService {
	
	/**
	 * Created once per instance and used for the entry, exit and error messages of every method.
	 */
	private final SystemLogger logger;

	public SystemDashboardServiceImpl() {
		// Uses the runtime class, so a subclass logs under its own name within the WEBSERVICE
		// error group.
		logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());
	}
	
	/**
	 * Groups today's files by status and returns, per status, the summed bytes_read and the number
	 * of files; the status name comes from a correlated subquery on file_status_t. For example, if
	 * today has two files with status 1 and one with status 2, two rows come back, with
	 * record_count 2 and 1.
	 */
	@Override
	public List<CustomFilesTO> getImportExportFilesStatistics(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getImportExportFilesStatistics()");
		// Both stay null until the accessor supplies them, and the catch and finally blocks test
		// tm for null. A failure while getting the id or the manager therefore skips both rollback
		// and end.
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			// The query must run inside this transaction because DatabaseUtils.query receives tm.
			// The finally block ends the transaction on both the normal and the failing path.
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT (SELECT [name] FROM file_status_t WHERE id = f.id_file_status_t) status,"
					+ " SUM(bytes_read) bytes_read,  count(1) record_count"
					+ " FROM files f,");
			// isImportServer only selects which file-type table restricts the joined files. The
			// rest of the statement is identical for both sides.
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			// The leading space matters because the fragments are concatenated with no separator.
			// The prior fragment ends in a table alias.
			sql.append(" WHERE fi.id_file_t = f.id_file_t "
					+ " AND f.receive_timestamp > cft.trunc_date(getdate())"
					+ " GROUP BY f.id_file_status_t");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);

		} catch (Exception e) {
			// On failure, rollbackTransaction runs here and endTransaction then still runs in the
			// finally block, in that order, for the same tid.
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Export Files Stat details");
			// Callers get an unchecked exception with the original as its cause. The exit log line
			// and the return are skipped.
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getImportExportFilesStatistics()");
		return impFilesTOList;
	}

	/**
	 * Returns at most five of today's files, newest receive_timestamp first. Each row carries its
	 * id, a 'yyyy-MM-dd HH:mm' text timestamp, the type and status names, the size and the record
	 * count.
	 */
	@Override
	public List<CustomFilesTO> getImportExportFileDetails(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getImportFileDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();

			// The embedded tab characters act as ordinary whitespace between SQL tokens.
			sql.append(
					"SELECT top 5 f.id, format(f.receive_timestamp,'yyyy-MM-dd HH:mm') time_stamp, (SELECT [name] FROM file_t WHERE id = f.id_file_t) file_type,"
							+ " (SELECT [name] FROM file_status_t WHERE id = f.id_file_status_t) status, f.file_size,"
							+ "\tf.record_count" + "\tFROM files f,");
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			sql.append(" WHERE fi.id_file_t = f.id_file_t"
					+ " AND f.receive_timestamp > cft.trunc_date(getdate()) "
					+ " order by f.RECEIVE_TIMESTAMP desc");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Files Stat details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getImportFileDetails()");
		return impFilesTOList;
	}
	/**
	 * Counts today's files that reached the done status for the chosen side. Matching rows are
	 * fetched and their list size is taken, rather than using COUNT in SQL. The result is the
	 * count as text, so seven rows give "7". It stays "0" if the query returns null.
	 */
	@Override
	public String getNoOfFilesImportedExported(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getImportFileDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		String noOfFiles ="0";
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();

			sql.append(
					"SELECT f.id, format(f.receive_timestamp,'yyyy-MM-dd HH:mm') time_stamp, (SELECT [name] FROM file_t WHERE id = f.id_file_t) file_type,"
							+ " (SELECT [name] FROM file_status_t WHERE id = f.id_file_status_t) status, f.file_size, f.record_count"
							+" FROM files f,");
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			// The status id is appended right after "=", so the constant's string form must be a
			// valid SQL literal.
			sql.append(" WHERE fi.id_file_t = f.id_file_t"
					+"\tand f.ID_FILE_STATUS_T="); 
			
			if (isImportServer) {
				sql.append(DatabaseConstantsCft.CONSTANTS().FILE_STATUS_T__IMPORT_DONE);
			} else {
				sql.append(DatabaseConstantsCft.CONSTANTS().FILE_STATUS_T__EXPORT_DONE);
			}
			// The date filter follows the status constant and needs its own leading space to stay
			// separated from it.
			sql.append(" AND f.receive_timestamp > cft.trunc_date(getdate())");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);
			if(impFilesTOList != null){
				noOfFiles = String.valueOf(impFilesTOList.size());
			}

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Files Stat details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getImportFileDetails()");
		return noOfFiles;
	}
	
	/**
	 * The inner query sums bytes_read per file type and status. Because status is fixed to the
	 * done value, those groups differ only by type. The outer query sums the group totals into a
	 * single row. For example, types with 100 and 250 bytes give inner rows 100 and 250 and a
	 * result of "350".
	 */
	@Override
	public String getNoOfBytesRead(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getImportFileDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		String noOfBytes = "0";
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			
			sql.append("select sum(bytes_read) bytes_read from ("
					+"SELECT (SELECT [name] FROM file_t WHERE id = f.id_file_t) file_type, (SELECT [name] FROM file_status_t WHERE id = f.id_file_status_t) status, "
					+" SUM(bytes_read) bytes_read,  count(1) record_count"
					+" FROM files f,");
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			sql.append("  WHERE fi.id_file_t = f.id_file_t"
					+" and f.ID_FILE_STATUS_T=");
			if (isImportServer) {
				sql.append(DatabaseConstantsCft.CONSTANTS().FILE_STATUS_T__IMPORT_DONE);
			} else {
				sql.append(DatabaseConstantsCft.CONSTANTS().FILE_STATUS_T__EXPORT_DONE);
			}
			sql.append(" AND f.receive_timestamp > cft.trunc_date(getdate())");
			// SQL Server requires an alias for a derived table, hence "tbl" even though the outer
			// select never refers to it.
			sql.append(" GROUP BY f.id_file_t, f.id_file_status_t) tbl");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);
			// SUM over no rows yields SQL NULL, so these checks keep "0" when the list is empty or
			// the first row has no bytes_read.
			if(impFilesTOList != null && impFilesTOList.size()>0 && impFilesTOList.get(0).getBytesRead() != null){
				noOfBytes = String.valueOf(impFilesTOList.get(0).getBytesRead());
			}

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Files Stat details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getNoOfBytesRead()");
		return noOfBytes;
	}
	/**
	 * Joins each message to its file and groups by message status, counting the messages per
	 * status. Only messages whose file was received today, on the chosen side, are counted. All
	 * message statuses are included.
	 */
	@Override
	public List<CustomFilesTO> getImportExportMsgStatus(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getImportFilesStatistics()");
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT (SELECT [name] FROM message_status_t WHERE id = m.id_message_status_t) status,"
					+" count(1) record_count"
					+" FROM message m, files f,");
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			sql.append(" WHERE fi.id_file_t = f.id_file_t"
					+ " AND m.id_file = f.id"
					+ " AND f.receive_timestamp > cft.trunc_date(getdate())"
					+ " GROUP BY m.id_message_status_t");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Files Stat details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getImportFilesStatistics()");
		return impFilesTOList;
	}
	
	/**
	 * The inner query counts messages per status, and the outer query adds those counts into
	 * record_count, so per-status counts of 40 and 2 give "42". Any status is counted, so this is
	 * the total number of messages tied to today's files.
	 */
	@Override
	public String getNoOfImpExpMsgReceived(final boolean isImportServer) {
		logger.log(LogLevel.INFO, "Entering getNoOfImpExpMsgReceived()");
		TransactionManager tm = null;
		Long tid = null;
		List<CustomFilesTO> impFilesTOList = null;
		String noOfMsgs ="0";
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("select sum(messageCount) record_count from ("
					+"SELECT (SELECT [name] FROM message_status_t WHERE id = m.id_message_status_t) status, "
					+"count(1) messageCount"
					+" FROM message m, files f,");
			if (isImportServer) {
				sql.append(" file_t_import fi");
			} else {
				sql.append(" file_t_export fi");
			}
			sql.append(" WHERE fi.id_file_t = f.id_file_t"
					+ " AND m.id_file = f.id "
					+ " AND f.receive_timestamp > cft.trunc_date(getdate())"
					+ " GROUP BY m.id_message_status_t) tbl");

			impFilesTOList = DatabaseUtils.query(sql.toString(), CustomFilesTO.class, tm);
			if(impFilesTOList != null && impFilesTOList.size()>0 && impFilesTOList.get(0).getRecordCount()!= null){
				noOfMsgs = String.valueOf(impFilesTOList.get(0).getRecordCount());
			}

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching Import Files Stat details");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getNoOfImpExpMsgReceived()");
		return noOfMsgs;
	}
	
	/**
	 * Counts today's wo_event rows of type 'ASSIGNMENT' whose id_case equals src_id_case, returned
	 * in wo_sent_to_pda. COUNT without GROUP BY gives one row. The method returns the first mapped
	 * row, or null when the list is null or empty.
	 */
	@Override
	public SystemDashboardTO getNoOfWOSent2PDA() {
		logger.log(LogLevel.INFO, "Entering getNoOfWOSent2PDA()");
		TransactionManager tm = null;
		Long tid = null;
		List<SystemDashboardTO> sysDblist = null;
		SystemDashboardTO noOfWOs = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT COUNT(1) wo_sent_to_pda" 
					+" FROM wo_event we, wo_event_t wet "
					+" WHERE we.id_wo_event_t = wet.id"
					+" AND wet.code = 'ASSIGNMENT'"
					+" and we.id_case = we.src_id_case ");
					sql.append(" AND we.event_timestamp > cft.trunc_date(getdate())");

			sysDblist = DatabaseUtils.query(sql.toString(), SystemDashboardTO.class, tm);
			if(sysDblist != null && sysDblist.size()>0 && sysDblist.get(0) != null){
				noOfWOs = sysDblist.get(0);
			}

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching getNoOfWOSent2PDA");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getNoOfWOSent2PDA()");
		return noOfWOs;
	}
	
	
	/**
	 * Runs two aggregate queries in one transaction and merges them into one transfer object: the
	 * row from the first query with the login counts of the second copied into it.
	 */
	@Override
	public SystemDashboardTO  getUserStatistics() {
		logger.log(LogLevel.INFO, "Entering getUserStatistics()");
		TransactionManager tm = null;
		Long tid = null;
		List<SystemDashboardTO> sysDblist = null;
		SystemDashboardTO userStats = null;
		SystemDashboardTO loginStats = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			// Counts only active users. The CASE adds 1 per user that has a locked_timestamp, so
			// ten active users with three locked give total_users 10 and locked_users 3.
			sql.append("SELECT count(1) total_users, SUM(CASE WHEN locked_timestamp IS NULL THEN 0 ELSE 1 END) locked_users"
					+" FROM users"
					+" WHERE active = 1");

			sysDblist = DatabaseUtils.query(sql.toString(), SystemDashboardTO.class, tm);
			if(sysDblist != null && sysDblist.size()>0 && sysDblist.get(0) != null){
				userStats = sysDblist.get(0);
			}
			// Reset before the second query so the checks below test the new result, not the
			// user-count list.
			sysDblist = null;
			sql = new StringBuffer();
			// IsNull turns the NULL that SUM returns when no login events match today into 0. The
			// IN filter keeps only the two event codes that the CASE expressions count.
			sql.append("SELECT IsNull(SUM(CASE WHEN uet.code = 'LOGIN_SUCCESSFULL' THEN 1 ELSE 0 END), 0) successfull_login,"
					+" IsNull(SUM(CASE WHEN uet.code = 'LOGIN_FAILED' THEN 1 ELSE 0 END), 0) failed_login"
					+" FROM user_event ue, user_event_t uet"
					+" WHERE ue.id_user_event_t = uet.id"
					+" AND uet.code IN ('LOGIN_SUCCESSFULL', 'LOGIN_FAILED')"); 
					sql.append(" AND ue.event_timestamp > cft.trunc_date(getdate())");

			sysDblist = DatabaseUtils.query(sql.toString(), SystemDashboardTO.class, tm);
			if(sysDblist != null && sysDblist.size()>0 && sysDblist.get(0) != null){
				loginStats = sysDblist.get(0);
			}
			// Both aggregates lack GROUP BY, so each query yields one row. Only the two login
			// fields are copied; the user counts stay as read.
			userStats.setSuccessfullLogin(loginStats.getSuccessfullLogin());
			userStats.setFailedLogin(loginStats.getFailedLogin());

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching getUserStatistics");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getUserStatistics()");
		return userStats;
	}

	
	
	/**
	 * Returns at most five of today's errors with the highest ids. Each row has a formatted
	 * creation time and the priority, source and group names, found by joining the three lookup
	 * tables on their ids.
	 */
	@Override
	public List<DashboardErrorInfoTO> getErrorStatDetails(){
		logger.log(LogLevel.INFO, "Entering getErrorStatDetails()");
		TransactionManager tm = null;
		Long tid = null;
		List<DashboardErrorInfoTO> sysDBErrorList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT top 5 e.id,  format(e.create_timestamp,'yyyy-MM-dd HH:mm') create_timestamp, ept.[name] criticality, est.[name] source, egt.[name] error_group"
					+" FROM error e, error_priority_t ept, error_source_t est, error_group_t egt"
					+" WHERE ept.id = e.id_error_priority_t"
					+" AND est.id = e.id_error_source_t "
					+"  AND egt.id = e.id_error_group_t ");
			sql.append(" AND e.create_timestamp > cft.trunc_date(getdate())");
					// Ordered by id rather than create_timestamp, so "latest" here means the most
					// recently inserted id.
					sql.append(" ORDER BY e.id DESC");

			sysDBErrorList = DatabaseUtils.query(sql.toString(), DashboardErrorInfoTO.class, tm);

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching getErrorStatDetails");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getErrorStatDetails()");
		return sysDBErrorList;
	}
	
	/**
	 * Counts today's errors per priority id, with the priority name from a correlated subquery on
	 * error_priority_t. Three priorities with errors today give three rows.
	 */
	@Override
	public List<DashboardErrorInfoTO> getErrorStatistics() {
		logger.log(LogLevel.INFO, "Entering getErrorStatistics()");
		TransactionManager tm = null;
		Long tid = null;
		List<DashboardErrorInfoTO> sysDBErrorList = null;
		try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT count(1) count, (SELECT [name] FROM error_priority_t WHERE id = id_error_priority_t) priority"
					+" FROM ERROR "
					+" WHERE 1=1");
					sql.append(" and create_timestamp > cft.trunc_date(getdate())");
					sql.append(" GROUP BY id_error_priority_t");

			sysDBErrorList = DatabaseUtils.query(sql.toString(), DashboardErrorInfoTO.class, tm);

		} catch (Exception e) {
			if (tm != null) {
				tm.rollbackTransaction(tid);
			}
			logger.log(LogLevel.INFO, e, "Error in fetching getErrorStatistics");
			throw new RuntimeException(e);
		} finally {
			if (tm != null) {
				tm.endTransaction(tid);
			}
		}
		logger.log(LogLevel.INFO, "Exiting getErrorStatistics()");
		return sysDBErrorList;
	}
	
	
	
}
