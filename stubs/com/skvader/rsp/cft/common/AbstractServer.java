/*
 * Stand-in for the SESP framework's server start: loads the settings file (from the class path, else the
 * file system), sets up the database access from it, runs the schema and installs the SQL Server bridge.
 */
package com.skvader.rsp.cft.common;

import com.skvader.rsp.cft.common.datainterface.database.SqlServerBridge;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessor;
import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;
import com.skvader.rsp.cft.common.util.Utils;

import org.h2.tools.RunScript;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Properties;

public abstract class AbstractServer {
    private final Properties properties = new Properties();

    public AbstractServer(String propertiesFile) {
        try (InputStream settings = open(propertiesFile)) {
            properties.load(settings);
            DatabaseAccessor accessor = new DatabaseAccessor(properties.getProperty("database.url"),
                    properties.getProperty("database.user"), properties.getProperty("database.password", ""));
            try (Connection connection = accessor.openConnection()) {
                String schema = properties.getProperty("database.schema");
                if (schema != null) {
                    try (InputStream script = Utils.getInputStream(schema)) {
                        RunScript.execute(connection, new InputStreamReader(script, StandardCharsets.UTF_8));
                    }
                }
                SqlServerBridge.install(connection);
            }
            DatabaseAccessorFactory.setDatabaseAccessor(accessor);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start from the settings " + propertiesFile, e);
        }
    }

    private static InputStream open(String propertiesFile) throws IOException {
        try {
            return Utils.getInputStream(propertiesFile);
        } catch (IOException e) {
            return new FileInputStream(propertiesFile);
        }
    }
}
