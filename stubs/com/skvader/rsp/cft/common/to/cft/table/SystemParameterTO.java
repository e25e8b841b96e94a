/* Stand-in for the SESP framework's TO of the system_parameter table. */
package com.skvader.rsp.cft.common.to.cft.table;

public class SystemParameterTO {
    private Long id;
    private String code;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
