/* Stand-in for the SESP framework's error with a message meant for the user. */
package com.skvader.rsp.cft.common.exception;

public class UserFriendlyException extends Exception {
    private static final long serialVersionUID = 1L;
}
