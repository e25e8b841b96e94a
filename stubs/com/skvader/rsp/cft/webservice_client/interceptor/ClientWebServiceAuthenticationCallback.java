/*
 * Stand-in for the SESP sign-in service: checks a user name and password against the users table, whose
 * password column holds the SHA-256 hash of the password in hexadecimal. A wrong pair throws SecurityException.
 */
package com.skvader.rsp.cft.webservice_client.interceptor;

import com.skvader.rsp.cft.common.datainterface.database.connection.DatabaseAccessorFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ClientWebServiceAuthenticationCallback {

    public static void validateUser(String userName, String password) {
        if (userName == null || password == null) {
            throw new SecurityException("Wrong user name or password");
        }
        try (Connection connection = DatabaseAccessorFactory.getDatabaseAccessor().openConnection();
             PreparedStatement statement = connection.prepareStatement(
                     "SELECT password FROM users WHERE user_name = ? AND active = 1 AND locked_timestamp IS NULL")) {
            statement.setString(1, userName);
            try (ResultSet rs = statement.executeQuery()) {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    hex.append(String.format("%02x", b));
                }
                if (!rs.next() || !hex.toString().equalsIgnoreCase(rs.getString(1))) {
                    throw new SecurityException("Wrong user name or password");
                }
            }
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            throw new SecurityException("Cannot check the user " + userName, e);
        }
    }
}
