/* Stand-in for the SESP AST framework's TO of the unit_model table: a device model. */
package com.skvader.rsp.ast_sep.common.to.ast.table;

public class UnitModelTO {
    private Long id;
    private String name;
    private Long idDomain;
    private Long idUnitT;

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

    public Long getIdUnitT() {
        return idUnitT;
    }

    public void setIdUnitT(Long idUnitT) {
        this.idUnitT = idUnitT;
    }
}
