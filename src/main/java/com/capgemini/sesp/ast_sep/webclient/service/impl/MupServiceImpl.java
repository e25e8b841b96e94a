/*
 * Answers read-only lookups for mups: a paged search, a single-row overview and location, and
 * paged lists of cases, deviations, devices and events tied to one mup id. Each public method runs
 * one SQL statement in its own transaction. It takes a transaction id from the database accessor,
 * begins the transaction, binds parameters by position, runs the query and ends the transaction in
 * a finally block. On any failure the transaction is rolled back, the error is logged with the
 * input, and it is rethrown wrapped in a RuntimeException. Calls share no state apart from the
 * logger.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.MupService;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMupVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MupOverviewVTO;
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
 * Holds no per-request fields; every method obtains and ends its own transaction, so calls do not
 * depend on each other's order.
 */
public class MupServiceImpl implements MupService {

	/**
	 * Keyed to the runtime class, so a subclass logs under its own class.
	 */
	protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE,
            this.getClass());
	
	/* (non-Javadoc)
	 * @see com.capgemini.sesp.ast_sep.webclient.service.MupService#getInstMultipointSearchResults(java.lang.String, java.lang.String, java.lang.Long, java.lang.Long)
	 */
	@SuppressWarnings("unchecked")
    @Override
	public List<InstMupVTO> getInstMultipointSearchResults(final String searchValues, final String domains, final Long offset, final Long length) throws Exception {		
		// Matches the raw search text both as mup ids and as multipoint codes, optionally limited
		// to a set of domains. Results are sorted by descending mup id and then paged by offset
		// and length.
		logger.log(LogLevel.INFO, "Entering getInstMultipointSearchResults()");
		
		TransactionManager tm = null;
        Long tid = null;
        List<InstMupVTO> searchResultsList = null;

        try {
        	// The numeric part of the search text feeds the id IN list, while the full text feeds
        	// the multipoint_code IN list, so one input can hit either column.
        	String mupIds = WebClientUtils.fetchNumberFromString(searchValues);
        	// Each bindValues call adds its values here as the SQL is built. The list order must
        	// match the order of the ? placeholders: domains first, then ids, then codes.
        	List<Object> params = new ArrayList<Object>();
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            // The transaction is looked up by the new id, starting from a null manager. It must be
            // begun before the query runs and ended in finally.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
 
            // The joins to domain and inst_el are inner, so a mup whose inst lacks either row is
            // dropped. The three area joins are outer, so a missing area only gives a null name.
            // When domains is null, the domain condition is left out and nothing is bound for it.
            String sql = " SELECT mup.id id, "
                    + " mup.multipoint_code mup_code, "
                    + " dom.name domain, "
                    + " instel.netstation netstation, "
                    + " inst.street street, "
                    + " a1.name region_area, "
                    + " a3.name milestone_area, "
                    + " a2.name net_area "
                    + " FROM inst_mup mup, "
                    + " inst inst LEFT OUTER JOIN area a1 ON inst.id_area1 = a1.id "
                    + " LEFT OUTER JOIN area a2 ON inst.id_area2 = a2.id "
                    + " LEFT OUTER JOIN area a3 ON inst.id_area3 = a3.id, "
                    + " domain dom, "
                    + " inst_el instel "
					+ "WHERE mup.id_inst = inst.id "
                    + " AND mup.id_inst = instel.id_inst "
                    + " AND inst.id_domain = dom.id "
                    + " " + (domains != null ? " AND inst.id_domain in (" + WebClientUtils.bindValues(domains, params) + ")" : " ") + " "
                    + " AND (mup.id" + " IN (" + WebClientUtils.bindValues(mupIds, params) + ") OR mup." + "multipoint_code" +" IN (" + WebClientUtils.bindValues(searchValues, params) + ")) "
                    + " ORDER BY mup.id" + " DESC ";
            // The paging clause is added after ORDER BY mup.id DESC, so a given offset always
            // walks the same id-ordered result.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            // Binds the collected values in list order. The list is returned as the query gives
            // it, with no empty-list substitution.
            searchResultsList = DatabaseUtils.query(sql, InstMupVTO.class, tm, params.toArray());

        } catch (Exception e) {
            // tm is still null if getting the id or the transaction failed; then there is nothing
            // to roll back or end.
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching multipoint search results for " + searchValues);
            // Wrapping turns the failure into an unchecked exception, so callers get a
            // RuntimeException even though the method declares throws Exception.
            throw new RuntimeException(e);
        } finally {

            // Runs after any rollback in the catch block, so a failed call is rolled back first
            // and then ended; a successful call is only ended.
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }

        logger.log(LogLevel.INFO, "Exiting getInstMultipointSearchResults()");
        
		return searchResultsList;
	}

	/**
	 * Fetches one row for the mup id through queryOne. Device placement is an outer join, so a
	 * missing placement gives a null device_placement. Inst, domain and status are inner joins, so
	 * a mup lacking any of them yields no row.
	 */
	@Override
	public MupOverviewVTO getMupOverview(Long id) throws Exception {
		TransactionManager tm = null;
	    Long tid = null;
	    MupOverviewVTO mupOverviewVTO = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "select im.id_inst inst_id, i.inst_code inst_code, i.external_inst_code inst_ecode, d.name domain, im.multipoint_code multipoint_code,"
					+ " imcpt.name device_placement, imst.name inst_mup_status"
					+ " from inst_mup im LEFT OUTER JOIN inst_mup_conc_plmt_t imcpt on im.id_inst_mup_conc_plmt_t = imcpt.id,"
					+ " inst i,"
					+ " domain d,"
					+ " inst_mup_status_t imst"
					+ " where im.id_inst = i.id"
					+ " AND i.id_domain = d.id"
					+ " AND im.id_inst_mup_status_t = imst.id"
					+ " AND im.id = ?";
			
			// id is the only bind value and fills the final im.id = ? condition.
			mupOverviewVTO = (MupOverviewVTO) DatabaseUtils.queryOne(sql, MupOverviewVTO.class, tm, new Object[]{id}); 
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint overview details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupOverviewVTO;
	}

	/**
	 * Lists the cases linked to the mup through case_inst, ordered by case id and then paged.
	 * External id, type, domain and status come from per-row scalar subqueries, each of which must
	 * match at most one row per case or the statement fails. The change time is formatted as text
	 * yyyy/MM/dd HH:mm on the database side.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MupCaseVTO> getMupCases(Long id, Long offset, Long length) throws Exception {
		TransactionManager tm = null;
	    Long tid = null;
	    List<MupCaseVTO> mupCaseList = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "SELECT c.id case_id, "
					   + "(SELECT external_id FROM case_application ca WHERE ca.id_case = c.id) external_id, "
					   + "(SELECT [name] FROM case_t WHERE id = c.id_case_t) case_type, "
					   + "(SELECT [name] FROM domain WHERE id = c.id_domain) domain, "
					   + "c.create_signature user_name, "
					   + "FORMAT (c.change_timestamp , 'yyyy/MM/dd HH:mm') last_changed, "
					   + "(SELECT [name] FROM case_status_t WHERE id = c.id_case_status_t) status "
					   + "FROM case_inst ci, cft.[case] c  "
					   + "WHERE c.id = ci.id_case "
					   + "AND ci.id_inst_mup = ? "
					   + "ORDER BY c.id";
			
			// Paging follows ORDER BY c.id, so pages step through cases in id order.
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);

            mupCaseList = DatabaseUtils.query(sql, MupCaseVTO.class, tm, new Object[]{id});		
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint case details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupCaseList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MupDeviationVTO> getMupDeviations(Long id, Long offset, Long length) throws Exception {
		// Lists the deviations recorded against the mup, ordered by deviation id and then paged.
		// Source is an outer join, so a deviation without one is kept with a null dev_source.
		// Type, type group and the valid-flag name are inner joins, so a deviation whose type
		// lacks any of them is dropped.
		TransactionManager tm = null;
	    Long tid = null;
	    List<MupDeviationVTO> mupDeviationList = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "select imd.id dev_id," +
					    		"imdt.[name] dev_type," +
					    		"imdst.[name] dev_source," +
					    		"sbt.[name] dev_valid," +
					    		"FORMAT (imd.start_timestamp, 'yyyy/MM/dd HH:mm') start_timestamp," +
					    		"FORMAT (imd.end_timestamp, 'yyyy/MM/dd HH:mm') end_timestamp," +
					    		"imdtg.[name] dev_group " +
					    		"from inst_mep_dev imd  " +
					    		"LEFT OUTER JOIN inst_mep_dev_source_t imdst on imd.id_inst_mep_dev_source_t = imdst.id," +
					    		"inst_mep_dev_t imdt," +
					    		"inst_mep_dev_t_group imdtg," +
					    		"system_boolean_t sbt " +
					    		"where imd.id_inst_mup = ?" +
					    		" AND imd.id_inst_mep_dev_t = imdt.id" +
					    		" AND imdt.id_inst_mep_dev_t_group = imdtg.id" +
					    		" AND imdt.valid = sbt.id " +
					    		"ORDER BY imd.id";
			
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);

            mupDeviationList = DatabaseUtils.query(sql, MupDeviationVTO.class, tm, new Object[]{id});		
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint deviation details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupDeviationList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MupDeviceVTO> getMupDevices(Long id, Long offset, Long length) throws Exception {
		// Lists the units reached through meters on the mup, with model, type and status names.
		// Create and change times are returned as start_timestamp and end_timestamp. A unit
		// appears once for each meter row linking it to this mup, and rows are ordered by unit id
		// before paging.
		TransactionManager tm = null;
	    Long tid = null;
	    List<MupDeviceVTO> mupDeviceList = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "select u.id device_id," +
					    		"u.giai giai," + 
					    		"u.serial_number serial_no," +
					    		"u.property_number prop_no," +
					    		"ut.[name] type," +
					    		"um.[name] model," +
					    		"FORMAT (u.create_timestamp, 'yyyy/MM/dd HH:mm') start_timestamp," +
					    		"FORMAT (u.change_timestamp, 'yyyy/MM/dd HH:mm') end_timestamp," +
					    		"ust.[name] status " +
					    		"from unit u,unit_model um,unit_t ut,unit_status_t ust,meter m " +
					    		"where m.id_unit = u.id " +
					    		"AND u.id_unit_model = um.id " +
					    		"AND ut.id = um.id_unit_t  " + 
					    		"AND u.id_unit_status_t = ust.id " + 
					    		"AND m.id_inst_mup = ? " +
					    		"ORDER BY u.id";
			
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);

            mupDeviceList = DatabaseUtils.query(sql, MupDeviceVTO.class, tm, new Object[]{id});		
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint device details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupDeviceList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MupEventVTO> getMupEvents(Long id, Long offset, Long length) throws Exception {
		// Lists unit events for meters on the mup, together with their parameter value. The
		// PHASE_TYPE condition sits in the WHERE clause, so only events that have such a parameter
		// row come back. Rows are ordered by event type name before paging, so events with the
		// same type have no fixed order between them.
		TransactionManager tm = null;
	    Long tid = null;
	    List<MupEventVTO> mupEventList = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "select uet.[name] type," +
								"u.id device_id," +
								"mpt.[value] phase," +
								"FORMAT (ue.start_timestamp, 'yyyy/MM/dd HH:mm') start_timestamp," +
								"FORMAT (ue.end_timestamp, 'yyyy/MM/dd HH:mm') end_timestamp," +
								"FORMAT (ue.receive_timestamp, 'yyyy/MM/dd HH:mm') receive_timestamp " +
								"from unit_event ue " +
								"LEFT OUTER JOIN AST.unit_event_param mpt on ue.id = mpt.id_unit_event," +
								"unit_event_t uet," +
								"unit_event_param_t uept," +
								"meter m," +
								"unit u " +
								"where ue.id_unit_event_t = uet.id " +
								"AND ue.id_meter = m.id " +
								"AND m.id_unit = u.id " +
								"AND mpt.id_unit_event_param_t = uept.id " +
								"AND uept.code = 'PHASE_TYPE' " +
								"AND m.id_unit = u.id " +
								"AND m.id_inst_mup = ? " +
								"ORDER BY uet.[name]";
			
			sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);

            mupEventList = DatabaseUtils.query(sql, MupEventVTO.class, tm, new Object[]{id});		
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint event details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupEventList;
	}

	@Override
	public MupLocationVTO getMupLocation(Long id) throws Exception {
		// Fetches the address, area name and coordinates of the mup's inst through queryOne. The
		// area join on id_area3 is inner, so an inst without that area gives no row. n_coord is
		// returned as xcoordinate and e_coord as ycoordinate.
		TransactionManager tm = null;
	    Long tid = null;
	    MupLocationVTO mupLocationVTO = null;

	    try {
			tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
			tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
			tm.beginTransaction(tid);

			String sql = "select i.street street, i.city city, i.postcode postcode, a.name area_name,i.n_coord xcoordinate, i.e_coord ycoordinate from inst i, area a, inst_mup im where IM.id_inst = I.id AND I.id_area3=A.id AND  IM.id = ? ORDER BY IM.id";
			
			mupLocationVTO = (MupLocationVTO) DatabaseUtils.queryOne(sql, MupLocationVTO.class, tm, new Object[]{id});
	    } catch (Exception e) {
	        if (tm != null) {
	            tm.rollbackTransaction(tid);
	        }

	        logger.log(LogLevel.INFO, e, "Error in fetching multipoint location details for Id " + id);
	        throw new RuntimeException(e);
	    } finally {
	        if (tm != null) {
	            tm.endTransaction(tid);
	        }
	    }
	    
	    return mupLocationVTO;
	}
}
