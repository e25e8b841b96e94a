/*
 * Carries one installation record as nine String properties, each with a plain getter and setter.
 * No method here validates, converts or derives anything, so values come back exactly as set and
 * stay null until their setter runs.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Equality is not overridden, so two instances holding the same values still compare unequal with
 * equals and hash differently.
 */
public class InstVTO {

    /**
     * The identifier is a String rather than a number, so any numeric key has to be converted by
     * whoever fills this object.
     */
    private String id;
    private String instCode;
    private String instEcode;
    private String domain;
    /**
     * Kept as text with no parsing or format check, so any ordering done on it compares
     * characters, not points in time.
     */
    private String lastChanged;
    private String instStatus;
    private String regionArea;
    private String netArea;
    private String milestoneArea;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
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

    public String getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(final String lastChanged) {
        this.lastChanged = lastChanged;
    }

    public String getInstStatus() {
        return instStatus;
    }

    public void setInstStatus(final String instStatus) {
        this.instStatus = instStatus;
    }

    public String getRegionArea() {
        return regionArea;
    }

    public void setRegionArea(final String regionArea) {
        this.regionArea = regionArea;
    }

    public String getNetArea() {
        return netArea;
    }

    public void setNetArea(final String netArea) {
        this.netArea = netArea;
    }

    public String getMilestoneArea() {
        return milestoneArea;
    }

    public void setMilestoneArea(final String milestoneArea) {
        this.milestoneArea = milestoneArea;
    }
}
