/*
 * A mutable bean that holds one hardware-configuration row of a device as a numeric id and three
 * text columns. Each getter returns exactly what its setter last stored, with no validation or
 * conversion, and every field starts null until it is set.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Installation, measurepoint, multipoint or unit in the hardware configuration of a device.
 */
public class DeviceHardwareConfigVTO {

    private Long id;
    private String code;
    private String type;
    private String information;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(final String information) {
        this.information = information;
    }
}
