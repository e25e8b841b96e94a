/*
 * A mutable bean that pairs an installation's id and code with the id and code of a linked record
 * named mep. The two pairs are independent fields, so nothing keeps mepId and mepCode consistent
 * with each other.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Installation of a device.
 */
public class DeviceInstallationVTO {

    private Long id;
    private String code;
    private Long mepId;
    private String mepCode;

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

    public Long getMepId() {
        return mepId;
    }

    public void setMepId(final Long mepId) {
        this.mepId = mepId;
    }

    public String getMepCode() {
        return mepCode;
    }

    public void setMepCode(final String mepCode) {
        this.mepCode = mepCode;
    }
}
