/* Stand-in for the SESP framework's interface of a function that a user's role may hold. */
package com.skvader.rsp.cft.common.authentication;

public interface AuthenticationFunctionInterface {
    Long getIdFunctionT();
}
