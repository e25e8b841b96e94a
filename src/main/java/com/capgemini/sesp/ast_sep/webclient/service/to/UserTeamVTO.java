/*
 * A mutable bean that pairs a numeric id with a userName; both start null and setters store
 * whatever is passed.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class UserTeamVTO {

    private Long id;
    private String userName;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }
}
