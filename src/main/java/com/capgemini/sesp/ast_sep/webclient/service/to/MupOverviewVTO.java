/*
 * Holds one overview row as seven String properties with plain getters and setters. Nothing is
 * validated or derived, and unset fields stay null.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class MupOverviewVTO {

    /**
     * Named instId here, while MepOverviewVTO uses idInst and InstVTO uses id, so mapping code has
     * to use each class's own property name.
     */
    private String instId;
    private String instCode;
    private String instEcode;
    private String domain;
    private String multipointCode;
    private String devicePlacement;
    /**
     * Free text; no allowed-value check is applied.
     */
    private String instMupStatus;

    public String getInstId() {
        return instId;
    }

    public void setInstId(final String instId) {
        this.instId = instId;
    }

    public String getInstCode() {
        return instCode;
    }

    public void setInstCode(final String instCode) {
        this.instCode = instCode;
    }

    public String getInstEcode() {
        return instEcode;
    }

    public void setInstEcode(final String instEcode) {
        this.instEcode = instEcode;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public String getMultipointCode() {
        return multipointCode;
    }

    public void setMultipointCode(final String multipointCode) {
        this.multipointCode = multipointCode;
    }

    public String getDevicePlacement() {
        return devicePlacement;
    }

    public void setDevicePlacement(final String devicePlacement) {
        this.devicePlacement = devicePlacement;
    }

    public String getInstMupStatus() {
        return instMupStatus;
    }

    public void setInstMupStatus(final String instMupStatus) {
        this.instMupStatus = instMupStatus;
    }

}
