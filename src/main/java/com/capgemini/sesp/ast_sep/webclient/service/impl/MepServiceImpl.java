package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.MepService;
import com.capgemini.sesp.ast_sep.webclient.service.to.InstMepVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepCaseVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepDeviceVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepEventVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MepOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.MeterAggregationVTO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;
import com.skvader.rsp.ast_sep.common.to.ast.table.TariffTTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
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
 * Holds no state besides the logger; every transaction is opened and ended within a single method
 * call.
 */
public class MepServiceImpl implements MepService {

    /**
     * Logger for this class
     */
    protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    /**
     * The method used to get search results for measurepoint
     * 
     * @param searchValues search input for measurepoint
     * @param domains comma-separated domain ids to restrict the search to, or null
     * @return List of Search results for measurepoint
     */
    @Override
    public List<InstMepVTO> getMeasurepointSearchResults(String searchValues, String domains, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMeasurepointSearchResults()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<InstMepVTO> searchResultsList = null;
        try {
            // The result of fetchNumberFromString on the search text is matched against the id
            // column, while the raw search text is matched against measurepoint code, external
            // installation code and gsrn.
            String mepIds = WebClientUtils.fetchNumberFromString(searchValues);
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            // The transaction is begun with the same tid that rollbackTransaction and
            // endTransaction use below.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // params collects bind values in exactly the order their placeholders appear in the
            // SQL: domain ids first, then ids, codes, external codes and gsrn values; reordering
            // the bindValueList calls would shift values onto the wrong columns.
            List<Object> params = new ArrayList<Object>();
            // Without domains the filter is a blank, so the search covers every domain; with
            // domains "3,7" it becomes AND inst.id_domain in (?, ?) with "3" and "7" bound.
            String domainFilter = domains != null ? (" AND inst.id_domain in (" + bindValueList(domains, params) + ")") : " ";
            String idList = bindValueList(mepIds, params);
            // The same search text is tokenised three times because each IN list needs its own
            // bound values; for "A1, 'B 2'" each list becomes ?, ? bound to A1 and B 2.
            String codeList = bindValueList(searchValues, params);
            String extCodeList = bindValueList(searchValues, params);
            String gsrnList = bindValueList(searchValues, params);
            // Measurepoint and installation are inner joined with domain, utility and status, so a
            // measurepoint lacking any of those rows never shows up, while the three areas are
            // outer joined and come back null when unset. An empty token list yields IN (NULL),
            // which matches no row, so a search with no numeric part can still match on the other
            // three columns.
            sql = " SELECT mep." + "id"
                    + " id, mep.measurepoint_code mep_code,  inst.external_inst_code inst_ecode,  dom.name domain,  mep.gsrn gsrn,  util.name utility,  " 
                    + "a1.name region_area,  a2.name net_area,  a3.name milestone_area,  mepstat.name status  "
                    + "FROM inst_mep mep,  inst inst  "
                    + "LEFT OUTER JOIN area a1 ON inst.ID_AREA1 = a1.id  "
                    + "LEFT OUTER JOIN area a2 ON inst.ID_AREA2 = a2.id  "
                    + "LEFT OUTER JOIN area a3 ON inst.ID_AREA3 = a3.id,  domain dom,  inst_mep_utility_t util,  inst_mep_status_t mepstat  WHERE mep.id_inst = inst.id  "
                    + "AND mep.id_inst_mep_utility_t = util.id  AND inst.id_domain = dom.id  "
                    + "AND mep.id_inst_mep_status_t = mepstat.id  "
                    + domainFilter + " " + " AND (mep." + "id"
                    + " IN (" + idList + ") OR mep." + "measurepoint_code" + " IN (" + codeList + ")" + " OR inst." + "external_inst_code" + " IN(" + extCodeList + ") OR mep."
                    + "gsrn" + " IN(" + gsrnList + ")) " + " ORDER BY mep." + "id" + " DESC ";
            // Ordering by id descending keeps pages stable between calls; offset and length are
            // passed to AggregationUtil unchanged.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            searchResultsList = DatabaseUtils.query(sql, InstMepVTO.class, tm, params.toArray());
        } catch (Exception e) {
            // tm is still null when the failure happens before the transaction is obtained, for
            // instance inside fetchNumberFromString, and then no rollback is attempted.
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint search results for (" + searchValues + ").");
            // The cause is wrapped, so callers receive a RuntimeException even though the method
            // declares Exception.
            throw new RuntimeException(e);
        } finally {
            // Runs after the rollback on failure and after the query on success, so an obtained
            // transaction is ended once per call.
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMeasurepointSearchResults()");
        return searchResultsList;
    }

    /**
     * Splits a comma-separated list of plain or single-quoted values, adds each value
     * to the given parameter list and returns the matching placeholders.
     */
    private static String bindValueList(String values, List<Object> params) {
        // Tokens are collected first so that empty input can be recognised and rendered as NULL
        // without adding anything to params.
        List<String> tokens = new ArrayList<String>();
        if (values != null) {
            StringBuilder current = new StringBuilder();
            // quoted tracks whether the scan is inside a single-quoted value; hasToken records
            // that the current value was started, so a quoted empty value '' still yields an empty
            // token.
            boolean quoted = false;
            boolean hasToken = false;
            for (int i = 0; i < values.length(); i++) {
                char c = values.charAt(i);
                // Inside quotes every character, including commas and spaces, is kept as part of
                // the value.
                if (quoted) {
                    if (c == '\'') {
                        // A doubled quote inside a quoted value stands for one literal quote:
                        // 'O''Neil' yields O'Neil, and i skips the second quote.
                        if (i + 1 < values.length() && values.charAt(i + 1) == '\'') {
                            current.append('\'');
                            i++;
                        } else {
                            // A single quote ends the quoted section; characters after it and
                            // before the next comma still join the same token.
                            quoted = false;
                        }
                    } else {
                        current.append(c);
                    }
                } else if (c == '\'') {
                    // The opening quote itself is not kept in the value.
                    quoted = true;
                    hasToken = true;
                } else if (c == ',') {
                    // A comma closes the current token even if it is empty, so "a,,b" yields a, an
                    // empty string and b.
                    tokens.add(current.toString());
                    current.setLength(0);
                    hasToken = false;
                } else if (!Character.isWhitespace(c)) {
                    current.append(c);
                    hasToken = true;
                }
            }
            // Adds the last token, which has no trailing comma; after a trailing comma as in "a,"
            // both flags are reset, so nothing more is added.
            if (hasToken || current.length() > 0) {
                tokens.add(current.toString());
            }
        }
        // IN (NULL) matches nothing, so null, empty or all-blank input filters out every row
        // rather than producing an empty IN list.
        if (tokens.isEmpty()) {
            return "NULL";
        }
        StringBuilder placeholders = new StringBuilder();
        for (String token : tokens) {
            if (placeholders.length() > 0) {
                placeholders.append(", ");
            }
            placeholders.append('?');
            // Every token is bound as a String, numeric ids included, and appended to the caller's
            // list in placeholder order; three tokens give "?, ?, ?".
            params.add(token);
        }
        return placeholders.toString();
    }

    @Override
    public MepOverviewVTO getMepOverview(Long id) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepOverview()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        MepOverviewVTO mepOverviewVTO = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Each name comes from a correlated subselect on a lookup table, so a missing lookup
            // row gives a null name rather than dropping the measurepoint; the only join is
            // between inst_mep and inst on the given measurepoint id.
            sql = "SELECT im.measurepoint_code multipoint_code, i.id id_inst, i.inst_code inst_code, i.external_inst_code inst_ecode, im.gsrn gsrn, (SELECT [name] FROM inst_mep_utility_t WHERE id = im.id_inst_mep_utility_t) utility, (SELECT [name] FROM inst_mep_meter_plmt_t WHERE id = im.id_inst_mep_meter_plmt_t) meter_placement, (SELECT [name] FROM inst_mep_pow_status_t WHERE id = im.id_inst_mep_pow_status_t) power_status, (SELECT [name] FROM domain WHERE id = i.id_domain) domain, (SELECT [name] FROM inst_mep_status_t imst WHERE imst.id = im.id_inst_mep_status_t) inst_mep_status FROM inst i, inst_mep im WHERE im.id_inst = i.id AND im.id = ?";
            mepOverviewVTO = (MepOverviewVTO) DatabaseUtils.queryOne(sql, MepOverviewVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint overview details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepOverview()");
        return mepOverviewVTO;
    }

    @Override
    public List<MeterAggregationVTO> getMepMeterValues(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepMeterValues()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<MeterAggregationVTO> meterAggregationVTOs = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The tariff with code PV, if one exists, supplies the profile_value filter below;
            // without it rows of every tariff are returned.
            TariffTTO ttTO = TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm, new Object[] { "code", TableDAO.Operator.EQUAL, "PV" });
            StringBuffer sqlBuffer = new StringBuffer();
            // consumption and cumulative both come from mv.value unchanged, as no difference is
            // computed here. readdate is read_date as yyyy/MM/dd HH:mm, and receive_date adds
            // per.received as minutes to it: a read at 00:00 with received 90 gives 01:30 on the
            // same day.
            sqlBuffer.append("SELECT  mv.value consumption, per.id_meter id, um.code model, ut.code type,  tt.code tariff, mvrt.code resolution,  mv.id_mv_col_v_status_t status,"
                    + "  FORMAT (CONVERT(DATETIME, per.read_date),'yyyy/MM/dd HH:mm') readdate,"
                    + "  per.received received, FORMAT (DATEADD(mi, per.received, CONVERT(DATETIME, per.read_date)),'yyyy/MM/dd HH:mm') receive_date, mv.value cumulative, rt.code register, mcst.code mv_status");
            sqlBuffer.append(
                    " from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, mv_resolution_t mvrt, unit_t ut, mv_col_periodic_details mv, mv_col_periodic per, mv_col_status_t mcst");
            sqlBuffer.append(
                    " where u.id=m.id_unit AND u.id_unit_model=um.id AND um.id_unit_t=ut.id AND per.id_register_t=rt.id AND M.id= per.id_meter AND per.id_tariff_t=TT.id AND per.id_mv_resolution_t=mvrt.id AND per.id_mv_col_periodic_details=mv.id AND m.id_inst_mep = imep.id AND mcst.id = per.id_mv_col_status_t");
            // The unit type and register ids are appended as quoted literals from
            // DatabaseConstantsAstSep; only the measurepoint id is a bind parameter.
            sqlBuffer.append(" AND ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
            sqlBuffer.append(" AND per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1 + "'");
            // The profile value is appended as a literal taken from the tariff row read in the
            // same transaction.
            if (ttTO != null) {
                sqlBuffer.append(" AND tt.profile_value = " + ttTO.getProfileValue());
            }
            sqlBuffer.append(" AND m.id_inst_mep=?");
            // Newest reading first, so the first page holds the latest values.
            sqlBuffer.append(" order by per.read_date desc");
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sqlBuffer.toString(), offset, length);
            meterAggregationVTOs = DatabaseUtils.query(sql, MeterAggregationVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint Meter Value details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepMeterValues()");
        return meterAggregationVTOs;
    }

    @Override
    public List<MepCaseVTO> getMepCases(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepCases()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<MepCaseVTO> mepCaseList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Type, domain, status and external id come from correlated subselects; the case table
            // sits in the cft schema and is bracketed because CASE is a reserved word in T-SQL.
            // last_changed is formatted text, and cases are listed by ascending case id.
            sql = "SELECT c.id case_id, (SELECT external_id FROM case_application ca WHERE ca.id_case = c.id) external_id, (SELECT [name] FROM case_t WHERE id = c.id_case_t) case_type, (SELECT [name] FROM domain WHERE id = c.id_domain) domain, c.create_signature user_name, FORMAT (c.change_timestamp , 'yyyy/MM/dd HH:mm') last_changed, (SELECT [name] FROM case_status_t WHERE id = c.id_case_status_t) status FROM case_inst ci, cft.[case] c WHERE c.id = ci.id_case AND ci.id_inst_mep = ? ORDER BY c.id";
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            mepCaseList = DatabaseUtils.query(sql, MepCaseVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint case details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepCases()");
        return mepCaseList;
    }

    @Override
    public List<MepDeviationVTO> getMepDeviations(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepDeviations()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<MepDeviationVTO> mepDeviationList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Deviation type name and validity come from the inner-joined type table, while source
            // and group names come from subselects and may be null; FORMAT of a NULL end_timestamp
            // stays NULL, so an open deviation has no end text.
            sql = "SELECT imd.id dev_id, imdt.[name] dev_type, (SELECT [name] FROM inst_mep_dev_source_t WHERE id = imd.id_inst_mep_dev_source_t) dev_source, imdt.valid dev_valid, (SELECT [name] FROM inst_mep_dev_t_group WHERE id = imdt.id_inst_mep_dev_t_group) dev_group, FORMAT (imd.start_timestamp , 'yyyy/MM/dd HH:mm') start_timestamp, FORMAT (imd.end_timestamp , 'yyyy/MM/dd HH:mm') end_timestamp FROM ast.inst_mep_dev imd, inst_mep_dev_t imdt WHERE imdt.id = imd.id_inst_mep_dev_t AND  imd.id_inst_mep = ? ORDER BY imd.id";
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            mepDeviationList = DatabaseUtils.query(sql, MepDeviationVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint deviation details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepDeviations()");
        return mepDeviationList;
    }

    @Override
    public List<MepDeviceVTO> getMepDevices(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepDevices()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<MepDeviceVTO> mepDeviceList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Devices are linked through inst_unit, so a unit installed on this measurepoint more
            // than once appears once per installation period, each with its own start and end.
            sql = "SELECT u.id device_id, ut.name type, um.name model, u.giai giai, u.property_number prop_no, u.serial_number serial_no, FORMAT (iu.start_timestamp, 'yyyy/MM/dd HH:mm') start_timestamp, FORMAT (iu.end_timestamp , 'yyyy/MM/dd HH:mm') end_timestamp, (SELECT [name] FROM unit_status_t WHERE id = u.id_unit_status_t) status FROM inst_unit iu, unit u, unit_t ut, unit_model um WHERE u.id_unit_model = um.id AND u.id = iu.id_unit AND um.id_unit_t = ut.id AND iu.id_inst_mep = ? ORDER BY u.id";
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            mepDeviceList = DatabaseUtils.query(sql, MepDeviceVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint device details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepDevices()");
        return mepDeviceList;
    }

    @Override
    public List<MepEventVTO> getMepEvents(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMepEvents()");
        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        List<MepEventVTO> mepEventList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Events are reached through meter rows, so only events of meters attached to this
            // measurepoint are returned; phase is the parameter type name found through the
            // event's unit_event_param rows.
            sql = "SELECT (SELECT [name] FROM unit_event_t WHERE id = ue.id_unit_event_t) type, m.id_unit device_id, (select uept1.name from unit_event_param_t uept1, unit_event ue1, unit_event_param uep1 where uep1.id_unit_event = ue1.id and uept1.id=uep1.id_unit_event_param_t  and ue1.id=ue.id) phase, FORMAT (ue.start_timestamp, 'yyyy/MM/dd HH:mm') start_timestamp, FORMAT (ue.end_timestamp, 'yyyy/MM/dd HH:mm') end_timestamp, FORMAT (ue.receive_timestamp,'yyyy/MM/dd HH:mm') receive_timestamp "
                    + "FROM unit_event ue, meter m, unit u WHERE ue.id_meter = m.id AND m.id_unit = u.id AND m.id_inst_mep = ? ORDER BY id_inst_mep";
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            mepEventList = DatabaseUtils.query(sql, MepEventVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint event details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMepEvents()");
        return mepEventList;
    }

    @Override
    public MepLocationVTO getMepLocation(Long id) throws Exception {

        TransactionManager tm = null;
        Long tid = null;
        String sql = "";
        MepLocationVTO mepLocationVTO = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Only the installation's third area is returned as area_name, and it is inner joined,
            // so an installation without id_area3 yields no row; n_coord is returned as
            // xcoordinate and e_coord as ycoordinate.
            sql = "select i.street street, i.city city, i.postcode postcode, a.name area_name,i.n_coord xcoordinate, i.e_coord ycoordinate from inst i, area a, inst_mep im where IM.id_inst = I.id AND I.id_area3=A.id AND " + " IM.id = ? ORDER BY IM.id";
            mepLocationVTO = (MepLocationVTO) DatabaseUtils.queryOne(sql, MepLocationVTO.class, tm, new Object[] { id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint location details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }

        return mepLocationVTO;
    }
    
    @Override
    public List<MeterAggregationVTO> getMeterConsumption(Long id,String toDate,String fromDate) throws Exception {

        TransactionManager tm = null;
        Long tid = null;
        List<MeterAggregationVTO> meterAggregationVTOs = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The PV tariff, if present, narrows the rows by profile_value as in
            // getMepMeterValues.
            TariffTTO ttTO = TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm, new Object[] { "code", TableDAO.Operator.EQUAL, "PV" });
            StringBuffer sql = new StringBuffer();
            // converted_read_date is a short label of the first three letters of the month name
            // and the day number, such as "Mar 5"; DATENAME returns the month name in the
            // session's language.
            sql.append(
                    "SELECT  mv.value consumption, per.id_meter id, um.code model, ut.code type,  tt.code tariff, mvrt.code resolution,  mv.id_mv_col_v_status_t status,  per.read_date readdate,  per.received received," 
                    		+ " mv.value cumulative,  SUBSTRING(DATENAME(MM, per.read_date),1,3) + ' ' + CAST(DAY(per.read_date) AS VARCHAR(2)) [converted_read_date]");
            sql.append(
                    " from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, mv_resolution_t mvrt,"
                    	+ "  unit_t ut, mv_col_periodic_details mv, mv_col_periodic per ");
            sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND "
                    + " per.id_register_t=rt.id AND M.id= per.id_meter AND per.id_tariff_t=TT.id AND per.id_mv_resolution_t=mvrt.id AND per.id_mv_col_periodic_details=mv.id and m.id_inst_mep = imep.id");
            sql.append(" and ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
            sql.append(" and per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1 + "'");
            if (ttTO != null) {
                sql.append(" and tt.profile_value = " + ttTO.getProfileValue());
            }
            
            // Style 112 is the yyyymmdd form, so both bounds are expected as such; BETWEEN
            // includes both ends.
            sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, ?, 112)  and  CONVERT(DATETIME, ?, 112)");

            sql.append(" and m.id_inst_mep=?");
            // Ascending order and no paging, so the whole date range is returned in one list.
            sql.append(" order by per.read_date");
            // Bind values follow placeholder order: fromDate is the lower bound and toDate the
            // upper, although the signature lists toDate first.
            meterAggregationVTOs = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm, new Object[] { fromDate, toDate, id });
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint consumption details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }

        logger.log(LogLevel.INFO, "Exiting getMeterConsumption()");
        return meterAggregationVTOs;
    }
    
    @Override
    public List<MeterAggregationVTO> getDailyConsumptionProfile(Long id, String consumptionDate) throws Exception {
        TransactionManager tm = null;
        Long tid = null;
        List<MeterAggregationVTO> meterAggregationVTOs = null;
        try {
        	
        	// The requested day is converted by DateUtils from the yyyy/mm/dd pattern to yyyymmdd,
        	// and getPreviousDate gives the day before; that day is fetched only to resolve the
        	// first slot of the requested day and is dropped later.
        	String previousConsumptionDate = DateUtils.getPreviousDate(DateUtils.convertDateFormat(consumptionDate, "yyyy/mm/dd", "yyyymmdd"));
        	
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            TariffTTO ttTO = TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm, new Object[] { "code", TableDAO.Operator.EQUAL, "PV" });
            StringBuffer sql = new StringBuffer();
            
			// Selects the raw mv.value as value together with is_cumulative; consumption is filled
			// in afterwards by calculateConsumption.
			sql.append("SELECT  mv.value value, per.id_meter id, per.is_cumulative is_cumulative, um.code model, ut.code type," + 
					"  tt.code tariff, mvrt.code resolution,  mv.id_mv_col_v_status_t status,  per.read_date readdate,  per.received received"); 
        
            sql.append(" from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, mv_resolution_t mvrt,"
                    + "  unit_t ut, mv_col_periodic_details mv, mv_col_periodic per ");
            sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND "
                    + " per.id_register_t=rt.id AND M.id= per.id_meter AND per.id_tariff_t=TT.id AND per.id_mv_resolution_t=mvrt.id AND per.id_mv_col_periodic_details=mv.id and m.id_inst_mep = imep.id");
            sql.append(" and ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
            sql.append(" and per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1 + "'");
            if (ttTO != null) {
                sql.append(" and tt.profile_value = " + ttTO.getProfileValue());
            }
            // The range covers two days: the previous day and the requested day.
            sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, ?, 112)  and  CONVERT(DATETIME, ?, 112)");

            sql.append(" and m.id_inst_mep=?");
            sql.append(" order by per.read_date");
            // The requested date is converted again with the same patterns, so both bounds share
            // the yyyymmdd form.
            meterAggregationVTOs = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm,
                    new Object[] { previousConsumptionDate, DateUtils.convertDateFormat(consumptionDate, "yyyy/mm/dd", "yyyymmdd"), id });
            
            // With no rows the list is returned as it came from the query and no consumption is
            // computed.
            if ( meterAggregationVTOs != null && meterAggregationVTOs.size() > 0 ){
            	meterAggregationVTOs = calculateConsumption(meterAggregationVTOs, previousConsumptionDate);
            }
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint consumption details for Id " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }

        logger.log(LogLevel.INFO, "Exiting getMeterConsumption()");
        return meterAggregationVTOs;
    }

    /**
     * Turns cumulative readings into differences between consecutive values and
     * then resolves the first value of each day against the previous day.
     */
    private List<MeterAggregationVTO> calculateConsumption(List<MeterAggregationVTO> meterAggregationVTOs,
			String previousConsumptionDate) throws Exception {
    	
    	// Rows are reused, not copied: consumption is set on the query's own objects, and a
    	// non-cumulative row with a null value is left out.
    	List<MeterAggregationVTO> finalMeterAggregationVTOs = new ArrayList<MeterAggregationVTO>();
    	
    	for ( int i=0; i < meterAggregationVTOs.size(); i++ ){
    		
    		// is_cumulative is parsed as an integer, so a null or non-numeric flag throws and
    		// fails the whole request through the caller's catch.
    		if (Integer.parseInt(meterAggregationVTOs.get(i).getIsCumulative()) == 1)
    		{
    			String finalConsumption = "";
    			// The -1 limit keeps trailing empty slots, so "5;7;" splits into three entries and
    			// the slot count stays the same.
    			String consumptionArr [] = meterAggregationVTOs.get(i).getValue().split(";",-1);
    			if ( consumptionArr != null && consumptionArr.length > 0 ){
        			for ( int j=0; j < consumptionArr.length; j++ ){
        				// The first non-empty reading is kept as the raw cumulative value and
        				// becomes a difference only in calculateCumulativeAndConsumption;
        				// "10;12;15" gives "10;2.0;3.0".
        				if ( finalConsumption.equals("") ){
        					finalConsumption = consumptionArr[j];
        				}else{
        					// a missing or unreadable value on either side gives the hour no consumption
        					Float currentReading = null;
        					Float previousReading = null;
        					try{
	        					if ( consumptionArr[j] != "" ){
	        						currentReading = Float.parseFloat(consumptionArr[j]);
	        					}
	        					if ( consumptionArr[j-1] != "" ){
	        						previousReading = Float.parseFloat(consumptionArr[j-1]);
	        					}        					
	        				}catch( Exception ex){}
        					// Each later slot becomes current minus previous reading in Float's
        					// string form, such as 2.0.
        					finalConsumption = finalConsumption + ";" + (currentReading == null || previousReading == null ? 0.0f : currentReading - previousReading);
        				}
        	        }			
    			}
    			
    			// finalConsumption is still empty only when every slot of the value was empty, and
    			// then the value is copied through as consumption.
    			if ( !finalConsumption.equals("")){
    				MeterAggregationVTO tempaggVTO = meterAggregationVTOs.get(i);
    				tempaggVTO.setConsumption(finalConsumption);
    				finalMeterAggregationVTOs.add(tempaggVTO);
    			}else{
    				MeterAggregationVTO tempaggVTO = meterAggregationVTOs.get(i);
    				tempaggVTO.setConsumption(tempaggVTO.getValue());
    				finalMeterAggregationVTOs.add(tempaggVTO);
    			}
    		} else {
    			// Non-cumulative values already hold per-slot consumption and are passed through
    			// unchanged.
    			if ( null != meterAggregationVTOs.get(i).getValue() ){
    				MeterAggregationVTO tempaggVTO = meterAggregationVTOs.get(i);
    				tempaggVTO.setConsumption(tempaggVTO.getValue());
    				finalMeterAggregationVTOs.add(tempaggVTO);
    			}    			
    		}
    	}
    	// The second pass compares each row with the row just before it, so the list must stay in
    	// read-date order.
    	finalMeterAggregationVTOs = calculateCumulativeAndConsumption(finalMeterAggregationVTOs, previousConsumptionDate);
		return finalMeterAggregationVTOs;
	}
    
	/**
	 * Resolves the first slot of each cumulative row against the last raw reading of the preceding
	 * row, drops the reference day's row, and stores the result as finalConsumption on the same
	 * objects.
	 */
	private List<MeterAggregationVTO> calculateCumulativeAndConsumption(
			List<MeterAggregationVTO> meterAggregationVTOs,
			String previousConsumptionDate) throws Exception {
		
		List<MeterAggregationVTO> finalMeterAggregationVTOs = new ArrayList<MeterAggregationVTO>(); 
		
		for ( int i=0; i < meterAggregationVTOs.size(); i++ ){
			// the row of the day before the range only serves as reference for the first day
			if ( ! meterAggregationVTOs.get(i).getReaddate().equalsIgnoreCase(previousConsumptionDate)){
				
				if (Integer.parseInt(meterAggregationVTOs.get(i).getIsCumulative()) == 1)
	    		{
					String finalConsumption = "";
					// This consumption is the output of calculateConsumption, whose first slot
					// still holds a raw reading.
					String consumptionArr [] = meterAggregationVTOs.get(i).getConsumption().split(";",-1);
					String preDayConsumptionArr [] = null;
					if ( i != 0  ){
						if (meterAggregationVTOs.get(i-1) != null ){
							// The previous row's raw value is used rather than its consumption,
							// because the first slot needs that row's last cumulative reading.
							preDayConsumptionArr = meterAggregationVTOs.get(i-1).getValue().split(";",-1);
						}
					}

					if ( consumptionArr != null && consumptionArr.length > 0 ){
						// Without a previous row (i is 0) or with a non-cumulative previous row,
						// the first slot keeps the raw reading: "10;2.0;3.0" becomes
						// "10.0;2.0;3.0".
						if ( preDayConsumptionArr != null && Integer.parseInt(meterAggregationVTOs.get(i-1).getIsCumulative()) == 1 ){
							// only the reading of the day before resolves the first hour
							if ( preDayConsumptionArr.length > 0 && DateUtils.getPreviousDate(meterAggregationVTOs.get(i).getReaddate()).equals(meterAggregationVTOs.get(i-1).getReaddate())
									&& Float.parseFloat(preDayConsumptionArr[preDayConsumptionArr.length - 1]) > 0) {
								// Worked case: the day before ends with reading 8 and today's row
								// is "10;2.0;3.0", so the first slot becomes 2.0 and the row
								// "2.0;2.0;3.0". A previous row from another day, or a last
								// reading of 0 or less, sets the first slot to 0.0 instead.
								finalConsumption = finalConsumption + ( Float.parseFloat(consumptionArr[0]) - Float.parseFloat(preDayConsumptionArr[preDayConsumptionArr.length - 1]));
							}else{
								finalConsumption = "0.0";
							}
						}else{
							finalConsumption = ""+Float.parseFloat(consumptionArr[0]);
						}
						String currentConsumption = meterAggregationVTOs.get(i).getConsumption();
						// The remaining slots are copied from the first semicolon onwards, keeping
						// the differences already computed.
						finalConsumption = finalConsumption + currentConsumption.substring(currentConsumption.indexOf(";"));
					}
					if ( !finalConsumption.equals("") && !meterAggregationVTOs.get(i).getReaddate().equalsIgnoreCase(previousConsumptionDate)){
						meterAggregationVTOs.get(i).setFinalConsumption(finalConsumption);
						finalMeterAggregationVTOs.add(meterAggregationVTOs.get(i));
					}
	    		}else{
	    			// Non-cumulative rows outside the reference day pass their consumption through
	    			// as final consumption.
	    			if ( null != meterAggregationVTOs.get(i).getConsumption() && ! meterAggregationVTOs.get(i).getReaddate().equalsIgnoreCase(previousConsumptionDate)){
	    				meterAggregationVTOs.get(i).setFinalConsumption(meterAggregationVTOs.get(i).getConsumption());
	    				finalMeterAggregationVTOs.add(meterAggregationVTOs.get(i));
	    			}   
	    		}
			}
		}
		// The returned list holds only rows not dated on the reference day, so it can be shorter
		// than the input.
		return finalMeterAggregationVTOs;
	}

	@Override
	public HashMap<String, List<Float>> getConsumptionProfilingMeterValues(List<MeterAggregationVTO> meterAggVTOList) throws Exception {

		List<Float> maxList = null;
		List<Float> minList = null;
		List<Float> avgList= null;
		
		// Keys 1HR to 24HR collect, for each hour slot, that slot's values over all rows; the map
		// is replaced by the three result lists before returning.
		HashMap<String, List<Float>> tempMap = new HashMap<String, List<Float>>(25);

		// collect the values of each hour of the day over all rows
		for (MeterAggregationVTO rawMeterAggVTO : meterAggVTOList) {
			// Reads finalConsumption, so the input is expected to come from
			// calculateCumulativeAndConsumption; hour 1HR is array index 0, and slots past the
			// 24th are ignored.
			String consumptionArr [] = rawMeterAggVTO.getFinalConsumption().split(";",-1);
			for (int i = 1; i < 25; i++){
				Float tempConsumption = 0f;
				List<Float> tempHRList = null;
				if ( tempMap.get(i+"HR") == null ) {
					tempHRList = new ArrayList<Float>();
				}else{
					tempHRList = tempMap.get(i+"HR");
				}
				// Slots beyond the row's length or blank are skipped rather than counted as zero,
				// so a short row does not pull the minimum or average down; rows "1;2" and "3;"
				// give 1HR [1, 3] and 2HR [2].
				if ( i <= consumptionArr.length && consumptionArr[i-1] != null && !consumptionArr[i-1].isEmpty() ){
					tempConsumption = Float.valueOf(consumptionArr[i-1]);
					tempHRList.add(tempConsumption);
				}							
				// put runs even when nothing was added, so all 24 hour keys exist once any row is
				// processed.
				tempMap.put(i+"HR", tempHRList);
			}
		}
		
		// Each list receives exactly 24 entries, index 0 for 1HR, with null where an hour has no
		// value.
		maxList = new ArrayList<Float>();//24
		minList = new ArrayList<Float>();
		avgList = new ArrayList<Float>();
		
		for (int i = 1; i < 25; i++){
			List<Float> valueList = tempMap.get(i+"HR");
			// an hour without any value (no rows, or blank in every row) has no minimum, maximum or average
			boolean noValues = valueList == null || valueList.isEmpty();
			// For 1HR [1, 3] this gives minimum 1, maximum 3 and average 2.
			Float minValue = noValues ? null : Collections.min(valueList);
			minList.add(minValue);
			Float maxValue =  noValues ? null : Collections.max(valueList);
			maxList.add(maxValue);
			Float avg = noValues ? null : getAverage(valueList);
			avgList.add(avg);
		}
		
		// The keys MINPROFILE, MAXPROFILE and AVGPROFILE replace the per-hour keys; with an empty
		// input list all 72 entries are null.
		tempMap = new HashMap<String, List<Float>>();
		tempMap.put("MINPROFILE", minList);
		tempMap.put("MAXPROFILE", maxList);
		tempMap.put("AVGPROFILE", avgList);
		
		return tempMap;
	}

	/**
	 * Sums in Float and divides by the count; the only caller shown passes non-empty lists, as an
	 * empty one would give 0/0, which is NaN.
	 */
	private Float getAverage(List<Float> avgList) {

		Float sum = 0f;

		for (Float value : avgList) {
			sum = sum + value;
		}
		return sum / avgList.size();
	}
	
	 @Override
	 public List<MeterAggregationVTO> getMepConsumptionData(Long id,String fromDate,String toDate,String includedWeekdays) throws Exception {

	        logger.log(LogLevel.INFO, "Entering getMepConsumptionData()");
	        TransactionManager tm = null;
	        Long tid = null;
	        List<MeterAggregationVTO> meterAggregationVTOs = null;
	        try {
	            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
	            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
	            tm.beginTransaction(tid);
	            TariffTTO ttTO = TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm, new Object[] { "code", TableDAO.Operator.EQUAL, "PV" });
	            StringBuffer sql = new StringBuffer();
	            // Raw value and is_cumulative are selected so calculateConsumption can turn
	            // cumulative readings into slot differences.
	            sql.append(
	                    "SELECT  mv.value value, per.id_meter id, per.is_cumulative is_cumulative, um.code model, ut.code type,"
	                		+ "  tt.code tariff, mvrt.code resolution,  mv.id_mv_col_v_status_t status,  per.read_date readdate,  per.received received");
	            sql.append(
	                    " from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, mv_resolution_t mvrt,"
	                    	+ "  unit_t ut, mv_col_periodic_details mv, mv_col_periodic per ");
	            sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND "
	                    + " per.id_register_t=rt.id AND M.id= per.id_meter AND per.id_tariff_t=TT.id AND per.id_mv_resolution_t=mvrt.id AND per.id_mv_col_periodic_details=mv.id AND m.id_inst_mep = imep.id");
	            sql.append(" AND ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
	            sql.append(" AND per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1 + "'");
	            
	            if (ttTO != null) {
	                sql.append(" AND tt.profile_value = " + ttTO.getProfileValue());
	            }
	            
	            sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, ?, 112) AND CONVERT(DATETIME, ?, 112)");
	            
	            // Bind order matters: the two date bounds, then the weekday tokens, then the
	            // measurepoint id, matching the placeholders appended to sql.
	            List<Object> params = new ArrayList<Object>();
	            // The lower bound is the day before fromDate, so the first requested day's first
	            // slot can be resolved against the prior day's last reading; both bounds are
	            // expected in the style 112 form yyyymmdd.
	            params.add(DateUtils.getPreviousDate(fromDate));
	            params.add(toDate);
	            // includedWeekdays is a comma-separated list of DATEPART(dw) numbers, whose
	            // meaning depends on the server's DATEFIRST setting, and an empty list becomes IN
	            // (NULL) and returns no rows. The filter also applies to the extra previous day,
	            // which is therefore fetched only when its weekday is included.
	            sql.append(" AND  datepart(dw, CONVERT(DATETIME, per.read_date, 112))in (" + bindValueList(includedWeekdays, params) + ") ");
	            sql.append(" AND m.id_inst_mep=?");
	            params.add(id);
	            sql.append(" order by per.read_date");
	            meterAggregationVTOs = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm,
	                    params.toArray());
	            if ( meterAggregationVTOs != null && meterAggregationVTOs.size() > 0 ){
	            	// The same previous date marks the reference row to drop. When weekdays are
	            	// filtered, neighbouring rows are often not consecutive days, such as Monday
	            	// after Monday, and then the first slot of each row after the first becomes
	            	// 0.0.
	            	meterAggregationVTOs = calculateConsumption(meterAggregationVTOs, DateUtils.getPreviousDate(fromDate));
	            }
	        } catch (Exception e) {
	            if (tm != null) {
	                tm.rollbackTransaction(tid);
	            }
	            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint consumption details for Id " + id);
	            throw new RuntimeException(e);
	        } finally {
	            if (tm != null) {
	                tm.endTransaction(tid);
	            }
	        }

	        logger.log(LogLevel.INFO, "Exiting getMepConsumptionData()");
	        return meterAggregationVTOs;
	    }
	 
	 	@Override
	 	public Map<String,List <Float>> getConsumptionLoadProfile(Long id, String dateInterval,String fromDate,String toDate,String includedWeekdays) throws Exception {
	 		
	 		logger.log(LogLevel.INFO, "Entering getConsumptionLoadProfile()");

	        TransactionManager tm = null;
	        Long tid = null;
	        List<MeterAggregationVTO> meterAggregationVTOs = null;
	        HashMap<String,List<Float>> tempAggregateMap=null;
	        try {
	        	
	        	// Fetching and consumption calculation are delegated to getMepConsumptionData,
	        	// which opens and ends its own transaction.
	        	meterAggregationVTOs = getMepConsumptionData(id,fromDate,toDate,includedWeekdays);
	            
	            // With no rows, null is returned rather than a map of empty profiles.
	            if ( meterAggregationVTOs != null && meterAggregationVTOs.size() > 0 ){
	            	tempAggregateMap = getConsumptionProfilingMeterValues(meterAggregationVTOs);           
	            }
	        
	        } catch (Exception e) {
	            if (tm != null) {
	                tm.rollbackTransaction(tid);
	            }
	            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint consumption details for Id " + id);
	            // Exceptions from getMepConsumptionData arrive already wrapped and are wrapped
	            // once more here.
	            throw new RuntimeException(e);
	        } finally {
	            if (tm != null) {
	                tm.endTransaction(tid);
	            }
	        }

	        logger.log(LogLevel.INFO, "Exiting getConsumptionLoadProfile()");
	        return tempAggregateMap;
	    }
	 	
	 	
	    @Override
	    public Map<String,List <Float>> getCompareDailyConsumptionProfile(Long id, String consumptionDate,String dateInterval,String fromDate,String toDate,String includedWeekdays) throws Exception {
	 		
	 		logger.log(LogLevel.INFO, "Entering getCompareDailyConsumptionProfile()");

	        TransactionManager tm = null;
	        Long tid = null;
	        List<MeterAggregationVTO> meterAggregationVTOs = null;
	        HashMap<String,List<Float>> tempAggregateMap=null;
	        try {
	        	tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
	            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
	            tm.beginTransaction(tid);
	            TariffTTO ttTO = TableDAOFactory.getTableDAO(TariffTTO.class).findSingle(tm, new Object[] { "code", TableDAO.Operator.EQUAL, "PV" });
	            StringBuffer sql = new StringBuffer();
	            
				sql.append("SELECT  mv.value value, per.id_meter id, per.is_cumulative is_cumulative, um.code model, ut.code type," + 
						"  tt.code tariff, mvrt.code resolution,  mv.id_mv_col_v_status_t status,  per.read_date readdate,  per.received received"); 
	        
	            sql.append(" from meter m, inst_mep imep, unit u, unit_model um, tariff_t tt, register_t rt, mv_resolution_t mvrt,"
	                    + "  unit_t ut, mv_col_periodic_details mv, mv_col_periodic per ");
	            sql.append("where u.id=m.id_unit and u.id_unit_model=um.id and um.id_unit_t=ut.id AND "
	                    + " per.id_register_t=rt.id AND M.id= per.id_meter AND per.id_tariff_t=TT.id AND per.id_mv_resolution_t=mvrt.id AND per.id_mv_col_periodic_details=mv.id and m.id_inst_mep = imep.id");
	            sql.append(" and ut.id='" + DatabaseConstantsAstSep.CONSTANTS().UNIT_T__METER + "'");
	            sql.append(" and per.id_register_t = '" + DatabaseConstantsAstSep.CONSTANTS().REGISTER_T__A1 + "'");
	            if (ttTO != null) {
	                sql.append(" and tt.profile_value = " + ttTO.getProfileValue());
	            }
	            sql.append(" AND CONVERT(DATETIME, per.read_date, 112)  between CONVERT(DATETIME, ?, 112)  and  CONVERT(DATETIME, ?, 112)");

	            List<Object> params = new ArrayList<Object>();
	            // As in getMepConsumptionData, the day before fromDate is fetched to resolve the
	            // first slot and dropped later.
	            params.add(DateUtils.getPreviousDate(fromDate));
	            params.add(toDate);
	            // Only the exact value sameweekday adds a filter, restricting rows to the weekday
	            // of consumptionDate; any other value compares all days in the range and leaves
	            // consumptionDate unused.
	            if (includedWeekdays.equals("sameweekday")) {
	                sql.append(" AND DATEPART(dw, CONVERT(DATETIME, per.read_date, 112)) = DATEPART(dw,CONVERT(DATETIME,?, 112))");
	                // Bound after the two dates and before the id, matching the placeholder order.
	                params.add(DateUtils.convertDateFormat(consumptionDate, "yyyy/mm/dd", "yyyymmdd"));
	            }
	            sql.append(" and m.id_inst_mep=?");
	            params.add(id);
	            sql.append(" order by per.read_date");
	            meterAggregationVTOs = DatabaseUtils.query(sql.toString(), MeterAggregationVTO.class, tm,
	                    params.toArray());
	            
	            if ( meterAggregationVTOs != null && meterAggregationVTOs.size() > 0 ){
	            	// The same previous date drops the reference row; with sameweekday, rows are a
	            	// week apart, so the first slot of each row after the first becomes 0.0.
	            	meterAggregationVTOs = calculateConsumption(meterAggregationVTOs, DateUtils.getPreviousDate(fromDate));
	            	// Minimum, maximum and average are then taken per hour across all compared
	            	// days.
	            	tempAggregateMap = getConsumptionProfilingMeterValues(meterAggregationVTOs);
	            }
	        
	        } catch (Exception e) {
	            if (tm != null) {
	                tm.rollbackTransaction(tid);
	            }
	            logger.log(LogLevel.INFO, e, "Error in fetching measurepoint consumption details for Id " + id);
	            throw new RuntimeException(e);
	        } finally {
	            if (tm != null) {
	                tm.endTransaction(tid);
	            }
	        }

	        logger.log(LogLevel.INFO, "Exiting getCompareDailyConsumptionProfile()");
	        return tempAggregateMap;
	    }
}
