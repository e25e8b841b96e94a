/* Stand-in for the SESP framework's TO of the user_role table. */
package com.skvader.rsp.cft.common.to.cft.table;

public class UserRoleTO {
    private Long id;
    private Long idUser;
    private Long idRole;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public Long getIdRole() {
        return idRole;
    }

    public void setIdRole(Long idRole) {
        this.idRole = idRole;
    }
}
