/* Stand-in for the SESP framework's database mode: the portal's database is SQL Server, replaced by H2 in its MSSQLServer mode. */
package com.skvader.rsp.cft.common.datainterface.database.connection.impl;

import com.skvader.rsp.cft.common.datainterface.database.connection.iface.TransactionManager;

public class DatabaseMode {
    public static boolean isSqlServer(TransactionManager tm) {
        return true;
    }
}
