/*
 * Holds one Mep row for display as ten string fields with plain getters and setters and no logic
 * beyond storing and returning each value.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the Mep details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @id 
 * @mepCode 
 * @instEcode 
 * @domain 
 * @gsrn
 * @utility 
 * @regionArea
 * @netArea
 * @milestoneArea
 * @status
 */

public class InstMepVTO {

	/**
	 * id is text; nothing here requires it to be set or to match any other record.
	 */
	private String id;          
    private String mepCode;
    /**
     * instEcode has the same field name as in CaseInstVTO, but the two classes share no code and
     * nothing here links one object to the other.
     */
    private String instEcode;

    private String domain;
    /**
     * gsrn and utility are stored exactly as set, null included, without any format check.
     */
    private String gsrn;
    private String utility;
    /**
     * regionArea, netArea and milestoneArea are independent strings, so changing one never updates
     * the others.
     */
    private String regionArea;
    private String netArea;
    private String milestoneArea;
    private String status;
    
    /**
     * After construction every field is null until its setter has been called.
     */
    public InstMepVTO(){}
    
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getMepCode() {
        return mepCode;
    }


    public void setMepCode(String mepCode) {
        this.mepCode = mepCode;
    }


    public String getInstEcode() {
        return instEcode;
    }


    public void setInstEcode(String instEcode) {
        this.instEcode = instEcode;
    }


    public String getDomain() {
        return domain;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public String getGsrn() {
        return gsrn;
    }


    public void setGsrn(String gsrn) {
        this.gsrn = gsrn;
    }


    public String getUtility() {
        return utility;
    }


    public void setUtility(String utility) {
        this.utility = utility;
    }


    public String getRegionArea() {
        return regionArea;
    }


    public void setRegionArea(String regionArea) {
        this.regionArea = regionArea;
    }


    public String getNetArea() {
        return netArea;
    }


    public void setNetArea(String netArea) {
        this.netArea = netArea;
    }


    public String getMilestoneArea() {
        return milestoneArea;
    }


    public void setMilestoneArea(String milestoneArea) {
        this.milestoneArea = milestoneArea;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

}
