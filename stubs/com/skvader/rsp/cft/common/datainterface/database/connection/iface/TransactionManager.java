/* Stand-in for the SESP framework's transaction manager: one JDBC connection per transaction. */
package com.skvader.rsp.cft.common.datainterface.database.connection.iface;

import com.skvader.rsp.cft.common.exception.DatabaseException;

import java.sql.Connection;

public interface TransactionManager {
    void beginTransaction(long tid) throws DatabaseException;

    void rollbackTransaction(long tid);

    void endTransaction(long tid);

    Connection getConnection();
}
