/*
 * Reads domains, unit models, unit types, stocks, stock types, stock map points and single-stock
 * details from the database, and builds a grouped stock balance aggregation. Each public method
 * gets a transaction id and a TransactionManager from DatabaseAccessorFactory, begins the
 * transaction, then runs either a TableDAO find or a raw SQL string through DatabaseUtils.query.
 * On failure it rolls back when a manager was obtained, and it ends the transaction in finally.
 * getDeviceModels and getWarehouses first turn the caller's comma-separated domain ids into
 * visible domain ids through getVisibleDomains, inside the same open transaction. Caller-supplied
 * ids and axis names reach SQL text only after passing through idList or columnName.
 */
package com.capgemini.sesp.ast_sep.webclient.service.impl;

import com.capgemini.sesp.ast_sep.webclient.service.StockService;
import com.capgemini.sesp.ast_sep.webclient.service.to.StockVTO;
import com.capgemini.sesp.ast_sep.webclient.util.AggregationUtil;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockInfoTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockPointTO;
import com.capgemini.sesp.ast_sep.webclient.util.to.StockTTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.StockTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitModelTO;
import com.skvader.rsp.ast_sep.common.to.ast.table.UnitTTO;
import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.datainterface.database.connection.impl.DatabaseMode;
import com.skvader.rsp.cft.common.datainterface.database.dao.TableDAO;
import com.skvader.rsp.cft.common.datainterface.database.dao.factory.TableDAOFactory;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.common.to.cft.table.DomainRelationTO;
import com.skvader.rsp.cft.common.to.cft.table.DomainTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the logger and the stock subquery text, so one instance can serve repeated
 * calls. Every public method converts any failure into a RuntimeException.
 */
public class StockServiceImpl implements StockService {

