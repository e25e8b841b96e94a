/*
 * Holds one SLA record for display as eight string fields, each written and read through a plain
 * setter and getter with no checks or conversion.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * This class will display the SLA details on work order detail screen 
 * 
 * Tags used:
 * ----------
 * @slaName
 * @orderingCompany
 * @executingCompany
 * @slaStart
 * @slaEnd
 * @slaDeadline
 * @slaStartEarliest
 * @slaStartLatest
 */

public class CaseSlaVTO {
    
    private String slaName;             
    private String orderingCompany;     
    private String executingCompany;  
    /**
     * slaStart, slaEnd and slaDeadline are strings, so this class does not parse them or compare
     * them with each other; any text, null included, is stored as given.
     */
    private String  slaStart; 
    private String  slaEnd;
    private String  slaDeadline;
    /**
     * slaStartEarliest and slaStartLatest are independent fields; nothing here requires earliest
     * to come before latest, or either of them to lie between slaStart and slaEnd.
     */
    private String slaStartEarliest; 
    private String  slaStartLatest;
    
    /**
     * After this constructor every field is null until it is set, so callers reading the object
     * must allow for null from any of the eight getters.
     */
    public CaseSlaVTO(){}


    public String getSlaName() {
        return slaName;
    }


    public void setSlaName(String slaName) {
        this.slaName = slaName;
    }


    public String getOrderingCompany() {
        return orderingCompany;
    }


    public void setOrderingCompany(String orderingCompany) {
        this.orderingCompany = orderingCompany;
    }


    public String getExecutingCompany() {
        return executingCompany;
    }


    public void setExecutingCompany(String executingCompany) {
        this.executingCompany = executingCompany;
    }


    public String getSlaStart() {
        return slaStart;
    }


    public void setSlaStart(String slaStart) {
        this.slaStart = slaStart;
    }


    public String getSlaEnd() {
        return slaEnd;
    }


    public void setSlaEnd(String slaEnd) {
        this.slaEnd = slaEnd;
    }


    public String getSlaDeadline() {
        return slaDeadline;
    }


    public void setSlaDeadline(String slaDeadline) {
        this.slaDeadline = slaDeadline;
    }


    public String getSlaStartEarliest() {
        return slaStartEarliest;
    }


    public void setSlaStartEarliest(String slaStartEarliest) {
        this.slaStartEarliest = slaStartEarliest;
    }


    public String getSlaStartLatest() {
        return slaStartLatest;
    }


    public void setSlaStartLatest(String slaStartLatest) {
        this.slaStartLatest = slaStartLatest;
    }

}
