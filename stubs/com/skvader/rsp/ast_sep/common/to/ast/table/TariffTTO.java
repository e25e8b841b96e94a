/* Stand-in for the SESP AST framework's TO of the tariff_t table. */
package com.skvader.rsp.ast_sep.common.to.ast.table;

public class TariffTTO {
    private Long id;
    private String code;
    private String name;
    private Long profileValue;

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

    public Long getProfileValue() {
        return profileValue;
    }

    public void setProfileValue(Long profileValue) {
        this.profileValue = profileValue;
    }
}
