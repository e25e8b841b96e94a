/* Stand-in for the SESP framework's transaction manager over one JDBC connection of the settings' database. */
package com.skvader.rsp.cft.common.datainterface.database.connection.impl;

import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessor;
import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.exception.DatabaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class JdbcTransactionManager implements TransactionManager {
    private final DatabaseAccessor accessor;
    private Connection connection;

    public JdbcTransactionManager(DatabaseAccessor accessor) {
        this.accessor = accessor;
    }

    public void beginTransaction(long tid) throws DatabaseException {
        try {
            connection = accessor.openConnection();
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new DatabaseException("Cannot begin transaction " + tid, e);
        }
    }

    public void rollbackTransaction(long tid) {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.rollback();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot roll back transaction " + tid, e);
        }
    }

    public void endTransaction(long tid) {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.commit();
                connection.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot end transaction " + tid, e);
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
