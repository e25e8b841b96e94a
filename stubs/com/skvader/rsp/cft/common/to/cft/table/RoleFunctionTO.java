/* Stand-in for the SESP framework's TO of the role_function table. */
package com.skvader.rsp.cft.common.to.cft.table;

public class RoleFunctionTO {
    private Long id;
    private Long idRole;
    private Long idFunctionT;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdRole() {
        return idRole;
    }

    public void setIdRole(Long idRole) {
        this.idRole = idRole;
    }

    public Long getIdFunctionT() {
        return idFunctionT;
    }

    public void setIdFunctionT(Long idFunctionT) {
        this.idFunctionT = idFunctionT;
    }
}
