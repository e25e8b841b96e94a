/*
 * Holds one Mup row for display as eight string fields with plain accessors and no checks or
 * derived values.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the MUP details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @id 
 * @mupCode 
 * @domain 
 * @netstation 
 * @street
 * @regionArea
 * @milestoneArea 
 * @netArea 
 */

public class InstMupVTO {


    /**
     * id is text and is not checked here for presence or uniqueness.
     */
    private String id;          
    private String mupCode;
    private String domain;
    /**
     * netstation and street are stored as given, with no trimming or format check.
     */
    private String netstation;
    private String street;  
    /**
     * The three area fields are independent strings, and nothing keeps them consistent with each
     * other.
     */
    private String regionArea;
    private String milestoneArea;
    private String netArea; 


    /**
     * Every field stays null after this constructor until its setter runs.
     */
    public InstMupVTO(){}


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getMupCode() {
        return mupCode;
    }


    public void setMupCode(String mupCode) {
        this.mupCode = mupCode;
    }


    public String getDomain() {
        return domain;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public String getNetstation() {
        return netstation;
    }


    public void setNetstation(String netstation) {
        this.netstation = netstation;
    }


    public String getStreet() {
        return street;
    }


    public void setStreet(String street) {
        this.street = street;
    }


    public String getRegionArea() {
        return regionArea;
    }


    public void setRegionArea(String regionArea) {
        this.regionArea = regionArea;
    }


    public String getMilestoneArea() {
        return milestoneArea;
    }


    public void setMilestoneArea(String milestoneArea) {
        this.milestoneArea = milestoneArea;
    }


    public String getNetArea() {
        return netArea;
    }


    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }

}
