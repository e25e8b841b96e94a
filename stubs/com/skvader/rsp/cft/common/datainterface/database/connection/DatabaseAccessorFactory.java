/* Stand-in for the SESP framework's database accessor factory: hands out the accessor that the server set up from its settings. */
package com.skvader.rsp.cft.common.datainterface.database.connection;

public class DatabaseAccessorFactory {
    private static DatabaseAccessor databaseAccessor;

    public static void setDatabaseAccessor(DatabaseAccessor accessor) {
        databaseAccessor = accessor;
    }

    public static DatabaseAccessor getDatabaseAccessor() {
        if (databaseAccessor == null) {
            throw new IllegalStateException("The database access is not set up: no server has started");
        }
        return databaseAccessor;
    }
}
