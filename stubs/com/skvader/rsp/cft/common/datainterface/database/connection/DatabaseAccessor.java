/* Stand-in for the SESP framework's database accessor: numbers the transactions and opens JDBC connections to the settings' database. */
package com.skvader.rsp.cft.common.datainterface.database.connection;

import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;
import com.skvader.rsp.cft.common.datainterface.database.connection.impl.JdbcTransactionManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseAccessor {
    private final AtomicLong transactionIds = new AtomicLong();
    private final String url;
    private final String user;
    private final String password;

    public DatabaseAccessor(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public long getTransactionId() {
        return transactionIds.incrementAndGet();
    }

    public TransactionManager getTransaction(TransactionManager tm, long tid) {
        return tm != null ? tm : new JdbcTransactionManager(this);
    }

    public Connection openConnection() throws SQLException {
        return DriverManager.getConnection(url, user, password);
    }
}
