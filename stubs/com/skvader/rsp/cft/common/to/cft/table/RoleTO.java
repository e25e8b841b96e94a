/* Stand-in for the SESP framework's TO of the role table. */
package com.skvader.rsp.cft.common.to.cft.table;

public class RoleTO {
    private Long id;
    private String name;
    private Long systemEnabled;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSystemEnabled() {
        return systemEnabled;
    }

    public void setSystemEnabled(Long systemEnabled) {
        this.systemEnabled = systemEnabled;
    }
}
