/*
 * Stand-in for the SESP framework's table DAO: reads the rows of one table whose columns match the
 * criteria given as (column, operator, value) triples, all of which must hold.
 */
package com.skvader.rsp.cft.common.datainterface.database.dao;

import com.skvader.rsp.cft.common.datainterface.database.DatabaseUtils;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.exception.DatabaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TableDAO<T> {

    public enum Operator {
        /** the column equals the value */
        EQUAL,
        /** the column is one of the values of a collection */
        IN,
        /** the column is one of the values of a collection, or null */
        IN_NULL
    }

    private final Class<T> type;
    private final String table;

    public TableDAO(Class<T> type, String table) {
        this.type = type;
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    public List<T> find(TransactionManager tm, Object... criteria) throws DatabaseException {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table).append(" WHERE 1=1");
        List<Object> params = new ArrayList<Object>();
        for (int i = 0; i + 2 < criteria.length; i += 3) {
            String column = (String) criteria[i];
            Operator operator = (Operator) criteria[i + 1];
            Object value = criteria[i + 2];
            if (operator == Operator.EQUAL) {
                sql.append(" AND ").append(column).append(" = ?");
                params.add(value);
                continue;
            }
            Collection<?> values = value == null ? Collections.emptyList() : (Collection<?>) value;
            sql.append(" AND (");
            if (values.isEmpty()) {
                sql.append("1=0");
            } else {
                String separator = "";
                sql.append(column).append(" IN (");
                for (Object v : values) {
                    sql.append(separator).append("?");
                    separator = ", ";
                    params.add(v);
                }
                sql.append(")");
            }
            if (operator == Operator.IN_NULL) {
                sql.append(" OR ").append(column).append(" IS NULL");
            }
            sql.append(")");
        }
        return DatabaseUtils.query(sql.toString(), type, tm, params.toArray());
    }

    public T findOne(TransactionManager tm, Object... criteria) throws DatabaseException {
        List<T> rows = find(tm, criteria);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public T findSingle(TransactionManager tm, Object... criteria) throws DatabaseException {
        return findOne(tm, criteria);
    }
}
