/*
 * Plain bean for a typed entry with an id, a display name and a code. The setters store values as
 * given, without checks, and WorkOrderTypeTO reuses this class unchanged.
 */
package com.capgemini.sesp.ast_sep.webclient.util.to;

public class TypeTO {

    private Long id;
    private String name;
    private String code;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }
}
