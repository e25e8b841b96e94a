/*
 * Holds one row of overview data as ten String properties, each with a plain getter and setter.
 * Values pass through unchanged, nothing is checked or derived, and every field is null until its
 * setter runs.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class MepOverviewVTO {

    /**
     * The installation key is named idInst here, while InstVTO uses id and MupOverviewVTO uses
     * instId, so code that binds properties by name must use this class's own spelling.
     */
    private String idInst;
    private String instCode;
    private String instEcode;
    private String utility;
    private String domain;
    private String meterPlacement;
    private String multipointCode;
    /**
     * Stored as text, so leading zeros in a code survive, which a numeric field would drop.
     */
    private String gsrn;
    /**
     * Status values are free text; no set of allowed values is enforced here.
     */
    private String powerStatus;
    private String instMepStatus;

    public String getIdInst() {
        return idInst;
    }

    public void setIdInst(final String idInst) {
        this.idInst = idInst;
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

    public String getUtility() {
        return utility;
    }

    public void setUtility(final String utility) {
        this.utility = utility;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public String getMeterPlacement() {
        return meterPlacement;
    }

    public void setMeterPlacement(final String meterPlacement) {
        this.meterPlacement = meterPlacement;
    }

    public String getMultipointCode() {
        return multipointCode;
    }

    public void setMultipointCode(final String multipointCode) {
        this.multipointCode = multipointCode;
    }

    public String getGsrn() {
        return gsrn;
    }

    public void setGsrn(final String gsrn) {
        this.gsrn = gsrn;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(final String powerStatus) {
        this.powerStatus = powerStatus;
    }

    public String getInstMepStatus() {
        return instMepStatus;
    }

    public void setInstMepStatus(final String instMepStatus) {
        this.instMepStatus = instMepStatus;
    }
}