    /**
     * Per-instance logger, used at INFO level for entry, exit and error messages.
     */
    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE, this.getClass());

    /**
     * Loaded once when the class initialises. getStockData wraps it as the derived table "tbl", so
     * its columns must include the axis columns, balance, stocktype and each filtered id column.
     */
    private static final String strStockQuery = AggregationUtil.getSQL("stock");

    /**
     * Returns the DomainTO rows whose data_domain equals "1". The result is whatever the DAO find
     * returns, with no copying or null check.
     */
    @Override
    public List<DomainTO> getDomains() throws Exception {
        logger.log(LogLevel.INFO, "Entering getDomains()");
        TransactionManager tm = null;
        Long tid = null;
        List<DomainTO> domainList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            // The criteria array is read as a column name, an operator and a value.
            domainList = TableDAOFactory.getTableDAO(DomainTO.class).find(tm, new Object[] {"data_domain", TableDAO.Operator.EQUAL, "1"});

        } catch (Exception e) {

            // If getTransactionId or getTransaction threw, tm is still null and there is nothing
            // to roll back.
            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching domain for data domain = 1");
            // Checked or unchecked, the cause is rethrown unchecked, so callers see
            // RuntimeException even though the signature declares Exception.
            throw new RuntimeException(e);
        } finally {
            // finally runs on both paths, so on failure endTransaction follows
            // rollbackTransaction.
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDomains()");
        return domainList;
    }

    /**
     * Returns unit models in the domains visible from idDomain. The visibility lookup and the
     * model query share one transaction, so an error in either rolls back both.
     */
    @Override
    public List<UnitModelTO> getDeviceModels(String idDomain) throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceModels()");
        TransactionManager tm = null;
        Long tid = null;
        List<UnitModelTO> deviceModelList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);

            // Passes the open manager rather than a new transaction. getVisibleDomains itself
            // never begins, ends or rolls back.
            List<Long> visibleDomainList = getVisibleDomains(tm, idDomain);
            // visibleDomainList is null when no relation rows matched, and it is handed unchanged
            // to the IN_NULL filter.
            deviceModelList = TableDAOFactory.getTableDAO(UnitModelTO.class).find(tm, new Object[] {"id_domain", TableDAO.Operator.IN_NULL, visibleDomainList});

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching domain for data domain = " + idDomain);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceModels()");
        return deviceModelList;
    }

    /**
     * Parses idDomain into Long ids, finds DomainRelationTO rows whose id_domain is among them,
     * and collects their distinct visible domain ids in first-seen order. Example: "4,,9," gives
     * [4, 9]. Relations 4→4, 4→9 and 9→9 then give [4, 9]. Errors are logged and wrapped here, and
     * the caller's catch performs the rollback.
     */
    private List<Long> getVisibleDomains(TransactionManager tM, String idDomain) throws Exception {
        logger.log(LogLevel.INFO, "Entering getVisibleDomains()");
        List<Long> idDomainList = null;
        List<Long> visibleDomainList = null;

        try {
            // A null idDomain skips parsing, so the IN filter receives a null list.
            if (idDomain != null) {

                // Limit -1 keeps trailing empty pieces, which the loop skips. Pieces are not
                // trimmed, so " 5" or any non-numeric piece throws NumberFormatException.
                String[] idDomainArr = idDomain.split(",", -1);
                idDomainList = new ArrayList<Long>();
                for (String idDomainStr : idDomainArr) {
                    if (idDomainStr == null || idDomainStr.isEmpty()) {
                        continue;
                    } else {
                        idDomainList.add(Long.valueOf(idDomainStr));
                    }
                }
            }
            List<DomainRelationTO> visibleListTmp = TableDAOFactory.getTableDAO(DomainRelationTO.class).find(tM,
                    new Object[] {"id_domain", TableDAO.Operator.IN, idDomainList});

            // With no matching relations the method returns null, not an empty list.
            if (visibleListTmp != null && visibleListTmp.size() > 0) {
                visibleDomainList = new ArrayList<Long>();
                for (DomainRelationTO drTO : visibleListTmp) {
                    // contains drops duplicate visible ids while keeping first-seen order.
                    if (!visibleDomainList.contains(drTO.getVisibleIdDomain())) {
                        visibleDomainList.add(drTO.getVisibleIdDomain());
                    }
                }
            }
        } catch (Exception e) {
            logger.log(LogLevel.INFO, e, "Error in fetching getVisibleDomains for data domain = " + idDomain);
            throw new RuntimeException(e);
        }
        logger.log(LogLevel.INFO, "Exiting getVisibleDomains()");
        return visibleDomainList;
    }

    /**
     * Returns UnitTTO rows read through the DAO inside its own transaction.
     */
    @Override
    public List<UnitTTO> getDeviceTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering getDeviceTypes()");
        TransactionManager tm = null;
        Long tid = null;
        List<UnitTTO> unitTTOList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            // The empty criteria array passes no filter to find.
            unitTTOList = TableDAOFactory.getTableDAO(UnitTTO.class).find(tm, new Object[] {});

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching domain for data domain = 1");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getDeviceTypes()");
        return unitTTOList;
    }

    /**
     * Same flow as getDeviceModels, but reads StockTO rows filtered by the visible domain ids.
     */
    @Override
    public List<StockTO> getWarehouses(String idDomain) throws Exception {
        logger.log(LogLevel.INFO, "Entering getWarehouses()");
        TransactionManager tm = null;
        Long tid = null;
        List<StockTO> stockList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            List<Long> visibleDomainList = getVisibleDomains(tm, idDomain);
            // As in getDeviceModels, a null visible list is passed unchanged to IN_NULL.
            stockList = TableDAOFactory.getTableDAO(StockTO.class).find(tm, new Object[] {"id_domain", TableDAO.Operator.IN_NULL, visibleDomainList});

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching domain for data domain = " + idDomain);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getWarehouses()");
        return stockList;

    }

    /**
     * Builds one aggregate query over the stock subquery, filtered by the optional id lists in
     * stockVTO and deviceStatus, and grouped by the chosen axes. If the y axis is "IE", it returns
     * two sums split by the first letter of stocktype instead of one balance sum.
     */
    @Override
    public List<StockVTO> getStockData(StockVTO stockVTO, String deviceStatus) throws Exception {
        logger.log(LogLevel.INFO, "Entering getStockData()");
        TransactionManager tm = null;
        Long tid = null;
        List<StockVTO> stockList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);

            // StringBuffer collects the SELECT, WHERE and GROUP BY parts in that order. Each
            // appended part ends with a space so the next one can follow directly.
            StringBuffer sql = new StringBuffer();

            // columnName throws IllegalArgumentException before any SQL exists if an axis is null
            // or not an identifier. The catch below still rolls back and wraps it.
            String xaxis = columnName(stockVTO.getXaxis());
            String yaxis = columnName(stockVTO.getYaxis());

            // In this mode the x column is selected under both aliases, so each result row carries
            // the same value for xaxis and yaxis.
            if (yaxis.equalsIgnoreCase("IE")) {

                // SQL Server needs CONVERT and CASE/SUBSTRING. The other branch uses decode and
                // substr to compute the same Incoming and Existing sums.
                if (DatabaseMode.isSqlServer(tm)) {
                    sql.append("SELECT " + xaxis + " xaxis, " + xaxis + " yaxis,"
                            + "\tSUM(CONVERT(FLOAT, CASE SUBSTRING(stocktype, 1, 1) WHEN 'I' THEN balance ELSE 0 END)) Incoming, ");

                    sql.append(
                            "SUM(CONVERT(FLOAT, CASE SUBSTRING(stocktype, 1, 1) WHEN 'E' THEN balance  ELSE 0 END)) Existing from (" + strStockQuery + ") tbl ");
                } else {
                    sql.append("SELECT " + xaxis + " xaxis, " + xaxis + " yaxis, "
                            + "sum(decode(substr(stocktype,1,1),'I',balance,0)) Incoming, ");
                    sql.append(
                            "sum(decode(substr(stocktype,1,1),'E',balance,0)) Existing from (" + strStockQuery + ") tbl ");
                }

            } else {
                // SQL Server converts balance to FLOAT before summing. The other dialect sums it
                // directly.
                if (DatabaseMode.isSqlServer(tm)) {
                    sql.append("SELECT " + xaxis + " xaxis,  " + yaxis
                            + " yaxis, SUM(CONVERT(FLOAT, balance)) balance from (" + strStockQuery + ") tbl ");
                } else {
                    sql.append(
                            "SELECT " + xaxis + " xaxis,  " + yaxis + " yaxis, sum(balance) balance from (" + strStockQuery + ") tbl ");
                }
            }

            // The always-true condition lets each optional filter below start with AND, whether or
            // not any filter precedes it.
            sql.append("WHERE 0=0 ");

            // A filter is skipped when its value is null, "null" or "all", in any case. Otherwise
            // idList must parse every piece as a number, for example "3,5" appends "AND id_domain
            // in (3, 5) ".
            if (stockVTO.getIdDomain() != null && !(stockVTO.getIdDomain().equalsIgnoreCase("null") || stockVTO.getIdDomain().equalsIgnoreCase("all"))) {
                sql.append("AND id_domain in (" + idList(stockVTO.getIdDomain()) + ") ");
            }

            if (stockVTO.getIdDeviceModel() != null && !(stockVTO.getIdDeviceModel().equalsIgnoreCase("null") || stockVTO.getIdDeviceModel().equalsIgnoreCase("all"))) {
                sql.append("AND id_devicemodel in (" + idList(stockVTO.getIdDeviceModel()) + ") ");
            }

            if (stockVTO.getIdModelType() != null && !(stockVTO.getIdModelType().equalsIgnoreCase("null") || stockVTO.getIdModelType().equalsIgnoreCase("all"))) {
                sql.append("AND id_modeltype in (" + idList(stockVTO.getIdModelType()) + ") ");
            }

            if (stockVTO.getIdWareHouse() != null && !(stockVTO.getIdWareHouse().equalsIgnoreCase("null") || stockVTO.getIdWareHouse().equalsIgnoreCase("all"))) {
                sql.append("AND id_warehouse in (" + idList(stockVTO.getIdWareHouse()) + ") ");
            }

            // Unlike the filters above, only null and "null" skip this one. Any other value,
            // including "all", goes to idList and must be numeric.
            if (deviceStatus != null && !deviceStatus.equalsIgnoreCase("null")) {
                sql.append("AND id_unit_status in (" + idList(deviceStatus) + ") ");
            }

            // Grouping must match the non-aggregated select list. Example: axes "a" and "b" give
            // "GROUP BY  a, b ORDER BY  a, b". Axes "a" and "a", or y axis "IE", group by a alone.
            if (yaxis.equalsIgnoreCase("IE")) {
                sql.append("GROUP BY " + xaxis + " ORDER BY " + xaxis);
            } else if (xaxis.equalsIgnoreCase(yaxis)) {
                sql.append("GROUP BY  " + xaxis + " ORDER BY  " + xaxis);
            } else {
                sql.append("GROUP BY  " + xaxis + ", " + yaxis + " ORDER BY  " + xaxis + ", " + yaxis);
            }

            // Rows are mapped into StockVTO instances by DatabaseUtils.query within the open
            // transaction.
            stockList = DatabaseUtils.query(sql.toString(), StockVTO.class, tm);
            logger.log(LogLevel.INFO, "MeterValue AggregationList size : " + stockList.size());
        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching stock data for  = " + stockVTO);
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getStockData()");
        return stockList;
    }

    /**
     * Returns every stock_t row as id, name and code, ordered by name ascending.
     */
    @Override
    public List<StockTTO> getStockTypes() throws Exception {
        logger.log(LogLevel.INFO, "Entering getStockTypes()");
        TransactionManager tm = null;
        Long tid = null;
        List<StockTTO> stockTtoList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            String sql = "select id, name, code from stock_t order by name asc";
            stockTtoList = DatabaseUtils.query(sql, StockTTO.class, tm);

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching Stock Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }

        logger.log(LogLevel.INFO, "Exiting getStockTypes()");
        return stockTtoList;
    }

    /**
     * Returns each stock's id, type id and coordinates joined with the code of its coordinate
     * system, optionally limited by domain ids and stock ids.
     */
    @Override
    public List<StockPointTO> getMapPointsStock(String idDomains, String idStocks) throws Exception {
        logger.log(LogLevel.INFO, "Entering getMapPointsStock()");
        TransactionManager tm = null;
        Long tid = null;
        List<StockPointTO> stockPointList = null;
        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            // N_COORD is aliased X and E_COORD is aliased Y. The 1=1 lets the optional filters
            // append with AND.
            String sql = " SELECT  STOCK.ID, STOCK.ID_STOCK_T, STOCK.N_COORD X, STOCK.E_COORD Y, SYSTEM_COORDINATE_SYSTEM_T.CODE COORDINATE_SYSTEM FROM STOCK, "
                    + "SYSTEM_COORDINATE_SYSTEM_T WHERE 1=1 AND SYSTEM_COORDINATE_SYSTEM_T.ID = STOCK.ID_SYSTEM_COORD_SYSTEM_T";

            // A null argument skips its filter, so with both null every stock joined to a
            // coordinate system row is returned. For example, idDomains "3,5" appends " AND
            // STOCK.ID_DOMAIN in (3, 5)".
            if (idDomains != null) {
                sql += " AND STOCK.ID_DOMAIN in (" + idList(idDomains) + ")";
            }
            if (idStocks != null) {
                sql += " AND STOCK.ID in (" + idList(idStocks) + ")";
            }

            stockPointList = DatabaseUtils.query(sql, StockPointTO.class, tm);

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching Stock Type details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getMapPointsStock()");
        return stockPointList;
    }

    /**
     * Returns one stock's details together with its type name and contact person, or null when the
     * query yields no row.
     */
    @Override
    public StockInfoTO getStockInfo(Long idStock) throws Exception {
        logger.log(LogLevel.INFO, "Entering getStockInfo()");
        TransactionManager tm = null;
        Long tid = null;
        List<StockInfoTO> stockInfoTOList = null;
        StockInfoTO stockInfoTO = null;

        try {
            // Call the method getTransactionId to get the connection id.
            tid = DatabaseAccessorFactory.getDatabaseAccessor().getTransactionId();

            // Call the method getTransaction to get the TransactionManager object and instantiate it.
            tm = DatabaseAccessorFactory.getDatabaseAccessor().getTransaction(tm, tid);

            // Call the method beginTransaction on the TransactionManager object.
            tm.beginTransaction(tid);
            String sql;

            // The dialects differ only in how the contact name is joined: SQL Server casts both
            // parts to VARCHAR and uses +, while the other branch uses ||.
            if (DatabaseMode.isSqlServer(tm)) {
                sql = "SELECT stock.id, stock.name, " + "stock.info, stock_t.name type, stock.address, stock.postcode, stock.postaddress post_address, "
                        + "CAST(users.first_name  AS VARCHAR) + ' ' + CAST(users.last_name  AS VARCHAR) as contact_person, cell_phone, work_phone FROM stock, stock_t, users "
                        + "where stock.id_stock_t = stock_t.id and stock.contact_id_user = users.id and stock.id = " + idStock;
            } else {
                // idStock is a Long, so its concatenated text is a number.
                sql = "SELECT stock.id, stock.name, "
                        + "stock.info, stock_t.name type, stock.address, stock.postcode, stock.postaddress post_address, "
                        + "users.first_name || ' ' || users.last_name as contact_person, cell_phone, work_phone FROM stock, stock_t, users "
                        + "where stock.id_stock_t = stock_t.id and stock.contact_id_user = users.id and stock.id = " + idStock;
            }
            stockInfoTOList = DatabaseUtils.query(sql, StockInfoTO.class, tm);

            // Only the first row is used, and the stock_t and users joins must match for any row
            // to appear.
            if (stockInfoTOList != null && stockInfoTOList.size() > 0) {
                stockInfoTO = stockInfoTOList.get(0);
            }

        } catch (Exception e) {

            if (tm != null) {
                tm.rollbackTransaction(tid);
            }

            logger.log(LogLevel.INFO, e, "Error in fetching Stock Info details");
            throw new RuntimeException(e);
        } finally {
            if (tm != null) {
                tm.endTransaction(tid);
            }
        }
        logger.log(LogLevel.INFO, "Exiting getStockInfo()");
        return stockInfoTO;
    }

    /**
     * Re-renders a comma-separated id string as a ", "-joined list of parsed Longs, so only
     * numeric text reaches the SQL. Example: " 12,7" becomes "12, 7". split without a limit drops
     * trailing empty pieces, so "1,2," gives "1, 2". However, "" or "1,,2" throws
     * NumberFormatException.
     */
    private static String idList(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(Long.valueOf(id.trim()));
        }
        return sb.toString();
    }

    /**
     * Accepts only a letter or underscore followed by letters, digits, underscores or dots, so
     * "tbl.col" passes but "a b" or "a;b" throws. The name is returned unchanged, case included.
     */
    private static String columnName(String name) {
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            throw new IllegalArgumentException("Invalid column name: " + name);
        }
        return name;
    }

}
