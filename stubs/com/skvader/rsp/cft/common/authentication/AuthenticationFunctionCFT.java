/* Stand-in for the SESP framework's functions of the clients, each with the id of its function_t row. */
package com.skvader.rsp.cft.common.authentication;

public enum AuthenticationFunctionCFT implements AuthenticationFunctionInterface {
    LOGIN_CLIENT(1L), LOGIN_WEB_CLIENT(2L);

    private final Long idFunctionT;

    AuthenticationFunctionCFT(Long idFunctionT) {
        this.idFunctionT = idFunctionT;
    }

    public Long getIdFunctionT() {
        return idFunctionT;
    }
}
