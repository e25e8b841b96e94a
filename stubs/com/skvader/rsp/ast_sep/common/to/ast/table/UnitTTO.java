/* Stand-in for the SESP AST framework's TO of the unit_t table: a device type. */
package com.skvader.rsp.ast_sep.common.to.ast.table;

public class UnitTTO {
    private Long id;
    private String code;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
