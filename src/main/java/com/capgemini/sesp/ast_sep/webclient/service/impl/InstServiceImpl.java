/*
 * Reads installation records for a web client by running SQL queries and mapping each result row
 * onto a transfer-object class. Every public method follows the same sequence: obtain a
 * transaction id, fetch and begin the transaction for it, build the SQL, optionally append paging
 * through AggregationUtil, then run it with DatabaseUtils.query for lists or queryOne for single
 * records. On any exception the transaction is rolled back, the error logged and rethrown wrapped
 * in a RuntimeException, and the finally block ends the transaction on both paths. Each call opens
 * its own transaction; the methods share only the logger and the date pattern.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.InstService;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstCasesVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMultiMeasurePointVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstVTO;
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
 * This implementation class is used for fetching the installation details from database and pass on it to user.
 */
public class InstServiceImpl implements InstService {
    /**
     * Uses getClass() rather than a fixed class, so a subclass logs under its own name in the
     * WEBSERVICE error group.
     */
    protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, getClass());


    /**
     * Pattern handed to the database FORMAT function, so timestamps come back as text of the form
     * day/month/year hour:minute instead of as date values.
     */
    private final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    @Override
    public List<InstVTO> getInstSearchResults(String searchValues,String domains,Long offset,Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getInstSearchResults()");
        TransactionManager tm = null;
        Long tid = null;
        List<InstVTO>  instSearchList=null;
        try {
            // Holds the result of fetchNumberFromString on the raw search text; it is matched only
            // against the numeric id column, while the raw text is matched against both code
            // columns.
            String instIds= WebClientUtils.fetchNumberFromString(searchValues);
            // Filled through the bindValues calls while the SQL is built and then passed as the
            // bind arguments, so their left-to-right evaluation order must match the order of
            // their fragments in the statement.
            List<Object> params = new ArrayList<Object>();
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            // tm is still null here, so the accessor resolves the transaction from tid alone.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Area tables are outer-joined, so an installation with no area gives null area names
            // instead of being dropped, while status and domain are inner joins and must match.
            // When domains is null the domain filter is left out and every domain qualifies. A row
            // matches if its id is among the extracted numbers or either code equals one of the
            // search values.
            String sql="SELECT i."+"id"+ " id, "
                    + " i."+"inst_code" +" inst_code, "
                    + " i." + "external_inst_code"+" inst_ecode, "
                    + " d."+"name"+" domain, "
                    + " FORMAT (i.change_timestamp, "+"'"+DATE_FORMAT+"'"+") last_changed, "
                    + "instST."+"name"+" inst_status, "
                    + " a1."+"name"+" region_area, "
                    + " a2."+"name"+" net_area, "
                    + " a3."+"name"+" milestone_area FROM inst i "
                    + " LEFT OUTER JOIN area a1 ON i."+"id_area1"+" = a1."+"id"+" "
                    + " LEFT OUTER JOIN area a2 ON i."+"id_area2"+" = a2."+"id"+" "
                    + " LEFT OUTER JOIN area a3 ON i."+"id_area3"+" = a3."+"id"+", "
                    + " inst_status_t instST, "
                    + " domain d "
                    + " WHERE instST."+"id"+" = i."+"id_inst_status_t"+" "
                    + " AND i."+"id_domain"+" = d."+"id"+"  "
                    +(domains!=null ? "AND i."+"id_domain"+" in ("+WebClientUtils.bindValues(domains, params)+")":" ")+ " "
                    + " AND (i."+"id"+" in("+WebClientUtils.bindValues(instIds, params)+") or i."+"external_inst_code"+" in("+WebClientUtils.bindValues(searchValues, params)+") or "+"i."+"inst_code"+" in("+WebClientUtils.bindValues(searchValues, params)+")) "
                    + " ORDER BY i."+"id"+" DESC ";

            // Paging is appended after ORDER BY, so offset and length count rows in descending id
            // order; an offset of 20 with length 10 returns the 21st to 30th highest ids.
            sql=AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            /** Modifying the aggregated query with pagination options depending upon database */

            instSearchList= DatabaseUtils.query(sql, InstVTO.class, tm, params.toArray());


        }catch (Exception e) {
            // tm stays null if obtaining the id or the transaction failed, and then there is
            // nothing to roll back or end.
            if (tm!=null)
                tm.rollbackTransaction(tid);
            logger.log(LogLevel.INFO, e, "Error in fetching installation search details for "+searchValues);
            // Callers receive a RuntimeException wrapping the cause rather than the checked
            // exception the signature declares.
            throw new RuntimeException(e);
        } finally {
            // Runs after the rollback in the catch block as well, so every transaction that was
            // obtained is ended.
            if (tm!=null)
                tm.endTransaction(tid);
        }
        logger.log(LogLevel.INFO, "Exiting getInstSearchResults()");
        return instSearchList;
    }
    @Override
    public List<InstCasesVTO> getInstallationCases(Long id,Long offset,Long length) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<InstCasesVTO>  instCasesList=null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // All joins except USERS are inner, so a case appears only if it has a type, status,
            // domain and at least one case_application row; a case with two application rows
            // yields two result rows. A case without a user still appears, with a null user.
            String sql="select i."+"id"+" inst_id,"
                    + " c."+"id"+" case_id,"
                    + " ca."+"external_id"+" external_id,"
                    + " ct."+"[name]"+" case_type,"
                    + " u."+"[user_name]"+" [user],"
                    + " d."+"[name]"+" domain,"
                    + "FORMAT(c."+"CHANGE_TIMESTAMP"+", "+"'"+DATE_FORMAT+"'"+" ) last_changed,"
                    + "cst."+"[name]"+" status from inst "
                    + " i, [case] c LEFT OUTER JOIN USERS u ON c."+"id_user"+" = u."+"id"+" "
                    + ",case_t ct,"
                    + " case_status_t cst,"
                    + " domain d,"
                    + " case_application ca"
                    + " where 1=1 "
                    + " AND i."+"id_case"+" = c."+"id"
                    + " AND c."+"id_case_t"+" = ct."+"id"
                    + " AND c."+"id_case_status_t"+" = cst."+"id"
                    + " AND c."+"id_domain"+" = d."+"id"
                    + " AND c."+"id"+" = ca."+"id_case"
                    + " AND i."+"id"+" = ?"
                    + " ORDER BY i."+"id"+"";

            // Same paging step as the search, applied to the case rows of the one installation.
            sql=AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            /** Modifying the aggregated query with pagination options depending upon database */

            instCasesList=DatabaseUtils.query(sql, InstCasesVTO.class, tm,new Object[]{id});

        }catch (Exception e) {
            if (tm!=null)
                tm.rollbackTransaction(tid);
            logger.log(LogLevel.INFO, e, "Error in fetching installation cases details for Id "+id);
            throw new RuntimeException(e);
        } finally {
            if (tm!=null)
                tm.endTransaction(tid);
        }
        return instCasesList;
    }
    @Override
    public InstLocationVTO getInstallationLocation(Long id) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        InstLocationVTO instLocationVTO=null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The inner join on id_area3 means an installation with no matching area yields no row
            // at all. n_coord is exposed as xcoordinate and e_coord as ycoordinate.
            String sql="SELECT i."+"street"+" street,"
                    + " i."+"city"+" city,"
                    + " i."+"postcode"+" postcode,"
                    + " a."+"name"+" area_name,"
                    + " i."+"n_coord"+" xcoordinate,"
                    + " i."+"e_coord"+" ycoordinate"
                    + " from inst i,"
                    + " area a where 1=1"
                    + " AND i."+"id_area3"+"=a."+"id"
                    + " AND  i."+"id"+" = ?"
                    + " ORDER BY i."+"id"+"";

            // queryOne maps at most one row onto InstLocationVTO; the cast is needed because its
            // result is not typed to the requested class.
            instLocationVTO=(InstLocationVTO)  DatabaseUtils.queryOne(sql, InstLocationVTO.class, tm,new Object[]{id});
        }catch (Exception e) {
            // Same rollback, log and wrap handling as the other methods; only the message differs.
            if (tm!=null)
                tm.rollbackTransaction(tid);
            logger.log(LogLevel.INFO, e, "Error in fetching installation location details for Id "+id);
            throw new RuntimeException(e);
        } finally {
            if (tm!=null)
                tm.endTransaction(tid);
        }
        return instLocationVTO;
    }
    @Override
    public List<InstMultiMeasurePointVTO> getInstallationMultiMeasurePoints(Long id,Long offset,Long length) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<InstMultiMeasurePointVTO>  instMultiMeasureList=null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Combines multipoints and measurepoints of one installation into one column layout:
            // multipoint rows get the fixed type Multipoint and utility N/A, measurepoint rows
            // take their utility name. UNION drops rows that are identical in every column. Each
            // subquery has its own placeholder, which is why the id is bound twice.
            String sql = "select * from (select i."+"id"+" inst_id,"
                    + " imup."+"id"+" mupmep_id,"
                    + " imup."+"multipoint_code"+" code,"
                    + " 'Multipoint' as type,"
                    + " 'N/A' as utility ,"
                    + " imupstatus."+"[name]"+" status "
                    + "from inst i,"
                    + " inst_mup imup,"
                    + " inst_mup_status_t imupstatus "
                    + "where 1=1"
                    + " and imup."+"id_inst_mup_status_t"+" = imupstatus."+"id"
                    + " and imup."+"id_inst"+" = i."+"id"
                    + " and i."+"id"+" = ? "
                    + ") a"
                    + " union"
                    + " select * from"
                    + " (select i."+"id"+" inst_id,"
                    + " imep."+"id"+" mupmep_id,"
                    + " imep."+"measurepoint_code"+" code,"
                    + " 'Measurepoint' as type,"
                    + " imeputilitytype."+"name"+" as utility ,"
                    + " imepstatus."+"[name]"+" status"
                    + " from inst i,"
                    + " inst_mep imep,"
                    + " inst_mep_status_t imepstatus,"
                    + " inst_mep_utility_t imeputilitytype "
                    + " where 1=1"
                    + " AND imep."+"id_inst_mep_status_t"+" = imepstatus."+"id"
                    + " AND imep."+"id_inst_mep_utility_t"+" = imeputilitytype."+"id"
                    + " AND imep."+"id_inst"+" =i."+"id"
                    + " AND i."+"id"+" = ? ) b"
                    + " order by inst_id";

            // Paging covers the merged union, so a page can mix multipoint and measurepoint rows.
            sql=AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            /** Modifying the aggregated query with pagination options depending upon database */

            instMultiMeasureList=DatabaseUtils.query(sql, InstMultiMeasurePointVTO.class, tm,new Object[]{id,id});

        }catch (Exception e) {
            if (tm!=null)
                tm.rollbackTransaction(tid);
            logger.log(LogLevel.INFO, e, "Error in fetching installation multi measure point details for Id "+id);
            throw new RuntimeException(e);
        } finally {
            if (tm!=null)
                tm.endTransaction(tid);
        }
        return instMultiMeasureList;
    }
    @Override
    public InstOverviewVTO getInstallationOverview(Long id) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        InstOverviewVTO instOverviewVTO =null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);

            // The CASE turns the stored flag into text: '0' gives NO, '1' gives YES, and any other
            // value, including null, gives N/A. Type, domain and status are inner joins, so a
            // missing reference in any of them yields no row.
            String sql="SELECT i."+"id"+" id,"
                    + " i."+"inst_code"+" code,"
                    + " i."+"external_inst_code"+" ecode,"
                    + " insttype."+"name"+" type,"
                    + " d."+"name"+" domain,"
                    + "i."+"key_number"+" AS key_number,"
                    + "i."+"key_info"+" key_info,"
                    + "CASE i."+"accessible_to_technician"+" WHEN '0' THEN 'NO'"
                    + "  WHEN '1' THEN 'YES'"


                    + "  ELSE 'N/A'"
                    + " END AS access_to_technician,"
                    + " inststatustype."+"name"+" status"
                    + " FROM inst i,"
                    + " inst_t insttype,"
                    + " domain d,"
                    + " inst_status_t inststatustype"
                    + " WHERE 1=1 "
                    + " AND i."+"id_inst_t"+" = insttype."+"id"
                    + " AND i."+"id_domain"+" = d."+"id"
                    + " AND i."+"id_inst_status_t"+" = inststatustype."+"id"
                    + " AND i."+"id"+" = ?"
                    + " ORDER BY i."+"id"+"";
            // Returns a single overview record for the id, cast to InstOverviewVTO as in the
            // location lookup.
            instOverviewVTO =(InstOverviewVTO)  DatabaseUtils.queryOne(sql, InstOverviewVTO.class, tm,new Object[]{id});

        }catch (Exception e) {

            if (tm!=null)
                tm.rollbackTransaction(tid);
            // Errors are logged at INFO level, the same level as the entry and exit messages of
            // the search.
            logger.log(LogLevel.INFO, e, "Error in fetching installation overview details for Id "+id);
            throw new RuntimeException(e);

        } finally {
            // Ends the transaction whether the query succeeded or was rolled back above.
            if (tm!=null)
                tm.endTransaction(tid);
        }
        return instOverviewVTO;
    }



}
