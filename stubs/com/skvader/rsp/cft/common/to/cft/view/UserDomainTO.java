/* Stand-in for the SESP framework's TO of the user domain view: one domain of a user. */
package com.skvader.rsp.cft.common.to.cft.view;

public class UserDomainTO {
    private Long id;
    private String name;
    private Integer dataDomain;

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

    public Integer getDataDomain() {
        return dataDomain;
    }

    public void setDataDomain(Integer dataDomain) {
        this.dataDomain = dataDomain;
    }
}
