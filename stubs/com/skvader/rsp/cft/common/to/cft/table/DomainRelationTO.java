/* Stand-in for the SESP framework's TO of the domain_relation table: the domains each domain sees. */
package com.skvader.rsp.cft.common.to.cft.table;

public class DomainRelationTO {
    private Long id;
    private Long idDomain;
    private Long visibleIdDomain;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDomain() {
        return idDomain;
    }

    public void setIdDomain(Long idDomain) {
        this.idDomain = idDomain;
    }

    public Long getVisibleIdDomain() {
        return visibleIdDomain;
    }

    public void setVisibleIdDomain(Long visibleIdDomain) {
        this.visibleIdDomain = visibleIdDomain;
    }
}
