/*
 * Holds one installation row for display as eight string fields with plain getters and setters and
 * no logic beyond storing and returning each value.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the installation details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @id 
 * @instCode 
 * @instEcode 
 * @lastChanged 
 * @regionArea
 * @netArea 
 * @milestoneArea 
 * @status
 */

public class CaseInstVTO {
    
	/**
	 * id is a String rather than a number, and the class does not check that it is set, non-empty
	 * or unique.
	 */
	private String id;          
    private String instCode;
    private String instEcode;
    /**
     * lastChanged is text, not a date type, so no parsing or ordering is done here.
     */
    private String lastChanged;
    private String regionArea;
    private String netArea;
    private String milestoneArea;
    private String status;
    
    /**
     * All fields start null after this constructor and the setters accept null, so any getter may
     * return null at any point.
     */
    public CaseInstVTO(){}
    
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }
    
    public String getInstCode() {
        return instCode;
    }


    public void setInstCode(String instCode) {
        this.instCode = instCode;
    }


    public String getInstEcode() {
        return instEcode;
    }


    public void setInstEcode(String instEcode) {
        this.instEcode = instEcode;
    }


    public String getLastChanged() {
        return lastChanged;
    }


    public void setLastChanged(String lastChanged) {
        this.lastChanged = lastChanged;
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
