/* Stand-in for the SESP AST framework's TO of the stock table: a warehouse. */
package com.skvader.rsp.ast_sep.common.to.ast.table;

public class StockTO {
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
