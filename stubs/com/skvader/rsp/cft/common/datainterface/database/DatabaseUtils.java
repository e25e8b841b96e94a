/*
 * Stand-in for the SESP framework's query helper: runs SQL with bound parameters in the transaction's
 * connection and maps each result column to the bean property of the same name, underscores dropped and
 * case ignored (model_code -> modelCode), converting the value to the property's type.
 */
package com.skvader.rsp.cft.common.datainterface.database;

import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.exception.DatabaseException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseUtils {

    @SuppressWarnings("rawtypes")
    public static List query(String sql, Class<?> type, TransactionManager tm, Object... params) throws DatabaseException {
        List<Object> rows = new ArrayList<Object>();
        try (PreparedStatement statement = tm.getConnection().prepareStatement(SqlServerBridge.rewrite(sql))) {
            for (int i = 0; params != null && i < params.length; i++) {
                SqlServerBridge.bind(statement, i + 1, params[i]);
            }
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                Map<String, Method> setters = setters(type);
                while (rs.next()) {
                    Object row = type.newInstance();
                    for (int c = 1; c <= meta.getColumnCount(); c++) {
                        Method setter = setters.get(key(meta.getColumnLabel(c)));
                        Object value = rs.getObject(c);
                        if (setter != null && value != null) {
                            setter.invoke(row, convert(value, setter.getParameterTypes()[0]));
                        }
                    }
                    rows.add(row);
                }
            }
        } catch (DatabaseException e) {
            throw e;
        } catch (Exception e) {
            throw new DatabaseException("Query failed: " + sql, e);
        }
        return rows;
    }

    public static Object queryOne(String sql, Class<?> type, TransactionManager tm, Object... params) throws DatabaseException {
        List<?> rows = query(sql, type, tm, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String key(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static Map<String, Method> setters(Class<?> type) throws Exception {
        Map<String, Method> setters = new HashMap<String, Method>();
        for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
            if (property.getWriteMethod() != null) {
                setters.put(key(property.getName()), property.getWriteMethod());
            }
        }
        return setters;
    }

    static Object convert(Object value, Class<?> type) throws Exception {
        if (value instanceof Clob) {
            Clob clob = (Clob) value;
            value = clob.getSubString(1, (int) clob.length());
        }
        if (value instanceof OffsetDateTime) {
            value = Timestamp.valueOf(((OffsetDateTime) value).toLocalDateTime());
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            value = ((Boolean) value) ? 1 : 0;
        }
        if (type == boolean.class || type == Boolean.class) {
            return "1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString());
        }
        if (value instanceof java.util.Date && java.util.Date.class.isAssignableFrom(type)) {
            long time = ((java.util.Date) value).getTime();
            return type == java.sql.Date.class ? new java.sql.Date(time) : type == Timestamp.class ? new Timestamp(time) : new java.util.Date(time);
        }
        BigDecimal number = value instanceof Number ? new BigDecimal(value.toString()) : new BigDecimal(value.toString().trim());
        if (type == Long.class || type == long.class) {
            return number.longValue();
        }
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Double.class || type == double.class) {
            return number.doubleValue();
        }
        if (type == Float.class || type == float.class) {
            return number.floatValue();
        }
        if (type == Short.class || type == short.class) {
            return number.shortValue();
        }
        if (type == BigDecimal.class) {
            return number;
        }
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + type.getName());
    }
}
