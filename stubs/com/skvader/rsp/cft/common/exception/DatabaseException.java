/* Stand-in for the SESP framework's database error. */
package com.skvader.rsp.cft.common.exception;

public class DatabaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
