/*
 * A mutable bean that summarises one installation: numeric id, code and ecode, type, domain, key
 * number and key info, access-to-technician text and status. Only id is numeric. Every other
 * field, including accessToTechnician, is a String, so it holds text rather than a boolean and any
 * interpretation is left to the consumer. Setters store values as given and getters return them
 * unchanged.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Overview of an installation.
 */
public class InstOverviewVTO {

    /**
     * id is a Long wrapper and starts null. It is the only numeric identifier of the installation;
     * code and ecode are separate text values that nothing here keeps in step with it.
     */
    private Long id;
    private String code;
    private String ecode;
    private String type;
    private String domain;
    private String keyNumber;
    private String keyInfo;
    private String accessToTechnician;
    private String status;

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

    public String getEcode() {
        return ecode;
    }

    public void setEcode(final String ecode) {
        this.ecode = ecode;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(final String keyNumber) {
        this.keyNumber = keyNumber;
    }

    public String getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(final String keyInfo) {
        this.keyInfo = keyInfo;
    }

    public String getAccessToTechnician() {
        return accessToTechnician;
    }

    public void setAccessToTechnician(final String accessToTechnician) {
        this.accessToTechnician = accessToTechnician;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
