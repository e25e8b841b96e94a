/* Stand-in for the SESP framework's TO of the team table. */
package com.skvader.rsp.cft.common.to.cft.table;

public class TeamTO {
    private Long id;
    private String name;
    private Long idDomain;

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

    public Long getIdDomain() {
        return idDomain;
    }

    public void setIdDomain(Long idDomain) {
        this.idDomain = idDomain;
    }
}
