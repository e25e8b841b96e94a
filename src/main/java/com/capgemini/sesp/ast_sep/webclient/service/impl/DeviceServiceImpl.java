/*
 * Reads device data for a web client: a search over several device identifiers, plus per-device
 * queries for overview, location, hardware, installations, status history, stock sites, pallets
 * and owners. Every public method follows the same sequence: get a transaction id and manager from
 * DatabaseAccessorFactory, begin the transaction, build the SQL, run it through DatabaseUtils with
 * bound parameters, and end the transaction in finally. On failure each method rolls back, logs
 * and rethrows the error wrapped in a RuntimeException. Only the search builds a query of varying
 * length; it uses splitSqlList to break comma lists into values and bindList to turn them into ?
 * placeholders whose values go into one shared parameter list. Calls share no state beyond the
 * logger and the date format constant.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.DeviceService;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceHardwareConfigVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceInstallationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceLocationVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOverviewVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceOwnerVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DevicePalletVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStatusVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceStockSiteVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.DeviceVTO;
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
 * Reads device details from the database for the web client.
 */
public class DeviceServiceImpl implements DeviceService {

    /** Logger. */
    protected final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, getClass());

    /** Date format used in the SQL FORMAT calls. */
    private final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Finds devices whose id, serial number, GIAI or property number appears in the given lists,
     * optionally limited to the domains list, newest id first and paged by offset and length. The
     * id list comes from WebClientUtils.fetchNumberFromString(searchValues), while the serial,
     * GIAI and property clauses all reuse the split searchValues list.
     */
    @Override
    public List<DeviceVTO> getDeviceSearchResults(final String searchValues, final String domains, final Long offset, final Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceSearchResults()");
        // tm and tid start as null so catch and finally can tell whether a transaction was ever
        // obtained; if getTransactionId or getTransaction throws, neither rollback nor end is
        // attempted.
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceVTO> searchResultsList = null;
        try {
            String deviceIds = WebClientUtils.fetchNumberFromString(searchValues);
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // params collects bind values in the same order the ? placeholders appear in the final
            // SQL: domains, then ids, serials, GIAIs and property numbers. Reordering the bindList
            // calls without reordering the clauses would bind values to the wrong columns.
            List<Object> params = new ArrayList<Object>();
            // A null domains adds no domain filter at all, while a non-null list that splits to
            // nothing becomes "in (NULL)", which matches no rows. For example, domains "1,2" gives
            // " AND u.id_domain in (?,?)" and adds "1" and "2" to params.
            String domainClause = domains != null
                    ? (" AND u.id_domain in (" + bindList(splitSqlList(domains), params) + ")") : " ";
            // If the id string splits to nothing, this clause becomes IN (NULL) and matches no
            // row, leaving the other three clauses to find matches.
            String deviceIdClause = bindList(splitSqlList(deviceIds), params);
            // The list is split once, but each bindList call below appends its own copy of the
            // values. For searchValues "'A1', 'B2'", params gains A1, B2 three times and the SQL
            // gets three "?,?" groups.
            List<String> searchList = splitSqlList(searchValues);
            String serialClause = bindList(searchList, params);
            String giaiClause = bindList(searchList, params);
            String propClause = bindList(searchList, params);
            // Thanks to the OR group, a row matches when any one of the four identifier columns
            // equals any term. The creation time is formatted in SQL using DATE_TIME_FORMAT, so it
            // comes back as text rather than as a timestamp.
            String sql = "SELECT u.id id, "
                    + " u.giai giai, "
                    + " u.serial_number serial_number, "
                    + " u.property_number prop_number, "
                    + " ut.name type, "
                    + " um.name device_model, "
                    + " FORMAT(u.create_timestamp, '" + DATE_TIME_FORMAT + "') timestamp, "
                    + " ust.name status"
                    + " FROM unit u, "
                    + "  unit_model um, "
                    + " unit_t ut, "
                    + " unit_status_t ust"
                    + " WHERE u.id_unit_model = um.id"
                    + " AND ut.id = um.id_unit_t "
                    + " AND u.id_unit_status_t = ust.id "
                    + domainClause
                    + " AND (u.id IN (" + deviceIdClause + ") OR " + "u.serial_number"
                    + " IN (" + serialClause + ") OR " + "u.giai"
                    + " IN (" + giaiClause + ") OR u.property_number"
                    + " IN (" + propClause + ")) "
                    + " ORDER BY u.id DESC ";
            // Paging is added after ORDER BY is in place, so offset and length count rows in
            // descending id order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            // Each element of params.toArray() fills one placeholder, in order; the rows are
            // mapped to DeviceVTO.
            searchResultsList = DatabaseUtils.query(sql, DeviceVTO.class, tm, params.toArray());
        } catch (Exception e) {
            // Rollback happens only when a manager was obtained. The exception is then wrapped in
            // a RuntimeException, so callers see an unchecked exception even though the signature
            // declares Exception.
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device search results for " + searchValues);
            throw new RuntimeException(e);
        } finally {
            // Because it sits in finally, endTransaction runs both after success and after a
            // rollback.
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceSearchResults()");
        return searchResultsList;
    }

    /**
     * Splits a comma separated list of values, optionally in single quotes, into its values.
     */
    private static List<String> splitSqlList(final String list) {
        // Scans the string one character at a time, building the current value until an unquoted
        // comma or the end of input.
        List<String> values = new ArrayList<String>();
        // A null list yields an empty list, which bindList turns into the literal NULL.
        if (list == null) {
            return values;
        }
        StringBuilder current = new StringBuilder();
        // inQuotes says whether the scanner is between quotes. quoted remembers that the current
        // value used quotes, so an empty quoted value '' still produces an entry.
        boolean inQuotes = false;
        boolean quoted = false;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '\'') {
                // Inside quotes, a doubled quote stands for one literal quote: "'O''Neil'" yields
                // O'Neil, and i++ skips the second quote.
                if (inQuotes && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
                    current.append('\'');
                    i++;
                } else {
                    // Any other quote toggles quoting and is not kept. A quote in mid-value also
                    // toggles, so in "ab'c,d'" the comma is kept as text and the result is the
                    // single value "abc,d".
                    inQuotes = !inQuotes;
                    quoted = true;
                }
            } else if (c == ',' && !inQuotes) {
                // An unquoted comma ends the value. Empty unquoted values are dropped, so "a,,b"
                // gives [a, b], whereas "a,'',b" keeps an empty string between them.
                if (quoted || current.length() > 0) {
                    values.add(current.toString());
                }
                // Both the buffer and the quoted flag are reset so the next value starts fresh.
                current.setLength(0);
                quoted = false;
            } else if (inQuotes || !Character.isWhitespace(c)) {
                // Whitespace outside quotes is dropped everywhere, not only at the ends: "a b, c"
                // gives [ab, c], while "' a b '" keeps " a b ".
                current.append(c);
            }
        }
        // The last value has no trailing comma, so it is added here. An unclosed quote simply runs
        // to the end of the input, so "'x" gives [x].
        if (quoted || current.length() > 0) {
            values.add(current.toString());
        }
        return values;
    }

    /**
     * Adds the values to the parameters and returns the matching placeholders.
     */
    private static String bindList(final List<String> values, final List<Object> params) {
        // An empty list returns the literal NULL so the caller's IN (...) stays valid SQL. Nothing
        // is added to params, which keeps the placeholder count and params aligned.
        if (values.isEmpty()) {
            return "NULL";
        }
        StringBuilder placeholders = new StringBuilder();
        for (String value : values) {
            // A comma goes before every placeholder except the first, so three values give
            // "?,?,?".
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            // Each value is added in the same pass as its ?, so params order always matches
            // placeholder order.
            params.add(value);
        }
        return placeholders.toString();
    }

    /**
     * Returns one summary row for the device id. The installation columns come through a LEFT
     * OUTER JOIN, so a device without an inst_unit row still returns, with null mep_id, mup_id and
     * domain. Type, model and status are inner comma joins, so a device missing any of them
     * returns no row.
     */
    @Override
    public DeviceOverviewVTO getDeviceOverviewDetails(Long id) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceOverviewDetails()");
        TransactionManager tm = null;
        Long tid = null;
        DeviceOverviewVTO deviceOverviewVTO = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The pallet and stock_site subqueries consider only links whose end_timestamp IS
            // NULL. MAX picks a single value when several such links exist and gives NULL when
            // there are none. The [name] bracket quoting and FORMAT are SQL Server syntax.
            String sql = " SELECT u.id, "
                    + " ut.name type, "
                    + " um.name model, "
                    + " u.giai giai, "
                    + " u.property_number property_number, "
                    + " u.serial_number serial_number, "
                    + " ust.name status, "
                    + " inst.id_inst_mep mep_id, "
                    + " inst.id_inst_mup mup_id, "
                    + "inst.domain, "
                    + "(SELECT MAX(p.code) "
                    + " FROM pallet_unit pu, "
                    + "pallet p "
                    + "WHERE p.id = pu.id_pallet "
                    + " AND pu.id_unit = u.id "
                    + " AND pu.end_timestamp IS NULL) pallet, "
                    + "(SELECT MAX(s.[name]) "
                    + " FROM stock_unit su, "
                    + " stock s "
                    + "WHERE s.id = su.id_stock "
                    + " AND su.id_unit = u.id "
                    + " AND su.end_timestamp IS NULL) stock_site "
                    + "FROM unit u LEFT OUTER JOIN "
                    + "( SELECT iu.id_inst_mep, "
                    + " iu.id_inst_mup, "
                    + "iu.id_unit, "
                    + " d.name domain "
                    + "FROM inst_unit iu, "
                    + " inst i, "
                    + " domain d "
                    + "WHERE iu.id_inst = i.id "
                    + " AND d.id = i.id_domain) inst "
                    + " ON inst.id_unit = u.id, "
                    + " unit_t ut, "
                    + " unit_model um, "
                    + " unit_status_t ust "
                    + "WHERE u.id_unit_model = um.id "
                    + " AND um.id_unit_t = ut.id "
                    + " AND ust.id = u.id_unit_status_t"
                    + " AND u.id = ? ";
            // queryOne binds id to the single ? placeholder, and its result is cast to
            // DeviceOverviewVTO.
            deviceOverviewVTO = (DeviceOverviewVTO) DatabaseUtils.queryOne(sql, DeviceOverviewVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Overview results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceOverviewDetails()");
        return deviceOverviewVTO;
    }

    /**
     * Returns the street, city, postcode, area name and coordinates of the installation linked to
     * the device. The joins are inner, so a device with no installation, or an installation whose
     * id_area3 matches no area, yields no row.
     */
    @Override
    public DeviceLocationVTO getDeviceLocation(Long id) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceLocation()");
        TransactionManager tm = null;
        Long tid = null;
        DeviceLocationVTO deviceLocationVTO = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // n_coord is returned as xcoordinate and e_coord as ycoordinate; the VTO receives them
            // under those aliases.
            String sql = " SELECT iu.id_unit deviceId, "
                    + " i.street street, "
                    + " i.city city, "
                    + " i.postcode postcode, "
                    + " a.name area_name, "
                    + " i.n_coord xcoordinate, "
                    + " i.e_coord ycoordinate "
                    + " FROM inst_unit iu, "
                    + " inst i, area a "
                    + " WHERE i.id = iu.id_inst "
                    + " AND i.id_area3 = a.id "
                    + " AND iu.id_unit = ? ";
            // The single ? placeholder is bound to id.
            deviceLocationVTO = (DeviceLocationVTO) DatabaseUtils.queryOne(sql, DeviceLocationVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Location results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceLocation()");
        return deviceLocationVTO;
    }

    /**
     * Lists the device's installation, its measurepoint or multipoint, and the device itself as
     * uniform id/code/type/information rows. The rows are tagged seq_ord 1, 2 and 3 and sorted on
     * that tag, so installation rows come first and the device row comes last.
     */
    @Override
    public List<DeviceHardwareConfigVTO> getDeviceHardwareConfigDetails(Long id) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceHardwareConfigDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceHardwareConfigVTO> deviceHardwareList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // The outer WHERE t.id_unit = ? filters all three branches at once. UNION rather than
            // UNION ALL removes duplicate rows. information is looked up in info by the id of the
            // matched inst_info or unit_info row and is NULL when the left join finds none.
            String sql = " SELECT id, code, type, information  FROM  ( "
                    + " SELECT 1 as seq_ord, "
                    + " iu.id_unit, "
                    + " ins.id, "
                    + " ins.inst_code code, "
                    + " 'Installation' type , "
                    + " ( SELECT text FROM info WHERE id = ii.id ) information "
                    + "FROM inst_unit iu, "
                    + " inst ins "
                    + "LEFT OUTER JOIN inst_info ii ON ii.id_inst = ins.id "
                    + " WHERE ins.id = iu.id_inst  "
                    + " UNION SELECT 2 as seq_ord, "
                    + " iu.id_unit, "
                    + " instM.id, "
                    + " instM.code, "
                    + " instM.type, "
                    + " (SELECT text FROM info WHERE id = ii.id) information "
                    + "FROM inst_unit iu "
                    + "LEFT OUTER JOIN inst_info ii ON ii.id_inst = iu.id_inst, "
                    + " (SELECT 'Measurepoint' Type, id, measurepoint_code code FROM inst_mep "
                    + " UNION SELECT 'Multipoint' Type, id, multipoint_code code FROM inst_mup "
                    + ") instM "
                    + "WHERE instM.id = (CASE WHEN iu.id_inst_mep > 0 THEN iu.id_inst_mep ELSE iu.id_inst_mup END) "
                    + "UNION SELECT 3 as seq_ord, "
                    + "u.id id_unit, "
                    + " u.id, "
                    + " u.serial_number code, "
                    + " ut.name type, "
                    + " (SELECT text FROM info WHERE id = ui.id) information "
                    + "FROM unit u LEFT OUTER JOIN "
                    + "unit_info ui ON ui.id_unit = u.id, "
                    + " unit_t ut, "
                    + " unit_model um "
                    + "WHERE u.id_unit_model = um.id "
                    + " AND um.id_unit_t = ut.id ) t "
                    + " WHERE t.id_unit = ? "
                    + " ORDER BY seq_ord ";
            // Only the outer placeholder exists, so id is the single bound value.
            deviceHardwareList = DatabaseUtils.query(sql, DeviceHardwareConfigVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Hardware results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceHardwareConfigDetails()");
        return deviceHardwareList;
    }

    /**
     * Lists installations linked to the device, newest installation id first, paged by offset and
     * length. The inner join on id_inst_mep means links without a matching inst_mep row are left
     * out.
     */
    @Override
    public List<DeviceInstallationVTO> getDeviceInstallationDetails(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceInstallationDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceInstallationVTO> deviceInstallationList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Each row pairs the installation id and code with the measurepoint id and code taken
            // from inst_mep.
            String sql = " SELECT i.id id, "
                    + " i.inst_code code, "
                    + " iu.id_inst_mep mep_id, "
                    + " im.measurepoint_code mep_code "
                    + " FROM inst i, "
                    + " inst_unit iu, "
                    + " inst_mep im "
                    + " WHERE i.id = iu.id_inst "
                    + " AND iu.id_inst_mep = im.id "
                    + " AND iu.id_unit = ? "
                    + " ORDER BY i.id DESC ";
            // Paging is added after ORDER BY, so offset counts rows in descending installation id
            // order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            deviceInstallationList = DatabaseUtils.query(sql, DeviceInstallationVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.ERROR, e, "Error in fetching Device Installation results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceInstallationDetails()");
        return deviceInstallationList;
    }

    /**
     * Returns the device's status history with a reason, newest status row id first, paged. The
     * inner join to unit_status_reason drops statuses that have no reason row, and a status with
     * several reasons appears once per reason.
     */
    @Override
    public List<DeviceStatusVTO> getDeviceStatusDetails(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceStatusDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceStatusVTO> deviceStatusList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Start and end times are formatted to text in SQL using DATE_TIME_FORMAT.
            String sql = " SELECT ust.name status, "
                    + " FORMAT(us.start_timestamp, '" + DATE_TIME_FORMAT + "') start_timestamp, "
                    + " FORMAT(us.end_timestamp, '" + DATE_TIME_FORMAT + "') end_timestamp, "
                    + " usrt.name reason "
                    + "FROM unit_status us, "
                    + " unit_status_reason usr, "
                    + " unit_status_reason_t usrt, "
                    + " unit_status_t ust "
                    + " WHERE usr.id_unit_status = us.id "
                    + " AND usrt.id = usr.id_unit_status_reason_t "
                    + " AND us.id_unit_status_t = ust.id "
                    + " AND us.id_unit = ? "
                    + "ORDER BY us.id DESC ";
            // Paging is added after ORDER BY, so offset counts rows in descending status id order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            deviceStatusList = DatabaseUtils.query(sql, DeviceStatusVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Status results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceStatusDetails()");
        return deviceStatusList;
    }

    /**
     * Returns each period the device spent in a stock, with the stock name and formatted start and
     * end times, paged. The rows are sorted by stock id descending rather than by time, so several
     * periods at the same stock appear next to each other.
     */
    @Override
    public List<DeviceStockSiteVTO> getDeviceStockSiteDetails(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceStockSiteDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceStockSiteVTO> deviceStockSiteList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            String sql = " SELECT s.id stock_id, "
                    + " s.name stock_site_name, "
                    + " FORMAT(su.start_timestamp, '" + DATE_TIME_FORMAT + "') start_timestamp, "
                    + " FORMAT(su.end_timestamp, '" + DATE_TIME_FORMAT + "') end_timestamp "
                    + "FROM stock_unit"
                    + " su, " + " stock s "
                    + " WHERE su.id_stock = s.id "
                    + " AND su.id_unit = ? "
                    + " ORDER BY s.id DESC ";
            // Paging is added after ORDER BY, so offset counts rows in descending stock id order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            deviceStockSiteList = DatabaseUtils.query(sql, DeviceStockSiteVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Status results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceStockSiteDetails()");
        return deviceStockSiteList;
    }

    /**
     * Returns each pallet link of the device with the pallet's code, type and status, newest
     * pallet id first, paged. The sending, destination and receiving names come from scalar
     * subqueries on stock, each NULL when its id matches no stock row.
     */
    @Override
    public List<DevicePalletVTO> getDevicePalletDetails(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDevicePalletDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DevicePalletVTO> devicePalletList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            // Pallet type and status are inner joins, so a pallet missing either one is left out
            // of the result.
            String sql = " SELECT p.code code, "
                    + " pt.name type, "
                    + " pst.name status, "
                    + "( SELECT name FROM stock WHERE id = p.sending_id_stock ) sending, "
                    + "( SELECT name FROM stock WHERE id = p.destination_id_stock ) destination, "
                    + "( SELECT name FROM stock WHERE id = p.receiving_id_stock ) receiving, "
                    + " FORMAT(pu.start_timestamp, '" + DATE_TIME_FORMAT + "') start_timestamp, "
                    + " FORMAT(pu.end_timestamp, '" + DATE_TIME_FORMAT + "') end_timestamp "
                    + "FROM pallet p, "
                    + " pallet_unit pu, "
                    + " pallet_t pt, "
                    + "pallet_status_t pst "
                    + "WHERE pu.id_pallet = p.id "
                    + " AND p.id_pallet_t = pt.id "
                    + " AND p.id_pallet_status_t = pst.id "
                    + " AND pu.id_unit = ? "
                    + " ORDER BY p.id DESC ";
            // Paging is added after ORDER BY, so offset counts rows in descending pallet id order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            devicePalletList = DatabaseUtils.query(sql, DevicePalletVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Pallet results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDevicePalletDetails()");
        return devicePalletList;
    }

    /**
     * Returns the device's ownership periods with the owner type name and formatted start and end
     * times, newest unit_owner row first, paged by offset and length.
     */
    @Override
    public List<DeviceOwnerVTO> getDeviceOwnerDetails(Long id, Long offset, Long length) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceOwnerDetails()");
        TransactionManager tm = null;
        Long tid = null;
        List<DeviceOwnerVTO> deviceOwnerList = null;
        try {
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);
            tm.beginTransaction(tid);
            String sql = " SELECT uot.name owner, "
                    + " FORMAT(uo.start_timestamp, '" + DATE_TIME_FORMAT + "') start_timestamp, "
                    + " FORMAT(uo.end_timestamp, '" + DATE_TIME_FORMAT + "') end_timestamp "
                    + "FROM unit_owner uo, "
                    + " unit_owner_t uot "
                    + "WHERE uo.id_unit_owner_t = uot.id "
                    + " AND uo.id_unit = ? "
                    + " ORDER BY uo.id DESC ";
            // Paging is added after ORDER BY, so offset counts rows in descending unit_owner id
            // order.
            sql = AggregationUtil.appendOffsetLimit2MSSQL(sql, offset, length);
            deviceOwnerList = DatabaseUtils.query(sql, DeviceOwnerVTO.class, tm, id);
        } catch (Exception e) {
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }
            logger.log(LogLevel.INFO, e, "Error in fetching Device Owner results for id = " + id);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceOwnerDetails()");
        return deviceOwnerList;
    }
}
